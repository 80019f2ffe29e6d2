/*
 * Shows a meeting's auxiliary video stream on one page of a SponsorMeetingActivity. The call info
 * comes in through the arguments that getInstance sets, and getData reads it back out of them.
 * Each time the base class decides the page is visible, lazyLoad gives the presenter the video
 * container and the activity's float window, and makes a tap on the video show the activity's
 * label. For SVC calls it also asks the meeting manager to watch a single attendee at a fixed
 * size. While the page is visible, a local broadcast receiver listens for an add-local-view action
 * and rebinds the container on the main thread.
 */
package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.huawei.ecterminalsdk.base.TsdkCallInfo;
import com.huawei.ecterminalsdk.base.TsdkWatchSvcAttendees;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.MyTsdkCallInfo;
import com.talnolin.cloundlink.manager.ProvideCallInfoManager;
import com.talnolin.cloundlink.module.meeting.contract.AuxMeetingFragmentContract;
import com.talnolin.cloundlink.module.meeting.presenter.AuxMeetingFragmentPresenter;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.ui.controller.SvcWatchStatus;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.view.ZoomLayout;

import java.util.Objects;

public class  AuxMeetingFragment extends LazyloadFragment implements AuxMeetingFragmentContract.AuxMeetingFragmentView {
    private static final String TAG = "AuxMeetingFragment";
    public static final String EXTRA_CALL_INFO = "call_info";
    /**
     * Filled only by getData from the fragment arguments; lazyLoad dereferences it, so the
     * fragment must be created through getInstance.
     */
    private MyTsdkCallInfo myTsdkCallInfo;
    @BindView(R.id.aux_video)
    FrameLayout auxVideo;
    private AuxMeetingFragmentPresenter presenter;
    /**
     * Bound to the main looper so the receiver's container rebinding runs on the UI thread,
     * whichever thread delivers the broadcast.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    @BindView(R.id.zoom_layout)
    ZoomLayout zoomLayout;

    /**
     * 获取对象
     */
    public static AuxMeetingFragment getInstance(MyTsdkCallInfo callInfo) {
        // Passing the call info as a Serializable argument lets the framework restore it when it
        // recreates the fragment.
        AuxMeetingFragment auxMeetingFragment = new AuxMeetingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_CALL_INFO, callInfo);
        auxMeetingFragment.setArguments(bundle);
        return auxMeetingFragment;
    }

    @Override
    protected void getData() {
        // The base onCreateView calls this before initView; without arguments the call info stays
        // null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            myTsdkCallInfo = (MyTsdkCallInfo) arguments.getSerializable(EXTRA_CALL_INFO);
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_aux_meeting;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The view is bound in onCreateView and cleared on unbind, so it can be null when this
        // runs.
        if (zoomLayout != null) {
            zoomLayout.resetView();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (zoomLayout != null) {
            zoomLayout.resetView();
        }
    }

    @Override
    protected void lazyLoad() {
        // Runs on every visible pass, not only the first, and only when the host is a
        // SponsorMeetingActivity.
        if (getActivity() != null && getActivity() instanceof SponsorMeetingActivity) {
            ((SponsorMeetingActivity)getActivity()).setRemote(false);
        }
        // The presenter is built once; later passes reuse it but still rebind the container and
        // rotation, because the orientation may have changed since.
        if (presenter == null) {
            presenter = new AuxMeetingFragmentPresenter((SponsorMeetingActivity) getActivity(), getContext());
            final int currentOrientation = getResources().getConfiguration().orientation;
            presenter.setDataVideoContainer(getActivity(),getFloatWindow(),auxVideo);
            presenter.setAutoRotation(auxVideo,false,currentOrientation);
            auxVideo.
                    setOnClickListener(v -> {
                        try {
                            ((SponsorMeetingActivity)getActivity()).showLabel();
                        }catch (NullPointerException nullPointerException){
                            LogUtil.logTagged(TAG,""+nullPointerException);
                        }
                    });
        } else {
            final int currentOrientation = getResources().getConfiguration().orientation;
            presenter.setDataVideoContainer(getActivity(),getFloatWindow(),auxVideo);
            presenter.setAutoRotation(auxVideo,false,currentOrientation);
            auxVideo.
                    setOnClickListener(v -> {
                        try {
                            ((SponsorMeetingActivity)getActivity()).showLabel();
                        }catch (NullPointerException nullPointerException){

                        }
                    });
        }
        // Requires myTsdkCallInfo to be non-null, which holds only when getInstance supplied it.
        if(myTsdkCallInfo.isSVC()){
            watchSvcAttendees();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The base call runs isCanLoadData, so lazyLoad can already have run before the receiver
        // is registered or unregistered below.
        super.setUserVisibleHint(isVisibleToUser);
        MeetingController.getInstance().setAuxFragmentIsVisible(isVisibleToUser);
        if (isVisibleToUser) {
            Log.d(TAG, "AuxMeetingFragment setUserVisibleHint: 注册广播");
            LocalBroadcast.getInstance().registerBroadcast(orientationChange,broadcastNames);
        } else {
            Log.d(TAG, "AuxMeetingFragment setUserVisibleHint: 反注册广播");
            LocalBroadcast.getInstance().unRegisterBroadcast(orientationChange,broadcastNames);
        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(String show) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetworkError() {

    }
    /**
     * Marks the watch status AUX_DATA and then asks for one attendee at the size at indexes 0 and
     * 1 of getVideoSize(1). A returned user id of 0 aborts before any state changes. Without
     * current call info the request is still sent, only with no label id. A non-zero result is
     * logged and not retried.
     */
    private void watchSvcAttendees() {
        LogUtil.logInfo("AuxMeetingFragment 辅流选看最小分辨率");
        int number = MeetingMgrV2.getInstance().
                getWatchSingleUserId(null);
        if (number == 0) {
            LogUtil.logInfo("AuxMeetingFragment 辅流选看最小分辨率失败 number = " + number);
            return;
        }
        TsdkWatchSvcAttendees svcAttendees = new TsdkWatchSvcAttendees();
        MeetingController.getInstance().setSvcWatchStatus(SvcWatchStatus.AUX_DATA);
        int[] videoSize = MeetingController.getInstance().getVideoSize(1);
        svcAttendees.setWidth(videoSize[0]);
        svcAttendees.setHeight(videoSize[1]);
        TsdkCallInfo callInfo = ProvideCallInfoManager.getInstance().getCurrentCallInfo();
        if (callInfo != null) {
            svcAttendees.setLableId(MeetingController.getInstance().getSSrc(callInfo));
        } else {
            LogUtil.logTagged(TAG, "callInfo is null");
        }
        int resultId = MeetingMgrV2.getInstance().watchAuxSingleSvcAttendee(svcAttendees, number);
        if(resultId != 0){
            LogUtil.logTagged(TAG,"AuxMeetingFragment watchSvcAttendee fail result : " + resultId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers the case of destruction while visible, when setUserVisibleHint(false) never ran.
        LocalBroadcast.getInstance().unRegisterBroadcast(orientationChange,broadcastNames);
    }
    private LocalBroadcastReceiver orientationChange = new LocalBroadcastReceiver() {

        @Override
        public void onReceive(String action, Object object) {
            switch (action) {
                case "com.talnolin.cloundlink.call.addlocalview":
                    LogUtil.logTagged(TAG,"onReceive: ADD_LOCAL_VIEW");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            presenter.setDataVideoContainer(getActivity(),null,auxVideo);
                        }
                    });

                    break;
            }

        }
    };

    /**
     * Must list exactly the action the switch handles, or that broadcast never reaches the
     * receiver.
     */
    private String[] broadcastNames = new String[]{"com.talnolin.cloundlink.call.addlocalview"};

    private FrameLayout getFloatWindow(){
        // Throws NullPointerException if detached, and ClassCastException if the host is not a
        // SponsorMeetingActivity.
        return ((SponsorMeetingActivity)Objects.requireNonNull(getActivity())).getFloatWindow();
    }
}
