/*
 * Binds HelpFeedbackActivityV2's toolbar and three topic rows. It also attaches a debouncing click
 * listener to each of those rows and to the feedback view, and every listener calls onViewClicked.
 * Each clickable view is kept in its own field so that unbind can remove all four listeners after
 * clearing the activity's fields. The imported R is the global module's, so the app's own ids are
 * written fully qualified. unbind throws if the binding has already been cleared.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.global.R;

public class HelpFeedbackActivityV2_ViewBinding implements Unbinder {
  private HelpFeedbackActivityV2 target;

  private View accountsOfMobileView;

  private View modifyMobileView;

  private View transferChairView;

  /**
   * The feedback view has no field on the activity and is held only here so it can be unbound.
   */
  private View feedbackView;

  /**
   * The one-argument form roots all lookups at the activity's decor view, so the layout must
   * already be set.
   */
  public HelpFeedbackActivityV2_ViewBinding(HelpFeedbackActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpFeedbackActivityV2_ViewBinding(final HelpFeedbackActivityV2 target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Each row is looked up once, with findRequiredView failing if the id is missing, and castView
    // then failing if the view is not a SuperTextView.
    view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.accounts_of_mobile, "field 'accountsOfMobile' and method 'onViewClicked'");
    target.accountsOfMobile = Utils.castView(view, com.talnolin.cloundlink.R.id.accounts_of_mobile, "field 'accountsOfMobile'", SuperTextView.class);
    accountsOfMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.modify_mobile, "field 'modifyMobile' and method 'onViewClicked'");
    target.modifyMobile = Utils.castView(view, com.talnolin.cloundlink.R.id.modify_mobile, "field 'modifyMobile'", SuperTextView.class);
    modifyMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.transfer_chair, "field 'transferChair' and method 'onViewClicked'");
    target.transferChair = Utils.castView(view, com.talnolin.cloundlink.R.id.transfer_chair, "field 'transferChair'", SuperTextView.class);
    transferChairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a click handler is bound for feedback, with no field assignment.
    view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.feedback, "method 'onViewClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HelpFeedbackActivityV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.accountsOfMobile = null;
    target.modifyMobile = null;
    target.transferChair = null;

    // Listeners are removed from every kept view, including feedback, which the field clearing
    // above does not cover.
    accountsOfMobileView.setOnClickListener(null);
    accountsOfMobileView = null;
    modifyMobileView.setOnClickListener(null);
    modifyMobileView = null;
    transferChairView.setOnClickListener(null);
    transferChairView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
  }
}
