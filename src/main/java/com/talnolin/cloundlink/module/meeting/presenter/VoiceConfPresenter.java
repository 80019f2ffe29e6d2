/*
 * Handles user actions in a voice conference: requesting and releasing the chairman role,
 * recording, raising a hand, self mute, subtitles, and copying a device mic state onto the call.
 * Each action calls the MeetingMgrV2 singleton (or CallMgrV2 for the mic) and reads its integer
 * result, where 0 is success. It then toasts through mView, stores the chairman URI in
 * EncryptedSPTool, or updates MeetingController flags. Releasing the chairman role and starting a
 * recording can pass through a confirmation dialog, which both share through one lazily created
 * field built on the constructor's Activity.
 */
package com.talnolin.cloundlink.module.meeting.presenter;

import android.app.Activity;

import com.huawei.ecterminalsdk.base.TsdkDeviceState;
import com.huawei.ecterminalsdk.base.TsdkOnEvtDeviceStateNotify;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.module.meeting.contract.BaseConfContract;
import com.talnolin.cloundlink.modulev2.common.constant.TSDKErrorConstant;
import com.talnolin.cloundlink.modulev2.manager.CallMgrV2;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.widget.CloudLinkDialog;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;

public class VoiceConfPresenter extends BaseConfPresenter {

    private static final String TAG = VoiceConfPresenter.class.getSimpleName();
    /**
     * One dialog instance serves both the release-chairman and start-recording prompts, so while
     * either is showing, a request for the other returns without showing anything.
     */
    private CloudLinkDialog releaseChairmanDialog;

