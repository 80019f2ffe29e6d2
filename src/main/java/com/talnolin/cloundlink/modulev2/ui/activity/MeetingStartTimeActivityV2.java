/*
 * Offers a two-choice screen for when a meeting starts and hands the choice back to the caller.
 * initView pre-checks the radio button that matches the incoming MEETING_START_TIME_TYPE extra and
 * installs a click listener on both buttons. A click maps the button id to a start-time constant,
 * puts it in a RESULT_OK intent under the same key and finishes. No presenter is involved.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;

/**
 * Lets the user pick "now" (MEETING_START_TIME_NOW) or "later" (MEETING_START_TIME_LATER).
 * Returns on the first tap.
 */
public class MeetingStartTimeActivityV2 extends BaseMvpActivityV2 {
    public static final int MEETING_START_TIME_CODE = 101;
    public static final int MEETING_START_TIME_LATER = 1;
    public static final int MEETING_START_TIME_NOW = 0;
    /**
     * The same key carries the value in and out, so a caller can pass back the last result to
     * preselect it.
     */
    public static final String MEETING_START_TIME_TYPE = "meeting_start_time_type";
    /**
     * Holds the incoming value, then the clicked value just before the result is sent.
     */
    private int meetingStartTime = 0;
    @BindView(R.id.rg_meeting_start)
    RadioGroup rgMeetingStart;
    @BindView(com.talnolin.cloundlink.global.R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meeting_start_time;
    }

    @Override
    protected void initIntent() {
    }

    @Override
    protected void initView() {
        initToolBar(this.toolbar, true, getString(R.string.cloudLink_meeting_meeting_time));
        // Any value other than MEETING_START_TIME_NOW or MEETING_START_TIME_LATER leaves neither
        // button checked.
        this.meetingStartTime = getIntent().getIntExtra(MEETING_START_TIME_TYPE, MEETING_START_TIME_NOW);
        if (this.meetingStartTime == MEETING_START_TIME_NOW) {
            this.rgMeetingStart.check(R.id.rb_meeting_start_now);
        } else if (this.meetingStartTime == MEETING_START_TIME_LATER) {
            this.rgMeetingStart.check(R.id.rb_meeting_start_later);
        }
        // Click listeners are used instead of the group's checked-change listener because they
        // fire even when the already checked button is tapped again, so confirming the current
        // choice still returns a result.
        findViewById(R.id.rb_meeting_start_now).setOnClickListener(v -> onCheckedChanged(v));
        findViewById(R.id.rb_meeting_start_later).setOnClickListener(v -> onCheckedChanged(v));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected BasePresenterV2 createPresenter() {
        // Returns null, so nothing in this screen may use mPresenter.
        return null;
    }

    private void onCheckedChanged(View view) {
        this.meetingStartTime = getMeetingStartTime(view.getId());
        Intent intent = new Intent();
        intent.putExtra(MEETING_START_TIME_TYPE, this.meetingStartTime);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Unknown view ids map to MEETING_START_TIME_NOW.
     */
    private int getMeetingStartTime(int checkedId) {
        if (checkedId == R.id.rb_meeting_start_now) {
            return MEETING_START_TIME_NOW;
        }
        if (checkedId == R.id.rb_meeting_start_later) {
            return MEETING_START_TIME_LATER;
        }
        return MEETING_START_TIME_NOW;
    }
}
