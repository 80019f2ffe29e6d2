/*
 * Holds one directory or address book contact as sixteen string fields. Every field has a getter,
 * and every field except quanPin has a setter. The setters store values as given with no checks,
 * so any field may be null or empty. toString builds a log line in which the fields that hold
 * personal data pass through TsdkLogHelper.sensitiveInfoFilter and the rest are printed as they
 * are.
 */
package com.huawei.ecterminalsdk.base;

import java.io.Serializable;

/**
 * A contact of the enterprise directory or of the local address book.
 */
public class TsdkLdapContactsInfo implements Serializable {
    /**
     * Fixed at 1L so that serialized instances stay readable while this value is unchanged.
     * Changing it makes older serialized forms fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Display name.
     */
    private String name;

    /**
     * Full pinyin of the name, for sorting.
     */
    private String quanPin;

    /**
     * Account.
     */
    private String userName;

    /**
     * Terminal (call) number.
     */
    private String ucAcc;

    /**
     * Mobile number.
     */
    private String mobile;

    /**
     * Office phone.
     */
    private String officePhone;

    /**
     * Fax.
     */
    private String fax;

    /**
     * Mail address.
     */
    private String email;

    /**
     * Company.
     */
    private String corpName;

    /**
     * Department.
     */
    private String deptName;

    /**
     * Gender.
     */
    private String gender;

    /**
     * Web site.
     */
    private String webSite;

    /**
     * Personal meeting room id.
     */
    private String vmrIdentityNumber;

    /**
     * Attendee type.
     */
    private String attendeeType;

    /**
     * Terminal type.
     */
    private String terminalType;

    /**
     * Terminal rate.
     */
    private String tpSpeed;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * quanPin has only this getter, and nothing in this class assigns it, so on an instance built
     * here it reads null.
     */
    public String getQuanPin() {
        return quanPin;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUcAcc() {
        return ucAcc;
    }

    public void setUcAcc(String ucAcc) {
        this.ucAcc = ucAcc;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOfficePhone() {
        return officePhone;
    }

    public void setOfficePhone(String officePhone) {
        this.officePhone = officePhone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getWebSite() {
        return webSite;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    public String getVmrIdentityNumber() {
        return vmrIdentityNumber;
    }

    public void setVmrIdentityNumber(String vmrIdentityNumber) {
        this.vmrIdentityNumber = vmrIdentityNumber;
    }

    public String getAttendeeType() {
        return attendeeType;
    }

    public void setAttendeeType(String attendeeType) {
        this.attendeeType = attendeeType;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public String getTpSpeed() {
        return tpSpeed;
    }

    public void setTpSpeed(String tpSpeed) {
        this.tpSpeed = tpSpeed;
    }

    /**
     * Nine fields (name, quanPin, userName, ucAcc, mobile, officePhone, fax, email,
     * vmrIdentityNumber) are masked through sensitiveInfoFilter, which keeps only the first and
     * last characters. So "abcdef" prints as "a****f", "ab" prints as "**", and null prints as
     * "null". The other seven fields are concatenated directly, where null also prints as "null".
     * get() does not throw here because sensitiveInfoFilter returns a non-empty Optional in both
     * of its branches. A new field that holds personal data must go through the filter to stay
     * masked.
     */
    @Override
    public String toString() {
        return "TsdkLdapContactsInfo{"
                + "name='" + TsdkLogHelper.sensitiveInfoFilter(name).get() + '\''
                + ", quanPin='" + TsdkLogHelper.sensitiveInfoFilter(quanPin).get() + '\''
                + ", userName='" + TsdkLogHelper.sensitiveInfoFilter(userName).get() + '\''
                + ", ucAcc='" + TsdkLogHelper.sensitiveInfoFilter(ucAcc).get() + '\''
                + ", mobile='" + TsdkLogHelper.sensitiveInfoFilter(mobile).get() + '\''
                + ", officePhone='" + TsdkLogHelper.sensitiveInfoFilter(officePhone).get() + '\''
                + ", fax='" + TsdkLogHelper.sensitiveInfoFilter(fax).get() + '\''
                + ", email='" + TsdkLogHelper.sensitiveInfoFilter(email).get() + '\''
                + ", corpName='" + corpName + '\''
                + ", deptName='" + deptName + '\''
                + ", gender='" + gender + '\''
                + ", webSite='" + webSite + '\''
                + ", vmrIdentityNumber='" + TsdkLogHelper.sensitiveInfoFilter(vmrIdentityNumber).get() + '\''
                + ", attendeeType='" + attendeeType + '\''
                + ", terminalType='" + terminalType + '\''
                + ", tpSpeed='" + tpSpeed + '\''
                + '}';
    }
}
