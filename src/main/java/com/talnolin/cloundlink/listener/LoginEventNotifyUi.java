package com.talnolin.cloundlink.listener;

import com.talnolin.cloundlink.utils.Constant;

/**
 * 登录事件通知界面：LoginMangerV2 把 SDK 的登录相关事件交给注册的实现
 */
public interface LoginEventNotifyUi {

    /**
     * @param event     登录界面事件
     * @param errorCode 结果码或原因码
     * @param rspStr    附带的文字
     */
    void onLoginEventNotify(Constant.LoginUIEvent event, int errorCode, String rspStr);
}
