package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.global.R;

public class CopyrightNoticeActivityV2_ViewBinding implements Unbinder {
    private CopyrightNoticeActivityV2 target;

    public CopyrightNoticeActivityV2_ViewBinding(CopyrightNoticeActivityV2 target) {
        this(target, target.getWindow().getDecorView());
    }

    public CopyrightNoticeActivityV2_ViewBinding(CopyrightNoticeActivityV2 target, View source) {
        this.target = target;

        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        CopyrightNoticeActivityV2 target = this.target;
        // Clearing target first turns any later unbind into an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Both fields are nulled so the activity keeps no view references after unbinding.
        target.tvVersion = null;
        target.mToolbar = null;
    }
}
