/*
 * Holds one process-wide single-thread executor, so tasks submitted through getSingle run one at a
 * time in submission order.
 */
package com.talnolin.cloundlink.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 单线程执行器：日志按顺序写入文件
 */
public class SingleLineUtil {
    private static final SingleLineUtil INSTANCE = new SingleLineUtil();

    /**
     * Nothing here shuts it down; a caller that shuts down the returned executor stops it for
     * every other user.
     */
    private final ExecutorService single = Executors.newSingleThreadExecutor();

    private SingleLineUtil() {
    }

    public static SingleLineUtil getInstance() {
        return INSTANCE;
    }

    public ExecutorService getSingle() {
        return single;
    }
}
