/*
 * Command 68540 whose single parameter is the TsdkBookConfInfo passed in. It is kept by reference,
 * so later setter calls on that object still apply.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Books a conference, or starts an instant one.
 */
public class TsdkBookConference implements TsdkCmdBase {
    private int cmd = 68540;

    private String description = "tsdk_book_conference";

    private Param param = new Param();

    public TsdkBookConference(TsdkBookConfInfo bookConfInfo) {
        param.bookConfInfo = bookConfInfo;
    }

    static class Param {
        private TsdkBookConfInfo bookConfInfo;
    }
}
