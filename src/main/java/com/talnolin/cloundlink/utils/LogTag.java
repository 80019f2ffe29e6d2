/*
 * Builds caller-location strings for log lines by walking a fresh stack trace and taking the first
 * frame that belongs neither to LogTag nor to LogUtil. Both public methods share that lookup.
 */
package com.talnolin.cloundlink.utils;

/**
 * 日志打印辅助类：给日志附上调用位置（类名、方法名、行号）
 */
public class LogTag {

    /**
     * 调用 LogUtil 的那一帧，例如 "(LoginActivityV2.java:120) onCreate"
     */
    public String getSimpleExtraInfo() {
        StackTraceElement caller = findCaller();
        if (caller == null) {
            return "";
        }
        return "(" + caller.getFileName() + ":" + caller.getLineNumber() + ") " + caller.getMethodName();
    }

    /**
     * 带线程名的完整调用位置
     */
    public String getExtraInfo() {
        StackTraceElement caller = findCaller();
        String thread = Thread.currentThread().getName();
        if (caller == null) {
            return "[" + thread + "]";
        }
        return "[" + thread + "] " + caller.getClassName() + "." + caller.getMethodName()
                + "(" + caller.getFileName() + ":" + caller.getLineNumber() + ")";
    }

    private StackTraceElement findCaller() {
        // The trace begins at findCaller itself, so the LogTag and LogUtil frames above the real
        // caller are skipped; if every frame is one of them, null is returned and the callers fall
        // back to an empty or thread-only string.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (StackTraceElement element : stack) {
            String cls = element.getClassName();
            if (!cls.equals(LogTag.class.getName()) && !cls.equals("com.talnolin.cloundlink.utils.LogUtil")) {
                return element;
            }
        }
        return null;
    }
}
