/*
 * Contract for the meeting type. The presenter reads it from an int conferenceInterface value and
 * initializes from a VMR flag; the view refreshes its radio group and is told of VMR changes.
 */
package com.talnolin.cloundlink.modulev2.mvp.contract;

import com.talnolin.cloundlink.modulev2.mvp.view.IView;

public interface MeetingTypeContract {

    interface View extends IView {

        void onRefreshRadioGroup(int anInt);

        void onMeetingTypeChanged(boolean isVmr);
    }


    interface Presenter {
        void getMeetingType(int conferenceInterface);

        void initData(boolean isVmr);
    }
}
