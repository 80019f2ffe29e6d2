package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.huawei.ecterminalsdk.base.TsdkMobileAuidoRoute;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.bean.meeting.MyTsdkCallInfo;
import com.talnolin.cloundlink.module.meeting.contract.SponsorMeetingContract;
import com.talnolin.cloundlink.module.meeting.manger.VideoMgr;
import com.talnolin.cloundlink.module.meeting.presenter.SponsorMeetingPresenter;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.ui.controller.view.IMeetingTitleController;
import com.talnolin.cloundlink.modulev2.widget.CloudLinkDialog;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.MathUtil;
import com.talnolin.cloundlink.utils.TimeSelectUtils;
import com.talnolin.cloundlink.view.FloatNormalView;
import com.talnolin.common.utils.ToastUtil;
import java.util.List;

/**
 * @Description: 召开会议
 */
public class SponsorMeetingActivity extends BaseMvpActivityV2 implements SponsorMeetingContract.SponsorMeetingView, ViewPager.OnPageChangeListener, FloatNormalView.OnFloatClickListener {


    private static final String TAG = SponsorMeetingActivity.class.getSimpleName();

    private IMeetingTitleController titleController;

    private FrameLayout rootFloatView;

    CloudLinkDialog LinkDialog;

    @BindView(R.id.local_video)
    FrameLayout localVideo;

    @BindView(R.id.hide_video_view)
    FrameLayout hideVideoView;

    @BindView(R.id.tv_speaker)
    TextView tvSpeaker;

    @BindView(R.id.tv_speaker_voice)
    TextView tv_speaker_voice;


    @BindView(R.id.iv_voice_setting)
    ImageView ivVoiceSetting;


    @BindView(R.id.conf_control)
    FrameLayout mConfControl;

    OptionsPickerView<Integer> pvTime;

    private SponsorMeetingPresenter mPresenter;

    private int duration;

    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;

    private boolean isConf = false;

    private boolean isRemote = true;

    private boolean showLocalVideo = true;

    private boolean isSVCMeeting = false;

    private boolean isEvtJoinConfResult = false;

    private CallInfo callInfo;
    private MyTsdkCallInfo myTsdkCallInfo;


