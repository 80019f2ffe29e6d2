/*
 * Finds the splash ImageView by R.id.image and stores it in mIv; unbind clears it.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;

public class SplashActivityV2_ViewBinding implements Unbinder {
  private SplashActivityV2 target;

  public SplashActivityV2_ViewBinding(SplashActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivityV2_ViewBinding(SplashActivityV2 target, View source) {
    this.target = target;

    target.mIv = Utils.findRequiredViewAsType(source, R.id.image, "field 'mIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashActivityV2 target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv = null;
  }
}
