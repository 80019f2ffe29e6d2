/*
 * Connects InvitedPointCallActivity's view fields to views in its layout and routes taps on nine
 * of them to the activity's viewClick. The constructor looks up each id under a root view, casts
 * it into the target's field, and, for clickable views, keeps the view in a viewSource field and
 * attaches a debouncing listener. unbind reverses this: it nulls every target field and detaches
 * each stored listener. It must run at most once, after construction, and a second call throws.
 */
package com.talnolin.cloundlink.module.meeting.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.global.R;
import com.talnolin.cloundlink.view.MeetingSubtitleView;

public class InvitedPointCallActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and unbind uses null to detect that it has already
     * run.
     */
    private InvitedPointCallActivity target;

    /**
     * viewSource to viewSource9 keep the nine clickable views so unbind can remove their
     * listeners. Views bound without a listener are not kept.
     */
    private View viewSource;
    private View viewSource2;
    private View viewSource3;
    private View viewSource4;
    private View viewSource5;
    private View viewSource6;
    private View viewSource7;
    private View viewSource8;
    private View viewSource9;

    /**
     * Uses the window's decor view as the search root, so the activity's content must be set
     * before this runs.
     */
    public InvitedPointCallActivity_ViewBinding(InvitedPointCallActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup fails when the id is missing from source or the view has the wrong type. The
     * quoted description goes into that error message.
     */
    public InvitedPointCallActivity_ViewBinding(final InvitedPointCallActivity target, View source) {
        this.target = target;

        View view;
        // tv_name is looked up through the global R class, while every later id comes from
        // com.talnolin.cloundlink.R.
        view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'viewClick'");
        target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
        viewSource = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled. Every clickable view goes to the same viewClick, which must tell them apart by
        // the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewClick(clicked);
            }
        });
        // tvMethod is display only, so it is bound by type in one call, with no listener and no
        // viewSource entry.
        target.tvMethod = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.tv_method, "field 'tvMethod'", TextView.class);

        // The red and green icons, followed by the speaker, mute, participants and more items,
        // repeat the same pattern: find, cast, remember, attach listener.
        view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.iv_left_red_called, "field 'ivLeftRedCalled' and method 'viewClick'");
        target.ivLeftRedCalled = Utils.castView(view, com.talnolin.cloundlink.R.id.iv_left_red_called, "field 'ivLeftRedCalled'", ImageView.class);
        viewSource2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.iv_right_green_called, "field 'ivRightGreenCalled' and method 'viewClick'");
        target.ivRightGreenCalled = Utils.castView(view, com.talnolin.cloundlink.R.id.iv_right_green_called, "field 'ivRightGreenCalled'", ImageView.class);
        viewSource3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.tv_speaker, "field 'tvSpeaker' and method 'viewClick'");
        target.tvSpeaker = Utils.castView(view, com.talnolin.cloundlink.R.id.tv_speaker, "field 'tvSpeaker'", TextView.class);
        viewSource4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.tv_mute, "field 'tvMute' and method 'viewClick'");
        target.tvMute = Utils.castView(view, com.talnolin.cloundlink.R.id.tv_mute, "field 'tvMute'", TextView.class);
        viewSource5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.tv_participants, "field 'tvParticipants' and method 'viewClick'");
        target.tvParticipants = Utils.castView(view, com.talnolin.cloundlink.R.id.tv_participants, "field 'tvParticipants'", TextView.class);
        viewSource6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.tv_more, "field 'tvMore' and method 'viewClick'");
        target.tvMore = Utils.castView(view, com.talnolin.cloundlink.R.id.tv_more, "field 'tvMore'", TextView.class);
        viewSource7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewClick(clicked);
            }
        });
        // tvAdd has no click handler here, unlike the views around it.
        target.tvAdd = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.tv_add, "field 'tvAdd'", TextView.class);
        view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.tv_switch_voice, "field 'tvSwitchVoice' and method 'viewClick'");
        target.tvSwitchVoice = Utils.castView(view, com.talnolin.cloundlink.R.id.tv_switch_voice, "field 'tvSwitchVoice'", TextView.class);
        viewSource8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewClick(clicked);
            }
        });
        // The next four are plain bindings. fl_bg is filled from the bg_icon id and typed as
        // ImageView, whatever its name suggests.
        target.llrecord = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.ll_record, "field 'llrecord'", LinearLayout.class);
        target.callTool = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.call_tool, "field 'callTool'", LinearLayout.class);
        target.fl_bg = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.bg_icon, "field 'fl_bg'", ImageView.class);
        target.rl_back = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.rl_back, "field 'rl_back'", RelativeLayout.class);

        // ll_dial is bound as a RelativeLayout. A layout change that makes it another type would
        // fail castView at bind time.
        view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.ll_dial, "field 'llDial' and method 'viewClick'");
        target.llDial = Utils.castView(view, com.talnolin.cloundlink.R.id.ll_dial, "field 'llDial'", RelativeLayout.class);
        viewSource9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewClick(clicked);
            }
        });
        // Binds the subtitle view to the project's custom MeetingSubtitleView type, so the layout
        // must declare that class for this id.
        target.mSubtitleView = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.rl_meeting_subtitle, "field 'mSubtitleView'", MeetingSubtitleView.class);
    }

    @Override
    public void unbind() {
        InvitedPointCallActivity target = this.target;
        // The local copy is taken before the field is cleared, so the rest of unbind works on the
        // old target, and any later call hits this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The sixteen target fields are released so the activity no longer holds views after
        // unbinding.
        target.tvName = null;
        target.tvMethod = null;
        target.ivLeftRedCalled = null;
        target.ivRightGreenCalled = null;
        target.tvSpeaker = null;
        target.tvMute = null;
        target.tvParticipants = null;
        target.tvMore = null;
        target.tvAdd = null;
        target.tvSwitchVoice = null;
        target.llrecord = null;
        target.callTool = null;
        target.fl_bg = null;
        target.rl_back = null;
        target.llDial = null;
        target.mSubtitleView = null;

        // Removing each listener breaks the link from the view back to target through its
        // anonymous listener, before the reference is dropped.
        viewSource.setOnClickListener(null);
        viewSource = null;
        viewSource2.setOnClickListener(null);
        viewSource2 = null;
        viewSource3.setOnClickListener(null);
        viewSource3 = null;
        viewSource4.setOnClickListener(null);
        viewSource4 = null;
        viewSource5.setOnClickListener(null);
        viewSource5 = null;
        viewSource6.setOnClickListener(null);
        viewSource6 = null;
        viewSource7.setOnClickListener(null);
        viewSource7 = null;
        viewSource8.setOnClickListener(null);
        viewSource8 = null;
        viewSource9.setOnClickListener(null);
        viewSource9 = null;
    }
}
