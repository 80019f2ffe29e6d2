/*
 * Binds the invite screen's five views into the activity's fields by id, looking them up in the
 * window's decor view unless another root is given. unbind clears the fields again, and a second
 * call throws.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.global.R;
import com.talnolin.cloundlink.modulev2.widget.MaxLimitRecyclerView;
import com.talnolin.cloundlink.view.TryRecyclerView;

public class InviteContactActivityV2_ViewBinding implements Unbinder {
    private InviteContactActivityV2 target;

    public InviteContactActivityV2_ViewBinding(InviteContactActivityV2 target) {
        // The default lookup root is the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public InviteContactActivityV2_ViewBinding(InviteContactActivityV2 target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws when the id is absent or the view has
        // another type, and uses the field description in its message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAllContactsRv = Utils.findRequiredViewAsType(source, R.id.rec, "field 'mAllContactsRv'", TryRecyclerView.class);
        target.mSaveContactButton = Utils.findRequiredViewAsType(source, R.id.save_contact_button, "field 'mSaveContactButton'", Button.class);
        target.mContactsSelectedRv = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.contacts_select_rv, "field 'mContactsSelectedRv'", MaxLimitRecyclerView.class);
        target.mSearchView = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.search, "field 'mSearchView'", SearchView.class);
    }

    @Override
    public void unbind() {
        InviteContactActivityV2 target = this.target;
        // Clearing target makes a second unbind fail here instead of silently nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mToolbar = null;
        target.mAllContactsRv = null;
        target.mSaveContactButton = null;
        target.mContactsSelectedRv = null;
        target.mSearchView = null;
    }
}
