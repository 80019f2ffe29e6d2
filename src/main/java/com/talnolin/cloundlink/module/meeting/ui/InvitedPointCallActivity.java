/*
 * Runs the screen for incoming and connected voice calls and voice conferences. An integer type
 * read from the launch intent selects the buttons, texts and ringtone in setData; it is forced to
 * 7 when a CallInfo arrives as jumpToCall, and later events switch it to 2 or 7. Changes reach the
 * screen through the local broadcast receiver, the BaseConfView callbacks driven by
 * VoiceConfPresenter and one EventBus event, and these mostly end in updateView or the title
 * controller. A one-second RxJava timer shows elapsed time, and minimize passes that time, the
 * title texts and the subtitle flags to MinimizeService so that a later launch with is_mini_back
 * can restore them. initView registers the receiver, the presenter broadcasts and EventBus, and
 * onDestroy releases them, stops the ringtone and clears the stored certificate keys.
 */
package com.talnolin.cloundlink.module.meeting.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.huawei.ecterminalsdk.base.TsdkConfRole;
import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo;
import com.huawei.ecterminalsdk.base.TsdkMobileAuidoRoute;
import com.huawei.ecterminalsdk.base.TsdkNotifyHandUpAttendee;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCertVerifyFailedResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtConfBaseInfoInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtDeviceStateNotify;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSearchLdapContactsResult;
import com.huawei.ecterminalsdk.base.TsdkPageCookieData;
import com.huawei.ecterminalsdk.base.TsdkSearchLdapContactsResult;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.huawei.ecterminalsdk.models.conference.TsdkConference;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.bean.meeting.ControlOperationsResults;
import com.talnolin.cloundlink.bean.meeting.MeetingTitleInfoBean;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.manager.SwitchAudioRouteManager;
import com.talnolin.cloundlink.module.meeting.contract.BaseConfContract;
import com.talnolin.cloundlink.module.meeting.notification.CallFunc;
import com.talnolin.cloundlink.module.meeting.presenter.VoiceConfPresenter;
import com.talnolin.cloundlink.module.meeting.ui.sponsormeeting.SponsorMeetingActivity;
import com.talnolin.cloundlink.modulev2.common.constant.ConstantsV2;
import com.talnolin.cloundlink.modulev2.common.constant.TSDKErrorConstant;
import com.talnolin.cloundlink.modulev2.common.enums.CertsTriggerScenarioEnum;
import com.talnolin.cloundlink.modulev2.common.event.MeetingNoStreamDestroyEvent;
import com.talnolin.cloundlink.modulev2.manager.CallMgrV2;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.ui.activity.CommonSettingActivityV2;
import com.talnolin.cloundlink.modulev2.ui.activity.ParticipantsActivityV2;
import com.talnolin.cloundlink.modulev2.ui.activity.WatchAllTextActivityV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingSignalController;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingTitleBarController;
import com.talnolin.cloundlink.modulev2.ui.controller.view.IMeetingSignalController;
import com.talnolin.cloundlink.modulev2.ui.controller.view.IMeetingTitleController;
import com.talnolin.cloundlink.modulev2.utils.ActivityUtilV2;
import com.talnolin.cloundlink.modulev2.utils.AppUtil;
import com.talnolin.cloundlink.modulev2.utils.UiUtils;
import com.talnolin.cloundlink.modulev2.widget.CloudLinkDialog;
import com.talnolin.cloundlink.modulev2.widget.certificate.CertUpdateHintPopHelp;
import com.talnolin.cloundlink.permission.EmptyFactory;
import com.talnolin.cloundlink.permission.camera.CameraFactory;
import com.talnolin.cloundlink.permission.mic.RecordAudioFactory;
import com.talnolin.cloundlink.permission.phone_state.PhoneStateFactory;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.service.MinimizeService;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.DateUtil;
import com.talnolin.cloundlink.utils.DeviceManager;
import com.talnolin.cloundlink.utils.DialogUtil;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.PhoneUtil;
import com.talnolin.cloundlink.utils.Platform;
import com.talnolin.cloundlink.utils.TimeSelectUtils;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.utils.constant.ConfConstant;
import com.talnolin.cloundlink.utils.contact.FirstLetterUtil;
import com.talnolin.cloundlink.view.ListPopWindow;
import com.talnolin.cloundlink.view.MeetingSubtitleView;
import com.talnolin.common.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 点对点被呼叫。
 */
