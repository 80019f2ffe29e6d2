/*
 * Fills the activity's view fields by id and sends save-button clicks to viewClick; unbind
 * reverses all of it. The toolbar id comes from the imported global R, and the other ids from the
 * fully qualified app R.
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

import com.google.android.material.appbar.AppBarLayout;
import com.talnolin.cloundlink.global.R;
import com.talnolin.cloundlink.modulev2.widget.CopyClearEditText;

public class SettingNewPwdActivity_ViewBinding implements Unbinder {
  private SettingNewPwdActivity target;

  private View saveServerButtonView;

  public SettingNewPwdActivity_ViewBinding(SettingNewPwdActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SettingNewPwdActivity_ViewBinding(SettingNewPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so layout
    // and fields must match.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.AppBarLayout01 = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.AppBarLayout01, "field 'AppBarLayout01'", AppBarLayout.class);
    target.psNewPwd = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.ps_new_pwd, "field 'psNewPwd'", CopyClearEditText.class);
    target.psConfirmPwd = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.ps_confirm_pwd, "field 'psConfirmPwd'", CopyClearEditText.class);
    target.changePwdTips = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.change_pwd_tips, "field 'changePwdTips'", TextView.class);
    view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.save_server_button, "field 'saveServerButton' and method 'viewClick'");
    target.saveServerButton = Utils.castView(view, com.talnolin.cloundlink.R.id.save_server_button, "field 'saveServerButton'", Button.class);
    // Kept so unbind can detach the listener later.
    saveServerButtonView = view;
    // The debouncing listener drops clicks that come close together, before viewClick applies its
    // own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.ivPasswordShowNew = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.iv_password_show_new, "field 'ivPasswordShowNew'", ImageView.class);
    target.ivPasswordShowConfirm = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.iv_password_show_confirm, "field 'ivPasswordShowConfirm'", ImageView.class);
  }

  @Override
  public void unbind() {
    SettingNewPwdActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.AppBarLayout01 = null;
    target.psNewPwd = null;
    target.psConfirmPwd = null;
    target.changePwdTips = null;
    target.saveServerButton = null;
    target.ivPasswordShowNew = null;
    target.ivPasswordShowConfirm = null;

    saveServerButtonView.setOnClickListener(null);
    saveServerButtonView = null;
  }
}
