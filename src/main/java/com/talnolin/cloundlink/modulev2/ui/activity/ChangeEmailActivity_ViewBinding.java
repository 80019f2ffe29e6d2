/*
 * Connects ChangeEmailActivity to its layout. The constructor looks up each required view in
 * source, casts it and stores it in the activity's fields. It also attaches click listeners to the
 * send-code label and the confirm button, and both listeners call viewClick. unbind reverses this
 * once, clearing the fields and detaching the listeners.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.widget.CopyClearEditText;

public class ChangeEmailActivity_ViewBinding implements Unbinder {
  private ChangeEmailActivity target;

  private View view7f09036d;

  private View view7f090431;

  /**
   * Uses the window's decor view as the root for lookups, so the layout must already be set for
   * the required views to be found.
   */
  public ChangeEmailActivity_ViewBinding(ChangeEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeEmailActivity_ViewBinding(final ChangeEmailActivity target, View source) {
    this.target = target;

    View view;
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", CopyClearEditText.class);
    target.etEmailCode = Utils.findRequiredViewAsType(source, R.id.et_email_code, "field 'etEmailCode'", CopyClearEditText.class);
    target.etUserPwd = Utils.findRequiredViewAsType(source, R.id.et_user_pwd, "field 'etUserPwd'", CopyClearEditText.class);
    target.ivPasswordShow = Utils.findRequiredViewAsType(source, R.id.iv_password_show, "field 'ivPasswordShow'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.global.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // tv_send_code is looked up once and used both as the tvSendCodeTips field and as a click
    // source. It is kept in view7f090431 so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCodeTips' and method 'viewClick'");
    target.tvSendCodeTips = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCodeTips'", TextView.class);
    view7f090431 = view;
    // DebouncingOnClickListener filters out repeated clicks before forwarding to viewClick, on top
    // of the activity's own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // sure_button gets no field; it is bound only for clicks and kept in view7f09036d for unbind.
    view = Utils.findRequiredView(source, R.id.sure_button, "method 'viewClick'");
    view7f09036d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeEmailActivity target = this.target;
    // A second call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.etEmailCode = null;
    target.etUserPwd = null;
    target.ivPasswordShow = null;
    target.mToolbar = null;
    target.tvSendCodeTips = null;

    // The listeners are removed so these views no longer hold references back to the activity.
    view7f090431.setOnClickListener(null);
    view7f090431 = null;
    view7f09036d.setOnClickListener(null);
    view7f09036d = null;
  }
}
