/*
 * Fills the activity's three annotated view fields by looking up their ids under a root view,
 * which is the window's decor view when only the activity is given. unbind clears the fields and
 * drops the target, so a second call throws.
 */
package com.talnolin.cloundlink.module.contact.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.widget.LetterSideBar;
import com.talnolin.cloundlink.view.TryRecyclerView;

public class EnterpriseAddressBookActivity_ViewBinding implements Unbinder {
    private EnterpriseAddressBookActivity target;

    public EnterpriseAddressBookActivity_ViewBinding(EnterpriseAddressBookActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EnterpriseAddressBookActivity_ViewBinding(EnterpriseAddressBookActivity target, View source) {
        this.target = target;

        target.recContact = Utils.findRequiredViewAsType(source, R.id.rec_contact, "field 'recContact'", TryRecyclerView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'sideBar'", LetterSideBar.class);
        target.mBarDialog = Utils.findRequiredViewAsType(source, R.id.tv_dialog, "field 'mBarDialog'", TextView.class);
    }

    @Override
    public void unbind() {
        EnterpriseAddressBookActivity target = this.target;
        // A cleared target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recContact = null;
        target.sideBar = null;
        target.mBarDialog = null;
    }
}
