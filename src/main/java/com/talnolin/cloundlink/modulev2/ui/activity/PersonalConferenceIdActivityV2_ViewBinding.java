/*
 * Binds the personal conference ID screen's views to the activity's fields and sends clicks on
 * three of them to the activity's single onClick handler. Both constructors look up every view at
 * once, so a layout that lacks any listed id fails while binding. The three clickable views are
 * kept in fields so that unbind can detach their listeners. The other views are only written into
 * the activity. unbind may be called once, and it leaves the activity's bound fields null.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.global.R;

/**
 * PersonalConferenceIdActivity_ViewBinding
 **/
public class PersonalConferenceIdActivityV2_ViewBinding implements Unbinder {

  /**
   * The activity being bound. unbind clears it, which is how a second unbind call is detected.
   */
  private PersonalConferenceIdActivityV2 target;

  /**
   * Kept only so that unbind can remove the click listener set on the chairman eye switch.
   */
  private View chairmanEyeSwitchView;

  private View guestEyeSwitchView;

  private View btnSaveView;

  /**
   * Use this when the activity's content view is already set. The decor view holds the whole
   * layout, so every id below is searched from there.
   */
  public PersonalConferenceIdActivityV2_ViewBinding(PersonalConferenceIdActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalConferenceIdActivityV2_ViewBinding(PersonalConferenceIdActivityV2 target, View source) {
    this.target = target;

    // The toolbar id comes from the global R class and the rest from the app's R class. Every id
    // must resolve in the inflated layout, or the lookup throws an error that names the field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mChairManText = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.chairman_null_menu_edit_text, "field 'mChairManText'", EditText.class);
    target.mGuestText = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.guest_null_menu_edit_text, "field 'mGuestText'", EditText.class);
    // The view is looked up as a plain View first so that the same object can be cast into the
    // field and also be given the listener. The description names both the field and onClick, so a
    // missing view reports both uses.
    View view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.chairman_eye_switch, "field 'mChairManSwitch' and method 'onClick'");
    target.mChairManSwitch = Utils.castView(view, com.talnolin.cloundlink.R.id.chairman_eye_switch, "field 'mChairManSwitch'", ImageView.class);
    chairmanEyeSwitchView = view;
    // The debouncing listener drops repeat clicks that arrive before it resets, so a double tap
    // reaches onClick once. The clicked view is passed on so the activity can tell the three views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.guest_eye_switch, "field 'mGuestSwitch' and method 'onClick'");
    target.mGuestSwitch = Utils.castView(view, com.talnolin.cloundlink.R.id.guest_eye_switch, "field 'mGuestSwitch'", ImageView.class);
    guestEyeSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mGuestPwdSwitch = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.tv_guest_pwd_switch, "field 'mGuestPwdSwitch'", SuperTextView.class);
    target.mChairmanPwdSwitch = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.tv_chairman_pwd_switch, "field 'mChairmanPwdSwitch'", SuperTextView.class);
    target.mGuestControlDisplay = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.ll_guest_control_display, "field 'mGuestControlDisplay'", LinearLayout.class);
    target.mChairmanControlDisplay = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.ll_chairman_control_display, "field 'mChairmanControlDisplay'", LinearLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.tv_tipss, "field 'tvTips'", TextView.class);
    target.tvPersonalMeetingId = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.tv_personal_meeting_id, "field 'tvPersonalMeetingId'", TextView.class);
    // The save button follows the same pattern as the two switches and shares their onClick.
    view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.btn_save, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = Utils.castView(view, com.talnolin.cloundlink.R.id.btn_save, "field 'mBtnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Bound as a plain View with no type check, unlike the views around it.
    target.mSubtitleSpec = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.subtitle_spec, "field 'mSubtitleSpec'");
    target.mSubtitle = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.subtitle, "field 'mSubtitle'", SuperTextView.class);
    target.mLanguageSelect = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.language_select, "field 'mLanguageSelect'", SuperTextView.class);
  }

  @Override
  public void unbind() {
    PersonalConferenceIdActivityV2 target = this.target;
    // Because target was cleared the first time, a repeated unbind fails here instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mChairManText = null;
    target.mGuestText = null;
    target.mChairManSwitch = null;
    target.mGuestSwitch = null;
    target.mGuestPwdSwitch = null;
    target.mChairmanPwdSwitch = null;
    target.mGuestControlDisplay = null;
    target.mChairmanControlDisplay = null;
    target.tvTips = null;
    target.tvPersonalMeetingId = null;
    target.mBtnSave = null;
    target.mSubtitleSpec = null;
    target.mSubtitle = null;
    target.mLanguageSelect = null;

    // Removing the listeners breaks the reference each view holds back to the activity through its
    // anonymous listener.
    chairmanEyeSwitchView.setOnClickListener(null);
    chairmanEyeSwitchView = null;
    guestEyeSwitchView.setOnClickListener(null);
    guestEyeSwitchView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
