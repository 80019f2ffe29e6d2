/*
 * Binds an activity's layout to its fields and click handling, in the form ButterKnife generates.
 * The constructor looks up each view by id under a root view, casts it, and assigns it to a field
 * on the target activity. Clickable views get a DebouncingOnClickListener that forwards to the
 * target's viewClick, and the binding keeps its own reference to each of them. unbind reverses all
 * of this: it nulls the activity's fields and removes every listener, and it may run only once per
 * binding. The constructor must run after the layout is inflated, and unbind only after that.
 */
package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.view.CustomViewPager;
import com.talnolin.cloundlink.view.MeetingSubtitleView;

/**
 * desc: 注意此类编译器自动生成，更改时请反复确认正确性
 */

public class SponsorMeetingActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is held so unbind can clear its fields, and unbind sets it back to
     * null to mark the binding as cleared.
     */
    private SponsorMeetingActivity target;

    /**
     * Each view that received a click listener is kept here so unbind can remove that listener.
     * Five of them (iv_center_red_call, tv_audit_dir_cancel_speak, tv_speak_audit_dir,
     * btn_voice_title_exit, lin_voice_titleInfo) have no field on the activity, so these
     * references are the only way back to them.
     */
    private View vedioVpClickView;
    private View tvMuteClickView;
    private View tvSpeakerClickView;
    private View tvVideoClickView;
    private View tvShareClickView;
    private View tvMoreClickView;
    private View ivVoiceSettingClickView;
    private View ivKeyboardClickView;
    private View tvMuteVoiceClickView;
    private View tvSpeakerVoiceClickView;
    private View btnVoiceToVideoClickView;
    private View miniClickView;
    private View ivCenterRedCallClickView;
    private View tvAuditDirCancelSpeakClickView;
    private View tvSpeakAuditDirClickView;
    private View btnVoiceTitleExitClickView;
    private View linVoiceTitleInfoClickView;

    public SponsorMeetingActivity_ViewBinding(SponsorMeetingActivity target) {
        // Uses the window's decor view as the root, so each id is searched for across the whole
        // window rather than under one container.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because every anonymous click listener below captures it to call viewClick.
     */
    public SponsorMeetingActivity_ViewBinding(final SponsorMeetingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error quoting the description string when the id is
        // absent, and castView fails when the view is not of the given class. Any mismatch between
        // layout and field therefore stops binding at that point, and later fields stay unset. The
        // variable view is reused for each clickable view in turn.
        view = Utils.findRequiredView(source, R.id.vedio_vp, "field 'vedioVp' and method 'viewClick'");
        target.vedioVp = Utils.castView(view, R.id.vedio_vp, "field 'vedioVp'", CustomViewPager.class);
        vedioVpClickView = view;
        // Every listener forwards to the single viewClick, so the activity tells sources apart by
        // v's id. The debouncing base class drops a click that arrives while a previous click is
        // still being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mute, "field 'tvMute' and method 'viewClick'");
        target.tvMute = Utils.castView(view, R.id.tv_mute, "field 'tvMute'", TextView.class);
        tvMuteClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_speaker, "field 'tvSpeaker' and method 'viewClick'");
        target.tvSpeaker = Utils.castView(view, R.id.tv_speaker, "field 'tvSpeaker'", TextView.class);
        tvSpeakerClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        // This id comes from the global module's R class rather than this module's R. A changed
        // layout must keep the id in that package, or the lookup fails.
        view = Utils.findRequiredView(source, com.talnolin.cloundlink.global.R.id.tv_video, "field 'tvVideo' and method 'viewClick'");
        target.tvVideo = Utils.castView(view, com.talnolin.cloundlink.global.R.id.tv_video, "field 'tvVideo'", TextView.class);
        tvVideoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'viewClick'");
        target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
        tvShareClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        // Views that need no click handling use findRequiredViewAsType, which does the lookup and
        // the cast in one call and keeps no extra reference.
        target.tvParticipants = Utils.findRequiredViewAsType(source, R.id.tv_participants, "field 'tvParticipants'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'viewClick'");
        target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
        tvMoreClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.localVideo = Utils.findRequiredViewAsType(source, R.id.local_video, "field 'localVideo'", FrameLayout.class);
        target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
        target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
        target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb3, "field 'rb3'", RadioButton.class);
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        // Each clickable view repeats the same three steps: look it up, assign the typed field,
        // then keep the raw view for unbind before attaching the listener.
        view = Utils.findRequiredView(source, R.id.iv_voice_setting, "field 'ivVoiceSetting' and method 'viewClick'");
        target.ivVoiceSetting = Utils.castView(view, R.id.iv_voice_setting, "field 'ivVoiceSetting'", ImageView.class);
        ivVoiceSettingClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        target.clVideo = Utils.findRequiredViewAsType(source, R.id.cl_video, "field 'clVideo'", ConstraintLayout.class);
        target.rlVoice = Utils.findRequiredViewAsType(source, R.id.rl_voice, "field 'rlVoice'", RelativeLayout.class);
        target.rlFooter = Utils.findRequiredViewAsType(source, R.id.rl_footer, "field 'rlFooter'", ConstraintLayout.class);
        target.frbg = Utils.findRequiredViewAsType(source, R.id.frbg, "field 'frbg'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_keyboard, "field 'iv_keyboard' and method 'viewClick'");
        target.iv_keyboard = Utils.castView(view, R.id.iv_keyboard, "field 'iv_keyboard'", ImageView.class);
        ivKeyboardClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        // tv_name is also looked up through the global R class, like tv_video above.
        target.tv_name = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.global.R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_confId = Utils.findRequiredViewAsType(source, R.id.tv_confId, "field 'tv_confId'", TextView.class);
        target.tv_method = Utils.findRequiredViewAsType(source, R.id.tv_method, "field 'tv_method'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_mute_voice, "field 'tv_mute_voice' and method 'viewClick'");
        target.tv_mute_voice = Utils.castView(view, R.id.tv_mute_voice, "field 'tv_mute_voice'", TextView.class);
        tvMuteVoiceClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_speaker_voice, "field 'tv_speaker_voice' and method 'viewClick'");
        target.tv_speaker_voice = Utils.castView(view, R.id.tv_speaker_voice, "field 'tv_speaker_voice'", TextView.class);
        tvSpeakerVoiceClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_voiceToVideo, "field 'btn_voiceToVideo' and method 'viewClick'");
        target.btn_voiceToVideo = Utils.castView(view, R.id.btn_voiceToVideo, "field 'btn_voiceToVideo'", TextView.class);
        btnVoiceToVideoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        target.rl_footer_audit_dir = Utils.findRequiredViewAsType(source, R.id.rl_footer_audit_dir, "field 'rl_footer_audit_dir'", ConstraintLayout.class);
        target.rlBottomView = Utils.findRequiredViewAsType(source, R.id.rlBottomView, "field 'rlBottomView'", FrameLayout.class);
        // The field name differs from its id here (call_tool becomes linCallTool), and likewise
        // for ll_record and img_voice_minimize below. Search by id, not by field name, when
        // matching against the layout.
        target.linCallTool = Utils.findRequiredViewAsType(source, R.id.call_tool, "field 'linCallTool'", LinearLayout.class);
        target.llrecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'llrecord'", LinearLayout.class);
        target.linCallingTool = Utils.findRequiredViewAsType(source, R.id.lin_calling_tool, "field 'linCallingTool'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.img_voice_minimize, "field 'mini' and method 'viewClick'");
        target.mini = Utils.castView(view, R.id.img_voice_minimize, "field 'mini'", ImageView.class);
        miniClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        target.ivMeetingSignal = Utils.findRequiredViewAsType(source, R.id.img_Meeting_Signal, "field 'ivMeetingSignal'", ImageView.class);
        target.bg_icon = Utils.findRequiredViewAsType(source, R.id.bg_icon, "field 'bg_icon'", ImageView.class);
        target.tvVoiceDisplayName = Utils.findRequiredViewAsType(source, R.id.tv_voice_displayName, "field 'tvVoiceDisplayName'", TextView.class);
        target.tvVoiceUserNumber = Utils.findRequiredViewAsType(source, R.id.tv_voice_userNumber, "field 'tvVoiceUserNumber'", TextView.class);
        target.rlVoiceTitle = Utils.findRequiredViewAsType(source, R.id.rl_voice_title, "field 'rlVoiceTitle'", RelativeLayout.class);
        target.hideVideoView = Utils.findRequiredViewAsType(source, R.id.hide_video_view, "field 'hideVideoView'", FrameLayout.class);
        // Cast to the app's own MeetingSubtitleView. The layout's rl_meeting_subtitle element must
        // be of that class or a subclass.
        target.mSubtitleView = Utils.findRequiredViewAsType(source, R.id.rl_meeting_subtitle, "field 'mSubtitleView'", MeetingSubtitleView.class);
        target.mConfControl = Utils.findRequiredViewAsType(source, R.id.conf_control, "field 'mConfControl'", FrameLayout.class);
        target.rvVirtual = Utils.findRequiredViewAsType(source, R.id.rv_virtual, "field 'rvVirtual'", RecyclerView.class);
        // From here on, the views only forward clicks and have no activity field. The description
        // names only the method, and the raw view is kept solely so unbind can detach its
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_center_red_call, "method 'viewClick'");
        ivCenterRedCallClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_audit_dir_cancel_speak, "method 'viewClick'");
        tvAuditDirCancelSpeakClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_speak_audit_dir, "method 'viewClick'");
        tvSpeakAuditDirClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_voice_title_exit, "method 'viewClick'");
        btnVoiceTitleExitClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_voice_titleInfo, "method 'viewClick'");
        linVoiceTitleInfoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads target into a local before nulling the field, so the clearing below still reaches
        // the activity. A second call finds null and throws IllegalStateException.
        SponsorMeetingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each view field so the activity no longer points at these views once unbind has
        // run. The list must stay in step with the assignments in the constructor.
        target.vedioVp = null;
        target.tvMute = null;
        target.tvSpeaker = null;
        target.tvVideo = null;
        target.tvShare = null;
        target.tvParticipants = null;
        target.tvMore = null;
        target.tvTip = null;
        target.localVideo = null;
        target.rb1 = null;
        target.rb2 = null;
        target.rb3 = null;
        target.rg = null;
        target.ivVoiceSetting = null;
        target.clVideo = null;
        target.rlVoice = null;
        target.rlFooter = null;
        target.frbg = null;
        target.iv_keyboard = null;
        target.tv_name = null;
        target.tv_confId = null;
        target.tv_method = null;
        target.tv_mute_voice = null;
        target.tv_speaker_voice = null;
        target.btn_voiceToVideo = null;
        target.rl_footer_audit_dir = null;
        target.rlBottomView = null;
        target.linCallTool = null;
        target.llrecord = null;
        target.linCallingTool = null;
        target.mini = null;
        target.ivMeetingSignal = null;
        target.bg_icon = null;
        target.tvVoiceDisplayName = null;
        target.tvVoiceUserNumber = null;
        target.rlVoiceTitle = null;
        target.hideVideoView = null;
        target.mSubtitleView = null;
        target.mConfControl = null;
        target.rvVirtual = null;

        // Each listener captures target, so leaving one attached would let the view keep the
        // activity reachable. Detaching and then dropping each stored view ends that link; every
        // field used here was set in the constructor, so none is null at this point.
        vedioVpClickView.setOnClickListener(null);
        vedioVpClickView = null;
        tvMuteClickView.setOnClickListener(null);
        tvMuteClickView = null;
        tvSpeakerClickView.setOnClickListener(null);
        tvSpeakerClickView = null;
        tvVideoClickView.setOnClickListener(null);
        tvVideoClickView = null;
        tvShareClickView.setOnClickListener(null);
        tvShareClickView = null;
        tvMoreClickView.setOnClickListener(null);
        tvMoreClickView = null;
        ivVoiceSettingClickView.setOnClickListener(null);
        ivVoiceSettingClickView = null;
        ivKeyboardClickView.setOnClickListener(null);
        ivKeyboardClickView = null;
        tvMuteVoiceClickView.setOnClickListener(null);
        tvMuteVoiceClickView = null;
        tvSpeakerVoiceClickView.setOnClickListener(null);
        tvSpeakerVoiceClickView = null;
        btnVoiceToVideoClickView.setOnClickListener(null);
        btnVoiceToVideoClickView = null;
        miniClickView.setOnClickListener(null);
        miniClickView = null;
        ivCenterRedCallClickView.setOnClickListener(null);
        ivCenterRedCallClickView = null;
        tvAuditDirCancelSpeakClickView.setOnClickListener(null);
        tvAuditDirCancelSpeakClickView = null;
        tvSpeakAuditDirClickView.setOnClickListener(null);
        tvSpeakAuditDirClickView = null;
        btnVoiceTitleExitClickView.setOnClickListener(null);
        btnVoiceTitleExitClickView = null;
        linVoiceTitleInfoClickView.setOnClickListener(null);
        linVoiceTitleInfoClickView = null;
    }
}
