/*
 * Shows the signed-in account's recent calls in a pull-to-refresh list and lets the user redial an
 * entry as a voice or video call from a bottom sheet. A DialPresenterImpl places the call and
 * reports back through the DialContract.DialView callbacks in this class, which follow the call
 * from the calling dialog to the meeting screen or to its end. The list is reloaded from
 * RencentCallsUtils on swipe, on the call-ended event and on the local CALL_END broadcast, each
 * time replacing the adapter's data. The tsdkCall field and the hangUpPending flag are shared
 * between the calling dialog's button and the start-result callback.
 */
package com.talnolin.cloundlink.module.contact.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.talnolin.cloundlink.adapter.contact.RecentCallsAdapter;
import com.talnolin.cloundlink.bean.contact.RecentCallsBean;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.global.R;
import com.talnolin.cloundlink.module.contact.contract.DialContract;
import com.talnolin.cloundlink.module.contact.presenter.DialPresenterImpl;
import com.talnolin.cloundlink.module.meeting.ui.sponsormeeting.SponsorMeetingActivity;
import com.talnolin.cloundlink.modulev2.common.constant.TSDKErrorConstant;
import com.talnolin.cloundlink.modulev2.manager.CallMgrV2;
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.permission.camera.CameraFactory;
import com.talnolin.cloundlink.permission.mic.RecordAudioFactory;
import com.talnolin.cloundlink.permission.phone_state.PhoneStateFactory;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.DialogUtil;
import com.talnolin.cloundlink.utils.Platform;
import com.talnolin.cloundlink.utils.RencentCallsUtils;
import com.talnolin.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecentCallsActivity extends BaseMvpActivityV2 implements DialContract.DialView {

    RecyclerView recyclerView;
    List<RecentCallsBean> allRecentCalls = new ArrayList<>();
    RecentCallsAdapter mAdapter;
    SwipeRefreshLayout swipeRefresh;

    private BottomSheetDialog bsDialog;
    private DialPresenterImpl presenterV2;
    private String account;
    private String tName;
    /**
     * Holds the call reported by onEvtCallStartResult and is cleared again by onEvtCallEnded, so a
     * non-null value means a started call the dialog's button can end.
     */
    private TsdkCall tsdkCall;
    private boolean hangUpPending;

    private static final String CALL_END = "com.talnolin.cloundlink.call.end";
    /**
     * The same array is passed to register and unregister, so the receiver is added and removed
     * for the same actions.
     */
    private final String[] broadcastNames = {CALL_END};

    @Override
    protected int getLayoutId() {
        return com.talnolin.cloundlink.R.layout.recent_calls_activity;
    }

    @Override
    protected void initIntent() {

    }


    @Override
    protected BasePresenterV2 createPresenter() {
        // No base presenter is returned; the dialing presenter lives in presenterV2, created in
        // initView and detached in onDestroy.
        return null;
    }

    @Override
    protected void initView() {
        presenterV2 = new DialPresenterImpl(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(com.talnolin.cloundlink.R.id.rc_recent_calls);
        swipeRefresh = findViewById(com.talnolin.cloundlink.R.id.swipeRefresh);
        initToolBar(toolbar, true, getString(com.talnolin.cloundlink.R.string.cloudLink_contacts_recentCalls));
        // The receiver field is initialised at construction, so it already exists when it is
        // registered here.
        LocalBroadcast.getInstance().registerBroadcast(receiver, broadcastNames);
    }

    @Override
    protected void initData() {
        account = LoginMangerV2.getInstance().getAccount();
        allRecentCalls = RencentCallsUtils.getAllRecentCalls(this, account, 20);
        // The list from RencentCallsUtils is reversed before display; every reload below reverses
        // it the same way so the order stays consistent.
        Collections.reverse(allRecentCalls);
        mAdapter = new RecentCallsAdapter(com.talnolin.cloundlink.R.layout.item_recent_calls, allRecentCalls);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        if (allRecentCalls.isEmpty()) {
            // The empty view is set only when the first load has no entries.
            mAdapter.setEmptyView(com.talnolin.cloundlink.R.layout.recent_calls_empty_view, recyclerView);
        }
        initListener();
    }

    private void initListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Redialing is refused with a toast while a meeting is minimised or isAux reports
            // true, so a second call cannot be started from this screen.
            if (!MeetingController.getInstance().isMinimize() && !MeetingController.getInstance().isAux()) {
                showBottomSheetDialog(allRecentCalls.get(position).getName(), allRecentCalls.get(position).getNumber());
            } else {
                ToastUtil.toast(getString(com.talnolin.cloundlink.R.string.cloudLink_meeting_calling));
            }
        });
        swipeRefresh.setOnRefreshListener(() -> {
            swipeRefresh.setRefreshing(true);
            account = LoginMangerV2.getInstance().getAccount();
            List<RecentCallsBean> recentCalls = RencentCallsUtils.getAllRecentCalls(this, account, 20);
            Collections.reverse(recentCalls);
            // replaceData swaps the adapter's list; scrolling to 0 then shows the first entry of
            // the reversed list.
            mAdapter.replaceData(recentCalls);
            recyclerView.scrollToPosition(0);
            mAdapter.notifyDataSetChanged();
            swipeRefresh.setRefreshing(false);
        });

    }

    private void showBottomSheetDialog(String showName, String dialPhone) {
        // The sheet is built once and reused; the text and click listeners below are set again on
        // every show so they capture the tapped entry's name and number.
        if (bsDialog == null) {
            bsDialog = new BottomSheetDialog(this);
            bsDialog.setContentView(com.talnolin.cloundlink.R.layout.contact_detail_bottom_layout);
            BottomSheetBehavior<FrameLayout> behavior = bsDialog.getBehavior();
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        TextView textView = bsDialog.findViewById(com.talnolin.cloundlink.R.id.ucAcc);
        if (textView != null) {
            // An entry with an empty name shows its formatted number instead.
            textView.setText(TextUtils.isEmpty(showName)?Platform.Companion.getFormatName(dialPhone): showName);
        }
        // Kept for onStartCall, which uses it as the title of the calling dialog.
        tName = showName;
        TextView call_voice = bsDialog.findViewById(R.id.voice_call);
        if (call_voice != null) {
            call_voice.setOnClickListener(v -> {
                // A voice call needs microphone and phone-state permission; on denial
                // permissionReconfirm is called instead of startCall.
                checkPermission(() -> presenterV2.startCall(Platform.Companion.getFormatName(dialPhone),false,showName),
                        this::permissionReconfirm,
                        new Class[]{RecordAudioFactory.class, PhoneStateFactory.class});
                // The sheet is closed right after the permission check is requested, whatever its
                // outcome.
                bsDialog.cancel();
            });
        }
        TextView call_view = bsDialog.findViewById(R.id.video_call);
        if (call_view != null) {
            call_view.setOnClickListener(v -> {
                checkPermission(() -> presenterV2.startCall(Platform.Companion.getFormatName(dialPhone), true,showName),
                        this::permissionReconfirm,
                        new Class[]{RecordAudioFactory.class, CameraFactory.class,PhoneStateFactory.class});
                bsDialog.cancel();
            });
        }

        TextView call_cancle = bsDialog.findViewById(R.id.tv_cancel);
        if (call_cancle != null) {
            call_cancle.setOnClickListener(v -> {
                if (bsDialog != null && bsDialog.isShowing()) {
                    bsDialog.dismiss();
                }
            });
        }
        bsDialog.show();
    }

    @Override
    protected void onResume() {
        Log.d("RECENT", "onResume: ");
        super.onResume();
    }


    @Override
    protected void onRestart() {
        Log.d("RECENT", "onRestart: ");
        super.onRestart();
    }

    @Override
    public void onEvtCallEnded(TsdkCall tsdkCall) {
        // The field is cleared so the calling dialog's button no longer ends this call; the lambda
        // below reads the callback parameter, not the field.
        this.tsdkCall = null;
        runOnUiThread(DialogUtil::cancelRequestAddVideo);
        Platform.runUi(() -> {
            if (tsdkCall != null) {
                // SDK call-end reason codes
                if (50331844 == tsdkCall.getCallInfo().getReasonCode()) {
                    // These reason codes get a specific toast; any other code ends with no
                    // message, and the list is refreshed in every case.
                    ToastUtil.toast(getString(com.talnolin.cloundlink.R.string.cloudLink_meeting_callend_eer));
                } else if (TSDKErrorConstant.TSDK_JOIN_CONF_RESOURCE_LACK == tsdkCall.getCallInfo().getReasonCode()) {
                    ToastUtil.toast(getString(com.talnolin.cloundlink.R.string.cloudLink_conf_resource_insufficient));
                }
            }

            account = LoginMangerV2.getInstance().getAccount();
            List<RecentCallsBean> recentCalls = RencentCallsUtils.getAllRecentCalls(this, account, 20);
            Collections.reverse(recentCalls);
            mAdapter.replaceData(recentCalls);
            recyclerView.scrollToPosition(0);
            mAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onEvtCallConnected(TsdkCall tsdkCall) {
        DialogUtil.cancelRequestAddVideo();
        // Calls whose getIsFocus is 1 are handed to CallMgrV2 with 0 as the second argument; all
        // others open SponsorMeetingActivity with the call details as extras.
        if (tsdkCall.getCallInfo().getIsFocus() == 1) {
            CallMgrV2.getInstance().handleCallConnected(tsdkCall, 0);
        } else {
            CallInfo callInfo = CallMgrV2.getInstance().getCallInfo(tsdkCall);
            final Intent intent1 = new Intent(this, SponsorMeetingActivity.class);
            intent1.putExtra("dial", "dial");
            // The extras carry the CallInfo built by CallMgrV2 for this call plus the peer's
            // display name and number from the SDK.
            intent1.putExtra("call_info", callInfo);
            intent1.putExtra("called_name", tsdkCall.getCallInfo().getPeerDisplayName());
            intent1.putExtra("voice_call_num", tsdkCall.getCallInfo().getPeerNumber());
            startActivity(intent1);
        }
    }

    @Override
    public void onFailed(int i, String s) {
        // Only the pending add-video request dialog is closed; the error code and message are not
        // shown.
        DialogUtil.cancelRequestAddVideo();

    }

    @Override
    public void onNumIsEmpty() {
        ToastUtil.toast(getString(com.talnolin.cloundlink.R.string.dial_et_hint));
    }

    @Override
    public void onNetError() {
        DialogUtil.tipsDialog(this, getString(com.talnolin.cloundlink.R.string.cloudLink_contacts_networkError), getString(com.talnolin.cloundlink.R.string.cloudLink_meeting_iKnow));
    }

    @Override
    public void onStartCall() {
        // Reset so that a hang-up pressed during an earlier call attempt cannot end this new one.
        hangUpPending = false;
        DialogUtil.startCallOnDialog(this, tName, getString(com.talnolin.cloundlink.R.string.cloudLink_meeting_callings), v -> {
            // tsdkCall is set only by onEvtCallStartResult. Until that arrives, pressing the
            // dialog's button ends the call once its start result arrives.
            if (tsdkCall != null) {
                CallMgrV2.getInstance().endCall(tsdkCall.endCall());
            } else {
                hangUpPending = true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        presenterV2.detachView();
        // Unregistering here stops the receiver from reloading the list after the activity is
        // destroyed.
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);
        super.onDestroy();
    }

    private final LocalBroadcastReceiver receiver = new LocalBroadcastReceiver(){

        @Override
        public void onReceive(String action, Object o) {
                // Broadcasts for any other action are ignored.
                if (CALL_END.equals(action)) {
                    // Posted to the UI thread because the adapter and RecyclerView are changed.
                    Platform.runUi(() -> {
                        account = LoginMangerV2.getInstance().getAccount();
                        List<RecentCallsBean> recentCalls = RencentCallsUtils.getAllRecentCalls(RecentCallsActivity.this, account, 20);
                        Collections.reverse(recentCalls);
                        mAdapter.replaceData(recentCalls);
                        recyclerView.scrollToPosition(0);
                        mAdapter.notifyDataSetChanged();
                    });
                }
        }
    };

    @Override
    public void onEvtCallStartResult(TsdkCall tsdkCall) {
        this.tsdkCall = tsdkCall;
        // If the user already pressed the dialog's button, the flag is cleared first so the call
        // is ended once, right after it starts.
        if (hangUpPending) {
            hangUpPending = false;
            CallMgrV2.getInstance().endCall(tsdkCall.endCall());
        }
    }
}
