/*
 * Holds the four strings needed to add an attendee by scan code. Callers fill it through
 * lowercase-prefixed setters, there are no getters, and toString renders the fields as text.
 */
package com.huawei.ecterminalsdk.base;

/**
* 与会人员信息
*/
public class TsdkAddAttendeesInfoByScanCode {
    private String confAddr;
    private String confId;
    private String confPassword;
    private String hardTerminalName;

    public void setconfId(String confId) {
        this.confId = confId;
    }

    public void setconfPassword(String confPassword) {
        this.confPassword = confPassword;
    }

    public void setconfAddr(String confAddr) {
        this.confAddr = confAddr;
    }

    public void sethardTerminalName(String hardTerminalName) {
        this.hardTerminalName = hardTerminalName;
    }

    /**
     * Fields appear in the order confId, confPassword, confAddr, hardTerminalName; a null password
     * still prints as null, so the text shows whether a password was set.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TsdkAddAttendeesInfoByScanCode{");
        sb.append("confId=");
        sb.append(this.confId);
        sb.append(", confPassword=");
        // the password is masked so it never reaches logs
        sb.append(this.confPassword == null ? null : "******");
        sb.append(", confAddr=");
        sb.append(this.confAddr);
        sb.append(", hardTerminalName=");
        sb.append(this.hardTerminalName);
        sb.append("}");
        return sb.toString();
    }
}
