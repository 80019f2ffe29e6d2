/*
 * Binds the yes and message TextViews of NoDurationActivityV2 into its fields and routes clicks on
 * yes to viewClick; unbind reverses both.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;

public class NoDurationActivityV2_ViewBinding implements Unbinder {
  private NoDurationActivityV2 target;

  private View yesClickView;

  @UiThread
  public NoDurationActivityV2_ViewBinding(NoDurationActivityV2 target) {
    // Uses the window's decor view as the root searched for both ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoDurationActivityV2_ViewBinding(final NoDurationActivityV2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.yes, "field 'yes' and method 'viewClick'");
    target.yes = Utils.castView(view, R.id.yes, "field 'yes'", TextView.class);
    yesClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so viewClick is not run several times
    // for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoDurationActivityV2 target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yes = null;
    target.message = null;

    // The listener is removed so the view no longer references the activity.
    yesClickView.setOnClickListener(null);
    yesClickView = null;
  }
}
