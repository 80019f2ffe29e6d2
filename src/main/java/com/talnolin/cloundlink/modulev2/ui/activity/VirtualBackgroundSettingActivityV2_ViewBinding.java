/*
 * Binds five views of the layout to VirtualBackgroundSettingActivityV2's fields by id.
 * Utils.findRequiredViewAsType throws if a view is missing or has the wrong type, and unbind
 * clears all five fields.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.global.R;

public class VirtualBackgroundSettingActivityV2_ViewBinding implements Unbinder {
    private VirtualBackgroundSettingActivityV2 target;

    /**
     * Uses the window's decor view as the root searched for the views.
     */
    public VirtualBackgroundSettingActivityV2_ViewBinding(VirtualBackgroundSettingActivityV2 target) {
        this(target, target.getWindow().getDecorView());
    }

    public VirtualBackgroundSettingActivityV2_ViewBinding(VirtualBackgroundSettingActivityV2 target, View source) {
        this.target = target;

        // The toolbar id comes from the imported global R class, while the other four ids come
        // from the app's own R class.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.ivVirtual = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.iv_virtual, "field 'ivVirtual'", ImageView.class);
        target.tvManager = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.tv_manager, "field 'tvManager'", TextView.class);
        target.rvVirtual = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.rv_virtual, "field 'rvVirtual'", RecyclerView.class);
        target.clVirtual = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.cl_virtual, "field 'clVirtual'", ConstraintLayout.class);
    }

    /**
     * Works only once, because the target is set to null first and a second call throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        VirtualBackgroundSettingActivityV2 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbar = null;
        target.ivVirtual = null;
        target.tvManager = null;
        target.rvVirtual = null;
        target.clVirtual = null;
    }
}
