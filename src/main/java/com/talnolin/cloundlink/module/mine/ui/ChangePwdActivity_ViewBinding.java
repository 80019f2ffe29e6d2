/*
 * Fills ChangePwdActivity's view fields from a root view and routes the save button's clicks to
 * viewClick, then undoes both in unbind. The one-argument constructor uses the activity's window
 * decor view as the root. Each view is looked up by id and checked for type, so a missing or
 * wrongly typed view fails while binding. unbind may run only once: it nulls every field, detaches
 * the click listener and clears its own references.
 */
package com.talnolin.cloundlink.module.mine.ui;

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

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View saveServerButtonView;

  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePwdActivity_ViewBinding(ChangePwdActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.AppBarLayout01 = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.AppBarLayout01, "field 'AppBarLayout01'", AppBarLayout.class);
    target.psOldPwd = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.ps_old_pwd, "field 'psOldPwd'", CopyClearEditText.class);
    target.psNewPwd = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.ps_new_pwd, "field 'psNewPwd'", CopyClearEditText.class);
    target.psConfirmPwd = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.ps_confirm_pwd, "field 'psConfirmPwd'", CopyClearEditText.class);
    target.changePwdTips = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.change_pwd_tips, "field 'changePwdTips'", TextView.class);
    // findRequiredView plus castView is used here instead of findRequiredViewAsType, because the
    // untyped view is also needed for the listener.
    View view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.save_server_button, "field 'saveServerButton' and method 'viewClick'");
    target.saveServerButton = Utils.castView(view, com.talnolin.cloundlink.R.id.save_server_button, "field 'saveServerButton'", Button.class);
    saveServerButtonView = view;
    // ButterKnife's debouncing listener filters repeated clicks before viewClick applies its own
    // isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    target.ivPasswordShow = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.iv_password_show, "field 'ivPasswordShow'", ImageView.class);
    target.ivPasswordShowNew = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.iv_password_show_new, "field 'ivPasswordShowNew'", ImageView.class);
    target.ivPasswordShowConfirm = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.iv_password_show_confirm, "field 'ivPasswordShowConfirm'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChangePwdActivity target = this.target;
    // A second call throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.AppBarLayout01 = null;
    target.psOldPwd = null;
    target.psNewPwd = null;
    target.psConfirmPwd = null;
    target.changePwdTips = null;
    target.saveServerButton = null;
    target.ivPasswordShow = null;
    target.ivPasswordShowNew = null;
    target.ivPasswordShowConfirm = null;

    saveServerButtonView.setOnClickListener(null);
    saveServerButtonView = null;
  }
}
