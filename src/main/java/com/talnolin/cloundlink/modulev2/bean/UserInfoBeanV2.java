package com.talnolin.cloundlink.modulev2.bean;

/**
 * Account and number of the logged-in VoIP account.
 */
public class UserInfoBeanV2 {

    private String account;
    private String number;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
