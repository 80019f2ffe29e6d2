package com.huawei.ecterminalsdk.base;

/**
 * VoIP account of the logged-in user.
 */
public class TsdkVoipAccountInfo {
    /**
     * Account.
     */
    private String account;

    /**
     * SIP number.
     */
    private String number;

    /**
     * Terminal number.
     */
    private String terminal;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }
}
