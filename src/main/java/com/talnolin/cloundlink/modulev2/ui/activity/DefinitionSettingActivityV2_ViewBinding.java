/*
 * Binds the toolbar, the two definition radio buttons and their radio group from a root view into
 * the activity's fields. unbind clears them again. The toolbar id comes from the global R class
 * and the other ids come from the app's R class.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.global.R;

public class DefinitionSettingActivityV2_ViewBinding implements Unbinder {
  private DefinitionSettingActivityV2 target;

  @UiThread
  public DefinitionSettingActivityV2_ViewBinding(DefinitionSettingActivityV2 target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DefinitionSettingActivityV2_ViewBinding(DefinitionSettingActivityV2 target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.hd = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.hd, "field 'hd'", RadioButton.class);
    target.sd = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.sd, "field 'sd'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.rg, "field 'rg'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    DefinitionSettingActivityV2 target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.hd = null;
    target.sd = null;
    target.rg = null;
  }
}
