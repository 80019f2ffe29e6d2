/*
 * Carries the old and new password for a change request. It has only setters, which store the
 * strings as given, and no getters or checks.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Password change request.
 */
public class TsdkLoginChangePasswordParam {
    /**
     * Current password.
     */
    private String oldPassword;

    /**
     * New password.
     */
    private String newPassword;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
