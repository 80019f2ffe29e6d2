/*
 * Lets the user pick between a video and a voice meeting, with the presenter owning the mapping
 * between radio buttons and meeting types. initView passes the boolean "type" extra, true by
 * default, to the presenter, which can preselect a button through onRefreshRadioGroup. A click
 * hands the clicked view id to the presenter. When the presenter calls onMeetingTypeChanged, the
 * screen returns "is_video_conf" in a RESULT_OK intent and closes.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.MeetingTypeContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.impl.MeetingTypePresenterImpl;

public class MeetingTypeActivityV2 extends BaseMvpActivityV2<MeetingTypePresenterImpl> implements MeetingTypeContract.View {
    @BindView(R.id.me_meeting_rg)
    RadioGroup mMeetingRadioGroup;
    @BindView(com.talnolin.cloundlink.global.R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meeting_type;
    }

    @Override
    protected void initIntent() {
    }

    @Override
    protected void initView() {
        initToolBar(this.mToolbar, true, getString(R.string.cloudLink_meeting_meetingType));
        if (getIntent().getBooleanExtra("type", true)) {
            this.mPresenter.initData(true);
        } else {
            this.mPresenter.initData(false);
        }
        // Click listeners fire even when the checked button is tapped again, so reselecting the
        // current type still reaches the presenter.
        findViewById(R.id.me_video_meeting).setOnClickListener(v -> onCheckedChanged(v));
        findViewById(R.id.me_voice_meeting).setOnClickListener(v -> onCheckedChanged(v));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected MeetingTypePresenterImpl createPresenter() {
        return new MeetingTypePresenterImpl();
    }

    private void onCheckedChanged(View view) {
        this.mPresenter.getMeetingType(view.getId());
    }

    @Override
    public void onRefreshRadioGroup(int meetingType) {
        // meetingType must be the id of a radio button in this group, because RadioGroup.check
        // takes a view id.
        this.mMeetingRadioGroup.check(meetingType);
    }

    @Override
    public void onMeetingTypeChanged(boolean isVideoConf) {
        Intent intent = new Intent();
        intent.putExtra("is_video_conf", isVideoConf);
        setResult(RESULT_OK, intent);
        finish();
    }
}