    @Override
    public void updateTsDkMobileAudioRoute(TsdkMobileAuidoRoute audioRoute) {
        LogUtil.logInfo("updateTsDkMobileAudioRoute audioRoute = " + audioRoute);
        Drawable drawable = null;
        // Each route sets the same icon and label on tvSpeaker and tv_speaker_voice, so both views
        // always show the same route. Any route not listed falls back to the listen label and
        // hearing icon.
        if (audioRoute == TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_LOUDSPEAKER) {
            ivVoiceSetting.setBackgroundResource(R.drawable.ic_voice);
            drawable = ContextCompat.getDrawable(this, R.drawable.ic_speaker);
            tvSpeaker.setText(getResources().getString(R.string.cloudLink_meeting_speaker));

            tv_speaker_voice.setText(getResources().getString(R.string.cloudLink_meeting_speaker));


        } else if (audioRoute == TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_BLUETOOTH) {
            ivVoiceSetting.setBackgroundResource(R.drawable.ic_bluetooth_default);
            drawable = ContextCompat.getDrawable(this, R.drawable.ic_baseline_bluetooth_connected_24);
            tvSpeaker.setText(getResources().getString(R.string.cloudLink_bluetooth));

            tv_speaker_voice.setText(getResources().getString(R.string.cloudLink_bluetooth));


        } else if (audioRoute == TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_HEADSET) {

            ivVoiceSetting.setBackgroundResource(R.mipmap.mic);
            drawable = ContextCompat.getDrawable(this, R.drawable.ic_hearing_24);
            tvSpeaker.setText(getResources().getString(R.string.cloudLink_headset));

            tv_speaker_voice.setText(getResources().getString(R.string.cloudLink_headset));


        } else {
            ivVoiceSetting.setBackgroundResource(R.mipmap.mic);
            drawable = ContextCompat.getDrawable(this,R.drawable.ic_hearing_24);
            tvSpeaker.setText(getResources().getString(R.string.cloudLink_listen));

            tv_speaker_voice.setText(getResources().getString(R.string.cloudLink_listen));

        }
        if (drawable != null) {
            // setCompoundDrawables draws nothing for a drawable without bounds, so its minimum
            // size is set first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        tvSpeaker.setCompoundDrawables(null, drawable, null, null);

        tv_speaker_voice.setCompoundDrawables(null, drawable, null, null);

    }



    @Override
    public void postponeConf() {
        List<Integer> timeList = new TimeSelectUtils().getMinute2();
        pvTime = new OptionsPickerBuilder(this, (options1, options2, option3, v) -> {
            // Zero hours together with zero minutes is rejected with a toast, and nothing is
            // postponed.
            if ((Integer) TimeSelectUtils.getHour().get(options1) == 0 && timeList.get(options2) == 0) {
                showCustomToast(R.string.cloudLink_meeting_extendConfTimeErr);
                return;
            }
            //返回的分别是三个级别的选中位置
            duration = timeList.get(options1);
            // The chosen duration is stored in MeetingController before postpone is requested.
            MeetingController.getInstance().duration = duration;

            MeetingMgrV2.getInstance().postpone(duration);
        })
                .setLabels(" " + getString(R.string.cloudLink_min), "", "").isCenterLabel(false)
                .setCancelText(getResources().getString(R.string.cloudLink_meeting_selectConfAddTime))
                .setSubmitText(getString(R.string.cloudLink_sure))
                .setTextColorCenter(getResources().getColor(R.color.saveButtonBackground))
                .setCancelColor(getResources().getColor(R.color.contact_text))
                .setItemVisibleCount(5).isDialog(true).build();
        // Only one column is filled, so options2 and option3 refer to positions the picker does
        // not offer.
        pvTime.setPicker(timeList);
        pvTime.show();
    }

    @Override
    public void openFloat() {
        rootFloatView.setVisibility(View.VISIBLE);
        if (MeetingController.getInstance().conferenceRight && MeetingController.getInstance().isHasMember && VideoMgr.getInstance().getLocalVideoView() != null) {
            VideoMgr.getInstance().getLocalVideoView().setVisibility(View.VISIBLE);
        }
        // showLocalVideo is flipped, not assigned, in both openFloat and closeFloat, so it only
        // tracks the window if the two calls alternate.
        showLocalVideo = !showLocalVideo;
        LogUtil.logTagged("openFloat", " rootFloatView.getChildCount()=" + rootFloatView.getChildCount());
        // The camera is reopened and the local view re-added only when video is on and the float
        // container has no children.
        if(MeetingController.getInstance().isVideoOpen&&rootFloatView.getChildCount()==0){
            reopenCamera();
            mPresenter.addSurfaceView(localVideo, VideoMgr.getInstance().getLocalVideoView());
        }
        MeetingController.getInstance().setFloatViewGone(false);
        MeetingController.getInstance().isFloatWindowOpen = true;

        boolean isWOrientationHorizontal = mOrientation == Configuration.ORIENTATION_LANDSCAPE;
        // If the orientation changed while the window was closed, the float size is recomputed to
        // match.
        if (isWOrientationHorizontal != isLocWindHorizontal()) {
            setFloatWandH(false);
        }
    }

    void reopenCamera(){
        LogUtil.logTaggedObjects(TAG, "reopenCamera", new Object[]{LogUtil.getInstance().getSimpleExtraInfo()});
        if (isConf) {
            // cameraIndex true selects camera 0, false selects camera 1. Each path calls
            // closeOrOpenCamera with true and then false. Outside a conference a null callInfo
            // passes call ID 0.
            mPresenter.closeOrOpenCamera(true, MeetingController.getInstance().cameraIndex ? 0 : 1);
            mPresenter.closeOrOpenCamera(false, MeetingController.getInstance().cameraIndex ? 0 : 1);
        } else {
            mPresenter.closeOrOpenCamera(true, callInfo == null ? 0 : callInfo.getCallID(), MeetingController.getInstance().cameraIndex ? 0 : 1);
            mPresenter.closeOrOpenCamera(false, callInfo == null ? 0 : callInfo.getCallID(), MeetingController.getInstance().cameraIndex ? 0 : 1);
        }
    }

    @Override
    public void closeFloat() {
        rootFloatView.setVisibility(View.GONE);
        // Unlike openFloat, the local view is hidden only when isRemote is also true.
        if (MeetingController.getInstance().conferenceRight && MeetingController.getInstance().isHasMember && VideoMgr.getInstance().getLocalVideoView() != null&&isRemote) {
            VideoMgr.getInstance().getLocalVideoView().setVisibility(View.GONE);
        }
        showLocalVideo = !showLocalVideo;
        MeetingController.getInstance().setFloatViewGone(true);
        MeetingController.getInstance().isFloatWindowOpen = false;
    }

    boolean floatIsReopen = false;
    boolean firstSetCamera = false;

    @Override
    public void handleChairmanResult(Constant.ParticipantEvent event, String fail, int error_code) {
        // Results are handled on the UI thread, and the more-popup is refreshed after every event,
        // including ignored ones.
        runOnUiThread(() -> {
            switch (event) {
                case RELEASE_CHAIRMAN_SUCCESS:
                    if (mPresenter != null) {
                        mPresenter.closeLeaveConfBottomSheetDialog();
                    }
                    showCustomToast(R.string.cloudLink_meeting_releaseChairmanSuccess);
                    // A released chairman role also clears the stored "meeting_chairman" value.
                    EncryptedSPTool.putString("meeting_chairman", "");
                    break;
                case RELEASE_CHAIRMAN_FAILED:
                    // The chairman flag is restored only while the meeting page is shown.
                    // Elsewhere the failure is silent.
                    if (MeetingController.getInstance().isInMeetingPage) {
                        showCustomToast(R.string.cloudLink_meeting_releaseChairmanFailed);
                        MeetingController.getInstance().setChairman(true);
                    }
                    break;
                case REQUEST_CHAIRMAN_SUCCESS:
                    MeetingController.getInstance().setChairman(true);
                    if (LinkDialog != null && LinkDialog.isShowing()) {
                        LinkDialog.dismiss();
                    }
                    ToastUtil.delayToast(getString(R.string.cloudLink_meeting_requestChairmanSuccess), 1200L);
                    break;
                case REQUEST_CHAIRMAN_FAILED:
                    MeetingController.getInstance().setChairman(false);
                    // Every request failure clears chairman state first. Only 67109017, with
                    // isShowDialog set and the meeting page shown, opens the password dialog.
                    // Every other code shows a toast, and all but 67109022 also close an open
                    // dialog.
                    EncryptedSPTool.putString("meeting_chairman", "");
                    if (error_code == 67109017 && MeetingController.getInstance().isShowDialog) {
                        if (MeetingController.getInstance().isInMeetingPage) {
                            showRequestChairmanDialog();
                        }
                    } else if (error_code == 67109022) {
                        showCustomToast(R.string.cloudLink_meeting_requestChairmanFailed);
                    } else if (error_code == 67109023) {
                        showCustomToast(R.string.cloudLink_meeting_requestChairmanPasswordFailed);
                        if (LinkDialog != null && LinkDialog.isShowing()) {
                            LinkDialog.dismiss();
                        }
                    } else {
                        showCustomToast(R.string.cloudLink_meeting_releaseChairmanFailedPsw);
                        if (LinkDialog != null && LinkDialog.isShowing()) {
                            LinkDialog.dismiss();
                        }
                    }

                    break;
                default:
                    break;
            }

            refreshMorePopView();
        });
    }

    @Override
    public void auxFailed(int reason) {
        // Reasons 4 and 5 reuse the message for reason 1. Unknown reasons get the generic
        // share-failed message.
        switch (reason) {
            case 1:
                runOnUiThread(() -> ToastUtil.toast(getString(R.string.cloudLink_meeting_AUX_ERROR_CODE_1)));
                break;
            case 2:
                runOnUiThread(() -> ToastUtil.toast(getString(R.string.cloudLink_meeting_AUX_ERROR_CODE_2)));
                break;
            case 3:
                runOnUiThread(() -> ToastUtil.toast(getString(R.string.cloudLink_meeting_AUX_ERROR_CODE_3)));
                break;
            case 4:
                runOnUiThread(() -> ToastUtil.toast(getString(R.string.cloudLink_meeting_AUX_ERROR_CODE_1)));
                break;
            case 5:
                runOnUiThread(() -> ToastUtil.toast(getString(R.string.cloudLink_meeting_AUX_ERROR_CODE_1)));
                break;
            case 6:
                runOnUiThread(() -> ToastUtil.toast(getString(R.string.cloudLink_meeting_AUX_ERROR_CODE_6)));
                break;
            case 7:
                runOnUiThread(() -> ToastUtil.toast(getString(R.string.cloudLink_meeting_AUX_ERROR_CODE_7)));
                break;
            case 8:
                runOnUiThread(() -> ToastUtil.toast(getString(R.string.cloudLink_meeting_AUX_ERROR_CODE_8)));
                break;
            default:
                runOnUiThread(() -> ToastUtil.toast(getString(R.string.cloudLink_meeting_shareFailed)));
                break;
        }
    }


    @Override
    public void updateViewEnable() {
        runOnUiThread(() -> {
            try {
                // Each view is null-checked because this can run before binding or after teardown.
                // Any exception is only logged, so a failed UI update never ends the activity.
                if (titleController != null) {
                    titleController.showMinBtn();
                    titleController.setEnabledMinBtn(true);
                    titleController.setCameraBtnVisibility();
                }

                if (mConfControl != null)
                    mConfControl.setVisibility(View.GONE);

                if (mPresenter != null)
                    mPresenter.dismissDialogKeyboard();


            } catch (Exception e) {
                LogUtil.logTaggedObjects(TAG, "updateViewEnable()", new Object[]{e.getMessage()});
            }

        });
    }

    @Override
    public void updateConfView(Pair<Integer, Integer> data) {
        // The join result is recorded and the view enabled before the camera logic is posted, so
        // both happen even when that logic returns early.
        isEvtJoinConfResult = true;
        updateViewEnable();
        runOnUiThread(() -> {
            // data.first == 1 marks an SVC meeting, and data.second == 1 is the status that
            // decides the camera state below. The flag is copied into myTsdkCallInfo only when
            // that object exists.
            isSVCMeeting = (data.first == 1);
            LogUtil.logObjects(TAG + "isSVCMeeting", isSVCMeeting);
            if (myTsdkCallInfo != null)
                myTsdkCallInfo.setSVC(isSVCMeeting);
            if (isConf) {
                if (myTsdkCallInfo == null) {
                    LogUtil.e(TAG, "initListener isConf myTsdkCallInfo is null ");

                    return;
                }
                // The camera is set up at most once per activity instance. An early return for a
                // null myTsdkCallInfo leaves firstSetCamera false, so a later call can still do
                // it.
                if (firstSetCamera) {
                    LogUtil.d(TAG, "firstSetCamera  is true ");
                    return;
                }
                boolean isOpen = false;
                boolean status = data.second == 1;
                if (MeetingController.getInstance().isSponsorConf()) {
                    // With status set, the current isVideoOpen is kept. Otherwise the per-account
                    // preference "<account>_VIDEO" decides, and the result is written back to
                    // isVideoOpen.
                    isOpen = status ? MeetingController.getInstance().isVideoOpen : EncryptedSPTool.getBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_VIDEO");
                    MeetingController.getInstance().isVideoOpen = isOpen;
                    mPresenter.closeOrOpenCamera(!isOpen, myTsdkCallInfo.getCallId(), MeetingController.getInstance().cameraIndex ? 0 : 1);

                    if (!isOpen) {
                        setFloatBG();
                    }
                } else {
                    // Non-sponsor path: the per-account "<account>_turn_on_camerar" preference,
                    // default false, is only used when status is not set.
                    boolean isReopen = EncryptedSPTool.getBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_turn_on_camerar", false);
                    floatIsReopen = true;
                    if (status) {
                        mPresenter.closeOrOpenCamera(!MeetingController.getInstance().isVideoOpen, myTsdkCallInfo.getCallId(), MeetingController.getInstance().cameraIndex ? 0 : 1);
                    } else {
                        mPresenter.closeOrOpenCamera(!isReopen, myTsdkCallInfo.getCallId(), MeetingController.getInstance().cameraIndex ? 0 : 1);
                    }

                    setFloatBG();

                }
                firstSetCamera = true;
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super drops all saved state, including view and fragment state, so a
        // recreated activity starts as if freshly launched.
        outState.clear();
    }

    @Override
    public FrameLayout getHideContainer() {
        return hideVideoView;
    }

    /**
     * Returns true when the float container exists and is visible, and false when it is null or
     * hidden.
     */
    @Override
    public boolean floatIsClose() {
        return rootFloatView != null && rootFloatView.getVisibility() == View.VISIBLE;
    }

    private void showRequestChairmanDialog() {
        // At most one password dialog is shown at a time. A repeat request while it is open does
        // nothing.
        if (LinkDialog != null && LinkDialog.isShowing()) {
            return;
        }
        LinkDialog = new CloudLinkDialog(this);
        LinkDialog.setStr_message(getString(R.string.cloudLink_meeting_chairmanpwd), Gravity.START);
        LinkDialog.editText_message(true, getString(R.string.cloudLink_login_inputPwd));
        LinkDialog.setYes(getString(R.string.cloudLink_sure), null, () -> {
            String pwd = LinkDialog.getEditTextMessage();
            // An empty entry is replaced with MathUtil.getRandom6Int(), so requestChairman never
            // receives an empty password.
            if (TextUtils.isEmpty(pwd)) {

                pwd = MathUtil.getRandom6Int();
            }
            mPresenter.requestChairman(pwd);
            LinkDialog.dismiss();
        });
        LinkDialog.setNo(getString(R.string.cloudLink_cancel), null, () -> {
            LinkDialog.dismiss();
        });
        LinkDialog.show();
    }

}
