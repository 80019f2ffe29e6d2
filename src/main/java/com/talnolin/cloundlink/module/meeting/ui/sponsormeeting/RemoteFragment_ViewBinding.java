/*
 * Binds RemoteFragment's three view fields to views found by ID in its inflated layout, and sets
 * them back to null on unbind.
 */
package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;

public class RemoteFragment_ViewBinding implements Unbinder {
    private RemoteFragment target;

    /**
     * Each lookup is required, so Butter Knife throws if the layout lacks the ID or the view has
     * another type.
     */
    public RemoteFragment_ViewBinding(RemoteFragment target, View source) {
        this.target = target;

        target.remoteVideo = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.remote_video, "field 'remoteVideo'", FrameLayout.class);
        target.tvSvcMeetingName = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.tvSVCMeetingName, "field 'tvSvcMeetingName'", TextView.class);
        target.localBigVideo = Utils.findRequiredViewAsType(source, R.id.local_big_video, "field 'localBigVideo'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        RemoteFragment target = this.target;
        // The target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.remoteVideo = null;
        target.tvSvcMeetingName = null;
        target.localBigVideo = null;
    }
}
