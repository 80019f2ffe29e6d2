/*
 * Connects the full-text screen's content view to its tvContent field and turns taps on the rl
 * layout into onViewClicked calls. The layout view is kept so that unbind can remove its listener.
 * Unbind then clears tvContent and may run only once.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;

public class WatchAllTextActivityV2_ViewBinding implements Unbinder {
  private WatchAllTextActivityV2 target;

  private View rlView;

  public WatchAllTextActivityV2_ViewBinding(WatchAllTextActivityV2 target) {
    // When only the activity is given, the decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  public WatchAllTextActivityV2_ViewBinding(final WatchAllTextActivityV2 target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.stv, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl, "method 'onViewClicked'");
    rlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WatchAllTextActivityV2 target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;

    rlView.setOnClickListener(null);
    rlView = null;
  }
}
