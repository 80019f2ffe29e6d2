/*
 * Extends TsdkNotifyBase, so besides param it also carries the event id and description, read
 * through getNotify and getDescription.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Authentication type the server asks for (2037).
 */
public class TsdkOnEvtAuthType extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int authType;

        @Override
        public String toString() {
            return "{authType=" + authType + '}';
        }
    }
}
