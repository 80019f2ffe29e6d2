/*
 * Contract for starting a meeting. The view toggles paired show and hide views for the meeting ID,
 * the temporary password, the VMR and the audio or video mode, and it reports creation results.
 * The presenter takes meeting settings through setters, along with language, subtitle and chairman
 * options. It creates either a conference or a VMR meeting.
 */
package com.talnolin.cloundlink.modulev2.mvp.contract;

import com.huawei.ecterminalsdk.base.TsdkConfMediaType;
import com.huawei.ecterminalsdk.base.TsdkConfRecordMode;
import com.huawei.ecterminalsdk.models.TsdkCommonResult;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.modulev2.mvp.view.IView;

public interface InitiateMeetingContract {

    interface View extends IView {
        /**
         * 显示会议号码视图
         */
        void showMeetingIdView();

        /**
         * 显示无会议号码视图
         */
        void showNotMeetingIdView();

        /**
         * 显示临时会议密码视图
         */
        void showMeetingPswView();

        /**
         * 显示无临时会议密码视图
         */
        void showNotMeetingPswView();

        /**
         * 显示会议号视图
         */
        void showVmrView();

        /**
         * 显示无会议号视图
         */
        void showNotVmrView();

        /**
         * 显示视频会议视图
         */
        void showVideoMeetingView();

        /**
         * 显示音频会议视图
         */
        void showAudioMeetingView();

        void finish();//关闭界面

        /**
         * These two mirror the getVrmInfo and updateVrmSuccess pair in BookMeetingContract's view.
         */
        void getVrmInfo();
        void updateVrmSuccess(TsdkCommonResult result);
        void createSuccess();//创建会议成功

        void createFailed(int state);//创建会议失败
    }


    interface Presenter {

        void createConference();

        void setBookType(boolean isBook);

        void setMediaType(TsdkConfMediaType type);

        void setStartTime(String time);

        void setDuration(int duration);

        void setAutoRecord(boolean isAutoRecord);

        void setRecordType(TsdkConfRecordMode mode);

        void setConfPassword(String pin);

        void setSubject(String subject);

        void setSubject();

        void setVmrNumber(String vmrNumber);

        void synServerPwd(String pwd);

        void updateAccessNumber(String number);

        /**
         * Like setSupportSubtitle below, this takes an int named checkedId rather than a typed
         * language value.
         */
        void setSrcLanguage(int checkedId);

        void addMember(Member member);

        void setSupportSubtitle(int checkedId);

        /**
         * Takes the VMR value and password, plus a flag that says whether the conference password
         * also serves as the VMR password.
         */
        void createMeetingVmr(String vmrValue, String vmrPwd, boolean useConfPwdAsVrmPwd);

        void searchNameFormId();

        void setChairmanMember();
    }
}
