/*
 * Declares the MVP contract for RemoteFragment: the view is empty, and the presenter is given
 * three ViewGroups for one video layout, a main and a sub container for monitoring, and a rotation
 * setting.
 */
package com.talnolin.cloundlink.module.meeting.contract;

import android.view.ViewGroup;

import com.talnolin.cloundlink.base.BaseContract;

public interface RemoteFragmentContract {

    public interface RemoteFragmentView extends BaseContract.BaseView{
    }
    public interface RemoteFragmentPresenter extends BaseContract.BasePresenter{

        /*** 设置A VC VideoView */
        void setAVCVideoContainer(ViewGroup confA, ViewGroup confB, ViewGroup confC);

        /*** 监控 设置大小视频view */
        void setSVCVideoContainer(ViewGroup mainVideo, ViewGroup subVideo);

        /*** 设置横竖屏 */
        void setAutoRotation(Object activity, boolean autoRotation, int orientation);
    }
}
