/*
 * Connects AdvancedSettingsActivityV2's toolbar and two setting rows to views by id, and clears
 * them again. Either constructor fills the three fields through findRequiredViewAsType, which
 * throws if a view is absent or not of the requested type. The one-argument form searches the
 * activity's decor view. unbind nulls the fields and throws if called twice.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.global.R;

public class AdvancedSettingsActivityV2_ViewBinding implements Unbinder {
  private AdvancedSettingsActivityV2 target;

  public AdvancedSettingsActivityV2_ViewBinding(AdvancedSettingsActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdvancedSettingsActivityV2_ViewBinding(AdvancedSettingsActivityV2 target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvEncryption = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.tv_encryption, "field 'tvEncryption'", SuperTextView.class);
    target.tvTransferMode = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.tv_transfer_mode, "field 'tvTransferMode'", SuperTextView.class);
  }

  @Override
  public void unbind() {
    AdvancedSettingsActivityV2 target = this.target;
    // target is cleared before the fields, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tvEncryption = null;
    target.tvTransferMode = null;
  }
}
