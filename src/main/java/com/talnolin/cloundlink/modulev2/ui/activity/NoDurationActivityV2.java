/*
 * Shows a dialog-style screen that tells the user a meeting has lost its media or network. It
 * picks the message from an optional intent extra, the current call info and MeetingController's
 * haveNet flag. The yes button clears the stored call info, finishes the screen and posts
 * MeetingNoStreamDestroyEvent. The "noduration_dialog_close" local broadcast only clears the call
 * info and finishes. The receiver registered in initView is unregistered in onDestroy, and the
 * screen uses no presenter.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.ecterminalsdk.base.TsdkCallInfo;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.manager.ProvideCallInfoManager;
import com.talnolin.cloundlink.modulev2.common.event.MeetingNoStreamDestroyEvent;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:会议时长弹框
 *
 */
public class NoDurationActivityV2 extends BaseMvpActivityV2 {

    @BindView(R.id.yes)
    TextView yes;

    @BindView(R.id.message)
    TextView message;

    @Override
    protected BasePresenterV2 createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_noduration_dialog;
    }

    @Override
    protected void initIntent() {

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        // The extra text also changes the button label. The call-info checks below can still
        // replace the message.
        String showNoNetDialogInfo = getIntent().getStringExtra("showNoNetDialogInfo");
        if (!TextUtils.isEmpty(showNoNetDialogInfo)) {
            message.setText(showNoNetDialogInfo);
            yes.setText(getString(R.string.cloudLink_meeting_iKnow));
        }
        TsdkCallInfo callInfo = ProvideCallInfoManager.getInstance().getCurrentCallInfo();
        // The first branch covers a call info whose focus flag is not 1 and always sets the
        // message. The second branch changes the message only when there is no network.
        if (callInfo != null && callInfo.getIsFocus() != 1) {
            if (!MeetingController.getInstance().haveNet) {
                message.setText(getString(R.string.cloudLink_meeting_call_tls_error));
            } else {
                message.setText(getString(R.string.cloudLink_no_stream_duration_voice));
            }
        } else {
            //无网络时，告知用户断网
            if (!MeetingController.getInstance().haveNet) {
                // This specific reason code selects the no-stream text instead of the TLS error
                // text.
                if (callInfo != null && 50331820 == callInfo.getReasonCode()) {
                    message.setText(getString(R.string.cloudLink_no_stream_duration));
                } else {
                    message.setText(getString(R.string.cloudLink_meeting_tls_error));
                }
            }
        }
        //注册广播
        IntentFilter intentFilter = new IntentFilter("noduration_dialog_close");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,intentFilter);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.yes})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.yes:
                // finish() does not stop execution, so the event is still posted after the screen
                // starts closing.
                ProvideCallInfoManager.getInstance().setCallInfo(null);
                finish();
                EventBus.getDefault().post( new MeetingNoStreamDestroyEvent() );
                break;
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unlike the button, the broadcast posts no MeetingNoStreamDestroyEvent.
            if (intent.getAction().equals("noduration_dialog_close")){
                ProvideCallInfoManager.getInstance().setCallInfo(null);
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }
}
