/*
 * Marker type with no methods, implemented by every class here that holds a cmd code.
 */
package com.huawei.ecterminalsdk.base;

public interface TsdkCmdBase {
}
