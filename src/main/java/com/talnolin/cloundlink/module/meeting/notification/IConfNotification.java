/*
 * Single-method callback carrying a conference event and an untyped parameter object whose type
 * varies by event.
 */
package com.talnolin.cloundlink.module.meeting.notification;

import com.talnolin.cloundlink.utils.constant.ConfConstant;

/**
 * 会议事件通知：MeetingMgrV2 把 SDK 会议事件交给注册的实现
 */
public interface IConfNotification {

    void onConfEventNotify(ConfConstant.CONF_EVENT confEvent, Object params);
}
