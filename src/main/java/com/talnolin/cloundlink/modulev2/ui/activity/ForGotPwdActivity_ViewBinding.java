/*
 * Connects ForGotPwdActivity's account, email, button and toolbar fields to views in its layout,
 * and routes button clicks to loginOnClick. The button is looked up once and then cast, so a
 * single lookup serves both the field and the listener. The view is kept so that unbind can remove
 * the listener. unbind clears all four fields and throws if called a second time.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.widget.ClearEditText;
import com.talnolin.cloundlink.modulev2.widget.CopyClearEditText;

public class ForGotPwdActivity_ViewBinding implements Unbinder {
  private ForGotPwdActivity target;

  private View btnLoginView;

  public ForGotPwdActivity_ViewBinding(ForGotPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForGotPwdActivity_ViewBinding(final ForGotPwdActivity target, View source) {
    this.target = target;

    View view;
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etAccount'", ClearEditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_user_email, "field 'etEmail'", CopyClearEditText.class);
    // The description names both the field and the method, and it appears in the error if the view
    // is missing.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'loginOnClick'");
    // castView throws if the view found for btn_login is not a Button.
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginOnClick(p0);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.global.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ForGotPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etEmail = null;
    target.btnLogin = null;
    target.mToolbar = null;

    // Detaching the listener releases the anonymous class's reference to the activity.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
