/*
 * Builds the send-verification-code command: a fixed command id and name, plus a Param holding the
 * email address and the int language flag, which the constructor fills once without checking
 * either value.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkSendVerificationCode implements TsdkCmdBase{

    private int cmd = 66547;
    private String description = "tsdk_send_verification_code";
    private Param param = new Param();

    static class Param {
        private String emailAddress;//邮箱地址
        private int isChinese;//是否中文
    }

    public TsdkSendVerificationCode(String emailAddress, int isChinese) {
        param.emailAddress = emailAddress;
        param.isChinese = isChinese;
    }

}
