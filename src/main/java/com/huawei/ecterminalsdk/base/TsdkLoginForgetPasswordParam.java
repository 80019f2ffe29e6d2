package com.huawei.ecterminalsdk.base;

/**
 * Forgotten-password request.
 */
public class TsdkLoginForgetPasswordParam {
    /**
     * Account.
     */
    private String userName;

    /**
     * Mail address the code is sent to.
     */
    private String email;

    /**
     * 1 to send the mail in Chinese.
     */
    private int isChinese;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIsChinese(int isChinese) {
        this.isChinese = isChinese;
    }
}
