/*
 * Base presenter for a conference screen: a local-broadcast receiver turns conference and call
 * events into view updates, toasts and changes to shared state, and public methods carry out the
 * user's actions (leave or end, mute, lock, rename, hand-up) plus phone-call interruptions. The
 * receiver listens only after registerBroadcast, and it is unregistered with the same name array
 * in leaveConf, in endConf on success, and in detachView. State is shared through the
 * MeetingMgrV2, CallMgrV2, MeetingController and CallFunc singletons and the static
 * DeviceManager.isSilentState. The bottom sheets, keypad and title popup are built here on the
 * held context. Subclasses supply handUpSelf, which the hand-up dialog calls.
 */
package com.talnolin.cloundlink.module.meeting.presenter;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allen.library.SuperTextView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.huawei.ecterminalsdk.base.TsdkConfOperationResult;
import com.huawei.ecterminalsdk.base.TsdkConfRole;
import com.huawei.ecterminalsdk.base.TsdkMobileAuidoRoute;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.bean.meeting.ControlOperationsResults;
import com.talnolin.cloundlink.bean.meeting.MeetingTitleInfoBean;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.module.meeting.contract.BaseConfContract;
import com.talnolin.cloundlink.module.meeting.notification.CallFunc;
import com.talnolin.cloundlink.module.meeting.ui.SecondDialPlateControl;
import com.talnolin.cloundlink.modulev2.common.constant.TSDKErrorConstant;
import com.talnolin.cloundlink.modulev2.manager.CallMgrV2;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.service.ServiceNotifyV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.widget.CloudLinkDialog;
import com.talnolin.cloundlink.modulev2.widget.DisplayNameDialog;
import com.talnolin.cloundlink.modulev2.widget.MeetingTitlePopWindow;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.DeviceManager;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.MYSPUtils;

import java.util.List;

/**
 * Abstract because handUpSelf is left to subclasses; everything else needed by the
 * InvitedPresenter contract is implemented here against the shared managers.
 */
public abstract class BaseConfPresenter implements BaseConfContract.InvitedPresenter{

    private static final String TAG = "BaseConfPresenter";
    /**
     * Dialogs, popups, resources and LocalBroadcastManager are all built from this context, so it
     * must be one that can host windows.
     */
    protected Context context;
    /**
     * Keypad dialog; kept so showDialogKeyboard can refuse to open a second one while this one is
     * showing.
     */
    Dialog dialdialog;
    /**
     * Public so callers can read it; the receiver does nothing while it is null.
     */
    public BaseConfContract.BaseConfView mView;
    private BottomSheetDialog bsDialog;
    /**
     * Leave/end bottom dialog; any showing instance is dismissed and replaced each time
     * showBottomDialog runs.
     */
    private Dialog dialog2;

    /**
     * Only stored and returned by setConfID/getConfID; nothing else in this class reads it.
     */
    private String confID;
    /**
     * Held so a new title popup first dismisses the old one and so network-quality updates reach
     * the popup currently on screen.
     */
    private MeetingTitlePopWindow meetingTitlePopWindow;

    /**
     * Exactly these names are subscribed and later unsubscribed, so the switch in the receiver
     * only ever sees them; a name added here without a case falls to default and is ignored, and a
     * case without a name here never runs.
     */
    private String[] broadcastNames = {
            "com.talnolin.cloundlink.conf.unmuteconfresult",
            "com.talnolin.cloundlink.conf.muteconfresult",
            "com.talnolin.cloundlink.conf.confstateupdate",
            "com.talnolin.cloundlink.conf.confcallconnected",
            "com.talnolin.cloundlink.call.call_connected",
            "com.talnolin.cloundlink.call.end",
            "com.talnolin.cloundlink.conf.postponeconfresult",
            "com.talnolin.cloundlink.call.call_going",
            "com.talnolin.cloundlink.conf.auxdatasend",
            "com.talnolin.cloundlink.conf.auxdatafailed",
            "com.talnolin.cloundlink.call.confauditdir",
            "com.talnolin.cloundlink.networkstate",
            "com.talnolin.cloundlink.call.videoswitchaudio",
            "com.talnolin.cloundlink.call.upgrade",
            "com.talnolin.cloundlink.conf.openvideo",
            "com.talnolin.cloundlink.RefuseOpenVideo",
            "com.talnolin.cloundlink.conf.watchattendeeconfresult",
            "com.talnolin.cloundlink.evt_meeting_lock",
            "com.talnolin.cloundlink.conf.releasechairmanresult",
            "com.talnolin.cloundlink.conf.option.successs",
            "com.talnolin.cloundlink.conf.watchsvcattendeeconfresult",
            "com.talnolin.cloundlink.update_attendee_name",
            "com.talnolin.cloundlink.enable.update_attendee_name",
            "com.talnolin.cloundlink.conf.unmuteattendeeresult",
            "com.talnolin.cloundlink.enable.auto_attendee_mute",
            "com.talnolin.cloundlink.broadcast.auto_attendee_mute",
            "com.talnolin.cloundlink.conf.muteattendeeresult",
            "com.talnolin.cloundlink.broadcast.meeting_video_svc_lock"
    };

