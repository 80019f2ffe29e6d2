/*
 * ButterKnife binding for LanguageActivityV2: the constructor finds the radio group, both radio
 * buttons and the toolbar under a source view and stores them in the activity's fields, and unbind
 * clears those fields again.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;

public class LanguageActivityV2_ViewBinding implements Unbinder {
  private LanguageActivityV2 target;

  public LanguageActivityV2_ViewBinding(LanguageActivityV2 target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public LanguageActivityV2_ViewBinding(LanguageActivityV2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type.
    target.rgLanguageChange = Utils.findRequiredViewAsType(source, R.id.rg_language_change, "field 'rgLanguageChange'", RadioGroup.class);
    target.rbZh = Utils.findRequiredViewAsType(source, R.id.rb_zh, "field 'rbZh'", RadioButton.class);
    target.rbEn = Utils.findRequiredViewAsType(source, R.id.rb_en, "field 'rbEn'", RadioButton.class);
    // The toolbar id comes from the global module's R, while the other ids come from the app's R.
    target.mToolbar = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.global.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    LanguageActivityV2 target = this.target;
    // The target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgLanguageChange = null;
    target.rbZh = null;
    target.rbEn = null;
    target.mToolbar = null;
  }
}
