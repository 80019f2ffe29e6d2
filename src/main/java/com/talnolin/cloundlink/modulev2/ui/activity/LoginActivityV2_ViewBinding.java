/*
 * ButterKnife binding for the login screen: finds eight views into LoginActivityV2's fields and
 * wires five views to its click handlers through DebouncingOnClickListener. Each view with a
 * listener is also kept in a field of this binding so that unbind can detach its listener. unbind
 * then clears the activity's fields and these references. Two clickable views, tv_login_setting
 * and iv_user_expand, are bound only to handlers and have no field in the activity.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.widget.ClearEditText;
import com.talnolin.cloundlink.modulev2.widget.CopyClearEditText;

public class LoginActivityV2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses null to detect a second call.
   */
  private LoginActivityV2 target;

  /**
   * Views kept here only so unbind can remove their click listeners.
   */
  private View loginButtonView;

  private View userExpandView;

  private View showPasswordView;

  private View forgotPwdView;

  private View loginSettingView;

  public LoginActivityV2_ViewBinding(LoginActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivityV2_ViewBinding(final LoginActivityV2 target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener, or a listener alone.
    View view;
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etAccount'", ClearEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_user_pass, "field 'etPassword'", CopyClearEditText.class);
    // findRequiredView throws if the id is absent; its message names both the field and the method
    // the view feeds.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'loginOnClick'");
    // castView checks that the found view is a Button before assigning it.
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    loginButtonView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to loginOnClick; it
    // captures the final target, so it holds the activity until unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginOnClick(v);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.global.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Bound as a plain View, with no type check.
    target.vGlideLine = Utils.findRequiredView(source, R.id.v_glide_line, "field 'vGlideLine'");
    view = Utils.findRequiredView(source, R.id.iv_password_show, "field 'ivShowPassword' and method 'viewClick'");
    target.ivShowPassword = Utils.castView(view, R.id.iv_password_show, "field 'ivShowPassword'", ImageView.class);
    showPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.tvNetwork = Utils.findRequiredViewAsType(source, R.id.tv_network, "field 'tvNetwork'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_forgot_pwd, "field 'tvForgotPwd' and method 'forgotpwdSettingOnClick'");
    target.tvForgotPwd = Utils.castView(view, R.id.tv_forgot_pwd, "field 'tvForgotPwd'", TextView.class);
    forgotPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgotpwdSettingOnClick(v);
      }
    });
    // Only a handler is bound here; the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_login_setting, "method 'loginSettingOnClick'");
    loginSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginSettingOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_expand, "method 'historyLoginUserList'");
    userExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.historyLoginUserList(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivityV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.mToolbar = null;
    target.vGlideLine = null;
    target.ivShowPassword = null;
    target.tvNetwork = null;
    target.tvForgotPwd = null;

    // Removing the listeners drops their references to the activity held by these views.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    showPasswordView.setOnClickListener(null);
    showPasswordView = null;
    forgotPwdView.setOnClickListener(null);
    forgotPwdView = null;
    loginSettingView.setOnClickListener(null);
    loginSettingView = null;
    userExpandView.setOnClickListener(null);
    userExpandView = null;
  }
}
