/*
 * Contract for meeting details. The presenter is given a ConfBaseInfo and can join or end that
 * meeting. The view shows time text and builds the attendee adapter. It reports join success, join
 * failure with a code, the dismissal of join loading, and the end result.
 */
package com.talnolin.cloundlink.modulev2.mvp.contract;

import com.huawei.ecterminalsdk.base.TsdkConfGeneralInfo;
import com.talnolin.cloundlink.bean.meeting.ConfBaseInfo;
import com.talnolin.cloundlink.modulev2.mvp.view.IView;

import java.util.List;

public interface MeetingDetailContract {

    interface View extends IView {

        /**
         * 更新详情中时间
         *
         * @param str         时间
         * @param dueDuration 超时提示
         */
        void getMeetIngTime(String str, String dueDuration);

        /**
         * 初始化列表adapter
         *
         * @param attendees 与会者列表
         */
        void initMemberAdapter(List<TsdkConfGeneralInfo> attendees);

        void joinFailed(int resultCode);

        void joinSuccess();

        void joinFailedLoadingDismiss();

        /**
         * Ending reports both a success flag and an error code.
         */
        void onEndConf(boolean success, int errorCode);
    }


    interface Presenter {
        /**
         * 加入会议
         */
        void joinConf();

        void endConf();

        void setConfBaseInfo(ConfBaseInfo mConfBaseInfo);
    }
}
