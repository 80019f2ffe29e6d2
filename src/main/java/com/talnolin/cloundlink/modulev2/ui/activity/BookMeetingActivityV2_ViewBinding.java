/*
 * Binds BookMeetingActivityV2's view fields and routes clicks on five views to the activity's
 * viewClick method. Four of the clickable views are also stored as fields; the conf_list view is
 * bound only for its click. The binding keeps its own reference to each clickable view, so unbind
 * can detach the listeners after clearing the activity's fields. Like the other bindings, lookups
 * throw when an id is missing or has the wrong type, and unbind may run once.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.global.R;

public class BookMeetingActivityV2_ViewBinding implements Unbinder {
  private BookMeetingActivityV2 target;

  /**
   * These view references exist only so unbind can remove the click listeners; they are set in the
   * constructor.
   */
  private View stvMeetingTimeView;

  private View meetingTypeView;

  private View saveContactButtonView;

  private View ivUserExpandView;

  private View confListView;

  public BookMeetingActivityV2_ViewBinding(BookMeetingActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final because the anonymous click listeners capture it.
   */
  public BookMeetingActivityV2_ViewBinding(final BookMeetingActivityV2 target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a click listener.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.addContactName = Utils.findRequiredViewAsType(source, R.id.add_contact_name, "field 'addContactName'", EditText.class);
    target.startDateTextView = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.start_date, "field 'startDateTextView'", SuperTextView.class);
    // Found as a plain View first, because the same object is needed both as the click target and,
    // after castView, as the typed field.
    view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.stv_meeting_time, "field 'stvMeetingTime' and method 'viewClick'");
    target.stvMeetingTime = Utils.castView(view, com.talnolin.cloundlink.R.id.stv_meeting_time, "field 'stvMeetingTime'", SuperTextView.class);
    stvMeetingTimeView = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks before calling
    // doClick. All five listeners call the same viewClick, so it must tell sources apart by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.lengthOfTime = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.length_of_time, "field 'lengthOfTime'", SuperTextView.class);
    target.switchGuestPwd = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.switch_guestPwd, "field 'switchGuestPwd'", SuperTextView.class);
    view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.meeting_type, "field 'meetingType' and method 'viewClick'");
    target.meetingType = Utils.castView(view, com.talnolin.cloundlink.R.id.meeting_type, "field 'meetingType'", SuperTextView.class);
    meetingTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.switchCalender = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.switch_Calender, "field 'switchCalender'", SuperTextView.class);
    target.meConferee = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.me_conferee, "field 'meConferee'", SuperTextView.class);
    target.meHighSetting = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.me_highSetting, "field 'meHighSetting'", SuperTextView.class);
    // The save button's id comes from the global module's R class, like the toolbar, rec and
    // add_contact_name ids.
    view = Utils.findRequiredView(source, R.id.save_contact_button, "field 'saveContactButton' and method 'viewClick'");
    target.saveContactButton = Utils.castView(view, R.id.save_contact_button, "field 'saveContactButton'", Button.class);
    saveContactButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.llGuestPwd = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.guest_pwd, "field 'llGuestPwd'", LinearLayout.class);
    target.meGuestPwd = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.me_guest_pwd, "field 'meGuestPwd'", EditText.class);
    target.bookMeetingIdSwitch = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.book_meeting_id_switch, "field 'bookMeetingIdSwitch'", SuperTextView.class);
    view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.iv_user_expand, "field 'ivUserExpand' and method 'viewClick'");
    target.ivUserExpand = Utils.castView(view, com.talnolin.cloundlink.R.id.iv_user_expand, "field 'ivUserExpand'", ImageView.class);
    ivUserExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.tv_tipss, "field 'tvTips'", TextView.class);
    // The conf_list view only has a click route; no field on the activity receives it.
    view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.conf_list, "method 'viewClick'");
    confListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BookMeetingActivityV2 target = this.target;
    // Throws on a repeated unbind, because the listener views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first; the listener views are handled afterwards through the binding's
    // own references.
    target.toolbar = null;
    target.addContactName = null;
    target.startDateTextView = null;
    target.stvMeetingTime = null;
    target.lengthOfTime = null;
    target.switchGuestPwd = null;
    target.meetingType = null;
    target.switchCalender = null;
    target.meConferee = null;
    target.meHighSetting = null;
    target.saveContactButton = null;
    target.llGuestPwd = null;
    target.meGuestPwd = null;
    target.bookMeetingIdSwitch = null;
    target.ivUserExpand = null;
    target.rec = null;
    target.tvTips = null;

    // Each listener is removed so the views stop holding a listener that captures the activity,
    // and then the reference is dropped.
    stvMeetingTimeView.setOnClickListener(null);
    stvMeetingTimeView = null;
    meetingTypeView.setOnClickListener(null);
    meetingTypeView = null;
    saveContactButtonView.setOnClickListener(null);
    saveContactButtonView = null;
    ivUserExpandView.setOnClickListener(null);
    ivUserExpandView = null;
    confListView.setOnClickListener(null);
    confListView = null;
  }
}
