/*
 * Copies the two views from the inflated layout into AuxMeetingFragment's annotated fields when
 * ButterKnife.bind runs in LazyloadFragment.onCreateView. findRequiredViewAsType fails if either
 * id is missing or has the wrong type. unbind nulls both fields.
 */
package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.view.ZoomLayout;

public class AuxMeetingFragment_ViewBinding implements Unbinder {
    private AuxMeetingFragment target;

    public AuxMeetingFragment_ViewBinding(AuxMeetingFragment target, View source) {
        this.target = target;

        target.auxVideo = Utils.findRequiredViewAsType(source, R.id.aux_video, "field 'auxVideo'", FrameLayout.class);
        target.zoomLayout = Utils.findRequiredViewAsType(source, R.id.zoom_layout, "field 'zoomLayout'", ZoomLayout.class);
    }

    @Override
    public void unbind() {
        AuxMeetingFragment target = this.target;
        // A second unbind throws, because the target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.auxVideo = null;
        target.zoomLayout = null;
    }
}
