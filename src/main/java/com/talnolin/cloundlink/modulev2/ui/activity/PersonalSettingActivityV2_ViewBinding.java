/*
 * Wires PersonalSettingActivityV2 to its layout in the usual Butterknife way. The constructor
 * looks up each required view, casts it into the activity's fields, and gives nine clickable views
 * a DebouncingOnClickListener that forwards to onViewClicked. The binding keeps its own reference
 * to each clicked view, because several have no field on the activity, and unbind needs them to
 * detach the listeners. unbind clears the activity fields and the listeners, and it may run only
 * once per binding.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the fields and click listeners of PersonalSettingActivityV2. Every clickable row routes to
 * onViewClicked, which dispatches by view id.
 */
public class PersonalSettingActivityV2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes it the marker that the bindings are already cleared.
   */
  private PersonalSettingActivityV2 target;
  /**
   * Held here rather than read back from the activity, since common setting, language, cancel,
   * about and call-notification have no activity field.
   */
  private View psChangePwdClickView;
  private View psCommonSettingClickView;
  private View psLanguageClickView;
  private View psPersonIdClickView;
  private View psCancelClickView;
  private View psEmailSettingClickView;
  private View rlAboutAppClickView;
  private View tvAdvancedSettingsClickView;
  private View psCallNotificationClickView;

  @UiThread
  public PersonalSettingActivityV2_ViewBinding(PersonalSettingActivityV2 target) {
    // Uses the window's decor view as the lookup root. Each required lookup throws when its id is
    // missing, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalSettingActivityV2_ViewBinding(final PersonalSettingActivityV2 target, View source) {
    this.target = target;

    View view;
    // The toolbar id comes from the global R class, and the other ids come from the module's R
    // class.
    target.mToolbar = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.global.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvEmailSetting = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.tv_email, "field 'tvEmailSetting'", TextView.class);
    target.tvAboutApp = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.ps_about_app, "field 'tvAboutApp'", TextView.class);
    target.psPersonNumber = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.ps_person_number, "field 'psPersonNumber'", TextView.class);
    // The same view supplies a field and a click target. It is found once, then castView checks
    // its type against the field. The description strings only appear in error messages.
    view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.ps_change_pwd, "field 'psChangePwd' and method 'onViewClicked'");
    target.psChangePwd = Utils.castView(view, com.talnolin.cloundlink.R.id.ps_change_pwd, "field 'psChangePwd'", TextView.class);
    psChangePwdClickView = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can tell the rows apart by id.
        target.onViewClicked(p0);
      }
    });
    // This view is bound for its click only and is never assigned to the activity.
    view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.ps_common_setting, "method 'onViewClicked'");
    psCommonSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.ps_language, "method 'onViewClicked'");
    psLanguageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // psPersonId is bound as a LinearLayout, unlike the TextView rows.
    view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.ps_person_id, "field 'psPersonId' and method 'onViewClicked'");
    target.psPersonId = Utils.castView(view, com.talnolin.cloundlink.R.id.ps_person_id, "field 'psPersonId'", LinearLayout.class);
    psPersonIdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.ps_cancel, "method 'onViewClicked'");
    psCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The email row is a RelativeLayout field on the activity and also a click target.
    view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.ps_email_setting, "field 'rl_Email_settings' and method 'onViewClicked'");
    target.rl_Email_settings = Utils.castView(view, com.talnolin.cloundlink.R.id.ps_email_setting, "field 'rl_Email_settings'", RelativeLayout.class);
    psEmailSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.rl_about_app, "method 'onViewClicked'");
    rlAboutAppClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.tv_advanced_settings, "field 'tvAdvancedSettings' and method 'onViewClicked'");
    target.tvAdvancedSettings = Utils.castView(view, com.talnolin.cloundlink.R.id.tv_advanced_settings, "field 'tvAdvancedSettings'", TextView.class);
    tvAdvancedSettingsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.ps_call_notification, "method 'onViewClicked'");
    psCallNotificationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalSettingActivityV2 target = this.target;
    // A second unbind fails loudly rather than touching cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call hits the guard above.
    this.target = null;

    // Only the eight views with activity fields are nulled here. The click-only views are handled
    // below.
    target.mToolbar = null;
    target.tvEmailSetting = null;
    target.tvAboutApp = null;
    target.psPersonNumber = null;
    target.psChangePwd = null;
    target.psPersonId = null;
    target.rl_Email_settings = null;
    target.tvAdvancedSettings = null;

    // Each listener is removed before its reference is dropped, so the views no longer point back
    // to the activity.
    psChangePwdClickView.setOnClickListener(null);
    psChangePwdClickView = null;
    psCommonSettingClickView.setOnClickListener(null);
    psCommonSettingClickView = null;
    psLanguageClickView.setOnClickListener(null);
    psLanguageClickView = null;
    psPersonIdClickView.setOnClickListener(null);
    psPersonIdClickView = null;
    psCancelClickView.setOnClickListener(null);
    psCancelClickView = null;
    psEmailSettingClickView.setOnClickListener(null);
    psEmailSettingClickView = null;
    rlAboutAppClickView.setOnClickListener(null);
    rlAboutAppClickView = null;
    tvAdvancedSettingsClickView.setOnClickListener(null);
    tvAdvancedSettingsClickView = null;
    psCallNotificationClickView.setOnClickListener(null);
    psCallNotificationClickView = null;
  }
}
