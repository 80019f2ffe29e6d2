package com.huawei.ecterminalsdk.base;

/**
 * A participant listed in a booked conference.
 */
public class TsdkBookParticipantBaseInfo {
}