    /**
     * Does not subscribe to anything; registerBroadcast must be called before any conference event
     * reaches the view.
     */
    public BaseConfPresenter(BaseConfContract.BaseConfView view, Context context) {
        mView = view;
        this.context = context;
    }

    /**
     * Each broadcast name implies the type of result: result codes arrive as Integer, lock,
     * network and SVC-lock states as Boolean, plus CallInfo, Pair, TsdkConfOperationResult or
     * ChairmanResult; the casts below assume that type and would throw on anything else.
     */
    private LocalBroadcastReceiver receiver = new LocalBroadcastReceiver() {

        @Override
        public void onReceive(String broadcastName, Object result) {
            LogUtil.logTagged(TAG,"broadcastName:"+broadcastName);
            // Events that arrive after the view is gone are logged and dropped instead of being
            // dispatched to a null view.
            if (mView == null) {
                LogUtil.logTagged(TAG,"broadcastName: mView is null");
                return;
            }
            switch (broadcastName) {
                // A result of 0 means the mute-all was lifted: the local mute flag of every member
                // in the manager's list is cleared so the list shows the new state without a
                // refetch; any other code only shows the failure toast.
                case "com.talnolin.cloundlink.conf.unmuteconfresult":
                    Integer unMuteConfResult = (Integer) result;
                    if (unMuteConfResult == 0){

                        mView.showCustomToast(R.string.cloudLink_meeting_cancelAllConf);
                        List<Member> memberList2 = MeetingMgrV2.getInstance().getCurrentConferenceMemberList();
                        // With no member list the success toast has already been shown but the
                        // list is not refreshed.
                        if (memberList2 == null ){
                            return;
                        }
                        for (Member member: memberList2){
                            member.setMute(false);
                        }
                        LogUtil.logResult(TAG, "BroadcastConstant.ACTION_UN_MUTE_CONF_RESULT", memberList2.size());
                        mView.refreshMemberList(memberList2);
                    }else{
                        mView.showCustomToast(R.string.cloudLink_meeting_unMuteConfFail);
                    }
                    break;
                // Mirror of the un-mute case: on 0 every cached member is marked muted and the
                // list redrawn, otherwise the mute-all failure toast is shown.
                case "com.talnolin.cloundlink.conf.muteconfresult":
                    Integer muteConfResult = (Integer) result;
                    if (muteConfResult == 0){
                        mView.showCustomToast(R.string.cloudLink_meeting_muteAllConf);
                        List<Member> memberList = MeetingMgrV2.getInstance().getCurrentConferenceMemberList();
                        if (memberList == null){
                            return;
                        }
                        for (Member member: memberList){
                            member.setMute(true);
                        }
                        LogUtil.logResult(TAG, "BroadcastConstant.ACTION_UN_MUTE_CONF_RESULT", memberList.size());
                        mView.refreshMemberList(memberList);
                    }else{
                        mView.showCustomToast(R.string.cloudLink_meeting_muteConfFail);
                    }
                    break;
                // Refreshes the whole member list from the manager on any state update, with no
                // filtering.
                case "com.talnolin.cloundlink.conf.confstateupdate":
                    List<Member> memberList = MeetingMgrV2.getInstance().getCurrentConferenceMemberList();
                    LogUtil.logResult(TAG, "BroadcastConstant.ACTION_CONF_STATE_UPDATE", memberList.size());
                    mView.refreshMemberList(memberList);
                    break;
                // The manager's member list is emptied in place before the view is told the
                // conference ended, so later readers of that same list see it empty.
                case "com.talnolin.cloundlink.call.end":
                    if (MeetingMgrV2.getInstance().getMemberList() != null) {
                        MeetingMgrV2.getInstance().getMemberList().clear();
                    }
                    // Only the two reason codes below produce a toast; any other code, or a result
                    // that is not a CallInfo, ends the conference silently, and confEnd runs in
                    // every case.
                    if (result instanceof CallInfo) {
                        int reasonCode = ((CallInfo) result).getReasonCode();
                        if (reasonCode == 50331844) {
                            mView.showCustomToast(R.string.cloudLink_meeting_callend_eer);
                        } else if (reasonCode == TSDKErrorConstant.TSDK_JOIN_CONF_RESOURCE_LACK) {
                            // 资源不足
                            mView.showCustomToast(R.string.cloudLink_conf_resource_insufficient);
                        }
                    }
                    mView.confEnd();
                    break;
                // A non-zero result means watching the chosen attendee failed, so the watched
                // member and the watching flag are both cleared; 0 only logs.
                case "com.talnolin.cloundlink.conf.watchattendeeconfresult":
                    if ((Integer) result != 0) {
                        MeetingController.getInstance().setWatchingMember(null);
                        MeetingController.getInstance().setWatchMember(false);
                    } else {
                        LogUtil.logTagged(TAG,"ACTION_WATCH_AVC_ATTENDEE_CONF_RESULT == 0");
                    }
                    break;
                // Same handling as the AVC watch result above, for the SVC variant.
                case "com.talnolin.cloundlink.conf.watchsvcattendeeconfresult":
                    if ((Integer) result != 0) {
                        MeetingController.getInstance().setWatchingMember(null);
                        MeetingController.getInstance().setWatchMember(false);
                    } else {
                        LogUtil.logTagged(TAG,"ACTION_WATCH_SVC_ATTENDEE_CONF_RESULT == 0");
                    }
                    break;
                // The view is re-enabled first, then handed the connected result with view code
                // 12.
                case "com.talnolin.cloundlink.conf.confcallconnected":
                    mView.updateViewEnable();
                    mView.updateView(12, true, result);
                    break;
                case "com.talnolin.cloundlink.conf.option.successs":
                    mView.updateConfView((Pair) result);
                    break;
                case "com.talnolin.cloundlink.call.call_connected":
                    mView.updateView(14, true, result);
                    break;
                // Calls that have focus are skipped; otherwise the code passed depends on the
                // media type: 16 for a video call, 15 for an audio call.
                case "com.talnolin.cloundlink.call.call_going":
                    CallInfo callInfo = (CallInfo) result;
                    if (!callInfo.isFocus()){
                        if (callInfo.isVideoCall()) {
                            mView.updateView(16, true, callInfo);
                        } else {
                            mView.updateView(15, true, callInfo);
                        }
                    }
                    break;
                case "com.talnolin.cloundlink.conf.auxdatasend":
                    mView.toBackStartService();
                    break;
                // The shared aux flag is cleared before the view hears about the failure, so the
                // view reads aux as off when it handles it.
                case "com.talnolin.cloundlink.conf.auxdatafailed":
                    LogUtil.logTagged(TAG,"Aux Failed");
                    MeetingController.getInstance().setAux(false);
                    auxFail(result);
                    break;
                case "com.talnolin.cloundlink.call.confauditdir":
                    LogUtil.logInfo("单向 直播");
                    mView.updateView(101, true, result);
                    break;
                // The requested extension length is read from MeetingController.duration and reset
                // to 0 after either outcome. For example, with duration 30 a success toast reads
                // the success text, then " 30 ", then the minutes unit.
                case "com.talnolin.cloundlink.conf.postponeconfresult":
                    if (result != null) {
                        TsdkConfOperationResult confOperationResult = (TsdkConfOperationResult) result;
                        if (confOperationResult.getReasonCode() != 0) {
                            Log.d(TAG, "onReceive: 延长会议失败result = " + confOperationResult.getReasonCode());
                            mView.showCustomToast(R.string.cloudLink_meeting_postPoneFail);
                            MeetingController.getInstance().duration = 0;
                        } else {
                            mView.showCustomToast(context.getResources().getString(R.string.cloudLink_meeting_postPoneSuccess) + " " + MeetingController.getInstance().duration + " " +context.getResources().getString(R.string.cloudLink_min));
                            MeetingController.getInstance().duration = 0;
                        }
                    }
                    break;
                case "com.talnolin.cloundlink.call.videoswitchaudio":
                    if (result != null){
                        mView.updateView(19, false,result);
                    }
                    break;
                case "com.talnolin.cloundlink.call.upgrade":
                    if (result != null){
                        mView.updateView(20, false,result);
                    }
                    break;
                case "com.talnolin.cloundlink.conf.openvideo":
                    if (result != null){
                        mView.updateView(21, false,result);
                    }
                    break;
                case "com.talnolin.cloundlink.RefuseOpenVideo":
                    if (result != null){
                        mView.updateView(23, false,result);
                    }
                    break;
                // Locking always toasts and clears the silent-unlock flag. Unlocking toasts only
                // while that flag is false; when it is true the toast is skipped and the flag is
                // cleared, so it suppresses exactly one unlock toast.
                case "com.talnolin.cloundlink.evt_meeting_lock":
                    if (result != null){
                        boolean isLock = (Boolean) result;
                        if (isLock) {
                            mView.showCustomToast(R.string.cloudLink_conf_locked);
                            MeetingController.getInstance().setSilentUnlock(false);
                        } else {
                            if (!MeetingController.getInstance().isSilentUnlock()) {
                                mView.showCustomToast(R.string.cloudLink_meeting_unlocked);
                            } else {
                                MeetingController.getInstance().setSilentUnlock(false);
                            }
                        }
                    }
                    break;
                // Any non-zero result is reported as a failed release with the name and code; on 0
                // the view gets the success event and the local chairman flag is cleared.
                case "com.talnolin.cloundlink.conf.releasechairmanresult":
                    ControlOperationsResults.ChairmanResult chairmanResult = (ControlOperationsResults.ChairmanResult) result;
                    if (chairmanResult.getResult() != 0) {
                        mView.handleChairmanResult(Constant.ParticipantEvent.RELEASE_CHAIRMAN_FAILED,chairmanResult.getName(), chairmanResult.getResult());
                    } else {
                        mView.handleChairmanResult(Constant.ParticipantEvent.RELEASE_CHAIRMAN_SUCCESS,chairmanResult.getName(),chairmanResult.getResult() );
                        MeetingController.getInstance().setChairman(false);
                    }
                    break;
                // Result is a Boolean connection state passed straight to the view's network
                // indicator.
                case "com.talnolin.cloundlink.networkstate":
                    boolean isConnect = (Boolean) result;
                    LogUtil.logTagged(TAG,"isConnect === " + isConnect);
                    mView.showNetConnectStatus(isConnect);
                    break;
                // The result code of a rename: non-zero shows the failure toast, 0 the success
                // toast.
                case "com.talnolin.cloundlink.update_attendee_name":
                    if ((Integer) result != 0) {
                        mView.showCustomToast(R.string.cloudLink_Failed_to_change_name);
                    } else {
                        mView.showCustomToast(R.string.cloudLink_name_change_successfully);
                    }
                    break;
                // The Integer permission value is passed through unchanged; its meaning is left to
                // the view.
                case "com.talnolin.cloundlink.enable.update_attendee_name":
                    int allowUpdateName = (Integer) result;
                    mView.disAllowUpdateName(allowUpdateName);
                    break;
                // A not-auto-mute code opens the hand-up prompt. A broadcast-mute code toasts only
                // while isClickMute is set, which muteSelf does before requesting a change, so the
                // failure is shown only for a mute the user asked for.
                case "com.talnolin.cloundlink.conf.unmuteattendeeresult":
                    Integer unMuteAttendeeResult = (Integer) result;
                    if(unMuteAttendeeResult == TSDKErrorConstant.TSDK_CONF_NOT_AUTO_MUTE){
                        mView.handupDialog();
                    }else if (unMuteAttendeeResult == TSDKErrorConstant.TSDK_CONF_BAORD_CAST_MUTE && MeetingController.getInstance().isClickMute()){
                        mView.showCustomToast(R.string.cloudLink_meeting_mute_operationConfFail);
                    }
                    break;
                // The Integer value is passed through unchanged to the view, which decides whether
                // self-unmute is allowed.
                case "com.talnolin.cloundlink.enable.auto_attendee_mute":
                    Integer disAllowMute = (Integer) result;
                    mView.disAllowUnmute(disAllowMute);
                    break;
                case "com.talnolin.cloundlink.broadcast.auto_attendee_mute":
                    mView.showCustomToast(R.string.cloudLink_meeting_mute_operationConfFail);
                    break;
                // Same click-gated broadcast-mute toast as the un-mute case; other codes are
                // ignored.
                case "com.talnolin.cloundlink.conf.muteattendeeresult":
                    Integer muteAttendeeResult = (Integer) result;
                    if (muteAttendeeResult == TSDKErrorConstant.TSDK_CONF_BAORD_CAST_MUTE&& MeetingController.getInstance().isClickMute()){
                        mView.showCustomToast(R.string.cloudLink_meeting_mute_operationConfFail);
                    }
                    break;
                // The Boolean lock state is unboxed directly, so a null result would throw here.
                case "com.talnolin.cloundlink.broadcast.meeting_video_svc_lock":
                    mView.meetingVideoSvcLock((Boolean) result);
                    break;
                default:
                    break;

            }

        }
    };