    public VoiceConfPresenter(BaseConfContract.BaseConfView mView, Activity context) {
        super(mView, context);
        this.mView = mView;
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    public void requestChairman(String attendeeUri) {
        // Only two results are acted on: the "chairman already exists" code and success. Any other
        // failure code is silently ignored.
        int resultCode = MeetingMgrV2.getInstance().requestChairman(attendeeUri);
        // SDK result codes: 0 means success
        if (resultCode == TSDKErrorConstant.TSDK_MEETING_EXIST_CHAIN_MAN_CODE) {
            // Another attendee already holds the role, so the local chairman flag is cleared
            // before the failure toast.
            MeetingController.getInstance().setChairman(false);
            mView.showCustomToast(R.string.cloudLink_meeting_requestChairmanFailed);
        } else if(resultCode == 0) {
            // Remembers which URI took the role under the "meeting_chairman" key, and
            // releaseChairman clears it again.
            EncryptedSPTool.putString("meeting_chairman", attendeeUri);
        }
    }

    public void releaseChairman() {
        int resultCode = MeetingMgrV2.getInstance().releaseChairman();
        if(resultCode == 0) {
            // Stored state is cleared only on success, so a failed release leaves the previous URI
            // in place.
            EncryptedSPTool.putString("meeting_chairman", "");
        }
    }

    public void releaseChairmanDialog() {
        // Created on first use and then reused, so its text and button callbacks are overwritten
        // on each call.
        if (releaseChairmanDialog == null) {
            releaseChairmanDialog = new CloudLinkDialog(context);
        }
        // Avoids rebinding callbacks on a dialog that is already on screen.
        if (releaseChairmanDialog.isShowing()) {
            return;
        }

        releaseChairmanDialog.setStr_message(context.getString(R.string.cloudLink_meeting_releaseChairmanTip), null);
        releaseChairmanDialog.setYes(context.getString(R.string.cloudLink_sure),
                null,
                () -> {
                    LogUtil.logTagged(TAG, "releaseChairmanDialog Yes");
                    // Release runs before dismiss, so the dialog is still visible while the SDK
                    // call returns.
                    releaseChairman();
                    releaseChairmanDialog.dismiss();
                });
        releaseChairmanDialog.setNo(context.getString(R.string.cloudLink_cancel), null,
                () -> {
                    LogUtil.logTagged(TAG, "releaseChairmanDialog No");
                    releaseChairmanDialog.dismiss();
                });
        releaseChairmanDialog.show();
    }

    /**
     * isRecording is the current state, and the SDK is asked for its opposite. Stopping always
     * goes straight through. Starting goes through openRecordDialog while MeetingController's
     * isShownRedialog flag is true, and directly otherwise.
     */
    public void openOrCloseRecord(boolean isRecording) {
        if(isRecording) {
            MeetingMgrV2.getInstance().recordConf(!isRecording);
        }else{
            if (!MeetingController.getInstance().isShownRedialog()) {
                MeetingMgrV2.getInstance().recordConf(!isRecording);
            }else {
                openRecordDialog();
            }
        }
    }

    public void openRecordDialog() {
        if (releaseChairmanDialog == null) {
            releaseChairmanDialog = new CloudLinkDialog(context);
        }
        if (releaseChairmanDialog.isShowing()) {
            return;
        }

        releaseChairmanDialog.setStr_message(context.getString(R.string.cloudLink_meeting_openRecordTip), null);
        releaseChairmanDialog.setYes(context.getString(R.string.cloudLink_sure),
                null,
                () -> {
                    LogUtil.logTagged(TAG, "openRecordDialog Yes");
                    // Clears the flag before starting, so once the user confirms, later starts
                    // skip the dialog (openOrCloseRecord with false then calls recordConf(true)
                    // directly).
                    MeetingController.getInstance().setShownRedialog(false);
                    MeetingMgrV2.getInstance().recordConf(true);
                    releaseChairmanDialog.dismiss();
                });
        releaseChairmanDialog.setNo(context.getString(R.string.cloudLink_cancel), null,
                () -> {
                    LogUtil.logTagged(TAG, "openRecordDialog No");
                    releaseChairmanDialog.dismiss();
                });
        releaseChairmanDialog.show();
    }

    @Override
    public void handUpSelf(boolean isHandup) {
        Member self = MeetingMgrV2.getInstance().getCurrentConferenceSelf();
        // Without a local member there is nothing to raise, and the user gets no toast.
        if (self == null) {
            return;
        }

        int result = MeetingMgrV2.getInstance().handup(isHandup, self);
        LogUtil.logTaggedObjects(TAG, "handUpSelf()",
                new Object[]{"isHandUp is " + isHandup + "; result is " + result});
        if (isHandup) {
            // Raising has a separate message for the "not chairman" result, while lowering sends
            // that code to its generic failure toast. Both directions stay silent on
            // TSDK_MEETING_HAND_UP_FIT_CODE.
            switch (result) {
                case 0:
                    mView.showCustomToast(R.string.cloudLink_meeting_handupSuccess);
                    break;
                case TSDKErrorConstant.TSDK_MEETING_HAND_UP_FIT_CODE:
                    // no toast for this result code
                    break;
                case TSDKErrorConstant.TSDK_MEETING_NOT_CHAIN_CODE:
                    mView.showCustomToast(R.string.cloudLink_meeting_notChainmanHandupFail);
                    break;
                default:
                    mView.showCustomToast(R.string.cloudLink_meeting_handupFail);
                    break;
            }
        } else {
            switch (result) {
                case 0:
                    mView.showCustomToast(R.string.cloudLink_meeting_handDownSuccess);
                    break;
                case TSDKErrorConstant.TSDK_MEETING_HAND_UP_FIT_CODE:
                    // no toast for this result code
                    break;
                default:
                    mView.showCustomToast(R.string.cloudLink_meeting_cancelHandupFail);
                    break;
            }
        }
    }

    public void syncState(TsdkOnEvtDeviceStateNotify.Param obj) {
        LogUtil.logTagged(TAG, "Switching SC State obj = " + obj);
        TsdkDeviceState deviceState = obj.getDeviceState();
        // The mute flag comes straight from the notified device state: a mic state of 1 mutes the
        // call's mic, and any other value unmutes it.
        CallMgrV2.getInstance().muteMic(obj.getCallId(), deviceState.getMicState() == 1);
    }

    /**
     * Returns true only when the SDK accepts the change. Only then is the view told, through
     * updateView with code 13 and the new mute flag. A missing self returns false with just a log
     * line.
     */
    public boolean muteSelf(boolean isMute) {
        Member self = MeetingMgrV2.getInstance().getCurrentConferenceSelf();
        if (self == null) {
            LogUtil.logTagged(TAG, "Mute fail self = null");
            return false;
        }
        int result = MeetingMgrV2.getInstance().muteAttendee(self, isMute);
        if(0==result){
            mView.updateView(13,isMute,"");
        }
        return result==0;
    }

    /**
     * subtitle is the current state, and the SDK is asked for its inverse. For example,
     * subtitle=false requests true, and on result 0 it toasts "caption enabled". A non-zero result
     * shows the matching failure toast for the direction that was attempted.
     */
    public void setConfSubtitle(boolean subtitle) {
        int result = MeetingMgrV2.getInstance().setConfSubtitle(!subtitle);
        if (0 == result) {
            if (!subtitle) {
                mView.showCustomToast(R.string.cloudLink_meeting_caption_enabled);
            } else {
                mView.showCustomToast(R.string.cloudLink_meeting_caption_disabled);
            }
        } else {
            if (!subtitle) {
                mView.showCustomToast(R.string.cloudLink_meeting_caption_enable_failed);
            } else {
                mView.showCustomToast(R.string.cloudLink_meeting_disabled_caption_failed);
            }
        }
    }
}
