/*
 * Binds SFUWatchFragment's view fields to views in its inflated layout using Butter Knife, and
 * sets them all back to null on unbind. IDs come from two resource classes. The app's own R holds
 * the SFU-specific frames and labels. com.talnolin.cloundlink.global.R holds the lettered name
 * labels, containers and video frames, plus the two custom layouts. The constructor and unbind
 * must list the same fields, so adding a binding means adding a matching null assignment.
 */
package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.view.VideoLayout;
import com.talnolin.cloundlink.view.VideoTwoLayout;

public class SFUWatchFragment_ViewBinding implements Unbinder {
    private SFUWatchFragment target;

    /**
     * Every lookup is required: a missing ID or a view of another type makes Butter Knife throw
     * during binding, leaving later fields unset.
     */
    public SFUWatchFragment_ViewBinding(SFUWatchFragment target, View source) {
        this.target = target;

        target.tvRemoteName = Utils.findRequiredViewAsType(source, R.id.tv_sfu_remote_name, "field 'tvRemoteName'", TextView.class);
        // Six labels tvNameA to tvNameF, bound from the shared tv_name_a to tv_name_f IDs.
        target.tvNameA = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.global.R.id.tv_name_a, "field 'tvNameA'", TextView.class);
        target.tvNameB = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.global.R.id.tv_name_b, "field 'tvNameB'", TextView.class);
        target.tvNameC = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.global.R.id.tv_name_c, "field 'tvNameC'", TextView.class);
        target.tvNameD = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.global.R.id.tv_name_d, "field 'tvNameD'", TextView.class);
        target.tvNameE = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.global.R.id.tv_name_e, "field 'tvNameE'", TextView.class);
        target.tvNameF = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.global.R.id.tv_name_f, "field 'tvNameF'", TextView.class);
        // Six RelativeLayout containers rla to rlf, bound from the shared rl_a to rl_f IDs.
        target.rla = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.global.R.id.rl_a, "field 'rla'", RelativeLayout.class);
        target.rlb = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.global.R.id.rl_b, "field 'rlb'", RelativeLayout.class);
        target.rlc = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.global.R.id.rl_c, "field 'rlc'", RelativeLayout.class);
        target.rld = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.global.R.id.rl_d, "field 'rld'", RelativeLayout.class);
        target.rle = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.global.R.id.rl_e, "field 'rle'", RelativeLayout.class);
        target.rlf = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.global.R.id.rl_f, "field 'rlf'", RelativeLayout.class);
        // Frames and the small-name label bound from the app's own IDs; flSvcFour is bound to the
        // fl_sfu_svc ID.
        target.flRemote = Utils.findRequiredViewAsType(source, R.id.fl_sfu_remote, "field 'flRemote'", FrameLayout.class);
        target.flBigVideo = Utils.findRequiredViewAsType(source, R.id.fl_sfu_big_video, "field 'flBigVideo'", FrameLayout.class);
        target.flSmall = Utils.findRequiredViewAsType(source, R.id.fl_sfu_small, "field 'flSmall'", FrameLayout.class);
        target.flSmallVideo = Utils.findRequiredViewAsType(source, R.id.fl_sfu_small_video, "field 'flSmallVideo'", FrameLayout.class);
        target.tvSmallName = Utils.findRequiredViewAsType(source, R.id.tv_sfu_small_name, "field 'tvSmallName'", TextView.class);
        target.flSvcFour = Utils.findRequiredViewAsType(source, R.id.fl_sfu_svc, "field 'flSvcFour'", FrameLayout.class);
        // Six FrameLayout fields flSVCa to flSVCf, bound from the shared conf_remote_video_a to
        // conf_remote_video_f IDs.
        target.flSVCa = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.global.R.id.conf_remote_video_a, "field 'flSVCa'", FrameLayout.class);
        target.flSVCb = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.global.R.id.conf_remote_video_b, "field 'flSVCb'", FrameLayout.class);
        target.flSVCc = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.global.R.id.conf_remote_video_c, "field 'flSVCc'", FrameLayout.class);
        target.flSVCd = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.global.R.id.conf_remote_video_d, "field 'flSVCd'", FrameLayout.class);
        target.flSVCe = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.global.R.id.conf_remote_video_e, "field 'flSVCe'", FrameLayout.class);
        target.flSVCf = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.global.R.id.conf_remote_video_f, "field 'flSVCf'", FrameLayout.class);
        // The views at these IDs must be a VideoLayout and a VideoTwoLayout, since the lookup
        // casts to those classes.
        target.vlFourPerson = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.global.R.id.cl_four_person, "field 'vlFourPerson'", VideoLayout.class);
        target.vlTwoPerson = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.global.R.id.cl_two_person, "field 'vlTwoPerson'", VideoTwoLayout.class);
    }

    /**
     * Throws if called a second time; otherwise sets every field bound in the constructor back to
     * null.
     */
    @Override
    public void unbind() {
        SFUWatchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRemoteName = null;
        target.tvNameA = null;
        target.tvNameB = null;
        target.tvNameC = null;
        target.tvNameD = null;
        target.tvNameE = null;
        target.tvNameF = null;
        target.rla = null;
        target.rlb = null;
        target.rlc = null;
        target.rld = null;
        target.rle = null;
        target.rlf = null;
        target.flRemote = null;
        target.flBigVideo = null;
        target.flSmall = null;
        target.flSmallVideo = null;
        target.tvSmallName = null;
        target.flSvcFour = null;
        target.flSVCa = null;
        target.flSVCb = null;
        target.flSVCc = null;
        target.flSVCd = null;
        target.flSVCe = null;
        target.flSVCf = null;
        target.vlFourPerson = null;
        target.vlTwoPerson = null;
    }
}
