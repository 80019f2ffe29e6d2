/*
 * Holds the object type, operation and module codes of a video control. They are set once in the
 * constructor and only read back through toString.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Video control request.
 */
public class TsdkVideoCtrlInfo {
    /**
     * Object controlled.
     */
    private int objectType;

    /**
     * Operation.
     */
    private int operation;

    /**
     * Module.
     */
    private int module;

    /**
     * No default constructor exists, so all three codes must be given.
     */
    public TsdkVideoCtrlInfo(int objectType, int operation, int module) {
        this.objectType = objectType;
        this.operation = operation;
        this.module = module;
    }

    @Override
    public String toString() {
        return "TsdkVideoCtrlInfo{"
                + "objectType=" + objectType
                + ", operation=" + operation
                + ", module=" + module
                + '}';
    }
}
