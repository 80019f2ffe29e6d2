/*
 * Connects the welcome screen's join, login and settings views to their click handlers. Each one
 * goes through a debounced listener that forwards the clicked view. No activity fields are filled;
 * the three views are kept only so that unbind can remove their listeners. Each lookup fails if
 * its id is absent from the source tree, so a layout missing any of the three stops binding.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;

public class WelcomeActivityV2_ViewBinding implements Unbinder {
  private WelcomeActivityV2 target;

  private View joinMeetingView;

  private View loginView;

  private View loginSettingView;

  public WelcomeActivityV2_ViewBinding(WelcomeActivityV2 target) {
    // When only the activity is given, the search starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeActivityV2_ViewBinding(final WelcomeActivityV2 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.join_meeting, "method 'joinMeetingOnClick'");
    joinMeetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.joinMeetingOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'loginOnClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_setting, "method 'loginSettingOnClick'");
    loginSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginSettingOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeActivityV2 target = this.target;
    // The first unbind nulls target, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners drops their references to the activity.
    joinMeetingView.setOnClickListener(null);
    joinMeetingView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    loginSettingView.setOnClickListener(null);
    loginSettingView = null;
  }
}
