/*
 * Binds MeetingFragmentV2's tip text and gives each of the five entry layouts a debounced listener
 * that calls onClick, which then switches on the view id. unbind clears the field and the
 * listeners, and it throws if it is called a second time.
 */
package com.talnolin.cloundlink.modulev2.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;

public class MeetingFragmentV2_ViewBinding implements Unbinder {
  private MeetingFragmentV2 target;

  /**
   * The layouts have no fields in the fragment; they are kept here only so unbind can detach their
   * listeners.
   */
  private View createMeetingView;
  private View joinMeetingView;
  private View myMeetingView;
  private View yyMeetingView;
  private View vmrView;

  public MeetingFragmentV2_ViewBinding(MeetingFragmentV2 target, View source) {
    this.target = target;

    View view;
    target.tvMeetingCountTip = Utils.findRequiredViewAsType(source, R.id.tv_meeting_count_tip, "field 'tvMeetingCountTip'", TextView.class);
    // The description names only the method, because this view fills no field.
    view = Utils.findRequiredView(source, R.id.lyt_create_meeting, "method 'onClick'");
    createMeetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_join_meeting, "method 'onClick'");
    joinMeetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_my_meeting, "method 'onClick'");
    myMeetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_yy_meeting, "method 'onClick'");
    yyMeetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_vmr, "method 'onClick'");
    vmrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeetingFragmentV2 target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMeetingCountTip = null;

    // Removing each listener stops the views from holding the fragment after unbinding.
    createMeetingView.setOnClickListener(null);
    createMeetingView = null;
    joinMeetingView.setOnClickListener(null);
    joinMeetingView = null;
    myMeetingView.setOnClickListener(null);
    myMeetingView = null;
    yyMeetingView.setOnClickListener(null);
    yyMeetingView = null;
    vmrView.setOnClickListener(null);
    vmrView = null;
  }
}
