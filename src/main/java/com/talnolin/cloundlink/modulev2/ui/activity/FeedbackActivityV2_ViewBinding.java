/*
 * Binds the feedback screen's views into FeedbackActivityV2 fields: the toolbar, the feedback text
 * box, two counters, a log switch, submit and share buttons, an image picker and three check
 * boxes. Each lookup is required, so a missing id or a wrong view type fails while binding. unbind
 * nulls every field once.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.global.R;
import com.talnolin.cloundlink.modulev2.widget.showpictures.ImageShowPickerView;

public class FeedbackActivityV2_ViewBinding implements Unbinder {
  private FeedbackActivityV2 target;

  @UiThread
  public FeedbackActivityV2_ViewBinding(FeedbackActivityV2 target) {
    // With no root view, the search starts from the window's decor view, which must already hold
    // the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivityV2_ViewBinding(FeedbackActivityV2 target, View source) {
    this.target = target;

    // The toolbar id comes from the global R class. Every other id comes from the app's R class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The etFeedbackContent field is bound to the edt_feedback_contact id, and tvContentNum to
    // tv_contact_num.
    target.etFeedbackContent = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.edt_feedback_contact, "field 'etFeedbackContent'", EditText.class);
    target.tvContentNum = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.tv_contact_num, "field 'tvContentNum'", TextView.class);
    target.tvImgNum = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.tv_img_num, "field 'tvImgNum'", TextView.class);
    target.logSwitch = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.log_switch, "field 'logSwitch'", SuperTextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.btnShare = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.btn_share, "field 'btnShare'", Button.class);
    // The picker's declared type is the app's ImageShowPickerView, so a layout holding another
    // view type at this id fails the cast.
    target.pickerView = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.it_picker_view, "field 'pickerView'", ImageShowPickerView.class);
    target.ckOne = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.ck_one, "field 'ckOne'", CheckBox.class);
    target.ckTwo = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.ck_two, "field 'ckTwo'", CheckBox.class);
    target.ckThree = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.ck_three, "field 'ckThree'", CheckBox.class);
  }

  @Override
  public void unbind() {
    FeedbackActivityV2 target = this.target;
    // A second call throws, because target is cleared on the first, which keeps the fields from
    // being nulled twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field list here mirrors the lookups above, so a field added to the binding must also be
    // nulled here.
    target.toolbar = null;
    target.etFeedbackContent = null;
    target.tvContentNum = null;
    target.tvImgNum = null;
    target.logSwitch = null;
    target.btnSubmit = null;
    target.btnShare = null;
    target.pickerView = null;
    target.ckOne = null;
    target.ckTwo = null;
    target.ckThree = null;
  }
}
