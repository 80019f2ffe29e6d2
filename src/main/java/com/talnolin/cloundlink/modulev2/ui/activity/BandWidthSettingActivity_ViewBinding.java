/*
 * Connects BandWidthSettingActivity's view fields to the views with matching ids under a root
 * view, and clears them again in unbind. Each lookup uses ButterKnife's required-view helper,
 * which throws an exception naming the field when the id is missing or the view has a different
 * type. Binding therefore has to happen after the activity's layout is set, and unbind may be
 * called only once.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.global.R;

public class BandWidthSettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null marks the bindings as cleared.
   */
  private BandWidthSettingActivity target;

  public BandWidthSettingActivity_ViewBinding(BandWidthSettingActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public BandWidthSettingActivity_ViewBinding(BandWidthSettingActivity target, View source) {
    this.target = target;

    // The toolbar id comes from the global module's R class and the other ids from the app's R
    // class, so each must exist in that resource set.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.stvAutoBandWidth = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.bandwidthauto, "field 'stvAutoBandWidth'", SuperTextView.class);
    target.rb_bw_512K = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.rb_bw_512K, "field 'rb_bw_512K'", RadioButton.class);
    target.rb_bw_768K = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.rb_bw_768K, "field 'rb_bw_768K'", RadioButton.class);
    target.rb_bw_1024K = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.rb_bw_1024K, "field 'rb_bw_1024K'", RadioButton.class);
    target.rb_bw_1152K = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.rb_bw_1152K, "field 'rb_bw_1152K'", RadioButton.class);
    target.rb_bw_1472 = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.rb_bw_1472, "field 'rb_bw_1472'", RadioButton.class);
    target.rb_bw_1536K = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.rb_bw_1536K, "field 'rb_bw_1536K'", RadioButton.class);
    target.rb_bw_1920K = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.rb_bw_1920K, "field 'rb_bw_1920K'", RadioButton.class);
    target.rb_bw_2m = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.rb_bw_2m, "field 'rb_bw_2m'", RadioButton.class);
    target.rb_bw_3m = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.rb_bw_3m, "field 'rb_bw_3m'", RadioButton.class);
    target.rb_bw_4m = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.rb_bw_4m, "field 'rb_bw_4m'", RadioButton.class);
    target.rg_bandwidth_change = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.rg_bandwidth_change, "field 'rg_bandwidth_change'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    BandWidthSettingActivity target = this.target;
    // A second unbind throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding no longer references the activity.
    this.target = null;

    target.mToolbar = null;
    target.stvAutoBandWidth = null;
    target.rb_bw_512K = null;
    target.rb_bw_768K = null;
    target.rb_bw_1024K = null;
    target.rb_bw_1152K = null;
    target.rb_bw_1472 = null;
    target.rb_bw_1536K = null;
    target.rb_bw_1920K = null;
    target.rb_bw_2m = null;
    target.rb_bw_3m = null;
    target.rb_bw_4m = null;
    target.rg_bandwidth_change = null;
  }
}
