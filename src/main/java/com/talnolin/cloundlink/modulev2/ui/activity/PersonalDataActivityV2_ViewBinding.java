/*
 * Binds the personal data screen's six profile rows and its toolbar to the activity's fields, and
 * clears them again on unbind. No listeners are attached, so unbind only has to null the fields.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.R;

/**
 * PersonalDataActivity_ViewBinding
 **/
public class PersonalDataActivityV2_ViewBinding implements Unbinder {

  private PersonalDataActivityV2 target;

  public PersonalDataActivityV2_ViewBinding(PersonalDataActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalDataActivityV2_ViewBinding(PersonalDataActivityV2 target, View source) {
    this.target = target;

    // Most ids resolve through the app's R class. dept and toolbar use the global R class, which
    // matches the ids on the activity's fields. Any id missing from the layout makes the lookup
    // throw.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", SuperTextView.class);
    target.dept = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.global.R.id.dept, "field 'dept'", SuperTextView.class);
    target.ucAcc = Utils.findRequiredViewAsType(source, R.id.ucAcc, "field 'ucAcc'", SuperTextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", SuperTextView.class);
    target.mail = Utils.findRequiredViewAsType(source, R.id.mail, "field 'mail'", SuperTextView.class);
    target.personId = Utils.findRequiredViewAsType(source, R.id.ps_person_id, "field 'personId'", SuperTextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.global.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    PersonalDataActivityV2 target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.dept = null;
    target.ucAcc = null;
    target.phone = null;
    target.mail = null;
    target.personId = null;
    target.mToolbar = null;
  }
}
