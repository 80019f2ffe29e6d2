/*
 * ButterKnife binding for LoginSettingActivityV2: finds the toolbar into the activity's mToolbar
 * and attaches a DebouncingOnClickListener to each of four text views, forwarding to the matching
 * @OnClick method. The four views are kept in fields here so unbind can later remove their
 * listeners and clear the references.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.global.R;

public class LoginSettingActivityV2_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks a binding that is already cleared.
   */
  private LoginSettingActivityV2 target;

  private View serverSettingView;

  private View deviceCertificateView;

  private View collectLogView;

  private View copyrightNoticeView;

  public LoginSettingActivityV2_ViewBinding(LoginSettingActivityV2 target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners can call its handlers, which means those listeners
   * hold the activity until unbind removes them.
   */
  public LoginSettingActivityV2_ViewBinding(final LoginSettingActivityV2 target, View source) {
    this.target = target;

    View view;
    // The toolbar id comes from the global R imported above, while the click ids use the app's R.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // findRequiredView throws if the layout lacks the id; only the handler is bound, and the
    // activity keeps no field for this view.
    view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.tv_serverSetting, "method 'serverSettingOnClick'");
    serverSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.serverSettingOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.tv_deviceCertificate, "method 'deviceCertifyOnClick'");
    deviceCertificateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deviceCertifyOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.tv_collectLog, "method 'feedbackOnClick'");
    collectLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.feedbackOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.tv_copyrightNotice, "method 'copyrightStatementOnClick'");
    copyrightNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copyrightStatementOnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginSettingActivityV2 target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;

    // Clearing each listener drops its reference to the activity before the view field is nulled.
    serverSettingView.setOnClickListener(null);
    serverSettingView = null;
    deviceCertificateView.setOnClickListener(null);
    deviceCertificateView = null;
    collectLogView.setOnClickListener(null);
    collectLogView = null;
    copyrightNoticeView.setOnClickListener(null);
    copyrightNoticeView = null;
  }
}
