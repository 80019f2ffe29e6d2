/*
 * Declares the contract for the sponsoring side of a meeting, extending BaseConfView with
 * float-window control and a hidden container. The presenter takes that container through
 * setHideViewContainer and exposes a hidden SurfaceView through getHideVideoView. It also covers
 * device state sync, sensor registration, chairman release and request, and camera, recording and
 * rotation control.
 */
package com.talnolin.cloundlink.module.meeting.contract;

import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.ecterminalsdk.base.TsdkOnEvtDeviceStateNotify;
import com.talnolin.cloundlink.base.BaseContract;
import com.talnolin.cloundlink.utils.Constant;

public interface SponsorMeetingContract {

    public interface SponsorMeetingView extends BaseConfContract.BaseConfView{
        /**
         * Both view and presenter declare floatIsClose; the presenter's closeOrOpenFloat takes the
         * same closed or open flag that the view toggles with closeFloat and openFloat.
         */
        boolean floatIsClose();

        void closeFloat();

        void openFloat();

        /**
         * 主席操作主席锁会议的结果
         * @param type  结果类型
         * @param confId 会议id
         * @param result    成功要么禁言要么接入
         */
        @Override
        void handleChairmanResult(Constant.ParticipantEvent type, String confId, int result);

        FrameLayout getHideContainer();
    }

    public interface SponsorPresenter extends BaseContract.BasePresenter {

        void setHideViewContainer(ViewGroup container);

        void syncState(TsdkOnEvtDeviceStateNotify.Param param);

        void reflushSensor();

        void registerSenor();

        void releaseChairman();

        void requestChairman(String memberId);

        void locVideoToVoice();

        SurfaceView getHideVideoView();

        boolean closeOrOpenCamera(boolean enable, int flag);

        boolean floatIsClose();

        void closeOrOpenFloat(boolean isClose);

        void openOrCloseRecord(boolean enable);

        /*** 设置横竖屏 */
        void setAutoRotation(Object activity, boolean autoRotation, int orientation);
    }
}
