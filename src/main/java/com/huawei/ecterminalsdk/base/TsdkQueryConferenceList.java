/*
 * Wraps a TsdkQueryConfListReq together with a fixed command code and name, so the query travels
 * as one TsdkCmdBase request.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Queries a page of the conference list.
 */
public class TsdkQueryConferenceList implements TsdkCmdBase {
    private int cmd = 68583;

    private String description = "tsdk_query_conference_list";

    private Param param = new Param();

    public TsdkQueryConferenceList(TsdkQueryConfListReq queryReq) {
        // The request object is stored by reference, not copied.
        param.queryReq = queryReq;
    }

    static class Param {
        private TsdkQueryConfListReq queryReq;
    }
}
