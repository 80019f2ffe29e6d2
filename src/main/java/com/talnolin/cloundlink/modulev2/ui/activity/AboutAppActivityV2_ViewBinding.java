/*
 * Binds the annotated fields of AboutAppActivityV2 to views in a layout and sends clicks on three
 * views to onViewClicked. The constructor finds each view by id and fails if one is missing or of
 * the wrong type. unbind clears the fields and the listeners, and it may run only once.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.R;

public class AboutAppActivityV2_ViewBinding implements Unbinder {
  private AboutAppActivityV2 target;

  private View privacyStatementClickView;
  private View ivLogClickView;
  private View rlCertUpgradeClickView;

  @UiThread
  public AboutAppActivityV2_ViewBinding(AboutAppActivityV2 target) {
    // The activity's decor view is the root here, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutAppActivityV2_ViewBinding(final AboutAppActivityV2 target, View source) {
    this.target = target;

    View view;
    target.softwareVersion = Utils.findRequiredViewAsType(source, R.id.software_version, "field 'softwareVersion'", SuperTextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.global.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.rl_cert_upgrade, "field 'rlCertUpgrade' and method 'onViewClicked'");
    target.rlCertUpgrade = Utils.castView(view, R.id.rl_cert_upgrade, "field 'rlCertUpgrade'", RelativeLayout.class);
    // The click views are kept in fields only so that unbind can remove their listeners.
    rlCertUpgradeClickView = view;
    // DebouncingOnClickListener filters out repeat clicks that come almost at once before it
    // passes the click on to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_statement, "method 'onViewClicked'");
    privacyStatementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_log, "method 'onViewClicked'");
    ivLogClickView = view;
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
    AboutAppActivityV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first is what makes a second unbind throw.
    this.target = null;

    target.softwareVersion = null;
    target.mToolbar = null;
    target.rlCertUpgrade = null;

    rlCertUpgradeClickView.setOnClickListener(null);
    rlCertUpgradeClickView = null;
    privacyStatementClickView.setOnClickListener(null);
    privacyStatementClickView = null;
    ivLogClickView.setOnClickListener(null);
    ivLogClickView = null;
  }
}
