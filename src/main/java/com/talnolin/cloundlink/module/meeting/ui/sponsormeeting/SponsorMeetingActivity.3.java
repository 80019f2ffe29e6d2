package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.huawei.ecterminalsdk.base.TsdkLableSsrcData;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCertVerifyFailedResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtConfBaseInfoInd;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.bean.meeting.MyTsdkCallInfo;
import com.talnolin.cloundlink.listener.OnDragTouchListener;
import com.talnolin.cloundlink.manager.SwitchAudioRouteManager;
import com.talnolin.cloundlink.module.meeting.contract.SponsorMeetingContract;
import com.talnolin.cloundlink.module.meeting.manger.VideoMgr;
import com.talnolin.cloundlink.modulev2.manager.CallMgrV2;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.ui.activity.ParticipantsActivityV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.ui.controller.view.IMeetingTitleController;
import com.talnolin.cloundlink.modulev2.utils.ListTools;
import com.talnolin.cloundlink.modulev2.widget.CustomToast;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.DeviceManager;
import com.talnolin.cloundlink.utils.DialogUtil;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.utils.constant.ConfConstant;
import com.talnolin.cloundlink.view.CustomViewPager;
import com.talnolin.cloundlink.view.FloatNormalView;
import com.talnolin.cloundlink.view.MyWindowManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SponsorMeetingActivity extends BaseMvpActivityV2 implements SponsorMeetingContract.SponsorMeetingView, ViewPager.OnPageChangeListener, FloatNormalView.OnFloatClickListener{
    private static final String TAG = SponsorMeetingActivity.class.getSimpleName();

    @BindView(R.id.vedio_vp)
    CustomViewPager vedioVp;

    @BindView(R.id.rl_voice)
    RelativeLayout rlVoice;

    private MySponsorPageAdapter adapter;
    MyWindowManager myWindowManager;

    private MyTsdkCallInfo myTsdkCallInfo;

    private String VMRPwd = "";


    private IMeetingTitleController titleController;

    @BindView(R.id.rl_footer)
    ConstraintLayout rlFooter;

    private List<Member> svcMemberList = new ArrayList<Member>();


    private boolean isConf = false;

    private volatile boolean isAuxData = false;

    public int tempRedusChecked = 0;


    private int svcPages = 0;

    private boolean isSVCMeeting = false;

    private String confID;


    private int bfcpErrorCodeFlag = 0;


    boolean floatIsReopen = false;
    boolean firstSetCamera = false;
    private boolean isFirstMic = false;
    private int index = 0;


	
    private Member watch_member;

    boolean isClickMini = false;
    private FrameLayout rootFloatView;
    private List<Member> tempList = new ArrayList<>();
    private boolean is_cancle_broading = false;
    @BindView(R.id.rl_footer_audit_dir)
    ConstraintLayout rl_footer_audit_dir;

    int tempSelect = -1;

    private void showConfFailed(int errorCode) {
        if (errorCode == 67109106) {
            this.bfcpErrorCodeFlag = errorCode;
            DialogUtil.tipsDialog(SponsorMeetingActivity.this, getString(R.string.cloudLink_conf_certificate_failed), getString(R.string.cloudLink_sure), () -> {
                // The protocol type must be read before the stored keys are removed. A value of -1
                // means nothing was stored, and then no broadcast is sent.
                int protocolType = EncryptedSPTool.getInt("cert_bfcp_failed_protocol_type", -1);
                EncryptedSPTool.remove("cert_bfcp_key");
                EncryptedSPTool.remove("cert_bfcp_failed_protocol_type");
                EncryptedSPTool.remove("meeting_cert_protocol_type");
                if (protocolType != -1) {
                    TsdkOnEvtCertVerifyFailedResult.Param param = new TsdkOnEvtCertVerifyFailedResult.Param();
                    param.failedProtocolType = protocolType;
                    LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.certs_verify_failed", param);
                }
                MeetingMgrV2.getInstance().setCallEnded();
                finish();
            });
        } else {
            String message = "";
            switch (errorCode) {
                case 67109107:
                    message = getString(R.string.cloudLink_conf_bfcp_failed);
                    break;
                case 67109108:
                    message = getString(R.string.cloudLink_conf_control_failed);
                    break;
                default:
                    break;
            }

            // Codes with no matching message show no dialog, and the activity stays open.
            if (!TextUtils.isEmpty(message)) {
                DialogUtil.tipsDialog(SponsorMeetingActivity.this, message, getString(R.string.cloudLink_sure), () -> {
                    MeetingMgrV2.getInstance().setCallEnded();
                    finish();
                });
            }
        }
    }


    private List<Member> svcVideoMemberList = new ArrayList<>();

    private void updataBaseInfo(TsdkOnEvtConfBaseInfoInd tsdkOnEvtConfBaseInfoInd) {
        if (tsdkOnEvtConfBaseInfoInd == null) {
            LogUtil.logInfo("tsdkOnEvtConfBaseInfoInd is null");
            return;
        }
        if (tsdkOnEvtConfBaseInfoInd.param == null) {
            LogUtil.logInfo("tsdkOnEvtConfBaseInfoInd.param is null");
            return;
        }
        if (tsdkOnEvtConfBaseInfoInd.param.confBaseInfo == null) {
            LogUtil.logInfo("tsdkOnEvtConfBaseInfoInd.param.confBaseInfo is null");
            return;
        }
        // With an empty VMRPwd the number still ends in "*".
        String tempAccessNumber = tsdkOnEvtConfBaseInfoInd.param.confBaseInfo.getAccessNumber() + "*" + VMRPwd;
        // The subject is stored on the caller's thread, while the title and footer updates are
        // posted to the UI thread.
        myTsdkCallInfo.setSubject(tsdkOnEvtConfBaseInfoInd.param.confBaseInfo.getSubject());
        UIUtil.runUI(() -> {
            convertMeetingId(tempAccessNumber);
            titleController.displayMeetingName(tsdkOnEvtConfBaseInfoInd.param.confBaseInfo.getSubject());
            titleController.setEnabledMinBtn(true);
            titleController.showMinBtn();
            titleController.setTitleInfoVisibility(View.VISIBLE);
            titleController.setCameraBtnVisibility();
            MeetingController.getInstance().setJoinConfSuccess(true);
            rlFooter.setVisibility(View.VISIBLE);
        });
    }

    private boolean isVideoClockAuxFinish = false;

    private int currentPosition = 0;
    private boolean isScrollLeft = false;

    public void setHorizontal(boolean isHorizontal) {
        LogUtil.logTaggedObjects(TAG, "setHorizontal ==" + isHorizontal, new Object[]{LogUtil.getInstance().getSimpleExtraInfo()});
        if (isHorizontal) {
            if (isSVCMeeting) {
                setDeviceManagerOrientation();
            } else {
                if (isConf) {
                    // Goes through the override, which accepts landscape in a non-SVC conference.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setDeviceManagerOrientation();
                }
            }
        } else {
            setDeviceManagerOrientation();
        }
    }

    /**
     * Calls super directly, so this choice of portrait or sensor rotation is not filtered by the
     * override below.
     */
    public void setDeviceManagerOrientation() {
        if (!isConf && DeviceManager.isPhone() && rlVoice != null && rlVoice.getVisibility() == View.VISIBLE) {
            super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        LogUtil.logResult("requestedOrientation","横竖屏",requestedOrientation);
        // Outside a conference, or in an SVC meeting, only phones apply the requested orientation,
        // and a phone showing the voice layout is held in portrait. In a non-SVC conference, only
        // the two landscape values are applied and all others are ignored.
        if (!isConf || isSVCMeeting) {
            if (!isConf && DeviceManager.isPhone() && rlVoice != null && rlVoice.getVisibility() == View.VISIBLE) {
                super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return;
            }
            if (DeviceManager.isPhone()) {
                super.setRequestedOrientation(requestedOrientation);
            }
            return;
        }
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    boolean isMiniback() {
        return getIntent().getBooleanExtra("is_mini_back", false);
    }

    @Override
    protected void initIntent() {
        // Keeps the screen on and turns it on when the activity comes forward during a call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    private int voiceNum;

    private boolean isAuxBack() {
        return getIntent().getBooleanExtra("aux", false);
    }

    private void setEnable(View view, Boolean enabled) {
        // Only leaf views change state; the container views themselves are left as they are.
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View child = vp.getChildAt(i);
                setEnable(child, enabled);
            }
        } else {
            view.setEnabled(enabled);
        }
    }

    public void jumpParticipants(boolean isAutoJump) {
        Log.d(TAG, "initListener: memberList = ");
        // Nothing opens while the member list is empty.
        if (svcMemberList != null && svcMemberList.size() > 0) {
            Intent intent = new Intent(this, ParticipantsActivityV2.class);
            intent.putExtra("conf_id", confID);
            intent.putExtra("watch_member", watch_member);
            intent.putExtra("is_video_conf", true);
            intent.putExtra("isAuxData", isAuxData);
            intent.putExtra("isAutoJump", isAutoJump);
            intent.putExtra("is_svc_meeting", isSVCMeeting);
            Constant.IS_SHOW_PARTICIPANTS = true;
            // The extra is 0 when cameraIndex is true and 1 otherwise.
            intent.putExtra("camera_index", MeetingController.getInstance().cameraIndex ? 0 : 1);
            LogUtil.logInfo("open ParticipantsActivity");
            startActivityForResult(intent, Constant.WATCH_ATTENDEE_REQUEST_CODE);
            MeetingController.getInstance().isInMeetingPage = false;
        }
    }

    private void initViewPagerListener() {
        vedioVp.setCanRightScrollListener((offset) -> {
            // The first page, plus the auxiliary page when present, is always reachable.
            int temp = isAuxData ? 2 : 1;
            boolean isRightScroll = vedioVp.getCurrentItem() >= temp;
            // In a large SVC conference only the chairman may scroll past the first video pages
            boolean isCanRightScroll = MeetingController.getInstance().isSvcBigConf() && !MeetingController.getInstance().isChairman() && isRightScroll;
            // The hint appears only for a negative offset, while a blocked scroll in the other
            // direction stays silent.
            if (isCanRightScroll && offset < 0) {
                CustomToast.showToast(this, R.string.cloudLink_svc_big_conf_hint, 1800);
            }
            return isCanRightScroll;
        });
    }

    private void registerBroadcast() {
        LocalBroadcast.getInstance().registerBroadcast(receiver, broadcastNames);
    }


    @Override
    public void initData() {
        LogUtil.logTaggedObjects(TAG, "initData", new Object[]{LogUtil.getInstance().getSimpleExtraInfo()});
        LogUtil.logTaggedObjects(TAG, "initData", new Object[]{"isAuxData=", isAuxData});

        // Runs first so the call info holds the SSRC range before any adapter is built or
        // refreshed.
        setWatchLableSsrc();

        // When an adapter already exists, its data is refreshed in place, and the early return
        // skips setAdapter and the page reset.
        if (adapter != null) {
            refreshAdapter();
            return;
        } else {
            if (isSVCMeeting) {
                SvcMeetingInit();
            } else {
                boolean isSVCVideoSFU = MeetingController.getInstance().isSVCVideoSFU();
                adapter = new MySponsorPageAdapter(getSupportFragmentManager(), isAuxData, svcMemberList, 0, false, myTsdkCallInfo, null, isSVCVideoSFU);
            }
        }

        vedioVp.setAdapter(adapter);
        rbGoneOrVisible();
        vedioVp.setCurrentItem(tempRedusChecked);
        LogUtil.logInfo("initData tempRedusChecked = " + tempRedusChecked);
        voiceNum = CallMgrV2.getInstance().getMediaSpeakVolume();

    }

    private void setWatchLableSsrc() {
        LogUtil.logTagged(TAG, "setWatchLableSsrc");
        if (myTsdkCallInfo != null && ListTools.isThan(MeetingController.getInstance().getSvcLableSsrc(), 0)) {
            // Element 0 of the label list gives the start of the table and element 1 gives the
            // end.
            myTsdkCallInfo.setSsrcTableStart(((TsdkLableSsrcData) MeetingController.getInstance().getSvcLableSsrc().get(0)).getLableSsrcData());
            myTsdkCallInfo.setSsrcTableEnd(((TsdkLableSsrcData) MeetingController.getInstance().getSvcLableSsrc().get(1)).getLableSsrcData());
        }
    }


    /**
     * 刷新adapter
     */
    private void refreshAdapter() {
        LogUtil.logTagged(TAG, "refreshAdapter");
        // Works on a copy, so removing members that are not in the conference never changes
        // svcMemberList. Audio-only members stay in the list but are not counted in joinSize.
        List<Member> memberList = new ArrayList<>(svcMemberList);
        int joinSize = memberList.size();
        boolean isHasMember = false;
        Iterator<Member> iterator = memberList.iterator();
        while (iterator.hasNext()) {
            Member member = iterator.next();
            if (member.getStatus() != ConfConstant.ParticipantStatus.IN_CONF) {
                iterator.remove();
                joinSize--;
            } else if (member.getIsAudio()) {
                joinSize--;
            } else if (!isHasMember && watch_member != null && watch_member.getNumber().equals(member.getNumber())) {
                isHasMember = true;
            }
        }
        // The watched member is cleared only when it is no longer in the conference and more than
        // two members remain; with two or fewer the previous choice is kept.
        if (!isHasMember && memberList.size() > 2) {
            watch_member = null;
        }
        // Pages after the first hold three video members each: 1 member gives 0 extra pages, 4
        // give (4-1)/3 = 1, and 5 give (5-1)/3 + 1 = 2.
        if (joinSize > 0) {
            if (joinSize == 1) {
                svcPages = 0;
            } else if ((joinSize - 1) % 3 == 0) {
                svcPages = (joinSize - 1) / 3;
            } else {
                svcPages = (joinSize - 1) / 3 + 1;
            }
            // The highest page index adds one fixed page, or two when auxiliary data is shown. The
            // selected page is clamped to it so the indicator never points past the end.
            int maxPage = svcPages + (isAuxData ? 2 : 1);
            if (tempRedusChecked > maxPage) {
                tempRedusChecked = maxPage;
            }
            refreshIndicator(tempRedusChecked);
        }
        // Pages are counted for the indicator even in non-SVC meetings, but the adapter gets zero
        // extra pages unless this is an SVC meeting.
        svcPages = isSVCMeeting ? svcPages : 0;
        LogUtil.logObjects(TAG, isSVCMeeting);
        adapter.refreshMemberListAndPage(isAuxData, memberList, svcPages, isSVCMeeting, myTsdkCallInfo, watch_member);
        rbGoneOrVisible();
    }


    /**
     * SVC会议初始化adapter
     */
    private void SvcMeetingInit() {
        LogUtil.logTagged(TAG, "SvcMeetingInit: ---start---");
        LogUtil.logTagged(TAG, "SvcMeetingInit: svcPages=" + svcPages);
        List<Member> memberList = new ArrayList<>(svcMemberList);
        boolean isSVCVideoSFU = MeetingController.getInstance().isSVCVideoSFU();
        // Unlike refreshAdapter, all members are counted here without filtering by status or
        // audio. An empty list gives an adapter with no extra pages.
        if (memberList.size() > 0) {
            if (memberList.size() == 1) {
                svcPages = 0;
            } else if ((memberList.size() - 1) % 3 == 0) {
                svcPages = (memberList.size() - 1) / 3;
            } else {
                svcPages = (memberList.size() - 1) / 3 + 1;
            }
            adapter = new MySponsorPageAdapter(getSupportFragmentManager(), isAuxData, memberList, svcPages, true, myTsdkCallInfo, watch_member, isSVCVideoSFU);
        } else {
            adapter = new MySponsorPageAdapter(getSupportFragmentManager(), isAuxData, new ArrayList<>(), 0, true, myTsdkCallInfo, watch_member, isSVCVideoSFU);
        }
    }

    private void initFloatWindow() {
        myWindowManager = MyWindowManager.getInstance();
        rootFloatView = findViewById(R.id.local_video);
        rootFloatView.setOnTouchListener(new OnDragTouchListener());
        restLocWindow(false);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.logTagged(TAG, "onNewIntent");


        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                MyTsdkCallInfo newTsdkCallInfo = (MyTsdkCallInfo) extras.getSerializable("my_conf_info");
                // The orientation and local window are redone only when the SVC mode changes or
                // there was no call info before. isSVCMeeting is updated first because
                // setDeviceManagerOrientation reads it.
                if (newTsdkCallInfo != null && (myTsdkCallInfo == null || newTsdkCallInfo.isSVC() != myTsdkCallInfo.isSVC())) {
                    myTsdkCallInfo = newTsdkCallInfo;
                    isSVCMeeting = newTsdkCallInfo.isSVC();
                    LogUtil.logObjects(TAG + "isSVCMeeting", isSVCMeeting);
                    if (!isSVCMeeting && isConf) {
                        VideoMgr.getInstance().changeRotation(0);
                    }
                    if (isSVCMeeting) {
                        setDeviceManagerOrientation();
                        restLocWindow(false);
                    }

                } else {
                    myTsdkCallInfo = newTsdkCallInfo;
                }
            }
        }


        // Footer controls are enabled again after each new intent.
        setEnable(rl_footer_audit_dir, true);

        updateTsDkMobileAudioRoute(SwitchAudioRouteManager.Companion.getInstance().getAudioRoute());
        LogUtil.logInfo("收到会控结果回调");

    }

}
