/*
 * Outcome of a request: success carries nothing, failure a code and message.
 */
package com.talnolin.cloundlink.utils.api;

/**
 * NetUtil 请求结果回调
 */
public interface LogoutCallBack {
    void success();

    void fail(int errorCode, String errorMsg);
}
