/*
 * Places the local camera view and the auxiliary data view into containers supplied by the
 * projection-meeting screen; both views are owned by the VideoMgr singleton. The camera view is
 * added only when it is not attached anywhere. The auxiliary view is moved from any other
 * container into the given one. Rotation settings go straight to VideoMgr.
 */
package com.talnolin.cloundlink.module.meeting.presenter;

import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.talnolin.cloundlink.module.meeting.contract.AuxMeetingFragmentContract;
import com.talnolin.cloundlink.module.meeting.contract.BaseConfContract;
import com.talnolin.cloundlink.module.meeting.manger.VideoMgr;

/**
 * Function: 投影会议，本地视频的presenter
 */

public class AuxMeetingFragmentPresenter extends BaseConfPresenter implements AuxMeetingFragmentContract.AuxMeetingFragmentPresenter {

    AuxMeetingFragmentContract.AuxMeetingFragmentView mView;


    public AuxMeetingFragmentPresenter(BaseConfContract.BaseConfView view, Context mContext) {
        super(view, mContext);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void setDataVideoContainer(Context context, ViewGroup local,ViewGroup viceVideo) {
        if (local != null) {
            addCameraSurfaceView(local, getLocalVideoView());
        }

        if (viceVideo != null) {
            addSurfaceView(viceVideo, getAuxDataVideoView());
        }
    }

    @Override
    protected void handUpSelf(boolean isHandUp) {

    }

    @Override
    public void setAutoRotation(Object sender, boolean enable, int rotate) {
        VideoMgr.getInstance().setAutoRotation(sender, enable, rotate);
    }


    /**
     * Get the local video image view
     */
    public SurfaceView getLocalVideoView() {
        return VideoMgr.getInstance().getLocalVideoView();
    }


    /**
     * Get the auxiliary data video image view
     */
    public SurfaceView getAuxDataVideoView() {
        return VideoMgr.getInstance().getAuxDataView();
    }

    /**
     * add cameraSurface View
     */
    private void addCameraSurfaceView(ViewGroup vGroup, SurfaceView child) {
        if (child == null) {
            return;
        }
        // A camera view already attached to any parent, even a different container, stays where it
        // is, and only an unattached view is added here.
        if (child.getParent() != null) {
            return;
        }
        vGroup.addView(child);
    }


    /**
     * add view
     */
    private void addSurfaceView(ViewGroup vGroup, SurfaceView child) {
        if (child == null) {
            return;
        }

        // An Android view with a parent cannot be added elsewhere, so the old container is emptied
        // first. removeAllViews drops every child there, not just this view, and a view already in
        // vGroup is left untouched.
        if (null != child.getParent()) {
            if (vGroup == (ViewGroup) child.getParent()) {
                return;
            }
            ((ViewGroup) child.getParent()).removeAllViews();
        }

        vGroup.addView(child);
    }


}
