/*
 * Progress callbacks for one outgoing call: start result, connection and end each hand over the
 * SDK call, while failure gives a code and message.
 */
package com.talnolin.cloundlink.utils.api;

import com.huawei.ecterminalsdk.models.call.TsdkCall;

/**
 * NetUtil.startCallOn 的呼叫进度回调
 */
public interface CallOnResponse {
    void onEvtCallStartResult(TsdkCall call);

    void onEvtCallConnected(TsdkCall call);

    void onEvtCallEnded(TsdkCall call);

    void onFailed(int resultCode, String msg);
}
