/*
 * Presenter for the virtual meeting screen. It holds the booking info, of which only the subject
 * is set here, and turns two local broadcasts into calls on the view. The receiver is registered
 * in the constructor, before any view attaches, and unregistered in detachView. Events that arrive
 * while no view is attached are logged and dropped.
 */
package com.talnolin.cloundlink.modulev2.mvp.presenter.impl;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.BookConferenceInfo;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.modulev2.common.constant.TSDKErrorConstant;
import com.talnolin.cloundlink.modulev2.mvp.contract.VirtualMeetingContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.mvp.view.IView;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.LogUtil;

public class VirtualMeetingPresenterImpl extends BasePresenterV2<VirtualMeetingContract.VirtualMeetingView> implements VirtualMeetingContract.Presenter {

    private static final String TAG = VirtualMeetingPresenterImpl.class.getSimpleName();

    private final BookConferenceInfo bookConferenceInfo;

    /**
     * These are the same action strings as the cases in receiver, so a new action needs both an
     * entry here and a case there.
     */
    private String[] broadcastNames = new String[]{"meeting_destory",
            "com.talnolin.cloundlink.call.end"};

    public VirtualMeetingPresenterImpl() {
        bookConferenceInfo = new BookConferenceInfo();

        LocalBroadcast.getInstance().registerBroadcast(receiver, broadcastNames);
    }

    @Override
    public void setSubject(String workConfName) {
        bookConferenceInfo.setSubject(workConfName);
    }

    @Override
    public void detachView() {
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);
    }


    /**
     * As a field initializer this is assigned before the constructor body runs, so the
     * registration in the constructor gets a non-null receiver.
     */
    LocalBroadcastReceiver receiver = (action, value) -> {
        IView view = getView();
        if (view == null) {
            LogUtil.logTaggedObjects(TAG, "onReceive()", new Object[]{"getView() is null"});
            return;
        }
        switch (action) {
            case "meeting_destory":
                getView().confEnd();
                break;

            case "com.talnolin.cloundlink.call.end":
                //处理会议信息查询失败时和通话结束通知
                CallInfo callInfo = (CallInfo) value;
                if (callInfo.getReasonCode() == 50331648) {
                    getView().errorTip(getContext().getString(R.string.cloudLink_meeting_confInfoNotFound));
                }else if(callInfo.getReasonCode() == 50331844){
                    getView().errorTip(getContext().getString(R.string.cloudLink_meeting_callend_eer));
                }else if(callInfo.getReasonCode() == TSDKErrorConstant.TSDK_JOIN_CONF_RESOURCE_LACK){
                    getView().errorTip(getContext().getString(R.string.cloudLink_conf_resource_insufficient));
                } else{
                    getView().confEnd();
                }
                break;
        }
    };


}
