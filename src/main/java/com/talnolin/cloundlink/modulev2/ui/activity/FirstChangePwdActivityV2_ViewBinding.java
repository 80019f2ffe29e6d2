/*
 * Binds the views of the first-time password change screen into FirstChangePwdActivityV2's fields
 * and sends clicks on the save button to its viewClick method. The constructor looks up each view
 * by resource id under the given root and writes it straight into the activity's package-visible
 * fields. The button is also kept here so that unbind can remove its listener. unbind then clears
 * every field, and it may run only once per binding because a second call throws.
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

public class FirstChangePwdActivityV2_ViewBinding implements Unbinder {
  private FirstChangePwdActivityV2 target;

  private View saveServerButton;

  /**
   * The one-argument form roots all lookups at the activity window's decor view, so the activity's
   * layout must already be set when this runs.
   */
  public FirstChangePwdActivityV2_ViewBinding(FirstChangePwdActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public FirstChangePwdActivityV2_ViewBinding(final FirstChangePwdActivityV2 target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws if the id is absent under source or the view is not of
    // the given class; the quoted text names the field in that error.
    target.psNewPwd = Utils.findRequiredViewAsType(source, R.id.ps_new_pwd, "field 'psNewPwd'", CopyClearEditText.class);
    target.psConfirmPwd = Utils.findRequiredViewAsType(source, R.id.ps_confirm_pwd, "field 'psConfirmPwd'", CopyClearEditText.class);
    target.psOldPwd = Utils.findRequiredViewAsType(source, R.id.ps_old_pwd, "field 'psOldPwd'", CopyClearEditText.class);
    target.ivPasswordShow = Utils.findRequiredViewAsType(source, R.id.iv_password_show, "field 'ivPasswordShow'", ImageView.class);
    target.ivPasswordShowNew = Utils.findRequiredViewAsType(source, R.id.iv_password_show_new, "field 'ivPasswordShowNew'", ImageView.class);
    target.ivPasswordShowConfirm = Utils.findRequiredViewAsType(source, R.id.iv_password_show_confirm, "field 'ivPasswordShowConfirm'", ImageView.class);
    // The toolbar id comes from the global module's R class, while the other ids come from this
    // app's R.
    target.mToolbar = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.global.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvChangePwdTips = Utils.findRequiredViewAsType(source, R.id.change_pwd_tips, "field 'tvChangePwdTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save_server_button, "method 'viewClick'");
    // The button has no field on the activity, so it is kept here only so that unbind can detach
    // its listener.
    saveServerButton = view;
    // DebouncingOnClickListener debounces rapid repeated taps before passing the clicked view on
    // to viewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FirstChangePwdActivityV2 target = this.target;
    // A second unbind finds target already null and throws, so whoever owns the binding must call
    // unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.psNewPwd = null;
    target.psConfirmPwd = null;
    target.psOldPwd = null;
    target.ivPasswordShow = null;
    target.ivPasswordShowNew = null;
    target.ivPasswordShowConfirm = null;
    target.mToolbar = null;
    target.tvChangePwdTips = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    saveServerButton.setOnClickListener(null);
    saveServerButton = null;
  }
}
