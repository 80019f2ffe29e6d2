/*
 * Runs background tasks on one shared cached thread pool held by the single enum constant INST;
 * idle threads are reused.
 */
package com.talnolin.cloundlink.modulev2.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池：文件导入、日志清理等耗时任务
 */
public enum ThreadHelper {
    INST;

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
