/*
 * Butter Knife binding for the join-meeting screen: the constructor looks up required views,
 * assigns them to the activity's fields and attaches debounced click listeners to the
 * server-settings, join and advanced-settings views, all routed to onViewClicked. unbind reverses
 * this by nulling the fields, detaching the listeners and dropping its own references. A second
 * unbind throws, because the target reference doubles as the bound flag.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.global.R;
import com.talnolin.cloundlink.modulev2.widget.ClearEditText;

public class JoinMeetingActivityV2_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; unbind clears it and uses it as its guard.
     */
    private JoinMeetingActivityV2 target;
    private View meServerSettingView;
    private View joinMeetingView;
    private View meHighSettingView;

    public JoinMeetingActivityV2_ViewBinding(JoinMeetingActivityV2 target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    public JoinMeetingActivityV2_ViewBinding(JoinMeetingActivityV2 target, View view) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.microphone = Utils.findRequiredViewAsType(view, com.talnolin.cloundlink.R.id.microphone, "field 'microphone'", SuperTextView.class);
        target.camera = Utils.findRequiredViewAsType(view, com.talnolin.cloundlink.R.id.camera, "field 'camera'", SuperTextView.class);
        target.meetingId = Utils.findRequiredViewAsType(view, com.talnolin.cloundlink.R.id.meeting_id, "field 'meetingId'", EditText.class);
        // findRequiredView throws if the ID is missing, and the description string names the field
        // and method in that error.
        View view1 = Utils.findRequiredView(view, com.talnolin.cloundlink.R.id.me_serverSetting, "field 'meServerSetting' and method 'onViewClicked'");
        target.meServerSetting = Utils.castView(view1, com.talnolin.cloundlink.R.id.me_serverSetting, "field 'meServerSetting'", TextView.class);
        meServerSettingView = view1;
        // Butter Knife's debouncing listener drops a click that follows another click before the
        // next frame is posted, across all such listeners.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View view2 = Utils.findRequiredView(view, com.talnolin.cloundlink.R.id.join_meeting, "field 'joinMeeting' and method 'onViewClicked'");
        target.joinMeeting = Utils.castView(view2, com.talnolin.cloundlink.R.id.join_meeting, "field 'joinMeeting'", Button.class);
        joinMeetingView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.joinMeetingName = Utils.findRequiredViewAsType(view, com.talnolin.cloundlink.R.id.join_meeting_name, "field 'joinMeetingName'", LinearLayout.class);
        target.meetingName = Utils.findRequiredViewAsType(view, com.talnolin.cloundlink.R.id.name_of_meeting, "field 'meetingName'", ClearEditText.class);

        // Bound only for the click method; no activity field holds this view.
        View view3 = Utils.findRequiredView(view, com.talnolin.cloundlink.R.id.me_highSetting, "method 'onViewClicked'");
        meHighSettingView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        JoinMeetingActivityV2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.microphone = null;
        target.camera = null;
        target.meetingId = null;
        target.meServerSetting = null;
        target.joinMeeting = null;
        target.joinMeetingName = null;
        target.meetingName = null;

        // Detaching the listeners stops the views from keeping the activity reachable after
        // unbind.
        meServerSettingView.setOnClickListener(null);
        meServerSettingView = null;
        joinMeetingView.setOnClickListener(null);
        joinMeetingView = null;
        meHighSettingView.setOnClickListener(null);
        meHighSettingView = null;
    }
}
