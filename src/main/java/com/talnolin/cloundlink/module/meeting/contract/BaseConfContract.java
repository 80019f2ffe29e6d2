/*
 * Defines the layout constants and the shared view and presenter contracts for a call or
 * conference screen. BaseConfView collects the callbacks a presenter drives on the screen, such as
 * member list, connection state, toasts, chairman results, audio route and layout updates.
 * InvitedPresenter holds the actions the screen can ask for, such as muting, leaving or ending the
 * conference and switching the audio route. SponsorMeetingContract builds its view on
 * BaseConfView.
 */
package com.talnolin.cloundlink.module.meeting.contract;

import androidx.core.util.Pair;

import com.huawei.ecterminalsdk.base.TsdkMobileAuidoRoute;
import com.talnolin.cloundlink.base.BaseContract;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.utils.Constant;

import java.util.List;

/**
 * The four layout values 1 to 4 are the viewType codes passed to BaseConfView.updateView; for
 * example, a conference video screen is updated with LAYOUT_CONF_VIDEO, value 4.
 */
public interface BaseConfContract {
    //点对点语音
    int LAYOUT_POINT_VOICE = 1;
    //点对点视频
    int LAYOUT_POINT_VIDEO = 2;
    //会议语音
    int LAYOUT_CONF_VOICE = 3;
    //会议视频
    int LAYOUT_CONF_VIDEO = 4;
    
    /**
     * Callbacks the screen implements; presenters call them to push state and results into the UI.
     */
    interface BaseConfView extends BaseContract.BaseView {
        /**
         * 辅流失败
         * @param - 0：官网打开，1：官网关闭，2：MCU
         */
        void auxFailed(int arg);

        /** 显示连接状态 */
        void showNetConnectStatus(boolean isConnect);

        /** 显示自定义提示的Toast框 */
        void showCustomToast(int msgId);

        /** 显示自定义提示的Toast框 */
        void showCustomToast(String msg);

        /** 显示线程会议控制界面 */
        void isShowConfControl(boolean isShow);

        /** 刷新listView */
        void refreshMemberList(List<Member> list);

        /** 显示成员线程 弹框 */
        void showStreamDialog(boolean externalStream);

        /** 设置监控文案 */
        void watchText(String text);

        /** 结束会议 */
        void confEnd();

        /**
         * 更新音视频通话区域视图
         * @param viewType 视图类型 1-点对点语音，2-点对点视频，3-会议语音，4-会议视频
         */
        void updateView(int viewType, boolean isShowSmallView, Object obj);

        /** 退出会议 */
        void leaveConfSuccess();

        /**
         * 主席操作主席锁会议的结果
         *
         * @param type 结果类型
         * @param confId 会议id
         * @param result 结果错误码
         */
        void handleChairmanResult(Constant.ParticipantEvent type, String confId, int result);

        /** 举手弹框 */
        void handupDialog();

        /** 更新放音设备 */
        void updateTsDkMobileAudioRoute(TsdkMobileAuidoRoute route);


        /** 推迟会议 */
        void postponeConf();

        /**
         * 被禁止改名，需要展示弹框
         *
         * @param reason
         */
        void disAllowUpdateName(int reason);

        /**
         * 被禁止解除静音，需要展示弹框
         *
         * @param reason
         */
        void disAllowUnmute(int reason);

        /**
         * 回退台后台运行的vservice
         */
        void toBackStartService();

        /**
         * meeting视频锁会议，界面需要统一处理
         */
        void meetingVideoSvcLock(boolean isMeet);

        /**
         * Takes no arguments, so any state it needs must come from the implementing view itself.
         */
        void updateViewEnable();

        /**
         * 更新Videoview
         */
        void updateConfView(Pair<Integer, Integer> layers);
    }

    /**
     * switchAudioRoute returns the route it selected, the same TsdkMobileAuidoRoute type the view
     * receives in updateTsDkMobileAudioRoute, while muteSelf and isChairMan report their outcome
     * as a boolean.
     */
    interface InvitedPresenter extends BaseContract.BasePresenter {
        /** 静音自己 */
        boolean muteSelf();

        /**本地框静音*/
        void muteLocalMri();

        /** 主席结束会议 */
        void endConf();

        /** 与会者离开会议 */
        void leaveConf();

        /**
         * 主席判断
         */
        boolean isChairMan();

        /** 接收移动端来电 */
        void receivedMobileCall(boolean isReceive, boolean isUseVideo);

        /** 接听第二路来电 */
        void endMobileCall(boolean isReceive);

        /** 设置放音设备*/
        TsdkMobileAuidoRoute switchAudioRoute();

    }


}
