/*
 * Looks up the toolbar and the start-time radio group in a view tree and assigns them to
 * MeetingStartTimeActivityV2's fields, using the activity window's decor view when no root is
 * given. Both lookups are required and type checked. unbind nulls both fields and throws
 * IllegalStateException if called again.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.global.R;

public class MeetingStartTimeActivityV2_ViewBinding implements Unbinder {
    private MeetingStartTimeActivityV2 target;

    public MeetingStartTimeActivityV2_ViewBinding(MeetingStartTimeActivityV2 target) {
        this(target, target.getWindow().getDecorView());
    }

    public MeetingStartTimeActivityV2_ViewBinding(MeetingStartTimeActivityV2 target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The toolbar id comes from the global R imported above, while the radio group id comes
        // from the app's own R, hence the fully qualified name.
        target.rgMeetingStart = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.rg_meeting_start, "field 'rgMeetingStart'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        MeetingStartTimeActivityV2 target = this.target;
        // A null target means unbind has already run.
        if (target != null) {
            this.target = null;
            target.toolbar = null;
            target.rgMeetingStart = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
