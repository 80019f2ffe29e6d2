/*
 * Tracks whether the meeting is video or voice and keeps it in step with a radio group. initData
 * sets the flag and tells the view which button to check. getMeetingType derives the flag from the
 * checked id and reports it. Both skip the view callback when no view is attached.
 */
package com.talnolin.cloundlink.modulev2.mvp.presenter.impl;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.mvp.contract.MeetingTypeContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;

import java.util.Optional;

public class MeetingTypePresenterImpl extends BasePresenterV2<MeetingTypeContract.View> implements MeetingTypeContract.Presenter {

    private boolean mIsVideoMeeting;

    @Override
    public void initData(boolean isVideoMeeting) {
        mIsVideoMeeting = isVideoMeeting;
        int resId = isVideoMeeting ? R.id.me_video_meeting : R.id.me_voice_meeting;
        Optional.ofNullable(getView())
                .ifPresent(view -> view.onRefreshRadioGroup(resId));
    }

    @Override
    public void getMeetingType(int checkedId) {
        // Any checked id other than the video button counts as voice.
        mIsVideoMeeting = checkedId == R.id.me_video_meeting;
        Optional.ofNullable(getView())
                .ifPresent(view -> view.onMeetingTypeChanged(mIsVideoMeeting));
    }
}
