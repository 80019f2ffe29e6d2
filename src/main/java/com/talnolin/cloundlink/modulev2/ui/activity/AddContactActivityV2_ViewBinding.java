/*
 * Connects AddContactActivityV2's annotated fields to views in its layout and releases them again.
 * The one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches any given root. Each id is looked up with findRequiredViewAsType and assigned to the
 * matching field; the lookup fails with an exception when a view is missing or has the wrong type.
 * unbind clears the same twelve fields and may run only once.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.global.R;

public class AddContactActivityV2_ViewBinding implements Unbinder {
  private AddContactActivityV2 target;

  public AddContactActivityV2_ViewBinding(AddContactActivityV2 target) {
    // The layout must already be set into the window, or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public AddContactActivityV2_ViewBinding(AddContactActivityV2 target, View source) {
    this.target = target;

    // The quoted string names the field in the error message if the lookup fails. Ids come from
    // two R classes, matching the annotations on the activity.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.saveContactButton = Utils.findRequiredViewAsType(source, R.id.save_contact_button, "field 'saveContactButton'", Button.class);
    target.addContactName = Utils.findRequiredViewAsType(source, R.id.add_contact_name, "field 'addContactName'", EditText.class);
    target.addMobileNumber = Utils.findRequiredViewAsType(source, R.id.add_mobile_number, "field 'addMobileNumber'", EditText.class);
    target.addContactDept = Utils.findRequiredViewAsType(source, R.id.add_contact_dept, "field 'addContactDept'", EditText.class);
    target.addContactTerminal = Utils.findRequiredViewAsType(source, R.id.add_contact_terminal, "field 'addContactTerminal'", EditText.class);
    target.addContactMail = Utils.findRequiredViewAsType(source, R.id.add_contact_mail, "field 'addContactMail'", EditText.class);
    target.sv = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.sv, "field 'sv'", ScrollView.class);
    target.etPersonalMeetingId = Utils.findRequiredViewAsType(source, R.id.add_contact_personal_id, "field 'etPersonalMeetingId'", EditText.class);
    target.tvPersonalMeetingTag = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.add_contact_personal_id_tips, "field 'tvPersonalMeetingTag'", TextView.class);
    target.nameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'nameTitle'", TextView.class);
    target.terminalTitle = Utils.findRequiredViewAsType(source, R.id.tv_terminal_title, "field 'terminalTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AddContactActivityV2 target = this.target;
    // A second unbind throws, because the first call clears target before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the references to the views; the activity must not use them after
    // this.
    target.mToolbar = null;
    target.saveContactButton = null;
    target.addContactName = null;
    target.addMobileNumber = null;
    target.addContactDept = null;
    target.addContactTerminal = null;
    target.addContactMail = null;
    target.sv = null;
    target.etPersonalMeetingId = null;
    target.tvPersonalMeetingTag = null;
    target.nameTitle = null;
    target.terminalTitle = null;
  }
}
