/*
 * Declares the view and presenter contract for the SVC video page. The view adds nothing to
 * BaseView, and the presenter takes one or five video containers, adds surface views to a
 * container and sets auto-rotation.
 */
package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting;

import android.view.SurfaceView;
import android.view.ViewGroup;

import com.talnolin.cloundlink.base.BaseContract;

public interface SVCVideoFragmentContract {

    interface SVCVideoFragmentView extends BaseContract.BaseView{

    }

    interface SVCVideoFragmentPresenter extends BaseContract.BasePresenter{

        void setVideoContainer(ViewGroup selfVideoContainer);

        void setVideoContainer(ViewGroup a, ViewGroup b, ViewGroup c, ViewGroup d, ViewGroup e);

        void addSurfaceView(ViewGroup rlContainer, SurfaceView view);

        void setAutoRotation(Object enable, boolean isLocalSurface, int layout);
    }
}
