/*
 * Contract for the main screen. The presenter lists the broadcast actions to register, handles
 * each one by action and result, joins a conference anonymously with a number and password, and
 * checks background start. The view handles call end or reject, the anonymous-join dialog, network
 * status, logout, and the log upload result.
 */
package com.talnolin.cloundlink.modulev2.mvp.contract;

import com.talnolin.cloundlink.modulev2.mvp.view.IView;

public interface MainContract {
    interface View extends IView {

        void handlerCallEnd(Object value);
        void handlerCallReJect(Object value);
        void hideJoinConferenceByAnonymousDialog();
        void showJoinConferenceByAnonymousDialog();
        void showNetConnectStatus(boolean connected);
        void dealNoDuration();

        void actionLogout(Object result);

        void logUploadResultNotify(boolean success);
        /***
         * 弹出后台拉活权限引导
         */
        void showBackgroundPermissionDialog();
    }


    interface Presenter {

        void handlerBroadcastReceiver(String action, Object result);

        void joinConferenceByAnonymous(String confNum, String confPassword);

        String[] getRegisterBroadCasts();
        /***
         * 检查当前手机是否支持后台拉活
         */
        void checkPhoneCanBackStart();

    }
}
