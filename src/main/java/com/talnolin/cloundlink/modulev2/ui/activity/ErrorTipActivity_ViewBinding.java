/*
 * Binds the message and yes views of the error tip screen and routes clicks on yes to viewClick.
 * unbind removes both the field references and the click listener.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;

public class ErrorTipActivity_ViewBinding implements Unbinder {
  private ErrorTipActivity target;

  /**
   * Keeps the clicked view so that unbind can detach its listener after the target's fields are
   * cleared.
   */
  private View yesView;

  @UiThread
  public ErrorTipActivity_ViewBinding(ErrorTipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorTipActivity_ViewBinding(final ErrorTipActivity target, View source) {
    this.target = target;

    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.yes, "field 'yes' and method 'viewClick'");
    target.yes = Utils.castView(view, R.id.yes, "field 'yes'", TextView.class);
    yesView = view;
    // The debouncing listener from the binding library drops clicks that arrive too soon after an
    // earlier one before viewClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ErrorTipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;
    target.yes = null;

    // The listener is removed so the view no longer holds a reference to the finished activity.
    yesView.setOnClickListener(null);
    yesView = null;
  }
}
