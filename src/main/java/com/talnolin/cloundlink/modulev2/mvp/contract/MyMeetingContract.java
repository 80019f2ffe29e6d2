/*
 * Contract for the meeting list. The presenter queries a page, sorts ConfBaseInfo lists, joins a
 * meeting and adds an attendee by scan code. The view receives raw and sectioned lists, VMR info,
 * and a scan-add success or status code. It also receives notices for no more pages and for
 * network errors, plus an error code tied to logout.
 */
package com.talnolin.cloundlink.modulev2.mvp.contract;

import com.huawei.ecterminalsdk.base.TsdkVmrInfo;
import com.talnolin.cloundlink.bean.meeting.ConfBaseInfo;
import com.talnolin.cloundlink.bean.meeting.MeetingSection;
import com.talnolin.cloundlink.modulev2.mvp.view.IView;

import java.util.List;

public interface MyMeetingContract {

    interface View extends IView {
        void getConfListErrorAndLogout(int errorCode);

        void queryOrRefreshConfList(List<ConfBaseInfo> data);

        void updateMeetingList(List<MeetingSection> meetingSections);

        void noticeVrmInfo(TsdkVmrInfo data);

        void addAttendeeByScanCodeSuccess();

        void addAttendeeByScanCodeFail(int statusCode);

        void actionCallEnd();

        void showToast(int resId);

        void showPaginationNoMore();

        void showNetworkError();
    }


    interface Presenter {

        void sortMeetingList(List<ConfBaseInfo> list);

        /*
        加入会议
         */
        void joinConf(ConfBaseInfo mConfBaseInfo);

        /**
         * Paging is chosen by an int page number, and showPaginationNoMore on the view signals the
         * end.
         */
        void queryMeetingList(int page);

        void addAttendeeByScanCode(ConfBaseInfo meetingDetailItem, String accountName, String userName);
    }
}