    /**
     * Unboxes the failure status as an int, so the aux-failed broadcast must carry a non-null
     * Integer.
     */
    private void auxFail(Object result) {
        int status = (Integer) result;
        mView.auxFailed(status);
    }

    /**
     * Subscribes the receiver to every name in broadcastNames; the same receiver and array are
     * used to unsubscribe, so the two stay matched.
     */
    public void registerBroadcast() {

        LocalBroadcast.getInstance().registerBroadcast(receiver, broadcastNames);

    }

    private boolean isKeyboardShow = false;

    /**
     * The conference's call is ended by its call id before leaving the conference, and both
     * network-quality readings are reset to 0. The chairman flag is cleared only when leave
     * returns 0, but the view is told the leave succeeded and the receiver is unsubscribed
     * whatever the result.
     */
    @Override
    public void leaveConf() {
        int currentConferenceCallID = MeetingMgrV2.getInstance().getCurrentConferenceCallID();
        CallMgrV2.getInstance().endCall(currentConferenceCallID);
        int result = MeetingMgrV2.getInstance().leaveConf();
        ServiceNotifyV2.getInstance().setVideoNetQuality(0);
        ServiceNotifyV2.getInstance().setAudioNetQuality(0);
        if (result == 0){
            MeetingController.getInstance().setChairman(false);
        }
        mView.leaveConfSuccess();
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);

    }

    /**
     * A missing self member counts as not chairman; otherwise only the chairman role returns true.
     */
    @Override
    public boolean isChairMan() {
        Member self = MeetingMgrV2.getInstance().getCurrentConferenceSelf();
        if (self == null){
            return false;
        }
        return self.getRole() == TsdkConfRole.TSDK_E_CONF_ROLE_CHAIRMAN;
    }

    /**
     * The meeting-list refresh broadcast is sent before the end request, so it goes out even if
     * ending fails. On 0 the view leaves and the receiver is unsubscribed; on any other code only
     * an error toast is shown and the receiver stays registered.
     */
    @Override
    public void endConf() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("com.talnolin.cloundlink.login.refreshmeetings");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        int result = MeetingMgrV2.getInstance().endConf();
        if (result == 0) {
            mView.leaveConfSuccess();
            LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);
        } else {
            mView.showCustomToast(R.string.cloudLink_parmerError);
        }

    }

    /**
     * The per-account setting key is the login account, "_", then MICROPHONE_SETTING. A stored 0,
     * or no stored value, sends the mute toggle through the conference attendee path in muteSelf.
     * Any other value toggles the local microphone on the call instead, after muteSpeaker(true) is
     * called on the call when one exists.
     */
    @Override
    public void muteLocalMri() {
        String microphonePermissionsSetting = EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_" + Constant.MICROPHONE_SETTING;
        int microphonePermissions = EncryptedSPTool.getInt(microphonePermissionsSetting, 0);
        if (microphonePermissions == 0) {
            muteSelf();
        } else {
            TsdkCall sdkCall = CallMgrV2.getInstance().getTSdkCallByCallMgr();
            int stat = MeetingMgrV2.getInstance().getLocalMicStatus();
            LogUtil.logTagged(TAG,"LocalMicStatus == " + stat);
            if (sdkCall != null) {
                sdkCall.muteSpeaker(true);
            } else {
                LogUtil.logInfo("sdk call is null");
            }
            CallFunc manager = CallFunc.getInstance();

            // A mic status of 1 leads to an un-mute request; any other status leads to a mute
            // request. For example, status 1 calls muteMic(callId, false), and on success CallFunc
            // and DeviceManager.isSilentState become false and the view gets code 10 with false.
            if (stat == 1) {
                int callId = CallMgrV2.getInstance().getCallId();
                boolean muteSuccess = CallMgrV2.getInstance().muteMic(callId, false);

                if (muteSuccess) {
                    manager.setMuteStatus(false);
                    DeviceManager.isSilentState = false;
                    mView.updateView(10, false, "");
                }

                if (EncryptedSPTool.getInt(microphonePermissionsSetting, 0) == 1) {

                    Member self = MeetingMgrV2.getInstance().getCurrentConferenceSelf();
                    if (self == null) {
                        LogUtil.logInfo("静音失败 self = null");
                        return;
                    }
                    self.isMute();
                }

            } else {

                int callId = CallMgrV2.getInstance().getCallId();
                boolean muteSuccess = CallMgrV2.getInstance().muteMic(callId, true);

                // CallFunc, the silent flag and the view change only when the mic request
                // succeeds, so a failed request leaves every record as it was.
                if (muteSuccess) {
                    manager.setMuteStatus(true);
                    DeviceManager.isSilentState = true;
                    mView.updateView(10, true, "");
                }
            }

        }
    }

    /**
     * Requests the opposite of the self member's current mute flag, so it acts as a toggle.
     * Returns true only when the manager returns 0, and false when there is no self member.
     */
    @Override
    public boolean muteSelf() {
        Member self = MeetingMgrV2.getInstance().getCurrentConferenceSelf();
        if (self == null) {
            LogUtil.logInfo("静音失败 self = null");
            return false;
        }
        LogUtil.logInfo("是否静音" + !self.isMute());
        //记录静音操作是否为终端操作
        MeetingController.getInstance().setClickMute(true);
        // isClickMute is set just before this request so the later mute-result broadcasts can tell
        // that this change came from the user.
        int result = MeetingMgrV2.getInstance().muteAttendee(self, !self.isMute());
        // When self-unmute is not allowed the hand-up prompt is shown; the method still returns
        // false because the code is not 0.
        if(result == TSDKErrorConstant.TSDK_CONF_NOT_AUTO_MUTE){
            mView.handupDialog();
        }
        return result == 0;
    }

    /**
     * Delegates to the call manager and returns the route it reports.
     */
    @Override
    public TsdkMobileAuidoRoute switchAudioRoute() {
        return CallMgrV2.getInstance().switchAudioRoute();
    }

    /**
     * Dismisses the bottom sheet if one is held and unsubscribes the receiver, so no view
     * callbacks run after detach.
     */
    @Override
    public void detachView() {
        if (bsDialog != null) {
            bsDialog.dismiss();
            bsDialog = null;
        }

        LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);
    }

    public void showLandLeaveConfBottomSheetDialog() {
        showBottomDialog();
    }

    /**
     * Dismisses the leave dialog without clearing the field; showBottomDialog replaces it next
     * time.
     */
    public void closeLeaveConfBottomSheetDialog() {
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
        }
    }

    /**
     * Rebuilds the leave dialog from scratch each call, dismissing any one still showing, and pins
     * it full-width to the bottom of the window.
     */
    private void showBottomDialog() {
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
            dialog2 = null;
        }
        dialog2 = new Dialog(context, R.style.CloudDialog);
        View contentView = View.inflate(context, R.layout.item_conf_leave_bottom_layout, null);
        dialog2.setContentView(contentView);
        Window window = dialog2.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        dialog2.show();
        SuperTextView superTextView = dialog2.findViewById(R.id.tv_leave_conf);
        // Leaving from this button first stores the "initiative_leave_meeting_key" flag as true,
        // then runs leaveConf.
        superTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
                MYSPUtils.put("initiative_leave_meeting_key", true);
                leaveConf();
            }
        });
        SuperTextView superTextView2 = dialog2.findViewById(R.id.tv_end_conf);
        TextView textView = dialog2.findViewById(com.talnolin.cloundlink.global.R.id.tv_name);
        // The end-conference option counts as active only when a current conference exists, the
        // controller holds a call, and both report the same call id.
        boolean isActiveCall = false;
        if (MeetingMgrV2.getInstance().getCurrentConference() != null){
            if (MeetingController.getInstance().getCall() != null){
                if (MeetingMgrV2.getInstance().getCurrentConference().getCall().getCallInfo().getCallId() == MeetingController.getInstance().getCall().getCallInfo().getCallId()){
                    isActiveCall = true;
                }
            }
        }

        // Only a chairman on the active call gets the end-or-exit title and a working end button;
        // everyone else sees the leave action in red, with its subtitle and the end button hidden.
        if (isChairMan() && isActiveCall) {
            textView.setText(context.getString(R.string.cloudLink_meeting_endOrExit));
            superTextView.getCenterBottomTextView().setVisibility(View.VISIBLE);
            superTextView2.setOnSuperTextViewClickListener(view -> {
                dialog2.dismiss();
                endConf();
            });
        } else {
            superTextView.getCenterTextView().setTextColor(context.getResources().getColor(R.color.red_button));
            superTextView.getCenterBottomTextView().setVisibility(View.GONE);
            textView.setText(context.getString(R.string.cloudLink_meeting_leaveExit));
            superTextView2.setVisibility(View.GONE);
        }
        // Cancel only dismisses the dialog; it changes no conference state.
        dialog2.findViewById(com.talnolin.cloundlink.global.R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });

    }

    public void setConfID(String id) {
        confID = id;
    }

    public String getConfID() {
        return confID;
    }

    /**
     * Returns early while a keypad is already showing, so repeated taps never stack dialogs. When
     * the keypad is dismissed by any means, the view's conference controls are shown again.
     */
    public void showDialogKeyboard() {

        if (dialdialog != null && dialdialog.isShowing()){
            return;
        }
        dialdialog = new Dialog(context,R.style.CloudDialog);
        LinearLayout inflate = (LinearLayout)View.inflate(context, R.layout.item_conf_keyboard, null);
        dialdialog.setContentView(inflate);
        dialdialog.setOnDismissListener(dialog -> {
            mView.isShowConfControl(true);
        });
        Window window = dialdialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        //需要高度自适应
        window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        // A failure to show the window is logged and swallowed; the dial plate below is still
        // attached to the inflated layout.
        try{
            dialdialog.show();
        }catch (Exception e){
            LogUtil.logInfo("异常了");
        }
        // The dial plate is bound to the conference call id read at this moment; closing it
        // dismisses the dialog, which in turn fires the dismiss listener above.
        SecondDialPlateControl secondDialControl = new SecondDialPlateControl(inflate, MeetingMgrV2.getInstance().getCurrentConferenceCallID());
        secondDialControl.setOnCloseSecondDialListener(() -> {
            if (dialdialog != null) {
                dialdialog.dismiss();
            }
        });
        secondDialControl.showDialPlate();

    }

    public void dismissDialogKeyboard() {
        if (dialdialog != null && dialdialog.isShowing()) {
            dialdialog.dismiss();
        }
    }

    /**
     * Called with true from the raise-hand button of handupDialog; subclasses carry out the actual
     * hand-up request.
     */
    protected abstract void handUpSelf(boolean handUp);

    /**
     * Toggles the mic of the given call using the mute state CallFunc remembers, not one read from
     * the SDK. For example, with CallFunc unmuted, muteMic(id, true) is requested, and on success
     * the status becomes true and the view gets code 13 with true; on failure nothing changes.
     */
    public void muteCall(int stateCallId) {
        CallFunc callFunc = CallFunc.getInstance();
        boolean isMute = callFunc.isMuteStatus();
        boolean muteSuccess = CallMgrV2.getInstance().muteMic(stateCallId, !isMute);
        if (muteSuccess) {
            callFunc.setMuteStatus(!isMute);
            mView.updateView(13, !isMute, "");
        }
    }

    /**
     * Only forwards to the view; the outcome is handled by the postpone-result case in the
     * receiver.
     */
    public void postponeConf() {
        mView.postponeConf();
    }

    /**
     * Requests the opposite of the controller's lock flag and leaves that flag unchanged. On a
     * non-zero return the toast is chosen from the current flag: when it reads locked the
     * unlock-failed text is shown, otherwise the lock-failed text.
     */
    public void meetingLock() {
        boolean meetingIsLock = MeetingController.getInstance().isMeetingIsLock();
        int lock = MeetingMgrV2.getInstance().setMeetingLock(!meetingIsLock);
        if (lock != 0) {
            mView.showCustomToast(MeetingController.getInstance().isMeetingIsLock() ? R.string.cloudLink_meeting_unlock_failed : R.string.cloudLink_meeting_lock_failed);
        }
    }

    /**
     * Called when a phone call interrupts. First muteSpeaker(false) is called on the conference or
     * plain call, then DeviceManager.isSilentState records whether the user counts as already
     * silent, which endMobileCall reads afterwards, so the two calls must be paired.
     */
    @Override
    public void receivedMobileCall(boolean isConferenceCall,boolean isSuspend) {
        LogUtil.logInfo("receivedMobileCall");
        if (isConferenceCall) {
            TsdkCall sdkConferenceCall = MeetingMgrV2.getInstance().getTSdkCallByMeetingMgr();
            if (sdkConferenceCall != null) {
                sdkConferenceCall.muteSpeaker(false);
            } else {
                LogUtil.logInfo("sdk call is null");
            }
            Member selfInfo = MeetingMgrV2.getInstance().getCurrentConferenceSelf();
            if (selfInfo == null) {
                return;
            }
            // When suspended, silence is the inverse of the per-account "<account>_AUDIO"
            // preference; otherwise it is the self member's current mute flag.
            if (isSuspend) {
                DeviceManager.isSilentState = !EncryptedSPTool.getBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_AUDIO");
            } else {
                DeviceManager.isSilentState = selfInfo.isMute();
            }

            // A request is sent only when the user was not silent, asking muteAttendee with true.
            // In both branches the value written to isVoiceOpen and sent with code 200 works out
            // to true, but the not-silent branch writes it only when the request returns 0.
            if (!DeviceManager.isSilentState) {
                int result = MeetingMgrV2.getInstance().muteAttendee(selfInfo, !DeviceManager.isSilentState);
                if (result == 0) {
                    MeetingController.getInstance().isVoiceOpen = !DeviceManager.isSilentState;
                    mView.updateView(200, !DeviceManager.isSilentState, "");
                }
            } else {
                MeetingController.getInstance().isVoiceOpen = DeviceManager.isSilentState;
                mView.updateView(200, DeviceManager.isSilentState, "");
            }
        } else {
            TsdkCall sdkCall = CallMgrV2.getInstance().getTSdkCallByCallMgr();
            if (sdkCall != null) {
                sdkCall.muteSpeaker(false);
            } else {
                LogUtil.logInfo("sdk call is null");
            }
            CallFunc manager = CallFunc.getInstance();
            // On the plain-call path a suspended call always counts as not silent; otherwise the
            // CallFunc mute status decides.
            if(isSuspend){
                DeviceManager.isSilentState = false;
            }else {
                DeviceManager.isSilentState = manager.isMuteStatus();
            }
            // Same pattern as the conference path: muteMic(callId, true) is sent only when not
            // silent, and CallFunc, isVoiceOpen and the view are updated only on success, while an
            // already-silent user just has true recorded.
            if (!DeviceManager.isSilentState) {
                boolean b = CallMgrV2.getInstance().muteMic(CallMgrV2.getInstance().getCallId(), !DeviceManager.isSilentState);
                if (b) {
                    manager.setMuteStatus(!DeviceManager.isSilentState);
                    MeetingController.getInstance().isVoiceOpen = !DeviceManager.isSilentState;
                    mView.updateView(200, !DeviceManager.isSilentState, "");
                }
            } else {
                MeetingController.getInstance().isVoiceOpen = DeviceManager.isSilentState;
                mView.updateView(200, DeviceManager.isSilentState, "");
            }
        }
    }

    /**
     * Reverses receivedMobileCall once the phone call ends: muteSpeaker(true) is called on the
     * call, and the silent flag saved earlier decides whether the mic is restored.
     */
    @Override
    public void endMobileCall(boolean isConferenceCall) {
        LogUtil.logInfo("endMobileCall");
        if (isConferenceCall) {
            TsdkCall sdkConferenceCall = MeetingMgrV2.getInstance().getTSdkCallByMeetingMgr();
            if (sdkConferenceCall != null) {
                sdkConferenceCall.muteSpeaker(true);
            } else {
                LogUtil.logInfo("sdk call is null");
            }
            Member selfInfo = MeetingMgrV2.getInstance().getCurrentConferenceSelf();
            if (selfInfo == null) {
                return;
            }
            // A user who was not silent gets a muteAttendee request with false; only on 0 are
            // isVoiceOpen and the view (code 201) set to false. A user who was silent just has
            // true recorded, with no request.
            if (!DeviceManager.isSilentState) {
                int result = MeetingMgrV2.getInstance().muteAttendee(selfInfo, DeviceManager.isSilentState);
                if (result == 0) {
                    MeetingController.getInstance().isVoiceOpen = DeviceManager.isSilentState;
                    mView.updateView(201, DeviceManager.isSilentState, "");
                }
            } else {
                MeetingController.getInstance().isVoiceOpen = DeviceManager.isSilentState;
                mView.updateView(201, DeviceManager.isSilentState, "");
            }
        } else {
            TsdkCall sdkCall = CallMgrV2.getInstance().getTSdkCallByCallMgr();
            if (sdkCall != null) {
                sdkCall.muteSpeaker(true);
            } else {
                LogUtil.logInfo("sdk call is null");
            }
            CallFunc manager = CallFunc.getInstance();
            // Same restore on the plain-call path via muteMic with false; CallFunc, isVoiceOpen
            // and the view change only when the request succeeds.
            if (!DeviceManager.isSilentState) {
                boolean b = CallMgrV2.getInstance().muteMic(CallMgrV2.getInstance().getCallId(), DeviceManager.isSilentState);
                if (b) {
                    manager.setMuteStatus(DeviceManager.isSilentState);
                    MeetingController.getInstance().isVoiceOpen = DeviceManager.isSilentState;
                    mView.updateView(201, DeviceManager.isSilentState, "");
                }
            } else {
                MeetingController.getInstance().isVoiceOpen = DeviceManager.isSilentState;
                mView.updateView(201, DeviceManager.isSilentState, "");

            }
        }

    }

    /**
     * Only one title popup exists at a time; any earlier one is dismissed first. The isVideoStream
     * value is captured when the popup is created and passed to the view when it is clicked.
     */
    public void meetingTitleInfoDialog(int currentConfStatus, boolean isConnected, MeetingTitleInfoBean meetingTitleInfoBean, boolean isVideoStream) {
        if (meetingTitlePopWindow != null) {
            meetingTitlePopWindow.dismiss();
        }
        meetingTitlePopWindow = new MeetingTitlePopWindow(context, currentConfStatus, isConnected, meetingTitleInfoBean, view -> {
            mView.showStreamDialog(isVideoStream);
        });
        meetingTitlePopWindow.showPopupWindow();

    }

    /**
     * Does nothing before the first popup is created; after that it updates the last popup even if
     * that popup has been dismissed.
     */
    public void updateNetworkQuality(int netQuality) {
        if (meetingTitlePopWindow != null){
            meetingTitlePopWindow.setStreamImg(netQuality);
        }
    }

    /**
     * True only while a popup exists and is on screen.
     */
    public boolean isShow() {
        return meetingTitlePopWindow != null && meetingTitlePopWindow.isShowing();
    }

    /**
     * The dialog cannot be cancelled by touching outside it, so it closes only through its own
     * buttons. Confirm closes it and sends the typed text as the new name for the self member. A
     * non-zero immediate return toasts the failure here, and the receiver's update_attendee_name
     * case toasts the reported result.
     */
    public void updateParticipantName() {
        DisplayNameDialog displayNameDialog = new DisplayNameDialog(context);
        displayNameDialog.setCancelable(false);
        displayNameDialog.setOnclickListener(() -> {
            displayNameDialog.dismiss();
            Member self = MeetingMgrV2.getInstance().getCurrentConferenceSelf();
            if (MeetingMgrV2.getInstance().updateMemberName(self, displayNameDialog.getEditTextMessage()) != 0) {
                mView.showCustomToast(R.string.cloudLink_Failed_to_change_name);
            }
        }, () -> {
            displayNameDialog.dismiss();
        });
        displayNameDialog.show();
        displayNameDialog.setTitleMsg(context.getString(R.string.cloudLink_change_participant_name));
        displayNameDialog.setEditTip(context.getString(R.string.cloudLink_enter_participant_name));
    }

    /**
     * Shown when self-unmute is blocked. With no chairman present there is nobody to raise a hand
     * to, so only a single acknowledge button appears. With a chairman, raise-hand calls
     * handUpSelf(true) and cancel just closes the dialog.
     */
    public void handupDialog(){
        CloudLinkDialog cloudLinkDialog = new CloudLinkDialog(context);
        cloudLinkDialog.setStr_message(context.getString(R.string.cloudLink_conf_disallow_participant_auto_mute), null);
        if (!MeetingController.getInstance().isHasChairman()){
            //如果无主持人，不去举手
            cloudLinkDialog.setYes(context.getString(R.string.cloudLink_sure),null,() -> {
                cloudLinkDialog.dismiss();
            });
            cloudLinkDialog.setOnlyYes(true);
        }else{
        cloudLinkDialog.setYes(context.getString(R.string.cloudLink_meeting_raiseHand), null, () -> {
            LogUtil.logTagged(TAG,"handupDialog Yes");
            handUpSelf(true);
            cloudLinkDialog.dismiss();
        });
        cloudLinkDialog.setNo(context.getString(R.string.cloudLink_cancel), null,() -> {
            LogUtil.logTagged(TAG,"handupDialog No");
            cloudLinkDialog.dismiss();
        });
        }
        cloudLinkDialog.show();

    }
}
