/*
 * Looks up the toolbar and the list in the activity's view tree and assigns them to its fields.
 * unbind clears both once and throws on a second call.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.global.R;

public class ChooseActivityV2_ViewBinding implements Unbinder {
  private ChooseActivityV2 target;

  public ChooseActivityV2_ViewBinding(ChooseActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseActivityV2_ViewBinding(ChooseActivityV2 target, View source) {
    this.target = target;

    // R here is the global module's class, so the toolbar id comes from it, while the list id is
    // named through the app's own R.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.listView = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.list, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    ChooseActivityV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.listView = null;
  }
}
