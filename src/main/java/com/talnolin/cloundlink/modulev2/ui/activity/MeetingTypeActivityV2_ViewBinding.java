/*
 * Binds the toolbar and the meeting-type radio group of MeetingTypeActivityV2 from a view tree, by
 * default the activity window's decor view, and clears them again on unbind. Both views are
 * required, so a missing id fails during construction; a repeated unbind throws
 * IllegalStateException.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.global.R;

public class MeetingTypeActivityV2_ViewBinding implements Unbinder {
    private MeetingTypeActivityV2 target;

    public MeetingTypeActivityV2_ViewBinding(MeetingTypeActivityV2 target) {
        this(target, target.getWindow().getDecorView());
    }

    public MeetingTypeActivityV2_ViewBinding(MeetingTypeActivityV2 target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mMeetingRadioGroup = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.me_meeting_rg, "field 'mMeetingRadioGroup'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        MeetingTypeActivityV2 target = this.target;
        // Clearing target before the fields marks the binding as released for any later call.
        if (target != null) {
            this.target = null;
            target.mToolbar = null;
            target.mMeetingRadioGroup = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
