/*
 * Binds the three view fields of MainActivityV2 by id, searching the window's decor view or a
 * given root, and unbind clears them again.
 */
package com.talnolin.cloundlink.modulev2;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talnolin.cloundlink.R;

public class MainActivityV2_ViewBinding implements Unbinder {
  private MainActivityV2 target;

  public MainActivityV2_ViewBinding(MainActivityV2 target) {
    // The one-argument form searches for views from the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivityV2_ViewBinding(MainActivityV2 target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the field, when a view is missing or has another type.
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", BottomNavigationView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.global.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvNetwork = Utils.findRequiredViewAsType(source, R.id.tv_network, "field 'tvNetwork'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivityV2 target = this.target;
    // Because target is set to null on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigation = null;
    target.mToolbar = null;
    target.tvNetwork = null;
  }
}
