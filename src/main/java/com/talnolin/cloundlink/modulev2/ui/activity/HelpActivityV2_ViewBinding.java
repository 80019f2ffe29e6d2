/*
 * Looks up the toolbar and the content text view in the help layout and assigns them to
 * HelpActivityV2. unbind clears both fields and throws if called twice. No click listeners are set
 * here.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.global.R;

public class HelpActivityV2_ViewBinding implements Unbinder {
  private HelpActivityV2 target;

  public HelpActivityV2_ViewBinding(HelpActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpActivityV2_ViewBinding(HelpActivityV2 target, View source) {
    this.target = target;

    // R here is the global module's class, so the content id has to be written with the app's
    // fully qualified R.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.content = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    HelpActivityV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.content = null;
  }
}