public class InvitedPointCallActivity extends BaseMvpActivityV2 implements BaseConfContract.BaseConfView {
    private static final String TAG = InvitedPointCallActivity.class.getSimpleName();
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.bg_icon)
    ImageView fl_bg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_participants)
    TextView tvParticipants;
    @BindView(R.id.call_tool)
    LinearLayout callTool;
    @BindView(R.id.tv_method)
    TextView tvMethod;
    @BindView(R.id.iv_left_red_called)
    ImageView ivLeftRedCalled;
    @BindView(R.id.iv_right_green_called)
    ImageView ivRightGreenCalled;
    @BindView(R.id.ll_record)
    LinearLayout llrecord;
    @BindView(R.id.rl_meeting_subtitle)
    MeetingSubtitleView mSubtitleView;
    @BindView(R.id.tv_switch_voice)
    TextView tvSwitchVoice;
    /**
     * 界面类型：
     * 1. 语音会议来电
     * 2. 会议已接通
     * 4. 视频会议来电
     * 5. 语音通信呼出
     * 6. 语音通信来电
     * 7. 语音通信已连接
     * 9. 点对点视频来电
     * 10. 带会议ID进入会议
     * 11. 语音通信接听
     */
    private int type;
    /**
     * Peer data for the current call. It comes from the call_info or jumpToCall extra, or from
     * updateView codes 14 and 15. Setup cases 1, 4, 6, 9 and 11 use it without a null check, so
     * those launches need the extra.
     */
    private CallInfo callInfo;
    private VoiceConfPresenter mPresenter;
    @BindView(R.id.ll_dial)
    RelativeLayout llDial;
    /**
     * SDK call handle used to answer, end and mute. Most setup paths copy it from callInfo; types
     * 2, 5 and 10 leave it at 0 until updateView code 15 supplies one.
     */
    private int mCallID;
    private IMeetingSignalController signalController;
    @BindView(R.id.tv_mute)
    TextView tvMute;
    @BindView(R.id.tv_speaker)
    TextView tvSpeaker;
    /**
     * Null until initVoiceConfTitle creates it, and each call of that method replaces it with a
     * fresh controller. Most users check it for null first.
     */
    IMeetingTitleController titleController;
    /**
     * 来电携带的会议ID
     */
    protected String mConfToCallHandle;
    private ListPopWindow mListPopWindow;
    long currentMillers = -1;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_more)
    TextView tvMore;
    String id = "";
    private int duration;
    /**
     * isFocus is true for the conference types 2 and 10. Back and the title exit button then open
     * the leave sheet instead of ending mCallID, and the no-stream timeout leaves only when it is
     * set. isJumpSpon is set after answering a type 4 invitation with video, so confConnect stops
     * before rebuilding this screen.
     */
    private boolean isFocus = false, isJumpSpon = false;//isJumpSpon是否跳转界面1
    private List<Member> memberList;
    private String username = "";
    TsdkLdapContactsInfo tlci;
    CloudLinkDialog LinkDialog;
    /**
     * Switches the volume keys from silencing the ringtone to stepping the speaker volume.
     */
    private boolean isInMeeting = false;
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    private boolean flag = true;
    private boolean isMiniback = false;
    Intent MinimizeService;
    String seconds, Minute;
    private String Hours;
    /**
     * Set once a call or conference counts as connected, by confConnect, code 14, the title setup
     * or base info. The back-to-desk and phone-call broadcasts are ignored until then.
     */
    boolean isConnect = false;
    /**
     * Last secondary-stream failure code, taken from showConfFailed or from the is_mini_back
     * intent; 0 means none.
     */
    private int bfcpErrorCodeFlag = 0; // 辅流错误码标识
    /**
     * True only between onResume and onPause, so a failed chairman release toasts only while this
     * screen is in front.
     */
    private boolean isInConf = false;
    /**
     * Whether the conference supports subtitles. While false, the subtitle status and show/hide
     * broadcasts are ignored and the menu gets no subtitle entries.
     */
    private boolean mIsConfSubtitleEnable;
    /**
     * Conference-wide subtitle switch as last known. It flips when a switch request reports 0 and
     * is overwritten by status events.
     */
    private boolean mIsSubtitleEnable;
    /**
     * Set by updateConfView; disAllowUpdateName and disAllowUnmute show no toast before it.
     */
    private boolean isEvtJoinConfResult = false;//入会成功前不提示麦克风相关操作
    String CONF_ID = "";
    /**
     * Copy of the last isShowConfControl value. Paths that reveal callTool check it, so a toolbar
     * hidden while the dial pad is open stays hidden.
     */
    private boolean isShowCallTool = true;
    /**
     * Time of the last weak-network toast, used to keep such toasts at least 30 seconds apart.
     */
    private long mLastNetLevelToastTime;
    public ArrayList<TsdkPageCookieData> pageCookie;

    /**
     * Passed to both registerBroadcast in initView and unRegisterBroadcast in onDestroy. Names
     * that have no case in the receiver's switch pass through with no effect.
     */
    private String[] broadcastNames = {
            "action_headset_plug",
            "com.talnolin.cloundlink.call.devices.status.change",
            "com.talnolin.cloundlink.call.route.change",
            "com.talnolin.cloundlink.checkinresult",
            "com.talnolin.cloundlink.conf.confcallconnected",
            "com.talnolin.cloundlink.call.call_connected",
            "com.talnolin.cloundlink.evt_lock_screen_notification",
            "com.talnolin.cloundlink.nostreamduration",
            "com.talnolin.cloundlink.UPDATE_SERVER_NET_LEVEL",
            "com.talnolin.cloundlink.UPDATE_USER_VOLUME",
            "com.talnolin.cloundlink.backtodesk",
            "com.talnolin.cloundlink.mutesuccessandupdateui",
            "com.talnolin.cloundlink.call_state_offhook",
            "com.talnolin.cloundlink.call_state_ringing",
            "com.talnolin.cloundlink.call_state_idle",
            "com.talnolin.cloundlink.conf.confbaseinfo",
            "com.talnolin.cloundlink.meeting_get_subject",
            "com.talnolin.cloundlink.conf.requestchairmanresult",
            "com.talnolin.cloundlink.has_handup_member",
            "com.talnolin.cloundlink.call.end",
            "com.talnolin.cloundlink.change_sc",
            "com.talnolin.cloundlink.evt_meeting_subtitle_switch",
            "com.talnolin.cloundlink.evt_meeting_subtitle_enable",
            "com.talnolin.cloundlink.evt_meeting_subtitle_status",
            "com.talnolin.cloundlink.conf.conf_call_failed",
            "meeting_destory",
            "com.talnolin.cloundlink.conf.subtitles_statues",
            "com.talnolin.cloundlink.meeting_click_minservice",
            "com.talnolin.cloundlink.need_update_mute_state"
    };

    /**
     * Pushes the conference-wide flag into the subtitle view; the view can be absent before
     * binding.
     */
    private void updateSubtitleView() {
        if (mSubtitleView != null) {
            mSubtitleView.setSubtitleEnable(mIsSubtitleEnable);
        }
    }


    /**
     * Shows one blocking tip for a failed join and ends the call when it is confirmed. Code
     * 67109106 gets the certificate-failed text, and its confirm also clears the stored
     * certificate keys and reports the failed protocol. The two TSDK join codes get their own
     * texts, and any other code shows nothing.
     */
    private void showConfFailed(int bfcpErrorCodeFlag) {
        // 辅流失败提示框
        if (bfcpErrorCodeFlag == 67109106) {
            // Only this code is kept in the field; the other codes leave it unchanged.
            this.bfcpErrorCodeFlag = bfcpErrorCodeFlag;
            DialogUtil.tipsDialog(
                    InvitedPointCallActivity.this,
                    getString(R.string.cloudLink_conf_certificate_failed),
                    getString(R.string.cloudLink_sure),
                    () -> {
                        // The protocol type is read before the three keys are removed; reading it
                        // afterwards would always return -1 and drop the report.
                        int bfcpFailedProtocolType = EncryptedSPTool.getInt("cert_bfcp_failed_protocol_type", -1);
                        EncryptedSPTool.remove("cert_bfcp_key");
                        EncryptedSPTool.remove("cert_bfcp_failed_protocol_type");
                        EncryptedSPTool.remove("meeting_cert_protocol_type");
                        // 传递bfcp协议类型
                        if (bfcpFailedProtocolType != -1) {
                            TsdkOnEvtCertVerifyFailedResult.Param param = new TsdkOnEvtCertVerifyFailedResult.Param();
                            param.failedProtocolType = bfcpFailedProtocolType;
                            LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.certs_verify_failed", param);
                        }
                        // The call is marked ended in the manager before the screen closes.
                        MeetingMgrV2.getInstance().setCallEnded();
                        InvitedPointCallActivity.this.finish();
                    }
            );
        } else {
            // An empty tip means the code has no dialog, so the screen stays open.
            String confFailedTips = "";
            switch (bfcpErrorCodeFlag) {
                case TSDKErrorConstant.TSDK_JOIN_CONF_BFCP_FAILED:
                    confFailedTips = getString(R.string.cloudLink_conf_bfcp_failed);
                    break;
                case TSDKErrorConstant.TSDK_JOIN_CONF_CONTROL_FAILED:
                    confFailedTips = getString(R.string.cloudLink_conf_control_failed);
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(confFailedTips)) {
                DialogUtil.tipsDialog(
                        InvitedPointCallActivity.this,
                        confFailedTips,
                        getString(R.string.cloudLink_sure),
                        () -> {
                            MeetingMgrV2.getInstance().setCallEnded();
                            InvitedPointCallActivity.this.finish();
                        }
                );
            }
        }
    }

    /**
     * Handles the names in broadcastNames. Casts assume the payload type each sender uses, such as
     * an Integer for volume and network level or a CallInfo for route changes. Cases that touch
     * views mostly post the work with runOnUiThread.
     */
    LocalBroadcastReceiver receiver = (actionType, obj) -> {
        switch (actionType) {
            case "com.talnolin.cloundlink.conf.confcallconnected":
            case "com.talnolin.cloundlink.call.call_connected":
                // Any connect event reveals the dial-pad button, whatever the payload.
                runOnUiThread(() -> {
                    llDial.setVisibility(View.VISIBLE);
                });
                // A null payload only reveals the dial pad. A CallInfo payload closes this screen.
                if (obj != null) {
                    if (obj instanceof CallInfo) {
                        finish();
                    } else if (obj instanceof TsdkConference) {
                        // A connected conference closes this screen only when its call is a video
                        // call; audio conferences stay here.
                        if (((TsdkConference) obj).getCall().getCallInfo().getIsVideoCall() != 1) {
                            return;
                        }
                        finish();
                    } else if (obj instanceof TsdkCall) {
                        // For a bare TsdkCall, an audio call flagged as a conference (isFocus 1)
                        // keeps the screen. Any other call, including a plain point-to-point one,
                        // closes it.
                        TsdkCall call = (TsdkCall) obj;
                        if (call.getCallInfo().getIsFocus() == 1) {
                            if (call.getCallInfo().getIsVideoCall() != 1) {
                                return;
                            }
                        }
                        finish();
                    }
                }
                break;
            case "com.talnolin.cloundlink.evt_lock_screen_notification":
                CallMgrV2.getInstance().stopPlayRingingTone();
                LogUtil.logTaggedObjects(TAG, "onReceive()", "lock screen");
                break;
            case "com.talnolin.cloundlink.UPDATE_USER_VOLUME":
                // obj must be an Integer here; another type throws ClassCastException inside the
                // receiver.
                final int userVolume = (int) obj;
                LogUtil.logTaggedObjects(TAG, "onBroadcastReceiver()", "userVolume: " + userVolume);
                //更新用户声音的大小
                UiUtils.setVolumeLevel(this, userVolume, tvMute);
                break;
            case "com.talnolin.cloundlink.UPDATE_SERVER_NET_LEVEL":
                final int netLevel = (int) obj;
                LogUtil.logTaggedObjects(TAG, "onBroadcastReceiver()", "audio netLevel: " + netLevel);
                // Title, presenter and the static MeetingTitleBarController.mCurrentNetLevel are
                // updated only while the controller reports a network. The weak-network toast
                // below does not depend on that.
                if (MeetingController.getInstance().isHaveNet()) {
                    if (titleController != null) {
                        titleController.updateNetworkQuality(netLevel, false);
                    }
                    if (mPresenter != null) {
                        mPresenter.updateNetworkQuality(netLevel);
                    }
                    MeetingTitleBarController.mCurrentNetLevel = netLevel;
                }
                // 网络质量非常差
                if ((System.currentTimeMillis() - mLastNetLevelToastTime) > 30 * 1000 && netLevel <= 3) {
                    // Example: netLevel 2 arriving 40 seconds after the last toast shows one and
                    // restarts the 30-second window, while netLevel 4 never toasts.
                    mLastNetLevelToastTime = System.currentTimeMillis();
                    runOnUiThread(() -> ToastUtil.toast(getResources().getString(R.string.cloudLink_net_work_weak)));
                }
                break;
            case "com.talnolin.cloundlink.nostreamduration": {
                final int time = (int) obj;
                LogUtil.logObjects("\u65e0\u7801\u6d41--\u97f3\u983b\uff1a", time, "CallID:" + mCallID);
                // Example: reports of 0, 10 and 20 seconds each toast and 15 does nothing. At 30
                // or more, a conference (isFocus) leaves through the presenter, and a
                // point-to-point call is left alone.
                if (time < 30) {
                    if (time % 10 == 0) {
                        runOnUiThread(() -> ToastUtil.toast(getResources().getString(R.string.cloudLink_no_stream_duration_time)));
                    }
                } else {
                    runOnUiThread(() -> {
                        if (isFocus) {
                            mPresenter.leaveConf();
                        }
                    });
                }
                break;
            }
            case "com.talnolin.cloundlink.call.route.change":
                runOnUiThread(() -> {
                    LogUtil.d(TAG, "ACTION_CALL_ROUTE_CHANGE" + obj);
                    // The payload is only logged; the icon is redrawn from the route the route
                    // manager reports.
                    updateTsDkMobileAudioRoute(SwitchAudioRouteManager.Companion.getInstance().getAudioRoute());
                });
                break;
            case "com.talnolin.cloundlink.checkinresult":
                runOnUiThread(() -> ToastUtil.toast(getResources().getString(R.string.cloudLink_meeting_confCheckInSuccess)));
                break;
            case "com.talnolin.cloundlink.backtodesk":
                //返回主界面
                if (isConnect && MeetingController.getInstance().isJoinConfSuccess()) {
                    // Minimizes only after a successful join, and not while the controller reports
                    // an auxiliary stream.
                    if (!MeetingController.getInstance().isAux()) {
                        minimize();
                    }
                }
                break;
            case "com.talnolin.cloundlink.mutesuccessandupdateui":
                runOnUiThread(() -> {
                    closeVoiceUI((Boolean) obj);
                });
                break;
            case "com.talnolin.cloundlink.call_state_ringing":
                // A phone call ringing during a conference keeps the current mute state (isInit
                // false) and greys the mic controls.
                if (isConnect &&
                        MeetingMgrV2.getInstance().getCurrentConference() != null) {
                    // 以下为处理移动来电
                    receivedMobileCall(false);
                }
                break;
            case "com.talnolin.cloundlink.call_state_idle":
                // When the phone call ends, the mic state saved in DeviceManager.isSilentState is
                // restored.
                if (isConnect &&
                        MeetingMgrV2.getInstance().getCurrentConference() != null) {
                    // 以下为处理移动挂断
                    endMobileCall();
                }
                break;
            case "com.talnolin.cloundlink.conf.confbaseinfo":
                TsdkOnEvtConfBaseInfoInd tsdkOnEvtConfBaseInfoInd = (TsdkOnEvtConfBaseInfoInd) obj;
                updataBaseInfo(tsdkOnEvtConfBaseInfoInd);
                break;
            case "com.talnolin.cloundlink.meeting_get_subject":
                final String subject = (String) obj;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //name转unicode码，%取余10
                        int i = (int) FirstLetterUtil.getFirstLetter(subject).toLowerCase().charAt(0);
                        // The subject's first-letter code times ten becomes the image level of
                        // profile_image_bg; 'a' (97) gives level 970.
                        int j = i * 10;
                        fl_bg.setImageResource(R.drawable.profile_image_bg);
                        fl_bg.setImageLevel(j);
                    }
                });
                break;
            case "com.talnolin.cloundlink.conf.requestchairmanresult":
                // Result 0 is success and any other value is a failure code. On success the
                // chairman flag is also set here, besides the UI-thread update inside
                // handleChairmanResult.
                ControlOperationsResults.ChairmanResult chairmanResult = (ControlOperationsResults.ChairmanResult) obj;
                if (chairmanResult.getResult() != 0) {
                    handleChairmanResult(Constant.ParticipantEvent.REQUEST_CHAIRMAN_FAILED, chairmanResult.getName(), chairmanResult.getResult());
                } else {
                    handleChairmanResult(Constant.ParticipantEvent.REQUEST_CHAIRMAN_SUCCESS, chairmanResult.getName(), chairmanResult.getResult());
                    MeetingController.getInstance().setChairman(true);
                }
                break;
            case "com.talnolin.cloundlink.has_handup_member":
                if (obj instanceof TsdkNotifyHandUpAttendee) {
                    runOnUiThread(() -> {
                        TsdkNotifyHandUpAttendee attendee = (TsdkNotifyHandUpAttendee) obj;
                        // Toasts only when another member raises a hand; the user's own hand and
                        // lowered hands are silent.
                        if (attendee.getStatusInfo().getIsSelf() != 1) {
                            if (attendee.getStatusInfo().getIsHandup() == 1) {
                                ToastUtil.toast(attendee.getBaseInfo().getDisplayName()
                                        + getString(R.string.cloudLink_meeting_raiseHanding));
                            }
                        }
                    });
                }
                break;
            case "com.talnolin.cloundlink.change_sc":
                runOnUiThread(() -> {
                    if (obj instanceof TsdkOnEvtDeviceStateNotify.Param) {
                        // Device state sync is delegated to the presenter on the UI thread, and
                        // only for the expected parameter type.
                        mPresenter.syncState((TsdkOnEvtDeviceStateNotify.Param) obj);
                    }
                });
                break;
            case "com.talnolin.cloundlink.need_update_mute_state":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Member selfInfo = (Member) obj;
                        // When the member's reported mute differs from the controller's local
                        // state, muteAttendee is sent again with the local state.
                        if (MeetingController.getInstance().getMuteState() != selfInfo.isMute()) {
                            MeetingMgrV2.getInstance().muteAttendee(selfInfo, MeetingController.getInstance().getMuteState());
                        }
                    }
                });
                break;
            case "com.talnolin.cloundlink.evt_meeting_subtitle_switch": {
                int result = (int) obj;
                LogUtil.logTagged(TAG, "ACTION_EVT_MEETING_SUBTITLE_STATUS result = " + result);
                // A result of 0 means the chairman's switch request succeeded, so the local flag
                // flips; the view is refreshed either way.
                if (result == 0) {
                    mIsSubtitleEnable = !mIsSubtitleEnable;
                }
                runOnUiThread(() -> updateSubtitleView());
                break;
            }
            case "com.talnolin.cloundlink.evt_meeting_subtitle_enable":
                int enable = (int) obj;
                LogUtil.logTagged(TAG, "ACTION_EVT_MEETING_SUBTITLE_ENABLE enable = " + enable);
                // 1 means the conference supports subtitles; any other value turns support off.
                mIsConfSubtitleEnable = enable == 1;
                break;
            case "com.talnolin.cloundlink.evt_meeting_subtitle_status": {
                // Ignored without subtitle support, and also when the status matches the current
                // flag, so the view is not redrawn needlessly.
                if (!mIsConfSubtitleEnable) {
                    return;
                }
                int status = (int) obj;
                LogUtil.logTagged(TAG, "ACTION_EVT_MEETING_SUBTITLE_STATUS status = " + status);
                boolean nowIsSubtitleEnable = status == 1;
                if (nowIsSubtitleEnable == mIsSubtitleEnable) {
                    return;
                }
                mIsSubtitleEnable = nowIsSubtitleEnable;
                runOnUiThread(() -> updateSubtitleView());
                break;
            }
            case "com.talnolin.cloundlink.conf.subtitles_statues": {
                if (!mIsConfSubtitleEnable) {
                    return;
                }
                // Local show or hide of the subtitle view, gated on conference support like the
                // status case.
                final boolean status = (boolean) obj;
                if (status) {
                    mSubtitleView.show();
                } else {
                    mSubtitleView.hide();
                }
                break;
            }
            case "com.talnolin.cloundlink.conf.conf_call_failed":
                // 辅流失败提示框
                CallMgrV2.getInstance().stopPlayRingingTone();
                // The ringtone stops first, then the failure dialog runs on the UI thread.
                runOnUiThread(() -> showConfFailed((Integer) obj));
                break;
            case "meeting_destory":
                // Closes only when this activity is on top and the controller records no
                // conference-result error; with such an error the screen stays.
                if (AppUtil.isActivityTop(InvitedPointCallActivity.class, App.getContext())) {
                    if (!MeetingController.getInstance().isConfResultError()) {//会议错误不做会议结束的处理
                        finish();
                    }
                }
                break;
            case "com.talnolin.cloundlink.meeting_click_minservice":
                // A click on the minimized window closes this screen.
                finish();
                break;
        }
    };
    /**
     * Handle of the elapsed-time timer. It is non-null once setTime runs, which stops a second
     * timer from starting, and onDestroy disposes it.
     */
    private Disposable subscribe;
    /**
     * The action the next raise-hand click performs: true raises and false lowers. more()
     * recomputes it.
     */
    private Boolean isHandUp = true;
    /**
     * Members currently in the conference, shown as "subject(n)". It starts at 1 until
     * refreshMemberList counts the list.
     */
    private int perNum = 1;
    /**
     * Seconds already elapsed before this screen opened, from the time extra of a mini-back
     * launch. setTime reads it on every tick.
     */
    long oldTime = 0;

    /**
     * No base-managed presenter; mPresenter is built by hand in initView instead.
     */
    @Override
    protected BasePresenterV2 createPresenter() {
        return null;
    }

    /**
     * The route is remembered as the user's choice only if the route manager actually switched to
     * it.
     */
    private void setAudioRoute(TsdkMobileAuidoRoute route) {

        //切换成功后，再记录用户设置的音频路由
        if (SwitchAudioRouteManager.Companion.getInstance().setAudioRoute(route)) {
            SwitchAudioRouteManager.Companion.getInstance().setUserSettingAudioRoute(route);
            SwitchAudioRouteManager.Companion.getInstance().setSettingAudioRoute(true);
        }
    }

    @Override
    public void finish() {
        LogUtil.logTaggedObjects(TAG, "finish()", LogUtil.getInstance().getSimpleExtraInfo());
        super.finish();
    }

    /**
     * A re-delivered intent only refreshes the speaker button; the stored intent and its type are
     * not processed again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        updateTsDkMobileAudioRoute(SwitchAudioRouteManager.Companion.getInstance().getAudioRoute());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_point_call;
    }

    /**
     * Lets the call screen appear over the lock screen, wake the display and keep it on.
     */
    @Override
    protected void initIntent() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    @Override
    protected void initView() {
        LogUtil.UIAction("pointCall:initView()");
        // Pairs with the unregister at the end of onDestroy; it delivers
        // MeetingNoStreamDestroyEvent on the main thread.
        EventBus.getDefault().register(this);

        // 激活证书校验时触发场景并传入触发场景
        LocalBroadcast.getInstance().sendBroadcast(
                "com.talnolin.cloundlink.certs_trigger_scene_event_notify",
                CertsTriggerScenarioEnum.SCENES_PERFORMING_CONFERENCE_RELATED_OPERATION);
        EncryptedSPTool.putBoolean("join_meeting_nologin", false);
        // Registered before the presenter is created, so connect and route events are heard from
        // the start.
        LocalBroadcast.getInstance().registerBroadcast(receiver, broadcastNames);
        mOrientation = getResources().getConfiguration().orientation;
        // Pads the title area by the status-bar height, because setToolBar makes the window draw
        // behind the transparent status bar.
        rl_back.setPadding(0, UIUtil.getStatusBarHeight(this), 0, 0);
        // createPresenter returns null, so later mPresenter calls without a null check rely on
        // this line having run.
        mPresenter = new VoiceConfPresenter(this, this);
        mPresenter.registerBroadcast();
        // Marks the meeting screen as open in the shared controller; onDestroy sets it back to
        // finished.
        MeetingController.getInstance().setMeetingActivityIsFinish(false);
        CertUpdateHintPopHelp.getInstance().closeCertPop();
        updateTsDkMobileAudioRoute(SwitchAudioRouteManager.Companion.getInstance().getAudioRoute());

        setToolBar();
        // The mini-back restore and the state-update notification run 200 ms after initView rather
        // than inline. initVoiceConfTitle comes first in that block because titleController is
        // null until then.
        new Handler().postDelayed(() -> {
            isMiniback = getIntent().getBooleanExtra("is_mini_back", false);
            if (isMiniback) {
                initVoiceConfTitle();
                if (isShowCallTool) {
                    callTool.setVisibility(View.VISIBLE);
                }
                // Seconds handed over at minimize. setTime adds its tick count to this, so the
                // clock continues from that value.
                oldTime = getIntent().getLongExtra("time", 0);//服务传过来的时间
                titleController.displayMeetingName(getIntent().getStringExtra("tvConfName"));
                // Same background tint as callComing, taken from the conference name: 'm' (109)
                // gives level 1090.
                int j = (int) FirstLetterUtil.getFirstLetter(getIntent().getStringExtra("tvConfName")).toLowerCase().charAt(0) * 10;
                fl_bg.setImageResource(R.drawable.profile_image_bg);
                fl_bg.setImageLevel(j);
                titleController.displayMeetingId(getIntent().getStringExtra("tvConfId"));
                tvName.setText(getIntent().getStringExtra("tvName"));
                // Code 12 with a non-null conference goes to confConnect, which marks the call
                // connected, starts the timer and lays the screen out as type 2.
                updateView(12, false, MeetingMgrV2.getInstance().getCurrentConference());
                // Both branches pass true, so during an ongoing phone call the greyed closed-mic
                // icon shows and the mute and speaker buttons are disabled.
                if (PhoneUtil.isTelephonyCalling()) {
                    if (!DeviceManager.isSilentState) {
                        updateView(200, !DeviceManager.isSilentState, "");
                    } else {
                        updateView(200, DeviceManager.isSilentState, "");
                    }
                }
                try {
                    // The error code is carried through minimize so the certificate dialog can be
                    // shown again after the restore.
                    bfcpErrorCodeFlag = getIntent().getIntExtra("meeting_bfcp_error_code_flag", 0);
                    if (isMiniback
                            && bfcpErrorCodeFlag == 67109106) {
                        DialogUtil.tipsDialog(
                                InvitedPointCallActivity.this,
                                getString(R.string.cloudLink_conf_certificate_failed),
                                getString(R.string.cloudLink_sure),
                                () -> {
                                    // Reads meeting_cert_protocol_type, the copy saved by onStop,
                                    // because onDestroy deletes cert_bfcp_failed_protocol_type
                                    // when the screen is minimized.
                                    int bfcpFailedProtocolType = EncryptedSPTool.getInt("meeting_cert_protocol_type", -1);
                                    EncryptedSPTool.remove("cert_bfcp_key");
                                    EncryptedSPTool.remove("cert_bfcp_failed_protocol_type");
                                    EncryptedSPTool.remove("meeting_cert_protocol_type");
                                    // 传递bfcp协议类型
                                    if (bfcpFailedProtocolType != -1) {
                                        TsdkOnEvtCertVerifyFailedResult.Param param = new TsdkOnEvtCertVerifyFailedResult.Param();
                                        param.failedProtocolType = bfcpFailedProtocolType;
                                        LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.certs_verify_failed", param);
                                    }
                                    MeetingMgrV2.getInstance().setCallEnded();
                                    InvitedPointCallActivity.this.finish();
                                }
                        );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.logTaggedObjects(TAG, "initMiniData()", e.getMessage());
                }
            }
            // Asks the conference notifier for a state update keyed by the conference handle, so
            // current conference state is pushed again to listeners.
            final TsdkConference conference = MeetingMgrV2.getInstance().getCurrentConference();
            if (conference != null) {
                String id = conference.getHandle() + "";
                MeetingMgrV2.getInstance().getConfNotification().onConfEventNotify(ConfConstant.CONF_EVENT.STATE_UPDATE, id);
            }
        }, 200);

        // The signal controller is told this screen is audio only, with no auxiliary stream and no
        // SVC.
        signalController = new MeetingSignalController();
        signalController.initView(this);
        signalController.setAuxChangeListener(new IMeetingSignalController.IAuxChangeListener() {
            @Override
            public boolean isAux() {
                return false;
            }

            @Override
            public boolean isSvc() {
                return false;
            }

            @Override
            public boolean isAudio() {
                return true;
            }
        });
        hideLoading();
    }

    @Override
    protected void initData() {
        // Clears any temporary CallInfo held by the controller before this launch's extras are
        // read.
        MeetingController.getInstance().setTempCallInfo(null);
        // A CallInfo passed as jumpToCall means a point-to-point call that is already connected.
        // The screen goes straight to the type 7 layout and timer without reading VOICE_JOIN_TYPE.
        CallInfo callInfo = (CallInfo) getIntent().getSerializableExtra("jumpToCall");
        if (callInfo == null) {
            type = getIntent().getIntExtra("VOICE_JOIN_TYPE", -1);
            setData();
        } else {
            this.callInfo = callInfo;
            type = 7;
            isInMeeting = true;
            isFocus = false;
            updateView(13, false, "");
            tvParticipants.setVisibility(View.GONE);
            if (isShowCallTool) {
                callTool.setVisibility(View.VISIBLE);
            }
            ivLeftRedCalled.setVisibility(View.INVISIBLE);
            ivRightGreenCalled.setVisibility(View.INVISIBLE);

            mCallID = this.callInfo.getCallID();
            LogUtil.logTaggedObjects("\u97f3\u9891", "initData callID", LogUtil.commonDisplay(mCallID + ""));
            // A blank display name falls back to the raw peer number, unformatted here.
            tvName.setText(TextUtils.isEmpty(callInfo.getPeerDisplayName()) ? callInfo.getPeerNumber() : callInfo.getPeerDisplayName());
            setTime();
        }
        // Starting value for the volume keys; onKeyDown changes it in steps of 10.
        voiceNum = CallMgrV2.getInstance().getMediaSpeakVolume();
        // Subtitle flags and the showing state come from the extras of a restore after minimize,
        // and they default to false otherwise.
        mIsSubtitleEnable = getIntent().getBooleanExtra("isSubtitleEnable", false);
        mIsConfSubtitleEnable = getIntent().getBooleanExtra("isConfSubtitleEnable", false);
        // 最小化时字幕打开
        if (getIntent().getBooleanExtra("isSubtitleShowing", false)) {
            mSubtitleView.show();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The popup was built for the old orientation, so it is closed instead of resized.
        mOrientation = newConfig.orientation;
        releasePopping();
    }

    private void setData() {
        Log.d(TAG, "setData: " + type);
        switch (type) {
            //语音会议来电
            case 1:
                // Type 1, incoming voice-conference call: rings, shows the reject and answer
                // buttons and hides the toolbar. A non-empty conference ID goes to both the
                // presenter and mConfToCallHandle.
                playMusic();
                callInfo = (CallInfo) getIntent().getSerializableExtra("call_info");
                ivLeftRedCalled.setVisibility(View.VISIBLE);
                ivRightGreenCalled.setVisibility(View.VISIBLE);
                callTool.setVisibility(View.GONE);
                tvName.setText(TextUtils.isEmpty(callInfo.getPeerDisplayName()) ?
                        UIUtil.splitString(callInfo.getPeerNumber()) : callInfo.getPeerDisplayName());
                if (callInfo.getConfID() != null && !callInfo.getConfID().equals("")) {
                    mPresenter.setConfID(callInfo.getConfID());
                    mConfToCallHandle = callInfo.getConfID();
                }
                tvMethod.setText(R.string.cloudLink_meeting_wantToCallMeeting);
                mCallID = callInfo.getCallID();
                LogUtil.logTaggedObjects("\u97f3\u9891", "\u8bed\u97f3\u4f1a\u8bae\u6765\u7535\u901a\u77e5 callID", LogUtil.commonDisplay(mCallID + ""));
                callComing(callInfo);
                break;
            //会议已接通
            case 2:
                // Type 2, conference connected, reached through confConnect. It marks the screen
                // as a conference and shows the toolbar and the meeting ID.
                isInMeeting = true;
                isFocus = true;
                id = getIntent().getStringExtra("id");
                ivLeftRedCalled.setVisibility(View.INVISIBLE);
                if (isShowCallTool) {
                    callTool.setVisibility(View.VISIBLE);
                }
                try {
                    // Only the part before the first '*' is shown: id "123456*789" displays as
                    // "ID: " plus splitString("123456"). A null id or a missing titleController
                    // throws inside the try and is only logged.
                    if (id.contains("*")) {
                        titleController.displayMeetingId("ID: " + UIUtil.splitString(id.split("\\*")[0]));
                    } else {
                        titleController.displayMeetingId("ID: " + UIUtil.splitString(id));
                    }
                } catch (NullPointerException e) {
                    LogUtil.e("HWCloudLink", "callInfo = null");
                }
                ivRightGreenCalled.setVisibility(View.INVISIBLE);
                break;
            //语音通信呼出
            case 5:
                // Type 5, outgoing voice call. The callee name falls back to the dialled number,
                // both for startCall and for the label.
                String callnum = getIntent().getStringExtra("voice_call_num");
                CallMgrV2.getInstance().startCall(callnum, false,
                        TextUtils.isEmpty(getIntent().getStringExtra("called_name")) ? getIntent().getStringExtra("voice_call_num") :
                                getIntent().getStringExtra("called_name"));
                tvParticipants.setVisibility(View.GONE);
                tvName.setText(TextUtils.isEmpty(getIntent().getStringExtra("called_name")) ? getIntent().getStringExtra("voice_call_num") :
                        getIntent().getStringExtra("called_name"));
                tvMethod.setText(R.string.cloudLink_meeting_calling);
                break;
            //视频会议来电
            case 4:
                // Type 4, incoming video conference: like type 1 but with the video answer icon
                // and the switch-to-voice button, and the conference ID is not passed to the
                // presenter here.
                playMusic();
                ivLeftRedCalled.setVisibility(View.VISIBLE);
                ivRightGreenCalled.setVisibility(View.VISIBLE);

                ivRightGreenCalled.setImageResource(R.mipmap.green_video);
                tvSwitchVoice.setVisibility(View.VISIBLE);
                callTool.setVisibility(View.GONE);
                callInfo = (CallInfo) getIntent().getSerializableExtra("call_info");
                tvName.setText(TextUtils.isEmpty(callInfo.getPeerDisplayName()) ?
                        UIUtil.splitString(callInfo.getPeerNumber()) : callInfo.getPeerDisplayName());
                if (callInfo.getConfID() != null && !callInfo.getConfID().equals("")) {
                    mConfToCallHandle = callInfo.getConfID();
                }
                tvMethod.setText(R.string.cloudLink_meeting_wantToVideoMeeting);
                mCallID = callInfo.getCallID();
                LogUtil.logTaggedObjects("\u89c6\u9891", "\u89c6\u9891\u4f1a\u8bae\u6765\u7535\u901a\u77e5 callID", LogUtil.commonDisplay(mCallID + ""));
                callComing(callInfo);
                break;
            //语音来电
            case 6:
                // Type 6, incoming point-to-point voice call: rings and offers answer or reject
                // without a conference ID.
                playMusic();
                callTool.setVisibility(View.GONE);
                ivRightGreenCalled.setVisibility(View.VISIBLE);
                ivLeftRedCalled.setVisibility(View.VISIBLE);
                callInfo = (CallInfo) getIntent().getSerializableExtra("call_info");
                tvName.setText(TextUtils.isEmpty(callInfo.getPeerDisplayName()) ?
                        UIUtil.splitString(callInfo.getPeerNumber()) : callInfo.getPeerDisplayName());
                tvMethod.setText(R.string.cloudLink_meeting_wantToCall);
                mCallID = callInfo.getCallID();
                LogUtil.logTaggedObjects("\u97f3\u9891", "\u70b9\u5bf9\u70b9\u8bed\u97f3\u88ab\u53eb callID", LogUtil.commonDisplay(mCallID + ""));
                callComing(callInfo);
                break;
            //点对点视频来电
            case 9:
                // Type 9, incoming point-to-point video call: video answer icon plus the
                // switch-to-voice button.
                playMusic();
                Log.d(TAG, "setData: " + "\u70b9\u5bf9\u70b9\u89c6\u9891\u88ab\u53eb");
                callInfo = (CallInfo) getIntent().getSerializableExtra("call_info");
                tvName.setText(TextUtils.isEmpty(callInfo.getPeerDisplayName()) ?
                        UIUtil.splitString(callInfo.getPeerNumber()) : callInfo.getPeerDisplayName());
                tvMethod.setText(R.string.cloudLink_meeting_wantToVideo);
                ivLeftRedCalled.setVisibility(View.VISIBLE);
                ivRightGreenCalled.setVisibility(View.VISIBLE);
                callTool.setVisibility(View.GONE);
                tvSwitchVoice.setVisibility(View.VISIBLE);
                ivRightGreenCalled.setImageResource(R.drawable.video_accept);
                mCallID = callInfo.getCallID();
                LogUtil.logTaggedObjects("\u89c6\u9891", "\u70b9\u5bf9\u70b9\u89c6\u9891\u88ab\u53eb callID", LogUtil.commonDisplay(mCallID + ""));
                callComing(callInfo);
                break;
            //点对点语音通话
            case 7:
                // Type 7, connected point-to-point voice call, reached from jumpToCall or
                // updateView code 14, so callInfo must already be set. Code 13 with false resets
                // the mic icon to open, and the timer uses the call label instead of the
                // conference label.
                isInMeeting = true;
                isFocus = false;
                updateView(13, false, "");
                tvParticipants.setVisibility(View.GONE);
                if (isShowCallTool) {
                    callTool.setVisibility(View.VISIBLE);
                }
                ivLeftRedCalled.setVisibility(View.INVISIBLE);
                ivRightGreenCalled.setVisibility(View.INVISIBLE);
                mCallID = callInfo.getCallID();
                LogUtil.logTaggedObjects("\u97f3\u9891", "\u70b9\u5bf9\u70b9\u8bed\u97f3\u5df2\u8fde\u63a5 callID", LogUtil.commonDisplay(mCallID + ""));
                setTime();
                break;
            // 带会议ID进入
            case 10:
                // Type 10, joining with a known conference ID. The title prefers the id extra cut
                // at '*' and falls back to conf_id; conf_id is the ID given to the presenter and
                // to the participants screen.
                isInMeeting = true;
                isFocus = true;
                CONF_ID = getIntent().getStringExtra("conf_id");
                id = getIntent().getStringExtra("id");
                initVoiceConfTitle();
                ivLeftRedCalled.setVisibility(View.INVISIBLE);
                if (isShowCallTool) {
                    callTool.setVisibility(View.VISIBLE);
                }

                ivRightGreenCalled.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(id)) {
                    if (id.contains("*")) {
                        titleController.displayMeetingId("ID: " + UIUtil.splitString(id.split("\\*")[0]));
                    } else {
                        titleController.displayMeetingId("ID: " + UIUtil.splitString(id));
                    }
                } else if (!TextUtils.isEmpty(CONF_ID)) {
                    titleController.displayMeetingId("ID: " + UIUtil.splitString(CONF_ID));
                }
                mPresenter.setConfID(CONF_ID);
                setTime();
                break;
            //语音通信接听
            case 11:
                // Type 11 answers the incoming call as audio at once and toasts success without
                // checking the answer result.
                callInfo = (CallInfo) getIntent().getSerializableExtra("call_info");
                mCallID = callInfo.getCallID();
                CallMgrV2.getInstance().answerCall(mCallID, false);
                ToastUtil.toast(getString(R.string.cloudLink_meeting_joinSuccess));
                tvName.setText(TextUtils.isEmpty(callInfo.getPeerDisplayName()) ?
                        callInfo.getPeerNumber() : callInfo.getPeerDisplayName());
                break;
            default:
                break;
        }
    }

    /**
     * Hides the dial-pad button while ringing and tints the background from the caller's first
     * letter, using the display name or, when that is blank, the number. An empty name leaves the
     * background as it was.
     */
    private void callComing(CallInfo callInfo) {
        runOnUiThread(() -> {
            llDial.setVisibility(View.GONE);
        });
        String disName = "";
        if (callInfo != null) {
            disName = (TextUtils.isEmpty(callInfo.getPeerDisplayName())) ? callInfo.getPeerNumber() : callInfo.getPeerDisplayName();
            LogUtil.logTaggedObjects("callComing", "\u6765\u7535", "disName=" + LogUtil.commonDisplay(disName));
            if (!TextUtils.isEmpty(disName)) {
                int firstLetterCode = (int) FirstLetterUtil.getFirstLetter(disName).toLowerCase().charAt(0);//当前为大写
                int imgLevel = firstLetterCode * 10;
                fl_bg.setImageResource(R.drawable.profile_image_bg);
                fl_bg.setImageLevel(imgLevel);
            }
        } else {
            LogUtil.logTaggedObjects("callComing", "\u6765\u7535", "callInfo= null");
        }
    }


    private void setTime() {
        // Repeat calls do nothing, so confConnect and the setData cases can all call this safely.
        if (subscribe != null) return;
        // Emits 0, 1, 2 … once per second from the first tick; counting runs on the io scheduler
        // and the text updates on the main thread.
        subscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((v) -> {
                    // The tick count plus oldTime is handled as seconds. Example: 3725 gives hour
                    // 1, minute 2, second 5, shown as 01:02:05, and 125 gives 00:02:05.
                    Long currentMillis = v + oldTime;
                    // Only a negative oldTime reaches here; the text then shows zero time.
                    if (currentMillis < 0) {
                        if (type == 7) {
                            tvMethod.setText(getString(R.string.cloudLink_meeting_callWaiting) + " 00:00:00");
                        } else {
                            tvMethod.setText(getString(R.string.cloudLink_meeting_confWaiting) + " 00:00:00");
                        }
                        return;
                    }
                    int minute = (int) (currentMillis / 60);
                    int second = 0;

                    if (minute < 60) {
                        second = (int) (currentMillis % 60);
                        if (type == 7) {
                            tvMethod.setText(getString(R.string.cloudLink_meeting_callWaiting) +
                                    " 00:" + unitFormat(minute) + ":" + unitFormat(second));
                        } else {
                            tvMethod.setText(getString(R.string.cloudLink_meeting_confWaiting) +
                                    " 00:" + unitFormat(minute) + ":" + unitFormat(second));
                        }

                    } else {
                        int hour = minute / 60;
                        // From 100 hours on, the text stays at 99:59:59 and Minute, seconds and
                        // Hours are no longer updated.
                        if (hour > 99) {
                            if (type == 7) {
                                tvMethod.setText(getString(R.string.cloudLink_meeting_callWaiting) +
                                        "99:59:59");
                            } else {
                                tvMethod.setText(getString(R.string.cloudLink_meeting_confWaiting) +
                                        "99:59:59");
                            }
                            return;
                        }
                        minute = minute % 60;
                        // Seconds left after whole hours and minutes: 3725 − 3600 − 120 = 5.
                        second = (int) (currentMillis - (hour * 3600) - (minute * 60));

                        if (type == 7) {
                            tvMethod.setText(getString(R.string.cloudLink_meeting_callWaiting) +
                                    " " + unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second));
                        } else {
                            tvMethod.setText(getString(R.string.cloudLink_meeting_confWaiting) +
                                    " " + unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second));
                        }
                        // Hours is written only in this branch, so it stays null under an hour and
                        // minimize then adds no hours.
                        Hours = unitFormat(hour);
                    }
                    // These strings feed minimize, which parses them back into a second count.
                    Minute = unitFormat(minute);
                    seconds = unitFormat(second);
                });
    }

    /**
     * Pads 0–9 to two digits: 7 gives "07" and 12 gives "12". Negative numbers are not padded, so
     * −3 gives "-3".
     */
    public static String unitFormat(int i) {
        String retStr;
        if (i >= 0 && i < 10) {
            retStr = "0" + i;
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    /**
     * Draws the layout behind a transparent status bar with a black navigation bar; initView pads
     * rl_back to keep content clear of the status bar.
     */
    private void setToolBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setNavigationBarColor(Color.BLACK);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * One handler for every bound button, told apart by view id.
     */
    @OnClick({R.id.tv_mute, R.id.tv_speaker, R.id.tv_participants, R.id.tv_more, R.id.iv_left_red_called, R.id.iv_right_green_called, R.id.ll_dial, R.id.tv_name, R.id.tv_switch_voice})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_mute:
                // Type 7 mutes through its call; every other type mutes the conference's local
                // microphone.
                if (type == 7) {
                    mPresenter.muteCall(mCallID);
                } else {
                    mPresenter.muteLocalMri();
                }
                break;
            case R.id.tv_speaker:
                // The presenter picks the next route, and setAudioRoute keeps it as the user's
                // choice only if the switch succeeded.
                setAudioRoute(mPresenter.switchAudioRoute());
                break;
            case R.id.tv_participants:
                jumpParticipants(false);
                break;
            case R.id.tv_more:
                more();
                break;
            case R.id.iv_left_red_called:
                LogUtil.userAction("\u6302\u65ad");
                // A handle of "0" only ends the call. Any other value, including null for plain
                // calls, also stops the ringtone and rejects the conference before the screen
                // closes.
                if ("0".equals(mConfToCallHandle)) {
                    CallMgrV2.getInstance().endCall(mCallID);
                } else {
                    CallMgrV2.getInstance().stopPlayRingingTone();
                    CallMgrV2.getInstance().endCall(mCallID);
                    MeetingMgrV2.getInstance().rejectConf();
                }
                this.finish();
                break;
            case R.id.iv_right_green_called:
                clickAnswer();
                break;
            case R.id.ll_dial:
                if (mPresenter != null) {
                    // The call toolbar is hidden before the dial pad opens; updateViewEnable later
                    // dismisses the dial pad.
                    isShowConfControl(false);//拨号键盘显示时隐藏工具栏
                    mPresenter.showDialogKeyboard();
                }
                break;
            case R.id.tv_name:
                watchText(tvName.getText().toString());
                break;
            // 转语音接听
            case R.id.tv_switch_voice: {
                LogUtil.userAction("\u70b9\u51fb\u8f6c\u8bed\u97f3\u63a5\u542c\u6309\u94ae");
                // Answering as voice needs the microphone and phone-state permissions; a refusal
                // goes to permissionReconfirm.
                checkPermission(() -> {
                    // Point-to-point types 6 and 9 hand the call to SponsorMeetingActivity with
                    // call_video_to_voice and answer without video. Conference types answer here
                    // and switch to the audio title, and a failed answer closes the screen.
                    if (type == 9 || type == 6) {
                        Intent conference = new Intent(InvitedPointCallActivity.this, SponsorMeetingActivity.class);
                        conference.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        conference.addCategory("android.intent.category.cloundlink");
                        conference.putExtra("call_info", callInfo);
                        conference.putExtra("call_video_to_voice", true);
                        conference.putExtra("called_name", tvName.getText().toString());
                        startActivity(conference);
                        CallMgrV2.getInstance().answerCall(mCallID, false);
                    } else {
                        boolean ret = CallMgrV2.getInstance().answerCall(mCallID, false);
                        if (ret) {
                            initVoiceConfTitle();
                            tvSwitchVoice.setVisibility(View.GONE);
                        } else {
                            ToastUtil.toast(getResources().getString(R.string.cloudLink_metting_callerror));
                            finish();
                        }
                    }
                }, (what, isToSetting) -> permissionReconfirm(what, isToSetting), RecordAudioFactory.class, PhoneStateFactory.class);
            }
            break;
        }
    }

    /**
     * 跳转到参会人界面
     */
    private void jumpParticipants(boolean autoJump) {
        // Opens the participant list for an audio conference with CONF_ID under request code 333.
        // autoJump is true only from the invitation menu item.
        Intent intent = new Intent(this, ParticipantsActivityV2.class);
        intent.putExtra("is_video_conf", false);
        intent.putExtra("conf_id", CONF_ID);
        intent.putExtra("isAutoJump", autoJump);
        startActivityForResult(intent, 333);
    }

    /**
     * Builds the overflow popup from two parallel lists, so label i goes with listener i;
     * checkSupportSubtitle starts both lists, so subtitle entries come first. Chairmen get record,
     * release, lock, extend, invite, naming, auto-mute and settings items where available; other
     * members get hand raise, chairman request, rename and settings.
     */
    private void more() {
        // An open popup is dismissed first, so only one exists at a time.
        releasePopping();
        //主持人显示
        if (MeetingController.getInstance().isChairman()) {
            List<String> stringList = new ArrayList<>();
            List<View.OnClickListener> listeners = checkSupportSubtitle(stringList);
            //录制
            if (MeetingController.getInstance().isEnableRecord()) {
                stringList.add(MeetingController.getInstance().isRecord() ? getResources().getString(R.string.cloudLink_meeting_enable_close_record) : getResources().getString(R.string.cloudLink_meeting_enable_open_record));
                // Label and action both read isRecord, and the listener passes the value current
                // at click time.
                listeners.add(view -> mPresenter.openOrCloseRecord(MeetingController.getInstance().isRecord()));
            }
            //释放主席
            stringList.add(getString(R.string.cloudLink_meeting_releaseChairman));
            listeners.add((View.OnClickListener) (view) -> mPresenter.releaseChairmanDialog());
            //锁定会议
            stringList.add(MeetingController.getInstance().isMeetingIsLock() ? getResources().getString(R.string.cloudLink_meeting_unlock) : getResources().getString(R.string.cloudLink_meeting_lock));
            listeners.add((View.OnClickListener) (view) -> mPresenter.meetingLock());
            /*延长*/
            if (!TextUtils.isEmpty(MeetingController.getInstance().getEndTime())) {
                stringList.add(getString(R.string.cloudLink_meeting_extendConf));
                listeners.add((View.OnClickListener) (view) -> mPresenter.postponeConf());
            }

            // 登录后才有参会邀请
            if (UIUtil.isLogin()) {
                stringList.add(getString(R.string.cloudLink_meeting_invitation));
                listeners.add((View.OnClickListener) (view) -> jumpParticipants(true));
            }

            //云会议以及3.0的时候，如果有修改名称的权限
            if (UIUtil.isService3() || MeetingController.getInstance().isAdServiceType()) {
                stringList.add(getString(R.string.cloudLink_change_participant_name));
                listeners.add((View.OnClickListener) (view) -> mPresenter.updateParticipantName());
                stringList.add(getString(MeetingController.getInstance().isAllowChangeName() ?
                        R.string.cloudLink_disallow_participant_name_change : R.string.cloudLink_allow_participant_name_change));
                // Each toggle sends the opposite of the controller's current permission, matching
                // its label.
                listeners.add((View.OnClickListener) (view) -> MeetingMgrV2.getInstance().setEnableSiteNameModify(!MeetingController.getInstance().isAllowChangeName()));
                stringList.add(getString(MeetingController.getInstance().isAllowAutoMute() ?
                        R.string.cloudLink_disallow_participant_auto_mute : R.string.cloudLink_allow_participant_auto_mute));
                listeners.add((View.OnClickListener) (view) -> MeetingMgrV2.getInstance().setEnableAllowAutoMute(!MeetingController.getInstance().isAllowAutoMute()));
            }
            /*设置*/
            stringList.add(getString(R.string.cloudLink_mine_setting));
            listeners.add((View.OnClickListener) (view) -> {
                ActivityUtilV2.startActivity(this, CommonSettingActivityV2.class);
            });
            mListPopWindow = new ListPopWindow(this, stringList, mIsSubtitleEnable, listeners, mOrientation);
            mListPopWindow.show();
        } else { //参会人显示
            List<String> stringList = new ArrayList<>();
            List<View.OnClickListener> listeners = checkSupportSubtitle(stringList);
            // Without a self member the participant menu is not shown at all.
            Member member = MeetingMgrV2.getInstance().getCurrentConferenceSelf();
            if (null == member) {
                return;
            }
            /*举手/取消举手*/
            if (UIUtil.isService3()) {
                // On service 3 a pending talk request counts as a raised hand, so the item offers
                // to cancel it.
                isHandUp = !((member.isHandUp() || member.isReqTalk()));
            } else {
                isHandUp = !member.isHandUp();
            }
            if (isHandUp) {
                stringList.add(getString(R.string.cloudLink_meeting_raiseHand));
            } else {
                stringList.add(getString(R.string.cloudLink_meeting_cancelHandup));
            }
            // Sent only when the conference has a chairman. isHandUp is read when clicked, so it
            // holds the value from the last menu build.
            listeners.add((View.OnClickListener) (view) -> {
                if (MeetingController.getInstance().isHasChairman()) {// 主席存在,才操作
                    mPresenter.handUpSelf(isHandUp);
                }
            });
            /*申请主席*/
            stringList.add(getString(R.string.cloudLink_meeting_applicationChairman));
            listeners.add((View.OnClickListener) (view) -> {
                if (!MeetingController.getInstance().isHasChairman()) {
                    MeetingController.getInstance().isShowDialog = true;
                    // The stored access number and conference ID, joined, are compared with
                    // is_vmr_2.0_id or is_vmr_3.0_id for the matching service. The chairman
                    // password is sent only on a match (and for service 3 only when non-empty);
                    // otherwise an empty password is requested.
                    String numner = EncryptedSPTool.getString("vmr_acceddnumber") + EncryptedSPTool.getString("vmr_conf_id");
                    String password = MeetingController.getInstance().getChairmanPwd();
                    if (!UIUtil.isService3() && !TextUtils.isEmpty(numner) && numner.equals(EncryptedSPTool.getString("is_vmr_2.0_id"))) {
                        mPresenter.requestChairman(password);
                    } else if (UIUtil.isService3() && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(numner) && numner.equals(EncryptedSPTool.getString("is_vmr_3.0_id"))) {
                        mPresenter.requestChairman(password);
                    } else {
                        mPresenter.requestChairman("");
                    }
                }
            });
            /*云会议以及3.0的时候，如果有修改名称的权限*/
            if (UIUtil.isService3() || MeetingController.getInstance().isAdServiceType()) {
                stringList.add(getString(R.string.cloudLink_change_participant_name));
                listeners.add((View.OnClickListener) (view) -> mPresenter.updateParticipantName());
            }
            /*设置*/
            stringList.add(getString(R.string.cloudLink_mine_setting));
            listeners.add((View.OnClickListener) (view) -> {
                ActivityUtilV2.startActivity(this, CommonSettingActivityV2.class);
            });
            mListPopWindow = new ListPopWindow(this, stringList, mIsSubtitleEnable, listeners, mOrientation);
            mListPopWindow.show();
        }
    }

    /**
     * Dismisses a visible popup and drops the reference either way, so more() and the update
     * callbacks see no stale popup.
     */
    private void releasePopping() {
        if (mListPopWindow != null) {
            if (mListPopWindow.isShowing()) {
                mListPopWindow.dismiss();
            }
            mListPopWindow = null;
        }
    }

    // 支持字幕
    private List<View.OnClickListener> checkSupportSubtitle(List<String> stringList) {
        // Adds the subtitle labels to stringList and returns a listener list that lines up with
        // it; callers then append more label/listener pairs in step.
        List<View.OnClickListener> listeners = new ArrayList<>();
        // 是否支持字幕
        if (mIsConfSubtitleEnable) {
            stringList.add(getString(mSubtitleView.isEnable() ? R.string.cloudLink_meeting_disable_participant_caption : R.string.cloudLink_meeting_enable_participant_caption));
            listeners.add(view -> {
                if (view instanceof SuperTextView) {
                    String text = ((SuperTextView) view).getLeftString();
                    // The clicked row's own label decides: the enable-caption text shows the local
                    // subtitle view and any other text hides it.
                    if (text.equals(getString(R.string.cloudLink_meeting_enable_participant_caption))) {
                        mSubtitleView.show();
                    } else {
                        mSubtitleView.hide();
                    }
                    EncryptedSPTool.putBoolean("App_isFirstPlaceSubtitle", false);
                }
            });
        }
        // Chairmen also get the conference-wide switch. The listener sends the current
        // mIsSubtitleEnable, and the flag flips only when the switch-result broadcast reports 0.
        if (mIsConfSubtitleEnable && MeetingController.getInstance().isChairman()) {
            stringList.add(getString(mIsSubtitleEnable ? R.string.cloudLink_meeting_disable_caption : R.string.cloudLink_meeting_enable_caption));
            listeners.add(view -> {
                mPresenter.setConfSubtitle(mIsSubtitleEnable);
                EncryptedSPTool.putBoolean("App_isFirstSubtitle", false);
            });
        }
        return listeners;
    }

    private void clickAnswer() {
        tvSwitchVoice.setVisibility(View.GONE);
        LogUtil.userAction("\u70b9\u51fb\u63a5\u542c\u6309\u94ae");
        // index 1 for video types 4 and 9 adds the camera permission; other types put EmptyFactory
        // in that slot.
        int index = 0;
        if (type == 9 || type == 4) {
            index = 1;
        }
        checkPermission(() -> {
            // 关闭铃声
            CallMgrV2.getInstance().stopPlayRingingTone();
            // Types 9 and 6 answer with video true after starting SponsorMeetingActivity with the
            // call_info and caller name.
            if (type == 9 || type == 6) {
                LogUtil.d(TAG, "\u8df3\u8f6c\u754c\u97621");
                Intent conference = new Intent(InvitedPointCallActivity.this, SponsorMeetingActivity.class);
                conference.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                conference.addCategory("android.intent.category.cloundlink");
                conference.putExtra("call_info", callInfo);
                conference.putExtra("called_name", tvName.getText().toString());
                startActivity(conference);
                CallMgrV2.getInstance().answerCall(mCallID, true);
            } else {
                if (type == 4) {
                    LogUtil.d(TAG, "\u8df3\u8f6c\u754c\u97622");
                    // Type 4 answers with video and waits for the connection. isJumpSpon stops
                    // confConnect from rebuilding this screen, and a failed answer closes it.
                    boolean ret = CallMgrV2.getInstance().answerCall(mCallID, true);
                    if (ret) {
                        showLoading(getString(R.string.cloudLink_meeting_joinJonfIng));
                        isJumpSpon = true;
                    } else {
                        ToastUtil.toast(getResources().getString(R.string.cloudLink_metting_callerror));
                        finish();
                    }
                } else {
                    // Remaining types, such as the type 1 voice conference, switch to the audio
                    // title before answering without video.
                    initVoiceConfTitle();
                    boolean ret = CallMgrV2.getInstance().answerCall(mCallID, false);
                    if (ret) {
                        showLoading(getString(R.string.cloudLink_meeting_joinJonfIng));
                        isJumpSpon = false;
                    } else {
                        ToastUtil.toast(getResources().getString(R.string.cloudLink_metting_callerror));
                        finish();
                    }
                }
            }
        }, ((what, isToSetting) -> {
            permissionReconfirm(what, isToSetting);
        }), RecordAudioFactory.class, index == 1 ? CameraFactory.class : EmptyFactory.class, PhoneStateFactory.class);
    }

    private void initVoiceConfTitle() {
        // A fresh controller is inflated into rl_back on every call, replacing the previous one.
        titleController = new MeetingTitleBarController(this);
        titleController.inflaterRoot(rl_back);
        // Outside a mini-back restore the title info starts hidden; a restore marks the call
        // connected and enables minimize.
        if (!isMiniback) {
            titleController.setTitleInfoVisibility(View.GONE);
        } else {
            isConnect = true;
            titleController.showMinBtn();
            titleController.setEnabledMinBtn(true);
        }

        // A known subject shows the title info and sets tvName to "subject(perNum)", for example
        // "Weekly(1)" before the member list arrives.
        if (TextUtils.isEmpty(MeetingMgrV2.getInstance().getSubject())) {
            titleController.setTitleInfoVisibility(View.GONE);
        } else {
            titleController.showMinBtn();
            titleController.setEnabledMinBtn(true);
            titleController.setTitleInfoVisibility(View.VISIBLE);
            titleController.displayMeetingName(MeetingMgrV2.getInstance().getSubject());
            tvName.setText(MeetingMgrV2.getInstance().getSubject() + "(" + perNum + ")");
            isConnect = true;
        }

        // Without a network the static level becomes 0; with a network and no level yet it
        // defaults to 5.
        if (!MeetingController.getInstance().isHaveNet()) {
            MeetingTitleBarController.mCurrentNetLevel = 0;
        } else if (MeetingTitleBarController.mCurrentNetLevel == 0) {
            MeetingTitleBarController.mCurrentNetLevel = 5;
        }
        titleController.updateNetworkQuality(MeetingTitleBarController.mCurrentNetLevel, true);
        titleController.setTitleClickListener(new IMeetingTitleController.TitleClickListener() {
            @Override
            public void titleInfoClick() {
                MeetingTitleInfoBean meetingTitleInfoBean = new MeetingTitleInfoBean();//会议信息按钮
                meetingTitleInfoBean.setSubject(MeetingMgrV2.getInstance().getSubject());
                meetingTitleInfoBean.setConfID(MeetingController.getInstance().getConfId());
                meetingTitleInfoBean.setTime(DateUtil.fromMeetingTime(MeetingController.getInstance().getStartTime(), MeetingController.getInstance().getEndTime()));
                meetingTitleInfoBean.setChairmanPwd(MeetingController.getInstance().getChairmanPwd());
                meetingTitleInfoBean.setGuestPwd(MeetingController.getInstance().getGuestPwd());
                meetingTitleInfoBean.setScheduleUserName(MeetingController.getInstance().getScheduleUserName());
                mPresenter.meetingTitleInfoDialog(3, false, meetingTitleInfoBean, true);
            }

            @Override
            public void timerCall(int currentHour, int currentMinute, int currentSecond) {
            }

            @Override
            public void switchCameraClick() {
            }

            @Override
            public void minimizeClick() {
                minimize();
            }

            @Override
            public void exit() {
                // Same choice as onBackPressed: end the call, or open the leave sheet for a
                // conference.
                if (!isFocus) {
                    CallMgrV2.getInstance().endCall(mCallID);
                } else {
                    mPresenter.showLandLeaveConfBottomSheetDialog();
                }
            }
        });
    }

    /**
     * 最小化
     */
    private void minimize() {
        // Needs the draw-over-apps permission; without it a dialog asks the user to grant it.
        if (Settings.canDrawOverlays(InvitedPointCallActivity.this)) {
            LogUtil.userAction("\u70b9\u51fb\u6700\u5c0f\u5316");
            MinimizeService = new Intent(InvitedPointCallActivity.this, MinimizeService.class);
            MinimizeService.putExtra("type", "voice_call");
            MinimizeService.putExtra("isConf", true);
            long secondsPart = 0, minutesInSeconds = 0, hoursInSeconds = 0;
            if (seconds != null) {
                secondsPart = Long.parseLong(seconds);
            }
            if (Minute != null) {
                minutesInSeconds = Long.parseLong(Minute) * 60;
            }
            if (Hours != null) {
                hoursInSeconds = Long.parseLong(Hours) * 3600;
            }
            // Example: Hours "01", Minute "02" and seconds "05" give 5 + 120 + 3600 = 3725
            // seconds, passed as the time extra.
            long elapsedSeconds = secondsPart + minutesInSeconds + hoursInSeconds;
            MinimizeService.putExtra("time", elapsedSeconds);
            MinimizeService.putExtra("tvConfId", titleController.getMeetingId());
            MinimizeService.putExtra("tvConfName", titleController.getMeetingName());
            MinimizeService.putExtra("tvName", tvName.getText().toString());
            MinimizeService.putExtra("isSubtitleEnable", mIsSubtitleEnable);
            MinimizeService.putExtra("isConfSubtitleEnable", mIsConfSubtitleEnable);
            // 最小化时字幕打开
            MinimizeService.putExtra("isSubtitleShowing", mSubtitleView.isEnable());
            // Starts MinimizeService as a foreground service with the extras above; this activity
            // is not closed here.
            startForegroundService(MinimizeService);
        } else {
            showOpenPermissionDialog();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.i("zzz", "onRestart");
    }

    @Override
    protected void onPause() {
        isInConf = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        isInConf = true;
        super.onResume();
        // Each resume matches the mic icon to the conference's local mic status, where 1 shows it
        // closed.
        updateView(10, MeetingMgrV2.getInstance().getLocalMicStatus() == 1, "");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 会议界面/底层退出后存在辅流证书校验码值
        int bfcpFailedProtocolType = EncryptedSPTool.getInt("cert_bfcp_failed_protocol_type", -1);
        // Copies the failed protocol type into meeting_cert_protocol_type, a key that onDestroy
        // does not remove, so a mini-back restore can still report it.
        if (bfcpFailedProtocolType != -1) {
            EncryptedSPTool.putInt("meeting_cert_protocol_type", bfcpFailedProtocolType);
        }
    }

    @Override
    public void watchText(String name) {
        // Opens the full-text viewer under request code 222; an empty name does nothing.
        if (!UIUtil.isEmpty(name)) {
            Intent intent = new Intent(this, WatchAllTextActivityV2.class);
            intent.putExtra("all_text", name);
            startActivityForResult(intent, 222);
        }
    }

    // 更新图标
    @Override
    public void updateTsDkMobileAudioRoute(TsdkMobileAuidoRoute audioRoute) {
        // Picks the icon and label for the route; any route other than loudspeaker, Bluetooth or
        // headset gets the hearing icon with the listen label.
        Drawable drawable = null;
        if (audioRoute == TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_LOUDSPEAKER) {
            drawable = ContextCompat.getDrawable(this, R.drawable.ic_speaker);
            tvSpeaker.setText(getResources().getString(R.string.cloudLink_meeting_speaker));
        } else if (audioRoute == TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_BLUETOOTH) {
            drawable = ContextCompat.getDrawable(this, R.drawable.ic_baseline_bluetooth_connected_24);
            tvSpeaker.setText(getResources().getString(R.string.cloudLink_bluetooth));
        } else if (audioRoute == TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_HEADSET) {
            drawable = ContextCompat.getDrawable(this, R.drawable.ic_hearing_24);
            tvSpeaker.setText(getResources().getString(R.string.cloudLink_headset));
        } else {
            drawable = ContextCompat.getDrawable(this, R.drawable.ic_hearing_24);
            tvSpeaker.setText(getResources().getString(R.string.cloudLink_listen));
        }
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its intrinsic
        // size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvSpeaker.setCompoundDrawables(null, drawable, null, null);
        tvSpeaker.postInvalidate();
    }

    /**
     * 延长会议提示界面
     */
    @Override
    public void postponeConf() {
        // Offers minute values from TimeSelectUtils in a picker dialog. A choice whose hour and
        // minute entries are both 0 is refused with a toast; otherwise the duration is stored in
        // the controller and sent to postpone.
        List<Integer> minute2 = new TimeSelectUtils().getMinute2();
        OptionsPickerView build = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            if (TimeSelectUtils.getHour().get(options1) == 0 && minute2.get(options2) == 0) {
                showCustomToast(R.string.cloudLink_meeting_extendConfTimeErr);
                return;
            }
            duration = minute2.get(options1);
            MeetingController.getInstance().duration = duration;
            MeetingMgrV2.getInstance().postpone(duration);
        }).setLabels(" " + getString(R.string.cloudLink_min), "", "")
                .isCenterLabel(false)
                .setCancelText(getResources().getString(R.string.cloudLink_meeting_selectConfAddTime))//取消按钮文字
                .setSubmitText(getString(R.string.cloudLink_sure))//确认按钮文字
                .setTextColorCenter(getResources().getColor(R.color.saveButtonBackground))//设置选中项文字颜色
                .setCancelColor(getResources().getColor(R.color.contact_text))//取消按钮文字颜色
                .setItemVisibleCount(5)//设置最大可见数目
                .isDialog(true)//设置为对话框样式
                .build();
        build.setPicker(minute2);
        build.show();
    }


    /**
     * Runs on the UI thread and keeps the controller's chairman flag in step: success sets it,
     * while a request failure or a successful release clears it along with the stored
     * meeting_chairman string.
     */
    @Override
    public void handleChairmanResult(Constant.ParticipantEvent forEvent, String lastName, int result) {
        runOnUiThread(() -> {
            switch (forEvent) {
                case REQUEST_CHAIRMAN_SUCCESS:
                    MeetingController.getInstance().setChairman(true);
                    if (LinkDialog != null && LinkDialog.isShowing()) {
                        LinkDialog.dismiss();
                    }
                    showCustomToast(getString(R.string.cloudLink_meeting_requestChairmanSuccess));
                    break;
                case REQUEST_CHAIRMAN_FAILED:
                    MeetingController.getInstance().setChairman(false);
                    EncryptedSPTool.putString("meeting_chairman", "");
                    // Code 67109017 opens the password dialog only when the request came from this
                    // menu (isShowDialog); the other failure codes pick their toast.
                    if (result == 67109017 && MeetingController.getInstance().isShowDialog) {
                        showDialog();
                    } else if (result == TSDKErrorConstant.TSDK_MEETING_EXIST_CHAIN_MAN_CODE) {
                        showCustomToast(R.string.cloudLink_meeting_requestChairmanFailed);
                    } else if (result == 67109023) {
                        showCustomToast(R.string.cloudLink_meeting_requestChairmanPasswordFailed);
                    } else {
                        // "申请主席或释放主席失败！"
                        if (MeetingController.getInstance().isShowDialog) {
                            showCustomToast(R.string.cloudLink_meeting_releaseChairmanFailedPsw);
                        }
                    }
                    break;
                case RELEASE_CHAIRMAN_SUCCESS:
                    if (mPresenter != null) {
                        mPresenter.closeLeaveConfBottomSheetDialog();
                    }
                    showCustomToast(R.string.cloudLink_meeting_releaseChairmanSuccess);
                    MeetingController.getInstance().setChairman(false);
                    EncryptedSPTool.putString("meeting_chairman", "");
                    break;
                case RELEASE_CHAIRMAN_FAILED:
                    // Outside the resumed window a failed release is ignored and the chairman flag
                    // is left as it was.
                    if (isInConf) {
                        showCustomToast(R.string.cloudLink_meeting_releaseChairmanFailed);
                        MeetingController.getInstance().setChairman(true);
                    }
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void showNetConnectStatus(boolean state) {
        // Connected maps to level 5 and disconnected to 0, written to the presenter, the title and
        // the static level.
        int level = state ? 5 : 0;
        if (mPresenter != null) {
            mPresenter.updateNetworkQuality(level);
        }
        if (titleController != null) {
            titleController.updateNetworkQuality(level, false);
        }
        MeetingTitleBarController.mCurrentNetLevel = level;
    }

    @Override
    public void updateViewEnable() {
        // After joining, minimize is enabled and any open dial pad is closed, on the UI thread.
        UIUtil.runUI(() -> {
            if (titleController != null) {
                titleController.showMinBtn();
                titleController.setEnabledMinBtn(true);
            }
            if (mPresenter != null) {
                mPresenter.dismissDialogKeyboard();
            }
        });

    }

    @Override
    public void updateConfView(Pair<Integer, Integer> secondPair) {
        // Join success opens the mute and rename toasts, then follows the same enable path.
        isEvtJoinConfResult = true;
        updateViewEnable();
    }

    @Override
    public void isShowConfControl(boolean isShow) {
        isShowCallTool = isShow;
        if (isShow) {
            callTool.setVisibility(View.VISIBLE);
        } else {
            callTool.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes an open popup so its toggle label matches. It then toasts only for a chairman
     * after joining, and the first notification is skipped because setFirstUpdateName marks it
     * used.
     */
    @Override
    public void disAllowUpdateName(int type) {
        try {
            runOnUiThread(() -> {
                if (mListPopWindow != null && mListPopWindow.isShowing()) {
                    mListPopWindow.updateContent();
                }
                if (!isEvtJoinConfResult) {
                    return;
                }
                if (!MeetingController.getInstance().isFirstUpdateName()) {
                    MeetingController.getInstance().setFirstUpdateName(true);
                    return;
                }

                if (!MeetingController.getInstance().isChairman()) {
                    return;
                }
                if (type == 1) {
                    //开启
                    ToastUtil.toast(getString(R.string.cloudLink_allow_participant_name_changed));
                } else {
                    //关闭
                    ToastUtil.toast(getString(R.string.cloudLink_disallow_participant_name_changed));
                }
            });
        } catch (Exception e) {
            LogUtil.logTaggedObjects(TAG, "CONF_ENABLE_UPDATE_ATTENDEE_NAME", e.getMessage());
        }
    }

    @Override
    public void disAllowUnmute(int type) {
        try {
            runOnUiThread(() -> {
                if (mListPopWindow != null && mListPopWindow.isShowing()) {
                    mListPopWindow.updateContent();
                }
                if (!isEvtJoinConfResult) {
                    return;
                }
                // The first auto-mute notification after joining is swallowed the same way as the
                // rename one.
                if (!MeetingController.getInstance().isFirstUnMute()) {
                    MeetingController.getInstance().setFirstUnMute(true);
                    return;
                }

                if (!MeetingController.getInstance().isChairman()) {
                    return;
                }
                if (type == 1) {
                    //开启
                    ToastUtil.toast(getString(R.string.cloudLink_allow_participant_auto_mute));
                } else {
                    //关闭
                    ToastUtil.toast(getString(R.string.cloudLink_disallow_participant_auto_mute));
                }
            });
        } catch (Exception e) {
            LogUtil.logTaggedObjects(TAG, "disAllowUnmute", e.getMessage());
        }
    }

    @Override
    public void handupDialog() {
        try {
            runOnUiThread(() -> {
                // The hand-up dialog opens only while this activity is on top.
                if (AppUtil.isActivityTop(InvitedPointCallActivity.class, App.getContext())) {
                    mPresenter.handupDialog();
                }
            });
        } catch (Exception e) {
            LogUtil.logTaggedObjects(TAG, "handupDialog", e.getMessage());
        }
    }

    /**
     * Chairman password prompt, kept to one instance by the isShowing check. An empty entry sends
     * "1" as the password, and onActivityResult also dismisses it.
     */
    private void showDialog() {
        if (LinkDialog != null && LinkDialog.isShowing()) {
            return;
        }
        LinkDialog = new CloudLinkDialog(this);
        LinkDialog.setStr_message(getString(R.string.cloudLink_meeting_chairmanpwd),
                Gravity.START);
        LinkDialog.editText_message(true, getString(R.string.cloudLink_login_inputPwd));
        LinkDialog.setYes(getString(R.string.cloudLink_sure), null, () -> {
            String passwprd = TextUtils.isEmpty(LinkDialog.getEditTextMessage()) ? "1" : LinkDialog.getEditTextMessage();
            mPresenter.requestChairman(passwprd);
            LinkDialog.dismiss();
        });

        LinkDialog.setNo(getString(R.string.cloudLink_cancel), null, () -> LinkDialog.dismiss());
        LinkDialog.show();
    }

    @Override
    public void showCustomToast(int resourceId) {
        UiUtils.runUI(() -> {
            ToastUtil.toast(getString(resourceId));
        });
    }

    @Override
    public void showCustomToast(String string) {
        runOnUiThread(() -> ToastUtil.toast(string));
    }

    @Override
    public void leaveConfSuccess() {
        this.finish();
    }

    // 啸叫自动静音结果处理
    private void closeVoiceUI(boolean enable) {
        // true means automatic muting took effect. If the per-account howl setting (default true)
        // is on, the mic icon turns closed and mute is recorded; false only toasts.
        if (enable) {
            //是否开启 声音抑制功能
            if (EncryptedSPTool.getBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_howl_auto_mute", true)) {
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_mic_close);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvMute.setCompoundDrawables(null, drawable, null, null);
                MeetingController.getInstance().isVoiceOpen = true;
                CallFunc.getInstance().setMuteStatus(true);
                ToastUtil.toast(getString(R.string.cloudLink_mine_howlautomutetoast));
            }
        } else {
            ToastUtil.toast(getString(R.string.cloudLink_mine_howlautomutetoastna));
        }
    }

    /**
     * Runs numeric UI codes on the UI thread: 10 and 13 set the mic icon, 12 means connected, 14
     * means an outgoing call connected, 15 carries the outgoing call's CallInfo, 200 greys and
     * disables mute and speaker during a phone call, and 201 turns them back on. A true state
     * means muted.
     */
    @Override
    public void updateView(int what, boolean state, Object data) {
        LogUtil.logTaggedObjects("updateView", "what=" + what + ",isShow=" + state, LogUtil.getInstance().getSimpleExtraInfo());
        runOnUiThread(() -> {
            switch (what) {
                // 麦克风状态
                case 10:
                case 13:
                    LogUtil.logTagged("updateView", "what=" + what + ",isShow=" + state);
                    Drawable drawable;
                    if (!state) {
                        drawable = getResources().getDrawable(R.drawable.ic_mic);
                    } else {
                        drawable = getResources().getDrawable(R.drawable.ic_mic_close);
                    }
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvMute.setCompoundDrawables(null, drawable, null, null);
                    break;
                case 12:
                    if (data instanceof TsdkCall) {
                        TsdkCall call = (TsdkCall) data;
                        // A type 4 video invitation that connects as audio switches to the audio
                        // title and clears isJumpSpon, so confConnect rebuilds this screen.
                        if (type == 4 && call.getCallInfo().getIsVideoCall() != 1) {
                            initVoiceConfTitle();
                            isJumpSpon = false;
                        }
                    }
                    confConnect(data);
                    break;
                case 15:
                    callInfo = (CallInfo) data;
                    mCallID = callInfo.getCallID();
                    LogUtil.logTaggedObjects("\u97f3\u9891", "CALL_VOICE_GOING callID", LogUtil.commonDisplay(mCallID + ""));
                    break;
                case 14:
                    //音频呼出
                    isConnect = true;
                    // Outgoing call answered: the screen is rebuilt as type 7 with the supplied
                    // CallInfo, which also starts the timer.
                    type = 7;
                    callInfo = (CallInfo) data;
                    setData();
                    break;
                // 恢复麦克风按钮
                case 201:
                    Drawable drawable1;
                    if (!state) {
                        drawable1 = getResources().getDrawable(R.drawable.ic_mic);
                    } else {
                        drawable1 = getResources().getDrawable(R.drawable.ic_mic_close);
                    }
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    tvMute.setCompoundDrawables(null, drawable1, null, null);
                    tvMute.setEnabled(true);
                    tvSpeaker.setEnabled(true);
                    break;
                // 禁用麦克风按钮
                case 200:
                    // Greyed closed icon when muted; the open icon stays when not, but both
                    // buttons are disabled.
                    Drawable drawable2;
                    if (!state) {
                        drawable2 = getResources().getDrawable(R.drawable.ic_mic);
                    } else {
                        drawable2 = getResources().getDrawable(R.drawable.ic_mic_close_gray);
                    }
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    tvMute.setCompoundDrawables(null, drawable2, null, null);
                    tvMute.setEnabled(false);
                    tvSpeaker.setEnabled(false);
                    break;
                default:
                    break;
            }
        });
    }

    private void confConnect(Object data) {
        isConnect = true;
        hideLoading();
        // After a video answer (isJumpSpon) it only hides loading and marks the call connected.
        if (isJumpSpon) return;
        // Both kinds of payload switch to type 2 with their conference ID; any other payload keeps
        // the current type. setTime and setData then lay out the connected screen.
        if (data instanceof TsdkCall) {
            TsdkCall call = (TsdkCall) data;
            type = 2;
            mPresenter.setConfID(String.valueOf(call.getCallInfo().getConfId()));
        } else if (data instanceof TsdkConference) {
            TsdkConference conference = (TsdkConference) data;
            type = 2;
            mPresenter.setConfID(String.valueOf(conference.getHandle()));
        }
        setTime();
        setData();
    }

    @Override
    public void refreshMemberList(List<Member> memberList) {
        Platform.runUi(() -> {
            // An empty or null list changes nothing, not even the chairman flag.
            if (memberList == null || memberList.size() == 0) {
                LogUtil.logTagged(TAG, "refreshMemberList  members is null");
                return;
            }

            if (llrecord != null) {
                llrecord.setVisibility(MeetingController.getInstance().isRecord() ? View.VISIBLE : View.GONE);
            }
            // Cleared first so the flag ends true only if the self entry has the chairman role.
            MeetingController.getInstance().setChairman(false);
            LogUtil.logTagged(TAG, "refreshMemberList  memberList.size == " + memberList.size());

            this.memberList = memberList;
            // Example: four members with three IN_CONF give perNum 3 and a name like "subject(3)".
            perNum = 0;
            for (Member m : memberList) {
                if (m.getStatus() == ConfConstant.ParticipantStatus.IN_CONF) {
                    perNum++;
                }

                if (m.isSelf()) {

                    if (m.getRole() == TsdkConfRole.TSDK_E_CONF_ROLE_CHAIRMAN) {
                        MeetingController.getInstance().setChairman(true);
                    }
                    // With the per-account microphone setting at 0 the icon follows the server's
                    // mute flag; otherwise it follows the local mic status.
                    if (EncryptedSPTool.getInt(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_" + Constant.MICROPHONE_SETTING, 0) == 0) {
                        updateView(10, m.isMute(), "");
                    } else {
                        updateView(10, MeetingMgrV2.getInstance().getLocalMicStatus() == 1, "");
                    }
                    if (PhoneUtil.isTelephonyCalling() && MeetingMgrV2.getInstance().getCurrentConference() != null) {
                        // 以下为处理移动来电(来电时，入会麦克风关闭)
                        mPresenter.receivedMobileCall(true, true);
                    }
                    tvParticipants.setVisibility(View.VISIBLE);

                    currentMillers = -1;
                }
            }
            if (!TextUtils.isEmpty(MeetingMgrV2.getInstance().getSubject())) {
                tvName.setText(MeetingMgrV2.getInstance().getSubject() + "(" + perNum + ")");
            }
        });
    }

    @Override
    public void confEnd() {
        hideLoading();
        if (!InvitedPointCallActivity.this.isFinishing()) {
            InvitedPointCallActivity.this.finish();
        }
    }

    /**
     * Loading is shown only through showLoading(String), so the BaseConfView form does nothing
     * here.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void showStreamDialog(boolean isOpen) {
        if (signalController == null) return;
        // Does nothing if initView has not yet created the signal controller.
        signalController.showDialog(isOpen, false);
    }

    @Override
    protected void onDestroy() {
        LogUtil.logInfo("onDestroy");
        // Teardown order: popup, ringtone, receiver, timer, presenter, stored certificate keys,
        // then the shared finished flag. meeting_cert_protocol_type is kept for a mini-back
        // restore.
        releasePopping();
        CallMgrV2.getInstance().stopPlayRingingTone();
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);
        if (subscribe != null && !subscribe.isDisposed()) { // unObserver
            subscribe.dispose();
        }
        mPresenter.detachView();
        EncryptedSPTool.remove("cert_bfcp_key");
        EncryptedSPTool.remove("cert_bfcp_failed_protocol_type");
        MeetingController.getInstance().setMeetingActivityIsFinish(true);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {

        // super is not called, so back does not close the activity itself: a call is ended and a
        // conference opens the leave sheet.
        if (!isFocus) {
            CallMgrV2.getInstance().endCall(mCallID);
        } else {
            mPresenter.showLandLeaveConfBottomSheetDialog();
        }
    }

    /**
     * Picks the LDAP entry whose getUcAcc equals uc, so the last match wins, and shows its name.
     * With no match, tlci and username keep their earlier values and the text is unchanged.
     */
    private void searchUsername(TextView textView, String uc, TsdkOnEvtSearchLdapContactsResult.Param param) {
        if (param.getResult() == 1) {
            TsdkSearchLdapContactsResult searchResultData = param.getSearchResultData();
            if (searchResultData != null) {
                int currentCount = searchResultData.getCurrentCount();
                if (currentCount != 0) {
                    List<TsdkLdapContactsInfo> ldapContactList = searchResultData.getLdapContactList();
                    for (TsdkLdapContactsInfo serchTlci : ldapContactList) {
                        if (serchTlci.getUcAcc().equals(uc)) {
                            tlci = serchTlci;
                        }
                    }
                    if (tlci != null) {
                        username = tlci.getName();
                    }
                    if (!TextUtils.isEmpty(username)) {
                        runOnUiThread(() -> {
                            textView.setText(username);
                        });
                    }
                }
            }
        }
    }

    /**
     * In a call or conference the volume keys step the speaker volume by 10 within 0 to 100; while
     * ringing they only stop the ringtone.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            //设置音量
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (isInMeeting) {
                    if (TsdkManager.getInstance() != null) {
                        // Example: 85 becomes 95, and 95 is capped to 100.
                        if (voiceNum <= 90) {
                            voiceNum = voiceNum + 10;
                        } else {//本来是可以加到100，可信号不够100，此处设成100
                            voiceNum = 100;
                        }
                        TsdkManager.getInstance().getCallManager().setSpeakVolume(voiceNum);
                    }
                } else {
                    CallMgrV2.getInstance().stopPlayRingingTone();

                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                if (isInMeeting) {
                    if (TsdkManager.getInstance() != null) {
                        // At 10 or more it drops by 10, for example 30 to 20; below 10 the SDK
                        // volume is set to 0.
                        if (voiceNum >= 10) {
                            voiceNum = voiceNum - 10;
                            TsdkManager.getInstance().getCallManager().setSpeakVolume(voiceNum);
                        } else {
                            TsdkManager.getInstance().getCallManager().setSpeakVolume(0);
                        }
                    }
                } else {
                    CallMgrV2.getInstance().stopPlayRingingTone();
                }
            }
            break;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Initial value comes from the media speak volume read in initData.
     */
    private int voiceNum;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning screen, such as the participants (333) or full text (222), closes an open
        // chairman password dialog.
        if (LinkDialog != null && LinkDialog.isShowing()) {
            LinkDialog.dismiss();
        }
    }

    /**
     * 处理移动来电事件
     *
     * @param isInit true：按保存的音频设置决定静音状态； false：按当前静音状态
     */
    private void receivedMobileCall(boolean isInit) {
        LogUtil.logTaggedObjects(TAG, "receivedMobileCall", "isInit ==" + isInit);

        // 对第一路呼叫取消扬声器静音
        TsdkCall call = MeetingMgrV2.getInstance().getTSdkCallByMeetingMgr();
        // Unmutes the SDK call's speaker first, then decides the microphone state.
        if (call != null) {
            call.muteSpeaker(false);
        } else {
            LogUtil.logTagged(TAG, "sdk call is null");
        }
        Member self = MeetingMgrV2.getInstance().getCurrentConferenceSelf();
        if (null == self) {
            return;
        }

        // isInit true reads the per-account _AUDIO preference, where false means silent; isInit
        // false copies the member's current mute.
        if (isInit) {
            DeviceManager.isSilentState = !EncryptedSPTool.getBoolean(
                    EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_AUDIO");

        } else {
            DeviceManager.isSilentState = self.isMute();
        }

        LogUtil.logTaggedObjects(TAG, "receivedMobileCal", "isSilentState ==" + DeviceManager.isSilentState);


        // Not silent: the member is muted through muteAttendee, and only when that returns 0 are
        // the flags and greyed icon set. Already silent: only the flags and greyed icon are set.
        if (!DeviceManager.isSilentState) {
            if (0 == MeetingMgrV2.getInstance().muteAttendee(self, !DeviceManager.isSilentState)) {
                MeetingController.getInstance().isVoiceOpen = !DeviceManager.isSilentState;
                updateView(200, !DeviceManager.isSilentState, "");
            }
        } else {
            MeetingController.getInstance().isVoiceOpen = DeviceManager.isSilentState;
            updateView(200, DeviceManager.isSilentState, "");
        }
    }

    /**
     * 挂断移动电话事件
     * 挂掉移动来电后，按照之前状态设置
     */
    private void endMobileCall() {
        LogUtil.logInfo("endMobileCall_invitedPointCall");

        // 对第一路呼叫静音扬声器
        TsdkCall call = MeetingMgrV2.getInstance().getTSdkCallByMeetingMgr();
        // Mutes the SDK call's speaker, then restores the saved mic state. If not silent,
        // muteAttendee(false) unmutes and on 0 code 201 turns the buttons back on with the open
        // icon; if silent, the buttons come back with the closed icon.
        if (call != null) {
            call.muteSpeaker(true);
        } else {
            LogUtil.logInfo("sdk call is null");
        }
        Member self = MeetingMgrV2.getInstance().getCurrentConferenceSelf();
        if (null == self) {
            return;
        }

        if (!DeviceManager.isSilentState) {
            if (0 == MeetingMgrV2.getInstance().muteAttendee(self, DeviceManager.isSilentState)) {
                MeetingController.getInstance().isVoiceOpen = DeviceManager.isSilentState;
                updateView(201, DeviceManager.isSilentState, "");
            }
        } else {
            MeetingController.getInstance().isVoiceOpen = DeviceManager.isSilentState;
            updateView(201, DeviceManager.isSilentState, "");
        }
    }

    private void updataBaseInfo(TsdkOnEvtConfBaseInfoInd confBaseInfoInd) {
        // Minimize is enabled even when the base info turns out to be null.
        UIUtil.runUI(() -> {
            if (titleController != null) {
                titleController.showMinBtn();
                titleController.setEnabledMinBtn(true);
            }
        });

        // Each missing level of the event stops processing after a log line.
        if (confBaseInfoInd == null) {
            LogUtil.logInfo("tsdkOnEvtConfBaseInfoInd is null");
            return;
        }

        if (null == confBaseInfoInd.param) {
            LogUtil.logInfo("tsdkOnEvtConfBaseInfoInd.param is null");
            return;
        }

        if (confBaseInfoInd.param.confBaseInfo == null) {
            LogUtil.logInfo("tsdkOnEvtConfBaseInfoInd.param.confBaseInfo is null");
            return;
        }

        // The title shows the formatted access number; a non-empty guest password is saved for the
        // title info dialog.
        String accinfo = "ID: " + UIUtil.splitString(confBaseInfoInd.param.confBaseInfo.getAccessNumber());
        if (confBaseInfoInd.param.confBaseInfo.getGuestPwd() != null) {
            if (!TextUtils.isEmpty(confBaseInfoInd.param.confBaseInfo.getGuestPwd())) {
                MeetingController.getInstance().setGuestPwd(confBaseInfoInd.param.confBaseInfo.getGuestPwd());
            }
        }

        // Title, name and join flags are updated only once the audio title exists; the toolbar is
        // shown either way unless it is hidden.
        UIUtil.runUI(() -> {
            if (titleController != null) {
                titleController.setTitleInfoVisibility(View.VISIBLE);
                titleController.displayMeetingId(accinfo);
                titleController.displayMeetingName(confBaseInfoInd.param.confBaseInfo.getSubject());
                tvName.setText(confBaseInfoInd.param.confBaseInfo.getSubject() + "(" + perNum + ")");
                MeetingController.getInstance().setJoinConfSuccess(true);
                isConnect = true;
            }
            if (isShowCallTool) {
                callTool.setVisibility(View.VISIBLE);
            }
        });
    }

    void playMusic() {
        // Rings with the fixed ringtone file; it is stopped on answer, reject, volume key,
        // lock-screen event, failure or destroy.
        String voiceFilePath = ConstantsV2.RINGING_FILE;
        CallMgrV2.getInstance().startPlayRingingTone(voiceFilePath);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeetingNoStreamDestroyEvent(MeetingNoStreamDestroyEvent event) {
        try {
            if (!isFinishing()) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logTaggedObjects(TAG, "onMeetingNoStreamDestroyEvent()", e.getMessage());
        }

    }

    /**
     * These BaseConfView callbacks have no effect on this audio screen.
     */
    @Override
    public void meetingVideoSvcLock(boolean enable) {

    }

    @Override
    public void auxFailed(int error) {

    }

    @Override
    public void toBackStartService() {

    }

    @Override
    public void showNetworkError() {

    }
}
