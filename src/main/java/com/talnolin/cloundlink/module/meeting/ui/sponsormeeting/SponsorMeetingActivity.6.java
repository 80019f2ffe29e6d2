package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.module.meeting.contract.SponsorMeetingContract;
import com.talnolin.cloundlink.module.meeting.manger.VideoMgr;
import com.talnolin.cloundlink.module.meeting.presenter.SponsorMeetingPresenter;
import com.talnolin.cloundlink.modulev2.manager.CallMgrV2;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.utils.UiUtils;
import com.talnolin.cloundlink.modulev2.widget.CloudLinkDialog;
import com.talnolin.cloundlink.modulev2.widget.SponsorMorePopWindow;
import com.talnolin.cloundlink.permission.camera.CameraFactory;
import com.talnolin.cloundlink.permission.phone_state.PhoneStateFactory;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.MYSPUtils;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.view.FloatNormalView;
import com.talnolin.cloundlink.view.MeetingSubtitleView;
import com.talnolin.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SponsorMeetingActivity extends BaseMvpActivityV2 implements SponsorMeetingContract.SponsorMeetingView,ViewPager.OnPageChangeListener, FloatNormalView.OnFloatClickListener {

    private static final String TAG = SponsorMeetingActivity.class.getSimpleName();
    @BindView(R.id.tv_mute_voice)
    TextView tv_mute_voice;
    @BindView(R.id.tv_speaker_voice)
    TextView tv_speaker_voice;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.rl_footer)
    ConstraintLayout rlFooter;
    @BindView(R.id.rl_footer_audit_dir)
    ConstraintLayout rl_footer_audit_dir;
    @BindView(R.id.rl_meeting_subtitle)
    MeetingSubtitleView mSubtitleView;
    @BindView(R.id.iv_keyboard)
    ImageView iv_keyboard;
    @BindView(R.id.btn_voiceToVideo)
    TextView btn_voiceToVideo;
    @BindView(R.id.rv_virtual)
    RecyclerView rvVirtual;
    private SponsorMorePopWindow popWindow;
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;

    CloudLinkDialog LinkDialog;
    private CloudLinkDialog shareCloudLinkDialog;

    private CallInfo callInfo;
    private SponsorMeetingPresenter mPresenter;
    private FrameLayout rootFloatView;
    private boolean mIsConfSubtitleEnable;
    private boolean mIsSubtitleEnable;

    private List<Member> svcMemberList = new ArrayList<>();
    private boolean isConf = false;
    /**
     * Marked volatile so writes to the aux-sharing state are visible across threads.
     */
    private volatile boolean isAuxData = false;
    private boolean isRemote = true;
    private boolean showLocalVideo = true;
    public int tempRedusChecked = 0;
    private boolean isSVCMeeting = false;
    private boolean isClickShareScreenBtn = false;
    /**
     * Limits camera reopening to once per float open in SVC meetings.
     */
    boolean floatIsReopen = false;

    private boolean isVoice2Video;



    @OnClick({2131296653, 2131297300, 2131297357, 2131297337, 2131297338, 2131297301, 2131296699, 2131297374,
            2131297335, 2131296678, 2131296407, 2131296669, 2131297302, 2131297239, 2131297336, 2131296408, 2131296721
    })
    public void viewClick(View v) {
        // Every click is ignored while tvTip is visible, so no control responds until the tip is
        // hidden.
        if (tvTip.getVisibility() == View.VISIBLE) return;
        switch (v.getId()) {
            case R.id.btn_voiceToVideo:
                // Video is added only after the camera and phone-state permissions are granted. On
                // denial, permissionReconfirm gets the refused permissions and the never-ask flag.
                checkPermission(() -> {
                    if (callInfo != null) {
                        LogUtil.logInfo("\u70b9\u51fb\u97f3\u9891\u8f6c\u89c6\u9891");
                        // The button is disabled before addVideo() so repeated taps cannot request
                        // video again while waiting for the remote side.
                        btn_voiceToVideo.setEnabled(false);
                        isVoice2Video = true;
                        // The video window is set up for this call ID before addVideo() is issued
                        // on the matching TsdkCall.
                        VideoMgr.getInstance().initVideoWindow(callInfo.getCallID());
                        initData();
                        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(callInfo.getCallID());
                        if (call != null) {
                            call.addVideo();
                            ToastUtil.toast(getString(R.string.cloudLink_meeting_waitingRemoteOpenCamera));
                        }
                    } else {
                        LogUtil.e(TAG, "viewClick callInfo is null");
                    }
                }, (permissions, neverAsk) -> permissionReconfirm(permissions, neverAsk),
                        new Class[]{CameraFactory.class, PhoneStateFactory.class});
                break;
            case R.id.img_voice_minimize:
                // 影藏主窗口
                rootFloatView.setVisibility(View.GONE);
                minimize("video_voice_layout_call", true, false);
                break;
            case R.id.iv_center_red_call:
            case R.id.btn_voice_title_exit:
                if (callInfo != null) {
                    CallMgrV2.getInstance().endCall(callInfo.getCallID());
                }
                break;
            case R.id.iv_keyboard:
                if(null!=mPresenter){
                    isShowConfControl(false);
                    mPresenter.showDialogKeyboard();
                }
                break;
            //切换扬声器
            case R.id.tv_speaker:
            case R.id.iv_voice_setting:
            case R.id.tv_speaker_voice:
                // The route returned by the presenter is applied to the UI, so the buttons show
                // the route actually selected.
                setAudioRoute(mPresenter.switchAudioRoute());
                break;
            case R.id.lin_voice_titleInfo:
                showTitleInfoDialog(true);
                break;
            case R.id.tv_audit_dir_cancel_speak:
                auditDirCancelSpeak(true);
                break;
            case R.id.tv_more:
                // The popup is rebuilt on every tap from the current state, so any previous one is
                // dismissed and dropped first.
                releasePopping();
                LogUtil.logTaggedObjects(TAG, "OnClick()", "isChairman = " + MeetingController.getInstance().isChairman()
                        + "isEnableRecord = " + MeetingController.getInstance().isEnableRecord() + "isRecord = " + MeetingController.getInstance().isRecord());
                popWindow = new SponsorMorePopWindow(this, isConf, MeetingController.getInstance().isEnableRecord(), MeetingController.getInstance().isRecord(),
                        mPresenter, tempRedusChecked, isAuxData, isRemote, isSVCMeeting, svcMemberList.size(), mOrientation);
                popWindow.setRecycleVirtual(rvVirtual);
                popWindow.setSubtitleStatus(mIsConfSubtitleEnable,mIsSubtitleEnable);
                popWindow.setPlaceSubtitleIsOpen(mSubtitleView.isEnable());
                popWindow.show();
                break;
            //静音开关
            case R.id.tv_mute_voice:
            case R.id.tv_mute:
                // In a conference the local line is muted through the presenter without a call ID;
                // in a point-to-point call the call ID is needed, so nothing is muted when
                // callInfo is null.
                if (isConf) {
                    mPresenter.muteLocalMri();
                } else {
                    if (callInfo != null) {
                        mPresenter.muteCall(callInfo.getCallID());
                    } else {
                        LogUtil.e(TAG, "tv_mute callInfo is null");
                    }
                }
                break;
            case com.talnolin.cloundlink.global.R.id.tv_video:
                // 摄像头测试
                LogUtil.logTagged(TAG, "\u6444\u50cf\u5934\u6d4b\u8bd5" + MeetingController.getInstance().isVideoOpen);
                // The flag is flipped first, so closeOrOpenCamera gets the negated new value,
                // where true means close. For example, with video open (true), the flag becomes
                // false and the call passes true to close the camera. A true cameraIndex maps to
                // index 0, false to 1.
                MeetingController.getInstance().isVideoOpen = !MeetingController.getInstance().isVideoOpen;
                if (isConf) {
                    if (callInfo == null) {
                        mPresenter.closeOrOpenCamera(!MeetingController.getInstance().isVideoOpen, MeetingController.getInstance().cameraIndex ? 0 : 1);
                        LogUtil.logInfo("\u6444\u50cf\u5934\u5f00\u5173  isConf callInfo is null");
                    } else {
                        mPresenter.closeOrOpenCamera(!MeetingController.getInstance().isVideoOpen, MeetingController.getInstance().cameraIndex ? 0 : 1);
                    }
                    // The float background is only reset when the camera has just been turned off.
                    if (!MeetingController.getInstance().isVideoOpen)
                        setFloatBG();
                } else {
                    if (callInfo != null) {
                        mPresenter.closeOrOpenCamera(!MeetingController.getInstance().isVideoOpen, callInfo.getCallID(), MeetingController.getInstance().cameraIndex ? 0 : 1);
                    }
                    if (!MeetingController.getInstance().isVideoOpen)
                        setFloatBG();
                }
                break;
            case R.id.tv_share:
                // While aux data is already being shared, the user must confirm before a new share
                // replaces it.
                if (isAuxData) {
                    replaceAuxData();
                } else {
                    screenSharingCameraOperation();
                }
                break;
            case R.id.tv_speak_audit_dir:
                auditDirSpeak(true);
                break;
        }

    }

    /**
     * Dismisses a showing popup and clears the reference, so the next open always builds a fresh
     * one.
     */
    private void releasePopping() {
        if (popWindow != null) {
            if (popWindow.isShowing()) {
                popWindow.dismiss();
            }
            popWindow = null;
        }
    }

    private void auditDirSpeak(boolean showToast) {
        // A result of 0 is treated as success; only then are the footers swapped and the speaking
        // flag set.
        int result = MeetingMgrV2.getInstance().switchAuditSitesDir(1);
        LogUtil.logResult("auditDirSpeak", "\u5355\u5411\u76f4\u64ad\u7533\u8bf7\u53d1\u8a00", result);
        if (result == 0) {
            tvMore.setVisibility(View.GONE);
            UIUtil.setVisibility(this, R.id.tv_audit_dir_cancel_speak, true);
            MeetingController.getInstance().isAuditDirSpeak = true;
            rlFooter.setVisibility(View.VISIBLE);
            MeetingController.getInstance().meetingBottomChanged(View.VISIBLE);
            rl_footer_audit_dir.setVisibility(View.GONE);

            //开启视频
            if (MeetingController.getInstance().isVideoOpen) {
                openCamera();
            }

            // No success toast is shown while the meeting is minimized.
            if (!isMiniback() && showToast)
                ToastUtil.toast(getString(R.string.cloudLink_meeting_auditDirSpeakSuccess));
        } else {
            if (showToast)
                ToastUtil.toast(getString(R.string.cloudLink_meeting_auditDirSpeakFail));
        }
    }

    private void auditDirCancelSpeak(boolean showToast) {
        int result = MeetingMgrV2.getInstance().switchAuditSitesDir(0);
        LogUtil.logResult("auditDirSpeak", "\u5355\u5411\u76f4\u64ad\u53d6\u6d88\u53d1\u8a00", result);
        if (result == 0) {
            MeetingController.getInstance().isAuditDirSpeak = false;
            rlFooter.setVisibility(View.GONE);
            // Passing true closes the camera, since the first argument means close.
            mPresenter.closeOrOpenCamera(true, MeetingController.getInstance().cameraIndex ? 0 : 1);
            MeetingController.getInstance().meetingBottomChanged(View.GONE);
            rl_footer_audit_dir.setVisibility(View.VISIBLE);
            // The float window is closed along with the camera once speaking is cancelled.
            closeFloat();
            if (showToast)
                ToastUtil.toast(getString(R.string.cloudLink_meeting_auditDirCancelSpeakSuccess));
        } else {
            if (showToast)
                ToastUtil.toast(getString(R.string.cloudLink_meeting_auditDirCancelSpeakFail));
        }
    }

    //关闭或者打开Float
    private void closeOrOpenFloat(boolean isClose) {

        LogUtil.logTaggedObjects(TAG,"closeOrOpenFloat", LogUtil.getInstance().getSimpleExtraInfo());

        // Nothing changes while the meeting is both minimized and sharing aux data.
        if (MeetingController.getInstance().isMinimize() && MeetingController.getInstance().isAux())
            return;
        try {
            if (isClose) {
                LogUtil.logTagged(TAG, "closeOrOpenFloat close");
                rootFloatView.setVisibility(View.GONE);
                if (null != VideoMgr.getInstance().getLocalVideoView())
                    VideoMgr.getInstance().getLocalVideoView().setZOrderMediaOverlay(false);
                showLocalVideo = false;
                MeetingController.getInstance().isFloatWindowOpen = false;
                // The local video view is hidden only with conference rights, members present and
                // remote video in the main view.
                if ((MeetingController.getInstance().conferenceRight&&MeetingController.getInstance().isHasMember)&&VideoMgr.getInstance().getLocalVideoView() != null && isRemote) {
                    VideoMgr.getInstance().getLocalVideoView().setVisibility(View.GONE);
                }
            } else {
                LogUtil.logTagged(TAG, "closeOrOpenFloat open");
                rootFloatView.setVisibility(View.VISIBLE);
                if (null != VideoMgr.getInstance().getLocalVideoView())
                    VideoMgr.getInstance().getLocalVideoView().setZOrderMediaOverlay(true);
                LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.float_visibility", null);
                showLocalVideo = true;
                MeetingController.getInstance().isFloatWindowOpen = true;
                if ((MeetingController.getInstance().conferenceRight&&MeetingController.getInstance().isHasMember)&&VideoMgr.getInstance().getLocalVideoView() != null) {
                    VideoMgr.getInstance().getLocalVideoView().setVisibility(View.VISIBLE);
                }
                // The camera is reopened only when the float window has no children. In an SVC
                // meeting this happens once, tracked by floatIsReopen.
                if (MeetingController.getInstance().isVideoOpen && rootFloatView.getChildCount() == 0) {
                    if (isSVCMeeting) {
                        // SVC会议只重新打开一次摄像头
                        if (!floatIsReopen) {
                            reopenCamera();
                            floatIsReopen = true;
                        }
                    } else {
                        reopenCamera();
                    }
                } else {
                    updateView(22, !MeetingController.getInstance().isVideoOpen, "");
                }
                // The aux extra is cleared so that returning from a share reopens the camera only
                // once.
                if (MeetingController.getInstance().isVideoOpen && isAuxBack()) {
                    getIntent().putExtra("aux", false);
                    reopenCamera();
                }
                // In landscape, a float window that is not wider than tall is resized to landscape
                // proportions.
                if (mOrientation == Configuration.ORIENTATION_LANDSCAPE && !isLocWindHorizontal()) {
                    setFloatWandH(false); //浮动窗宽高重置为横屏模式
                }
            }
        } catch (Exception e) {
            LogUtil.logTaggedObjects(TAG,"closeOrOpenFloat", "error = " + e.getMessage());
        }
    }

    //判断浮窗方向
    public boolean isLocWindHorizontal(){
        if(null != rootFloatView){
            // A view not yet laid out has width 0 and is reported as not horizontal.
            return (rootFloatView.getWidth() >0 && rootFloatView.getWidth() > rootFloatView.getHeight()) ? true : false;
        }
        LogUtil.logTaggedObjects(TAG,"isLocWindHorizontal","rootFloatView is null");
        return false;
    }

    private void replaceAuxData() {
        // One replace-share dialog is created lazily and reused; its buttons are rebound on each
        // call.
        if (shareCloudLinkDialog == null) {
            shareCloudLinkDialog = new CloudLinkDialog(this);
        }
        shareCloudLinkDialog.setStr_message(getResources().getString(R.string.cloudLink_meeting_replaceAux), null);
        shareCloudLinkDialog.setYes(getString(R.string.cloudLink_sure), null, () -> {
            shareCloudLinkDialog.dismiss();
            screenSharingCameraOperation();
        });
        shareCloudLinkDialog.setNo(getString(R.string.cloudLink_cancel), null, () -> {
            shareCloudLinkDialog.dismiss();
        });

        if (!shareCloudLinkDialog.isShowing())
            shareCloudLinkDialog.show();
    }

    private void screenSharingCameraOperation() {
        // Marks that a share was started from this button; it is cleared again when the capture
        // request fails.
        isClickShareScreenBtn = true;
        if (MeetingController.getInstance().isVideoOpen) {
            CloudLinkDialog dialog = new CloudLinkDialog(this);
            dialog.setStr_message(getString(R.string.cloudLink_tip_share_screen_camera_tips), null);
            dialog.setYes(getString(R.string.cloudLink_sure), null, () -> {
                dialog.dismiss();
                // Confirming stores false and cancelling stores true. Either way the flow goes on
                // to request sharing permission.
                MYSPUtils.put("is_open_camera_share_screen", false);
                requestPermission();
            });
            dialog.setNo(getString(R.string.cloudLink_cancel), null, () -> {
                dialog.dismiss();
                MYSPUtils.put("is_open_camera_share_screen", true);
                requestPermission();
            });
            dialog.show();
        } else {
            // With the camera already off, the stored flag is always false.
            MYSPUtils.put("is_open_camera_share_screen", false);
            requestPermission();
        }
    }

    private void requestPermission(){
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查该权限是否已经获取,true表示具有权限
            boolean hasPermission = Settings.canDrawOverlays(this);
            // 有权限，则开启,,,,没有 申请权限
            if (hasPermission) {
                requestCapturePermission();
            } else {
                showOpenPermissionDialog();
            }
        }
    }

    public void requestCapturePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ToastUtil.toast(getString(R.string.cloudLink_meeting_noShare));
        } else {
            isClickShareScreenBtn = true;
            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            Intent captureIntent = mediaProjectionManager.createScreenCaptureIntent();
            captureIntent.setPackage(getPackageName());
            // 1003 is the request code matched in onActivityResult.
            startActivityForResult(captureIntent, 1003);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An open LinkDialog is dismissed on any activity result, not only on a capture result.
        if (LinkDialog != null && LinkDialog.isShowing())
            LinkDialog.dismiss();
        if (requestCode == 1003) {
            // A refused or cancelled capture resets the share flag, so the next tap starts over.
            if (resultCode != RESULT_OK) {
                isClickShareScreenBtn = false;
                return;
            }
            if (null == data) {
                ToastUtil.toast(getString(R.string.cloudLink_meeting_AUX_ERROR_CODE_1));
                isClickShareScreenBtn = false;
                return;
            }
            LogUtil.logTagged(TAG, "\u7533\u8bf7\u5171\u4eab" + data);
            // The capture result and data are kept in fields before sendAuxData() is called.
            mResultCode = resultCode;
            mData = data;
            mPresenter.sendAuxData();
        }
    }


    Intent mData;
    int mResultCode;

    @Override
    public void showCustomToast(int id) {
        UiUtils.runUI(() -> {
            ToastUtil.toast(getString(id));
        });
    }

    @Override
    public void showCustomToast(String message) {
        UiUtils.runUI(() -> {
            ToastUtil.toast(message);
        });
    }


}
