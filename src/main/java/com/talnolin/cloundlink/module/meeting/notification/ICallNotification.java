/*
 * Single-method callback through which a call event and its payload reach a registered listener;
 * the payload's type depends on the event.
 */
package com.talnolin.cloundlink.module.meeting.notification;

import com.talnolin.cloundlink.utils.contact.CallConstant;

/**
 * 呼叫事件通知：CallMgrV2 把 SDK 呼叫事件交给注册的实现
 */
public interface ICallNotification {

    void onCallEventNotify(CallConstant.CallEvent event, Object obj);
}
