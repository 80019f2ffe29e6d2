/*
 * Carries only the holder's TsdkAttendeeStatusInfo, with no base info, behind a single getter.
 * toString embeds that object's own string form.
 */
package com.huawei.ecterminalsdk.base;

/**
 * The attendee who holds the sharing token.
 */
public class TsdkAuxTokenOwnerInd {
    private TsdkAttendeeStatusInfo statusInfo;

    public TsdkAttendeeStatusInfo getStatusInfo() {
        return statusInfo;
    }

    @Override
    public String toString() {
        return "TsdkAuxTokenOwnerInd{statusInfo=" + statusInfo
                + '}';
    }
}
