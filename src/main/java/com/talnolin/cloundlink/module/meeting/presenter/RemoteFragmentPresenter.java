/*
 * Attaches the VideoMgr-owned remote, local and SVC large surface views to the remote video
 * screen's containers. It decides what to show from MeetingController state: whether a conference
 * is in progress and whether the user has chairman rights or isHasMember is set. AVC and SVC
 * layouts have separate entry points. All placement goes through one helper that pulls a view out
 * of its old container before adding it. Rotation settings are passed straight to VideoMgr.
 */
package com.talnolin.cloundlink.module.meeting.presenter;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.talnolin.cloundlink.module.meeting.contract.RemoteFragmentContract;
import com.talnolin.cloundlink.module.meeting.manger.VideoMgr;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.utils.UiUtils;
import com.talnolin.cloundlink.utils.LogUtil;

/**
 * Function: 远端视频的presenter
 */

public class RemoteFragmentPresenter implements RemoteFragmentContract.RemoteFragmentPresenter {
    private static final String TAG = RemoteFragmentPresenter.class.getSimpleName();


    @Override
    public void setAVCVideoContainer(ViewGroup remote, ViewGroup local, ViewGroup localBig) {

        LogUtil.i(TAG, "setAVCVideoContainer");
        //会议
        if (MeetingController.getInstance().isConf) {
            if (null != remote) {
                //是否是主持人
                boolean isChaimMan = MeetingController.getInstance().conferenceRight || MeetingController.getInstance().isHasMember;

                if (!isChaimMan && UiUtils.isService3()) {//主持人和与会人不显示本地画面
                    LogUtil.i(TAG, "setAVCVideoContainer local");
                    localBig.setVisibility(View.VISIBLE);
                    addSurfaceView(localBig, getLocalVideoView());
                } else {
                    LogUtil.i(TAG, "setAVCVideoContainer remote");
                    // localBig is emptied and hidden before the remote view is placed, so the
                    // large local view is no longer shown in this layout.
                    localBig.removeAllViews();
                    localBig.setVisibility(View.GONE);
                    addSurfaceView(remote, getRemoteVideoView());
                    // The small local window is filled only while its container is visible.
                    if (local != null && local.getVisibility() == View.VISIBLE) {
                        addSurfaceView(local, getLocalVideoView());
                    }
                }
            }
        } else {
            // Outside a conference, the remote and local views are placed without any role check,
            // and localBig is not touched.
            if (null != remote) {
                addSurfaceView(remote, getRemoteVideoView());
            }
            if (local != null && local.getVisibility() == View.VISIBLE) {
                addSurfaceView(local, getLocalVideoView());
            }
        }
    }


    /**
     * SVC
     */

    @Override
    public void setSVCVideoContainer(ViewGroup remote, ViewGroup local) {
        if (local != null && local.getVisibility() == View.VISIBLE) {
            addSurfaceView(local, getLocalVideoView());
        }
        if (null != remote) {
            boolean isChaimMan = MeetingController.getInstance().conferenceRight || MeetingController.getInstance().isHasMember;
            // For a non-chairman, only a log line is written and the remote container is left as
            // it was.
            if (!isChaimMan) {
                LogUtil.i(TAG, "setSVCVideoContainer local");

            } else {
                LogUtil.i(TAG, "setSVCVideoContainer remote");
                addSurfaceView(remote, VideoMgr.getInstance().getSvcBigView());
            }
        }
    }

    /**
     * Unlike the two-argument form, this ignores the container's visibility and attaches the local
     * view whenever the container is non-null.
     */
    public void setSVCVideoContainer(ViewGroup local) {
        if (local != null) {
            addSurfaceView(local, getLocalVideoView());
        }
    }

    public void removeSvcVideo() {
        // Detaches the SVC big view by clearing whatever container currently holds it.
        removeSurfaceView(VideoMgr.getInstance().getSvcBigView());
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
     * Get the remote video image view
     */
    public SurfaceView getRemoteVideoView() {
        return VideoMgr.getInstance().getRemoteVideoView();
    }


    /**
     * addSurfaceView
     */
    private void addSurfaceView(ViewGroup vGroup, SurfaceView child) {
        if (child == null) {
            LogUtil.i(TAG, "child == null");
            return;
        }

        // Detaching happens before the null check on vGroup, so a null container still pulls the
        // view out of its previous parent.
        if (null != child.getParent()) {
            ViewGroup parent = (ViewGroup) child.getParent();
            if (vGroup == parent) {
                LogUtil.i(TAG, "container == vGroup");
                return;
            }
            // removeAllViews clears every child of the old parent, not only this view.
            parent.removeAllViews();
        }
        if (vGroup == null) {
            LogUtil.i(TAG, "container == null");
            return;
        }
        vGroup.addView(child);
    }

    /**
     * remove view
     */
    public void removeSurfaceView(SurfaceView child) {
        if (child == null) {
            return;
        }
        if (null != child.getParent()) {
            ViewGroup parent = (ViewGroup) child.getParent();
            parent.removeAllViews();
        }
    }

    @Override
    public void detachView() {
        LogUtil.i(TAG, "detachView");
    }
}
