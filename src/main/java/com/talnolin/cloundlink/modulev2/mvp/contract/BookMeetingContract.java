/*
 * Contract for booking a meeting. Settings reach the presenter through separate setters: book
 * type, media type, start time, duration, recording, password, subject, VMR number and members. A
 * separate createConference call starts creation. The view updates its calendar, duration and VMR
 * data and reports success or a failure state.
 */
package com.talnolin.cloundlink.modulev2.mvp.contract;

import com.huawei.ecterminalsdk.base.TsdkConfBaseInfo;
import com.huawei.ecterminalsdk.base.TsdkConfMediaType;
import com.huawei.ecterminalsdk.base.TsdkConfRecordMode;
import com.huawei.ecterminalsdk.models.TsdkCommonResult;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.modulev2.mvp.view.IView;

import java.util.Date;

public interface BookMeetingContract {

    interface View extends IView {

        void updateCalendar();

        void updateCalenser(TsdkConfBaseInfo info);

        void resetCalendarDate(Date date);

        void setHintContactName(String contatctName);

        /**
         * hour and minute are picker wheel positions; duration is in minutes.
         */
        void updateMeetingDuration(int hour, int minute, int duration);

        void createSuccess();

        /**
         * The failure arrives only as an int state, with no message string.
         */
        void createFailed(int state);

        void updateVrmSuccess(TsdkCommonResult result);

        void getVrmInfo();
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

        /**
         * A no-argument overload sits beside setSubject(String); which subject it sets is left to
         * the implementation.
         */
        void setSubject();

        void setVmrNumber(String vmrNumber);

        void synServerPwd(String pwd);

        void addMember(Member member);
    }
}
