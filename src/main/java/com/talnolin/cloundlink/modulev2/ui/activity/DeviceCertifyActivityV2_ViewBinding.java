/*
 * Binds the certificate screen's toolbar from a root view and clears it again on unbind.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.global.R;

public class DeviceCertifyActivityV2_ViewBinding implements Unbinder {
  private DeviceCertifyActivityV2 target;

  @UiThread
  public DeviceCertifyActivityV2_ViewBinding(DeviceCertifyActivityV2 target) {
    // Without an explicit root, the lookup uses the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceCertifyActivityV2_ViewBinding(DeviceCertifyActivityV2 target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    DeviceCertifyActivityV2 target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
