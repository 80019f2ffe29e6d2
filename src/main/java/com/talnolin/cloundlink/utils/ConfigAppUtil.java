/*
 * Holds one volatile flag, true at start, which setIsAuxServiceStopped updates so that other
 * threads see the change.
 */
package com.talnolin.cloundlink.utils;

/**
 * 应用运行期配置状态
 */
public class ConfigAppUtil {
    /** 辅流发送服务已停止 */
    private static volatile boolean isAuxServiceStopped = true;

    public static void setIsAuxServiceStopped(boolean stopped) {
        isAuxServiceStopped = stopped;
    }
}
