/*
 * Places the SurfaceViews held by VideoMgr into caller-supplied ViewGroups and takes them out
 * again. Every placement goes through addSurfaceView, which first detaches a view from its current
 * parent, so one view sits in at most one container at a time. removeVideo and removeSurfaceView
 * undo placements by clearing the parent. Each call reads the local view from
 * VideoMgr.getLocalVideoView and the remote views from VideoMgr.getSvcViewList again rather than
 * keeping them. The five-argument setVideoContainer records the local group with
 * VideoMgr.setLocGroup, and removeVideo clears it with clearLocGroup.
 */
package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting;

import android.view.SurfaceView;
import android.view.ViewGroup;

import com.talnolin.cloundlink.module.meeting.manger.VideoMgr;
import com.talnolin.cloundlink.utils.LogUtil;

import java.util.ArrayList;

public class SVCVideoFragmentPresenter implements SVCVideoFragmentContract.SVCVideoFragmentPresenter {
    private static final String TAG = SVCVideoFragmentPresenter.class.getSimpleName();

    /**
     * Indices into the remote view list, used as switch cases in the five-argument
     * setVideoContainer to pick each view's group.
     */
    private final static int SVC_VIDEO_B = 0;
    private final static int SVC_VIDEO_C = 1;
    private final static int SVC_VIDEO_D = 2;

    @Override
    public void detachView() {
        // Only logs. No view is detached here, so removing views takes a separate removeVideo
        // call.
        LogUtil.logTagged(TAG,"detachView");
    }

    @Override
    public void setVideoContainer(ViewGroup localVideoContainer, ViewGroup locGroup, ViewGroup svcViewZero, ViewGroup svcVideoGroupOne, ViewGroup svcVideoGroupTwo) {
        final ArrayList<SurfaceView> svcRemoteVideoView = getSvcRemoteVideoView();
        if(locGroup != null) {
            addSurfaceView(locGroup, VideoMgr.getInstance().getLocalVideoView());
            VideoMgr.getInstance().setLocGroup(locGroup);
        }

        if(svcRemoteVideoView != null && svcRemoteVideoView.size() > 0) {
            LogUtil.logTaggedObjects(TAG ,"svcRemoteVideoView size == " , svcRemoteVideoView.size());
            // Each index picks one group: 0 goes to svcViewZero, 1 to svcVideoGroupOne and 2 to
            // svcVideoGroupTwo. With five remote views, indices 3 and 4 match no case, so those
            // views stay where they are.
            for (int i =0;i < svcRemoteVideoView.size();i++){
                switch (i) {
                    case SVC_VIDEO_B:
                        addSurfaceView(svcViewZero, svcRemoteVideoView.get(i));
                        break;
                    case SVC_VIDEO_C:
                        addSurfaceView(svcVideoGroupOne, svcRemoteVideoView.get(i));
                        break;
                    case SVC_VIDEO_D:
                        addSurfaceView(svcVideoGroupTwo, svcRemoteVideoView.get(i));
                        break;
                }
            }
        }
    }

    public void removeVideo(boolean surface){
        ArrayList<SurfaceView> svcRemoteVideoView = getSvcRemoteVideoView();
        LogUtil.logTaggedObjects(TAG , "removeVideo" , surface);
        // The loc group is cleared in VideoMgr whatever surface is. The local view is detached
        // only when surface is true, while remote views are always detached.
        VideoMgr.getInstance().clearLocGroup();
        if(surface)removeSurfaceView(VideoMgr.getInstance().getLocalVideoView());
        if (svcRemoteVideoView != null && svcRemoteVideoView.size() > 0) {
            for (int i = 0;i < svcRemoteVideoView.size();i++){
                removeSurfaceView(svcRemoteVideoView.get(i));
            }
        }
    }

    public void setVideoContainer(ViewGroup videoContainer, ViewGroup locGroup) {
        if (locGroup != null) {
            addSurfaceView(locGroup,VideoMgr.getInstance().getLocalVideoView());
        }
        // addSurfaceView moves a view rather than adding a second copy. With both groups non-null,
        // the local view first goes into locGroup, then this call empties locGroup and adds the
        // same view to videoContainer.
        if(videoContainer != null) {
            addSurfaceView(videoContainer, getLocalVideoView());
        }
    }

    @Override
    public void setVideoContainer(ViewGroup videoContainer) {
        if (videoContainer != null) {
            addSurfaceView(videoContainer, getLocalVideoView());
        }
    }

    /**
     * 设置视讯容器
     *
     * @param videoContainer
     * @param position
     */

    public void setVideoContainer(ViewGroup videoContainer , int position) {
        // There is no null or bounds check here, so position must be a valid index into VideoMgr's
        // list, for example 0 to 2 when it holds three remote views.
        addSurfaceView(videoContainer, getSvcRemoteVideoView().get(position));
    }

    /**
     * 设置远端视频自适应
     *
     * @param userId
     * @param isOpen
     * @param screenType
     */
    @Override
    public void setAutoRotation(Object userId, boolean isOpen, int screenType) {
        VideoMgr.getInstance().setAutoRotation(userId, isOpen, screenType);
    }

    public SurfaceView getLocalVideoView(){
        return VideoMgr.getInstance().getLocalVideoView();
    }

    public ArrayList<SurfaceView> getSvcRemoteVideoView(){
        return VideoMgr.getInstance().getSvcViewList();
    }

    @Override
    public void addSurfaceView(ViewGroup videoGroup, SurfaceView videoView){
        if(videoView == null) {
            return;
        }
        // 检测view是否已经存在父控件
        if (videoView.getParent() != null) {
            ViewGroup parent = (ViewGroup) videoView.getParent();
            // The view is already in the target group, so return. Android refuses to add a view
            // that still has a parent.
            if (parent == videoGroup) {
                return;
            }
            // removeAllViews empties the whole old parent, so any other child it holds is removed
            // too. This also happens when videoGroup is null, and the view is then left detached.
            parent.removeAllViews();
        }
        if (videoGroup == null){
            return;
        }
        videoGroup.addView(videoView);
    }

    public void removeSurfaceView(SurfaceView videoView) {
        if(videoView == null)return;

        // 检测view是否已经存在父控件
        if (videoView.getParent() != null) {
            ViewGroup  videoGroup = (ViewGroup) videoView.getParent();
            videoGroup.removeAllViews();
        }
    }

}
