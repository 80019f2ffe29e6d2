/*
 * Connects MeetingDetailActivityV2's annotated fields to the views in its layout, sends
 * cancel-button clicks to viewClick, and clears everything again on unbind. The constructor looks
 * up each id under a root view, by default the window's decor view, and fails if a required view
 * is missing or has the wrong type. The cancel view is kept so that unbind can detach its
 * listener. unbind may be called only once, because a second call throws.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.global.R;

public class MeetingDetailActivityV2_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is set to null in unbind to mark the bindings as cleared.
   */
  private MeetingDetailActivityV2 target;

  /**
   * Kept only so that unbind can remove the click listener it installed.
   */
  private View meCancelView;

  public MeetingDetailActivityV2_ViewBinding(MeetingDetailActivityV2 target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MeetingDetailActivityV2_ViewBinding(final MeetingDetailActivityV2 target, View source) {
    this.target = target;

    View view;
    // The toolbar and rec ids come from the global R class; all other ids come from the app's own
    // R.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.addDay = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.meeting_detail_add_day, "field 'addDay'", TextView.class);
    target.meMeetingTimeZone = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.me_meeting_timeZone, "field 'meMeetingTimeZone'", SuperTextView.class);
    target.meMeetingTheme = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.me_meeting_theme, "field 'meMeetingTheme'", TextView.class);
    target.meMeetingTime = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.me_meeting_time, "field 'meMeetingTime'", SuperTextView.class);
    target.meMeetingId = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.me_meeting_id, "field 'meMeetingId'", SuperTextView.class);
    target.meMeetingGuestpwd = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.me_meeting_guestpwd, "field 'meMeetingGuestpwd'", SuperTextView.class);
    target.meMeetingChairmanpwd = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.me_meeting_chairmanpwd, "field 'meMeetingChairmanpwd'", SuperTextView.class);
    target.meMeetingType = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.me_meeting_type, "field 'meMeetingType'", ImageView.class);
    target.meConferee = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.me_conferee, "field 'meConferee'", SuperTextView.class);
    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
    target.scroll = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.scroll, "field 'scroll'", ScrollView.class);
    // Looked up as a plain View first, because the same view serves both the meCancel field and
    // the viewClick handler.
    view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.me_cancel, "field 'meCancel' and method 'viewClick'");
    target.meCancel = Utils.castView(view, com.talnolin.cloundlink.R.id.me_cancel, "field 'meCancel'", Button.class);
    meCancelView = view;
    // A debouncing listener forwards each accepted click to the activity's viewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    target.meJoin = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.me_join, "field 'meJoin'", Button.class);
  }

  @Override
  public void unbind() {
    MeetingDetailActivityV2 target = this.target;
    // Calling unbind a second time fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.addDay = null;
    target.meMeetingTimeZone = null;
    target.meMeetingTheme = null;
    target.meMeetingTime = null;
    target.meMeetingId = null;
    target.meMeetingGuestpwd = null;
    target.meMeetingChairmanpwd = null;
    target.meMeetingType = null;
    target.meConferee = null;
    target.rec = null;
    target.scroll = null;
    target.meCancel = null;
    target.meJoin = null;

    // Removing the listener drops the button's reference to the activity before the view reference
    // itself is released.
    meCancelView.setOnClickListener(null);
    meCancelView = null;
  }
}
