/*
 * Holds three strings, an access number, a conference password and a site name, each with a plain
 * getter and setter.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkConfJoinParam {
    private String accessNumber;

    private String confPassword;

    private String siteName;

    public String getAccessNumber() {
        return accessNumber;
    }

    public void setAccessNumber(String accessNumber) {
        this.accessNumber = accessNumber;
    }

    public String getConfPassword() {
        return confPassword;
    }

    public void setConfPassword(String confPassword) {
        this.confPassword = confPassword;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    @Override
    public String toString() {
        // Prints only the masked access number; the password and site name are never included.
        return "TsdkConfJoinParam{" + "accessNumber='" + TsdkLogHelper.sensitiveInfoFilter(accessNumber).get()
                + '\'' + '}';
    }
}
