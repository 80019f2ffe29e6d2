/*
 * Success carries the latest version and its address; failure a code and message.
 */
package com.talnolin.cloundlink.utils.api;

/**
 * 版本检查结果：最新版本号和下载地址
 */
public interface CheckVersionCallBack {
    void success(String latestVersion, String url);

    void fail(int statusCode, String msg);
}
