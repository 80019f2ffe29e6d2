/*
 * Assigns MicrophoneSettingActivityV2's toolbar, both mute rule radio buttons and their radio
 * group from a view tree, using the activity window's decor view when no root is given. Every
 * lookup is required and type checked, so a missing or mismatched view throws during construction.
 * unbind nulls each field and the target, and throws IllegalStateException on a second call.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.global.R;

public class MicrophoneSettingActivityV2_ViewBinding implements Unbinder {
    private MicrophoneSettingActivityV2 target;

    public MicrophoneSettingActivityV2_ViewBinding(MicrophoneSettingActivityV2 target) {
        this(target, target.getWindow().getDecorView());
    }

    public MicrophoneSettingActivityV2_ViewBinding(MicrophoneSettingActivityV2 target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // Only the two buttons and the group are bound, and the activity tells the rules apart by
        // comparing the checked id with the linkage id.
        target.linkage = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.linkage, "field 'linkage'", RadioButton.class);
        target.independence = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.independence, "field 'independence'", RadioButton.class);
        target.rg = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.rg, "field 'rg'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        MicrophoneSettingActivityV2 target = this.target;
        // Clearing target first makes a second unbind fall through to the exception.
        if (target != null) {
            this.target = null;
            target.mToolbar = null;
            target.linkage = null;
            target.independence = null;
            target.rg = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
