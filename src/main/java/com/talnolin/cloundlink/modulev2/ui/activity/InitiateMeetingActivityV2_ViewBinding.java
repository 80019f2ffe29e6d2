/*
 * Wires the meeting-setup activity's views to its fields and sends clicks on six of them to its
 * single onViewClicked handler. The constructor finds each view by id under a root view and stores
 * it in the activity's field. For each clickable view it also keeps its own reference and attaches
 * a debounced listener. unbind reverses this: it nulls every activity field, then detaches and
 * forgets each kept clickable view. It can run only once per binding.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.global.R;

/**
 * Holds the bound activity plus one reference per clickable view, so unbind can remove listeners
 * without looking the views up again.
 */
public class InitiateMeetingActivityV2_ViewBinding implements Unbinder {
  private InitiateMeetingActivityV2 target;

  /**
   * Each ...ClickedView field keeps the view that got a listener; unbind needs these because it
   * nulls the activity's own fields before removing listeners.
   */
  private View microphoneClickedView;

  private View cameraClickedView;

  private View meMeetingTypeClickedView;

  private View meHighSettingClickedView;

  private View ivUserExpandClickedView;

  private View ivChairmanEyeSwitchClickedView;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole window; the
   * content must already be set or the required lookups below fail.
   */
  public InitiateMeetingActivityV2_ViewBinding(InitiateMeetingActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public InitiateMeetingActivityV2_ViewBinding(InitiateMeetingActivityV2 target, View source) {
    this.target = target;

    // The toolbar id comes from the global module's R, while every other id uses
    // com.talnolin.cloundlink.R. Each required lookup throws IllegalStateException naming the
    // field if the id is missing or the view has the wrong type, so a layout lacking any of these
    // views fails here.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // findRequiredView followed by castView replaces a single typed lookup because the untyped
    // view is also needed for the listener and the saved reference.
    view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.microphone, "field 'microphone' and method 'onViewClicked'");
    target.microphone = Utils.castView(view, com.talnolin.cloundlink.R.id.microphone, "field 'microphone'", SuperTextView.class);
    microphoneClickedView = view;
    // ButterKnife's debouncing listener drops further clicks, on this or any other debounced view,
    // until its shared flag is reset on a later main-thread pass. The anonymous class captures the
    // constructor's target, not this.target, so it keeps calling the activity after unbind clears
    // the field; only removing the listener breaks that link.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.camera, "field 'camera' and method 'onViewClicked'");
    target.camera = Utils.castView(view, com.talnolin.cloundlink.R.id.camera, "field 'camera'", SuperTextView.class);
    cameraClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler get no ...ClickedView field, and unbind only nulls them.
    target.guestPwdSwitch = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.guest_pwd_switch, "field 'guestPwdSwitch'", SuperTextView.class);
    target.meGuestPwd = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.me_guest_pwd, "field 'meGuestPwd'", EditText.class);
    target.llGuestPwd = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.guest_pwd, "field 'llGuestPwd'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.me_meeting_type, "field 'meMeetingType' and method 'onViewClicked'");
    target.meMeetingType = Utils.castView(view, com.talnolin.cloundlink.R.id.me_meeting_type, "field 'meMeetingType'", SuperTextView.class);
    meMeetingTypeClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.me_highSetting, "field 'meHighSetting' and method 'onViewClicked'");
    target.meHighSetting = Utils.castView(view, com.talnolin.cloundlink.R.id.me_highSetting, "field 'meHighSetting'", SuperTextView.class);
    meHighSettingClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.meStartNow = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.me_start_now, "field 'meStartNow'", Button.class);
    // The field name imageView differs from its id iv_pass_clean, so search by the id when tracing
    // it in layouts.
    target.imageView = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.iv_pass_clean, "field 'imageView'", ImageView.class);
    target.meetingIdSwitch = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.meeting_id_switch, "field 'meetingIdSwitch'", SuperTextView.class);
    view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.iv_user_expand, "field 'ivUserExpand' and method 'onViewClicked'");
    target.ivUserExpand = Utils.castView(view, com.talnolin.cloundlink.R.id.iv_user_expand, "field 'ivUserExpand'", ImageView.class);
    ivUserExpandClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.tv_tipss, "field 'tvTips'", TextView.class);
    target.tvChairManPwd = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.tv_chairman_pwd, "field 'tvChairManPwd'", TextView.class);
    view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.iv_chairman_eye_switch, "field 'ivChairmanEyeSwitch' and method 'onViewClicked'");
    target.ivChairmanEyeSwitch = Utils.castView(view, com.talnolin.cloundlink.R.id.iv_chairman_eye_switch, "field 'ivChairmanEyeSwitch'", ImageView.class);
    ivChairmanEyeSwitchClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llVmr2Display = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.ll_vmr_2_display, "field 'llVmr2Display'", LinearLayout.class);
    target.stvVideoConferenceType = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.stv_video_conference_type, "field 'stvVideoConferenceType'", SuperTextView.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local before this.target is cleared, so the fields can still be
    // nulled; a second call finds null and throws.
    InitiateMeetingActivityV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.microphone = null;
    target.camera = null;
    target.guestPwdSwitch = null;
    target.meGuestPwd = null;
    target.llGuestPwd = null;
    target.meMeetingType = null;
    target.meHighSetting = null;
    target.meStartNow = null;
    target.imageView = null;
    target.meetingIdSwitch = null;
    target.ivUserExpand = null;
    target.tvTips = null;
    target.tvChairManPwd = null;
    target.ivChairmanEyeSwitch = null;
    target.llVmr2Display = null;
    target.stvVideoConferenceType = null;

    // Listener removal goes through the saved views because the activity fields were just nulled.
    microphoneClickedView.setOnClickListener(null);
    microphoneClickedView = null;
    cameraClickedView.setOnClickListener(null);
    cameraClickedView = null;
    meMeetingTypeClickedView.setOnClickListener(null);
    meMeetingTypeClickedView = null;
    meHighSettingClickedView.setOnClickListener(null);
    meHighSettingClickedView = null;
    ivUserExpandClickedView.setOnClickListener(null);
    ivUserExpandClickedView = null;
    ivChairmanEyeSwitchClickedView.setOnClickListener(null);
    ivChairmanEyeSwitchClickedView = null;
  }
}
