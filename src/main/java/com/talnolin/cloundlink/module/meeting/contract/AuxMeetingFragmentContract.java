/*
 * Declares the MVP contract for the AuxMeetingFragment screen; its view adds nothing to
 * BaseContract.BaseView, so all behaviour sits in the presenter.
 */
package com.talnolin.cloundlink.module.meeting.contract;

import android.content.Context;
import android.view.ViewGroup;

import com.talnolin.cloundlink.base.BaseContract;

public interface AuxMeetingFragmentContract {

    public interface AuxMeetingFragmentView extends BaseContract.BaseView{
    }
    public interface AuxMeetingFragmentPresenter extends BaseContract.BasePresenter{

        /**
         * Hands the data and video containers over in one call.
         */
        void setDataVideoContainer(Context appContext, ViewGroup dataContainer, ViewGroup videoContainer);
        /*** 设置横竖屏 */
        void setAutoRotation(Object view, boolean autoRotation , int orientation);
    }
}
