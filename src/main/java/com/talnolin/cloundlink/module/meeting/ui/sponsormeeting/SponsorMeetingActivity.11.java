package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting;

import android.content.Intent;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.talnolin.cloundlink.GlideLoadEngine;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.bean.meeting.MyTsdkCallInfo;
import com.talnolin.cloundlink.module.meeting.contract.SponsorMeetingContract;
import com.talnolin.cloundlink.module.meeting.manger.VideoMgr;
import com.talnolin.cloundlink.module.meeting.presenter.SponsorMeetingPresenter;
import com.talnolin.cloundlink.modulev2.manager.CallMgrV2;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.ui.controller.view.IMeetingTitleController;
import com.talnolin.cloundlink.modulev2.utils.ListTools;
import com.talnolin.cloundlink.modulev2.utils.ScreenUtils;
import com.talnolin.cloundlink.modulev2.widget.CloudLinkDialog;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.MYSPUtils;
import com.talnolin.cloundlink.utils.ScreenUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.view.CustomViewPager;
import com.talnolin.cloundlink.view.FloatNormalView;
import com.talnolin.cloundlink.view.MyWindowManager;
import com.talnolin.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建会议、加入会议页面
 */
public class SponsorMeetingActivity extends BaseMvpActivityV2 implements SponsorMeetingContract.SponsorMeetingView,
        ViewPager.OnPageChangeListener, FloatNormalView.OnFloatClickListener {


    private static final String TAG = SponsorMeetingActivity.class.getSimpleName();

    CloudLinkDialog LinkDialog;

    private CallInfo callInfo;

    private SponsorMeetingPresenter mPresenter;

    private MyTsdkCallInfo myTsdkCallInfo;

    MyWindowManager myWindowManager;

    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rb3)
    RadioButton rb3;
    @BindView(R.id.rl_voice)
    RelativeLayout rlVoice;

    private FrameLayout rootFloatView;

    private IMeetingTitleController titleController;

    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.vedio_vp)
    CustomViewPager vedioVp;

    private int mOrientation = 1;

    private boolean isFirstStart = true;

    private List<Member> svcMemberList = new ArrayList<>();

    private boolean isConf;

    private Intent mAuxIntent;
    // 共享本地辅流
    private volatile boolean isAuxData = false;


    /**
     * Index of the selected pager page: 0 is the main page, and 1 is the share page while
     * isAuxData is set.
     */
    public int tempRedusChecked = 0;

    private int svcPages = 0;

    private boolean isSVCMeeting = false;

    /**
     * Only used to label the page-change log entry.
     */
    private boolean manualDrag = false; //记录是否是用户手动滑动

    private boolean isClickShareScreenBtn = false;

    private int currentPosition = 0;

    private boolean isScrollLeft = false;


    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.logTagged(TAG, "onResume()");
        // finish() only schedules the teardown, so the rest of onResume still runs.
        if (MeetingController.getInstance().finishSp) {
            LogUtil.logTagged(TAG, "onResume: finish");
            finish();
        }
        updateView(10, MeetingMgrV2.getInstance().getLocalMicStatus() == 1, "");


        updateSystemCallStatus();
        onResumeCloseOrOpenFloat();
        MeetingController.getInstance().isInMeetingPage = true;

        if (isConf) {
            if (!isMiniback() && !isAuxBack()) {
                // closeOrOpenCamera takes true to close, so passing !isVideoOpen reopens the
                // camera when video is marked open. cameraIndex true selects index 0.
                mPresenter.closeOrOpenCamera(!MeetingController.getInstance().isVideoOpen, myTsdkCallInfo.getCallId(),
                        MeetingController.getInstance().cameraIndex ? 0 : 1);
            } else if (myTsdkCallInfo != null) {
                LogUtil.logTaggedObjects(TAG, "onResume()", new Object[]{"closeOrOpenCamera = " + MeetingController
                        .getInstance().isVideoOpen});
                mPresenter.closeOrOpenCamera(!MeetingController.getInstance().isVideoOpen,myTsdkCallInfo.getCallId(),
                        MeetingController.getInstance().cameraIndex ? 0 : 1);
            } else {
                updateView(22,!MeetingController.getInstance().isVideoOpen,null);
            }
        }

        if (LinkDialog != null && LinkDialog.isShowing()) {
            LinkDialog.dismiss();
        }
        mPresenter.reflushSensor();

        // 停止共享辅流服务
        if (MeetingController.getInstance().isAux() && (boolean) MYSPUtils.get("is_close_aux", false)) {
            stopService(mAuxIntent);
            LogUtil.d(TAG, "onResume: stopService");
        }
        // The rotation reset applies only to non-SVC conferences.
        if (!isSVCMeeting &&isConf) {
            VideoMgr.getInstance().changeRotation( 0);
        }
    }

    private void onResumeCloseOrOpenFloat() {
        // With isFlag set and isAuditDirSpeak off, the float always shows. With isAuditDirSpeak
        // on, it shows only on page 1 while aux data is shared, or on page 0 without it. In every
        // branch, true hides it and false shows it.
        if (MeetingMgrV2.getInstance().isFlag()) {
            if (!MeetingController.getInstance().isAuditDirSpeak) {
                closeOrOpenFloat(false);
            } else if (isAuxData && tempRedusChecked == 1 && MeetingController.getInstance().isAuditDirSpeak) {
                closeOrOpenFloat(false);
            } else if (!isAuxData && tempRedusChecked == 0 && MeetingController.getInstance().isAuditDirSpeak) {
                closeOrOpenFloat(false);
            } else {
                closeOrOpenFloat(true);
            }
        } else if (isAuxData) {
            // While aux data is shared, the float shows only on page 1 (the share page) and only
            // if it is not marked gone.
            closeOrOpenFloat((MeetingController.getInstance().getFloatViewGone() || tempRedusChecked != 1));
        } else if (isConf) {
            if (MeetingController.getInstance().isFloatWindowOpen && tempRedusChecked == 0) {
                closeOrOpenFloat(false);
            } else {
                // Conference rule: the small local window is hidden when it is marked gone, when
                // the pager is off page 0, or when svcMemberList holds fewer than two members,
                // unless the float window is flagged open while on page 0.
                closeOrOpenFloat((MeetingController.getInstance().getFloatViewGone() || tempRedusChecked != 0 || svcMemberList == null || svcMemberList.size() <= 1));
            }
        } else {
            closeOrOpenFloat((MeetingController.getInstance().getFloatViewGone() || rlVoice.getVisibility() == View.VISIBLE));
        }
    }

    @Override
    public void onBackPressed() {
        if (isConf) {
            // Back is blocked while aux sharing is active. Otherwise leaving a conference goes
            // through the confirmation sheet rather than finishing directly.
            if (MeetingController.getInstance().isAux()) {
                ToastUtil.toast(getResources().getString(R.string.cloudLink_meeting_auxingError));
            } else {
                mPresenter.showLandLeaveConfBottomSheetDialog();
            }
        } else {
            if (callInfo != null) {
                // A minimized call without aux sharing is left running and only the page closes.
                // Any other case ends the call first.
                if (!MeetingController.getInstance().isMinimize() || MeetingController.getInstance().isAux()) {
                    CallMgrV2.getInstance().endCall(callInfo.getCallID());
                }
            }
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.UIAction("SponsorMeeting:onStop()");
        stopTimer();
        // -1 means no failed protocol type was stored. A stored value is copied to
        // meeting_cert_protocol_type, and the source key is removed in onDestroy.
        int type = EncryptedSPTool.getInt("cert_bfcp_failed_protocol_type", -1);
        if (type != -1) {
            EncryptedSPTool.putInt("meeting_cert_protocol_type", type);
        }
        isFirstStart = false;
        MeetingController.getInstance().isInMeetingPage = false;

        // 冻结推流
        if (EncryptedSPTool.getBoolean("is_close_video") && !Constant.IS_SHOW_PARTICIPANTS) {
            boolean isOpenCameraShareScreen = (boolean) MYSPUtils.get("is_open_camera_share_screen", false);
            LogUtil.logTaggedObjects(TAG, " onStop()", new Object[]{"isOpenCameraShareScreen：" + isOpenCameraShareScreen});
            LogUtil.logTaggedObjects(TAG, " onStop()", new Object[]{"isClickShareScreenBtn：" + isClickShareScreenBtn});

            // Local video is frozen on stop unless camera-share-screen is enabled and the share
            // button was pressed in this visit. Both must hold to keep it running.
            if (!isOpenCameraShareScreen || !isClickShareScreenBtn) {
                LogUtil.logTaggedObjects(TAG, " onStop()", new Object[]{"关闭摄像头"});

                closeOrOpenFloat(true);
                if (isConf && MeetingController.getInstance().isAux()) {
                    //辅流页面会议界面需要关闭本地视频
                    mPresenter.closeOrOpenCamera(true, MeetingController.getInstance().cameraIndex ? 0 : 1);
                }
            }
        }

        // The button flag is reset every stop, so it only exempts the stop that directly follows
        // the click.
        isClickShareScreenBtn = false;

        // SFU state is refreshed only when a multi-picture parameter exists with operateType 0.
        if (MeetingController.getInstance().getSvcMulPicParam()!=null && MeetingController.getInstance().getSvcMulPicParam().operateType==0){
            MeetingController.getInstance().refreshSFUState();
        }
    }

    private void mandatoryCloseCamera() {
        if (isConf) {
            mPresenter.closeOrOpenCamera(true, MeetingController.getInstance().cameraIndex ? 0 : 1);
        } else {
            // A plain call needs its call ID to address the camera, so nothing can be closed
            // without callInfo.
            if (callInfo == null) {
                LogUtil.e(TAG, "closeCamera is callInfo null");
                return;
            }
            mPresenter.closeOrOpenCamera(true, callInfo.getCallID(), MeetingController.getInstance().cameraIndex ? 0 : 1);
        }
    }


    private void closeCamera() {
        // Acts only when isVideoOpen is false, while mandatoryCloseCamera closes regardless of
        // that flag.
        if (!MeetingController.getInstance().isVideoOpen) {
            if (isConf) {
                mPresenter.closeOrOpenCamera(true, MeetingController.getInstance().cameraIndex ? 0 : 1);
            } else {
                if (callInfo == null) {
                    LogUtil.e(TAG, "closeCamera is callInfo null");
                    return;
                }
                mPresenter.closeOrOpenCamera(true, callInfo.getCallID(), MeetingController.getInstance().cameraIndex ? 0 : 1);
            }
        }
    }

    private void openCamera() {
        // Acts only when isVideoOpen is true. A call without callInfo is skipped silently.
        if (MeetingController.getInstance().isVideoOpen) {
            if (isConf) {
                mPresenter.closeOrOpenCamera(false, MeetingController.getInstance().cameraIndex ? 0 : 1);
            } else {
                if (callInfo != null) {
                    mPresenter.closeOrOpenCamera(false,callInfo.getCallID(), MeetingController.getInstance().cameraIndex ? 0 : 1);
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy: SponsorMeetingActivity");
        releasePopping();
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);
        isSVCMeeting = false;
        MeetingController.getInstance().isVoicePage = false;
        MeetingController.getInstance().isVMR = false;
        mPresenter.detachView();
        EncryptedSPTool.remove("initiate_vmr");
        if (myWindowManager != null) {
            myWindowManager.removeNormalView(this);
            myWindowManager = null;
        }
        if (titleController != null) {
            titleController.onDestroy();
        }
        EncryptedSPTool.remove("cert_bfcp_key");
        EncryptedSPTool.remove("cert_bfcp_failed_protocol_type");
        MeetingController.getInstance().setMeetingActivityIsFinish(true);
        super.onDestroy();

        // EventBus is unregistered last, after the base class teardown.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 设置floatviewbg
     */
    private void setFloatBG() {
        LogUtil.logTaggedObjects(TAG, "setFloatBG", new Object[]{LogUtil.getInstance().getSimpleExtraInfo()});

        if (rootFloatView != null) {
            int bgRes;
            // 2 is treated as horizontal here and in setFloatWandH, matching
            // Configuration.ORIENTATION_LANDSCAPE; the default 1 matches portrait.
            if (mOrientation == 2) {
                bgRes = R.mipmap.camerablack2;
            } else {
                bgRes = R.mipmap.camera_default;
            }
            GlideLoadEngine.getInstance().loadBackgroundRes(this, rootFloatView, bgRes);
        }
    }

    /**
     * 设置floatview的宽高
     */
    private void setFloatWandH(boolean isOther) {
        if (tvMore != null) {
            LogUtil.logTaggedObjects(TAG, "setFloatWandH", new Object[]{"mOrientation: ", mOrientation, LogUtil.getInstance().getSimpleExtraInfo()});
            if (null != rootFloatView && rootFloatView.getVisibility() == View.VISIBLE) {
                // Layout work is posted to the UI thread because this may be called from other
                // threads.
                UIUtil.runUI(() -> {
                    if (isOther && rootFloatView != null) {

                        restLocWindow(mOrientation == 2);

                        setFloatBG();
                        Point screen = new Point();
                        getWindow().getWindowManager().getDefaultDisplay().getSize(screen);
                        int fWidth = rootFloatView.getWidth();
                        int fHeight = rootFloatView.getHeight();
                        // Bottom-right placement with the same insets restLocWindow uses. Example:
                        // screen.x 1080, fWidth 270 and dp2ps(this, 10) returning 30 give x = 780.
                        float x = screen.x - fWidth
                                        - ScreenUtil.dp2ps(this, 10);
                        float y = screen.y - fHeight -
                                ScreenUtil.dp2ps(this, 90);
                        LogUtil.logTaggedObjects(TAG, "rootFloatView", new Object[]{"" + mOrientation, "x=" + x + ",y=" + y});
                        rootFloatView.animate().x(x).y(y).setDuration(0).start();
                    }
                });
            }
        }
    }

    void restLocWindow(boolean isHorizontal) {
        if (rootFloatView != null) {
            int screenWith = ScreenUtils.getScreenWidth(this);
            int screenHeight = ScreenUtils.getScreenHeight(this);
            // Orientation is taken from the current screen size: landscape gets a 160x90 box,
            // portrait 90x160, both anchored to the parent's bottom-end.
            boolean isHorizontal2 = screenWith > screenHeight;


            LogUtil.logTaggedObjects(TAG, "restLocWindow()",
                    new Object[]{"isHorizontal=" + isHorizontal2 + " screenWith=" + screenWith + " screenHeight=" + screenHeight,
                    LogUtil.getInstance().getSimpleExtraInfo()});

            ConstraintLayout.LayoutParams fl = null;


            if (isHorizontal2) {
                fl = new ConstraintLayout.LayoutParams(ScreenUtil.dp2ps(this, 160), ScreenUtil.dp2ps(this, 90));
            } else {
                fl = new ConstraintLayout.LayoutParams(ScreenUtil.dp2ps(this, 90), ScreenUtil.dp2ps(this, 160));
            }
            fl.bottomMargin = ScreenUtil.dp2ps(this, 90);
            fl.rightMargin = ScreenUtil.dp2ps(this, 10);
            fl.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            fl.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            rootFloatView.setLayoutParams(fl);
        }
    }


    /**
     * 根据页数显示或隐藏页面指示器
     */
    private void rbGoneOrVisible() {
        int size =0;
        if (isAuxData || MeetingController.getInstance().isSVCVideoSFU()) {
            if (MeetingController.getInstance().isWaitRoom()){
                size = 0;
            }else {
                size = 2;
            }
        } else {
            size = 1;
        }
        // Fixed pages (0 in the wait room, 2 with aux data or SFU video, otherwise 1) plus
        // svcPages decide the dots. There are only three indicators, so a total of 5 still shows
        // three, 2 shows two, and below 2 none.
        if (size+svcPages < 2) {
            rb1.setVisibility(View.GONE);
            rb2.setVisibility(View.GONE);
            rb3.setVisibility(View.GONE);
        } else if (size+svcPages == 2) {
            rb1.setVisibility(View.VISIBLE);
            rb2.setVisibility(View.VISIBLE);
            rb3.setVisibility(View.GONE);
        } else {
            rb1.setVisibility(View.VISIBLE);
            rb2.setVisibility(View.VISIBLE);
            rb3.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        LogUtil.logTagged(TAG, "onPageScrolled：" + position + ";" + positionOffset + ";" + positionOffsetPixels);
        // Only changes in position are compared. isScrollLeft becomes true when the page index
        // decreases.
        if (position > currentPosition) {
            isScrollLeft = false;
            currentPosition = position;
            LogUtil.logTagged(TAG, "viewPager 右滑");
        } else if (position < currentPosition) {
            LogUtil.logTagged(TAG, "viewPager 左滑");
            currentPosition = position;
            isScrollLeft = true;
        }
    }

    @Override
    public void onPageSelected(int position) {

        if (manualDrag) {
            LogUtil.userAction("滑动翻页,page=" + position);
        } else {
            LogUtil.userAction("非用户滑动翻页,page=" + position);
        }
        int auxPos = (isAuxData ? 1 : 0);
        // tempRedusChecked still holds the previously selected page here; it is overwritten only
        // after this guard. In a large conference a non-chairman moving back to any page past
        // auxPos is snapped to page 1 when aux sharing is on and the old page was not 0, otherwise
        // to page 0. The snap target is never greater than auxPos, so the onPageSelected it
        // triggers passes this guard.
        if (tempRedusChecked > position) {
            if (MeetingController.getInstance().isSvcBigConf() && !MeetingController.getInstance().isChairman() && position > auxPos) {
                // 大会模式只能左滑，不能右滑；
                LogUtil.logTagged("onPageSelected", "大会模式禁止右划");
                if(isAuxData  && tempRedusChecked!=0){
                    tempRedusChecked = 1;
                    vedioVp.setCurrentItem(1, false);
                    rb2.setChecked(true);
                    rb1.setChecked(false);
                }else {
                    tempRedusChecked = 0;
                    vedioVp.setCurrentItem(0, false);
                    rb2.setChecked(false);
                    rb1.setChecked(true);
                }
                rb3.setChecked(false);
                return;
            }
        }

        tempRedusChecked = position;
        refreshIndicator(position);
        if (isAuxData) {
            // With aux data, page 1 is the share page. In isFlag mode it shows the float only
            // under isAuditDirSpeak, and otherwise only if the float is not marked gone.
            if (position == 1) {
                // 共享辅流页面
                if (MeetingMgrV2.getInstance().isFlag()) {
                    if (MeetingController.getInstance().isAuditDirSpeak) {
                        VideoMgr.getInstance().clearLocGroup();
                        closeOrOpenFloat(false);
                    } else {
                        closeOrOpenFloat(true);
                    }
                } else {
                    if (!MeetingController.getInstance().getFloatViewGone()) {
                        VideoMgr.getInstance().clearLocGroup();
                        closeOrOpenFloat(false);
                    }
                }
            } else {
                closeOrOpenFloat(true);
            }
        } else if (position == 0 && !MeetingController.getInstance().getFloatViewGone()) {

            VideoMgr.getInstance().clearLocGroup();
            closeOrOpenFloat(!ListTools.isThan(svcMemberList, 1));

        } else {
            closeOrOpenFloat(true);
        }
    }
}
