/*
 * Binds the toolbar field of AddCertifyActivityV2 to its view and fails if the toolbar is missing
 * or is not a Toolbar. unbind clears the field again and throws if the binding was already
 * cleared.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.global.R;

public class AddCertifyActivityV2_ViewBinding implements Unbinder {
  private AddCertifyActivityV2 target;

  @UiThread
  public AddCertifyActivityV2_ViewBinding(AddCertifyActivityV2 target) {
    // Looks up the toolbar under the window's decor view, so binding must come after the content
    // layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCertifyActivityV2_ViewBinding(AddCertifyActivityV2 target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCertifyActivityV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
