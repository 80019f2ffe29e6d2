package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.module.meeting.contract.SponsorMeetingContract;
import com.talnolin.cloundlink.module.meeting.presenter.SponsorMeetingPresenter;
import com.talnolin.cloundlink.modulev2.common.event.MeetingNoStreamDestroyEvent;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingTitleBarController;
import com.talnolin.cloundlink.modulev2.ui.controller.view.IMeetingTitleController;
import com.talnolin.cloundlink.modulev2.utils.AppUtil;
import com.talnolin.cloundlink.modulev2.utils.UiUtils;
import com.talnolin.cloundlink.modulev2.widget.SponsorMorePopWindow;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.view.CustomViewPager;
import com.talnolin.cloundlink.view.FloatNormalView;
import com.talnolin.cloundlink.view.MeetingSubtitleView;
import com.talnolin.common.utils.ToastUtil;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发起人进入会议界面
 */
public class SponsorMeetingActivity extends BaseMvpActivityV2 implements SponsorMeetingContract.SponsorMeetingView, ViewPager.OnPageChangeListener, FloatNormalView.OnFloatClickListener {

    private static final String TAG = SponsorMeetingActivity.class.getSimpleName();

    @BindView(R.id.vedio_vp)
    CustomViewPager vedioVp;
    private boolean mIsConfSubtitleEnable;
    private boolean mIsSubtitleEnable;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rb3)
    RadioButton rb3;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.img_Meeting_Signal)
    ImageView ivMeetingSignal;
    @BindView(R.id.rl_meeting_subtitle)
    MeetingSubtitleView mSubtitleView;
    @BindView(R.id.iv_keyboard)
    ImageView iv_keyboard;
    @BindView(R.id.local_video)
    FrameLayout localVideo;

    private MySponsorPageAdapter adapter;
    private SponsorMeetingPresenter mPresenter;
    private IMeetingTitleController titleController;
    private boolean isFirstStart = true;
    private boolean isShowBar = true;

    private Member watch_member;

    private boolean isShowButtomBar = true;
    private boolean isConf = false;
    private volatile boolean isAuxData = false;
    private boolean isRemote = true;
    public int tempRedusChecked = 0;
    private SponsorMorePopWindow popWindow;
    private String vmrNumber;
    private boolean callConnection = false;

    /**
     * Used only as a Runnable for the scheduler, so run() executes on the executor thread and
     * posts the real work to the UI thread. If the bars are hidden at a tick, it shows them and
     * keeps the timer running, so the next tick hides them and stops it. The first tick always
     * hides.
     */
    class MyScheduleThread extends Thread {

        private String threadName;

        public MyScheduleThread(String threadName) {
            this.threadName = threadName;
        }

        @Override
        public void run() {
            runOnUiThread(() -> {
                if (isFirstStart) {
                    hideButton();
                    isFirstStart = false;
                    stopTimer();
                } else if (isShowBar) {
                    hideButton();
                    stopTimer();
                } else {
                    showButton();
                }
            });
        }
    }

    @BindView(R.id.rl_footer)
    ConstraintLayout rlFooter;
    @BindView(R.id.iv_voice_setting)
    ImageView ivVoiceSetting;

    @BindView(R.id.rl_footer_audit_dir)
    ConstraintLayout rl_footer_audit_dir;

    private MyScheduleThread myScheduleThread;
    private ScheduledExecutorService scheduledExecutorService;

    /**
     * Page count is one base page, plus one when auxiliary data is shown, plus svcPages. With
     * three or more pages the three dots stand for first, any middle page, and last. For example,
     * aux plus 2 SVC pages gives 4 pages: position 0 checks rb1, 3 checks rb3, and 1 and 2 both
     * check rb2. Two pages map directly to rb1/rb2, and a single page hides the indicator.
     */
    private void refreshIndicator(int position) {

        int pageCount = isAuxData ? 2 : 1;
        if (pageCount + svcPages > 2) {
            rg.setVisibility(View.VISIBLE);
            if (position == 0) {
                rb1.setChecked(true);
                rb2.setChecked(false);
            } else if (position == pageCount + svcPages - 1) {
                rb3.setChecked(true);
            } else {
                rb2.setChecked(true);
            }
        } else if (pageCount + svcPages == 2) {
            rg.setVisibility(View.VISIBLE);
            if (position == 0) {
                rb1.setChecked(true);
                rb2.setChecked(false);
            } else {
                rb1.setChecked(false);
                rb2.setChecked(true);
            }

        } else {
            rg.setVisibility(View.GONE);
        }
    }


    @Override
    protected BasePresenterV2 createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_spponaor_meeting;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetworkError() {

    }

    private boolean isScrollLeft = false;

    int tempSelect = -1;
    private boolean manualDrag = false;

    /**
     * States follow ViewPager: 0 idle, 1 dragging, 2 settling. tempSelect holds the page at drag
     * start and is -1 when no drag is in progress.
     */
    @Override
    public void onPageScrollStateChanged(int i) {
        switch (i) {
            case 0://静止
                manualDrag = false;
                LogUtil.zzz(TAG, "onPageScrollStateChanged: manualDrag = false");
                if (!MeetingController.getInstance().isSVCVideoSFU()) {
                    // In non-SFU mode the adapter is refreshed once, after the drag settles, and
                    // only if the page actually changed.
                    if (adapter != null && vedioVp.getCurrentItem() != tempSelect) {
                        adapter.notifyDataSetChanged();
                    }
                }
                tempSelect = -1;
                break;
            case 1:
                LogUtil.zzz(TAG, "onPageScrollStateChanged: manualDrag=true;");
                manualDrag = true;
                tempSelect = vedioVp.getCurrentItem();
                break;
            case 2://滑动
                if (MeetingController.getInstance().isSVCVideoSFU()) {
                    MeetingController.getInstance().refreshSFUState();
                    if (isScrollLeft) {
                        // The auxiliary page sits before the SVC pages, so the target index shifts
                        // by one when isAuxData is set. Leftward gives 1 or 0, otherwise 2 or 1.
                        // The adapter is discarded so initData rebuilds it around that index.
                        tempRedusChecked = isAuxData ? 1 : 0;
                        adapter = null;
                        initData();
                    } else {
                        tempRedusChecked = isAuxData ? 2 : 1;
                        adapter = null;
                        initData();
                    }
                }
                // One-shot flag: the next settle after it is set rebuilds the adapter once and
                // then clears it.
                if (isVideoClockAuxFinish) {
                    LogUtil.zzz(TAG, "isVideoClockAuxFinish 滑动");
                    isVideoClockAuxFinish = false;
                    adapter = null;
                    initData();
                }
                break;
        }
    }

    @Override
    public void onClick() {
        LogUtil.zzz(TAG, "悬浮窗 onClick");
    }


    @Override
    public void showNetConnectStatus(boolean isConnected) {

        int level = 5;
        // Connected maps to the top level 5 and no network maps to 0. There are no intermediate
        // levels here.
        if (!isConnected) { // 无网络
            level = 0;
        }

        if (mPresenter != null)
            mPresenter.updateNetworkQuality(level);

        updateNetworkQuality(level, false);
        if (titleController != null)
            titleController.updateNetworkQuality(level, false);

        // Must run after updateNetworkQuality, which compares the new level against this shared
        // value. Assigning it first would make the two always equal, so the signal icon would
        // never redraw.
        MeetingTitleBarController.mCurrentNetLevel = level;
    }

    @Override
    public void isShowConfControl(boolean isShow) {
        // Showing the control bar arms the auto-hide timer. Hiding it shows the bars at once, and
        // showButton sets isShowBar back to true if anything was hidden.
        isShowButtomBar = isShow;
        isShowBar = !isShow;
        if (isShow) {
            showLabel();
        } else {
            showButton();
        }
    }

    /**
     * The auto-hide timer runs only in a conference, or in a call once it is connected.
     */
    public void showLabel() {
        if (isConf) {
            startTimer();
        } else {
            if (callConnection) {
                startTimer();
            }
        }
    }

    public FrameLayout getFloatWindow() {

        return localVideo;
    }


    public Member getWatchMember() {
        return watch_member;
    }

    private void startTimer() {
        stopTimer();
        if (scheduledExecutorService == null) {
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }
        if (myScheduleThread == null) {
            myScheduleThread = new MyScheduleThread("BottomLabel");
        }
        // Only one schedule is ever live, because stopTimer ran first. The first tick comes after
        // 200 ms, and each later tick comes 5000 ms after the previous one ends.
        scheduledExecutorService.scheduleWithFixedDelay(myScheduleThread,
                200L, 5000L, TimeUnit.MILLISECONDS);
    }

    private void stopTimer() {
        if (myScheduleThread != null) {
            myScheduleThread.interrupt();
            myScheduleThread = null;
        }
        if (scheduledExecutorService != null) {
            // shutdownNow drops any pending tick, so a cancelled timer cannot hide or show the
            // bars later.
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
    }


    private void showButton() {

        // Acts only if some bar is hidden, including the voice button in a conference.
        if (titleController.getTitleVisibility() == View.GONE || rlFooter.getVisibility() == View.GONE ||
                (isConf && ivVoiceSetting.getVisibility() == View.GONE)) {
            titleController.setTitleVisibility(View.VISIBLE);
            if (isShowButtomBar) {
                // While the flag is set and the user is not speaking, the alternate footer
                // rl_footer_audit_dir is shown instead of the normal one.
                if (!MeetingMgrV2.getInstance().isFlag()) {
                    rlFooter.setVisibility(View.VISIBLE);
                    MeetingController.getInstance().meetingBottomChanged(View.VISIBLE);
                } else {
                    if (MeetingController.getInstance().isAuditDirSpeak) {
                        rlFooter.setVisibility(View.VISIBLE);
                        MeetingController.getInstance().meetingBottomChanged(View.VISIBLE);
                    } else {
                        rl_footer_audit_dir.setVisibility(View.VISIBLE);
                    }
                }

            }
            if (isConf) {
                ivVoiceSetting.setVisibility(View.VISIBLE);
                iv_keyboard.setVisibility(View.VISIBLE);
            }
            isShowBar = true;
        }
        // When the bottom bar is disabled, the normal footer is forced gone even after the block
        // above.
        if (!isShowButtomBar) {
            rlFooter.setVisibility(View.GONE);
            MeetingController.getInstance().meetingBottomChanged(View.VISIBLE);
        }
    }

    public void hideButton() {
        // Acts only if something is visible. It hides both footers together so neither stays on
        // screen.
        if (titleController.getTitleVisibility() == View.VISIBLE ||
                rlFooter.getVisibility() == View.VISIBLE || rl_footer_audit_dir.getVisibility() == View.VISIBLE) {
            titleController.setTitleVisibility(View.GONE);
            rlFooter.setVisibility(View.GONE);
            MeetingController.getInstance().meetingBottomChanged(View.GONE);
            rl_footer_audit_dir.setVisibility(View.GONE);
            ivVoiceSetting.setVisibility(View.GONE);
            iv_keyboard.setVisibility(View.GONE);
            isShowBar = false;
        }
    }

    public void setRemote(boolean isRemote) {
        this.isRemote = isRemote;
    }

    private void convertMeetingId(String str) {

        if (!TextUtils.isEmpty(str)) {
            if (isMiniback() || isAuxBack()) {
                // When returning from the floating window or the auxiliary view, the ID passed in
                // the intent is shown instead of re-parsing.
                titleController.displayMeetingId(getIntent().getStringExtra("SponsorMeetingConfID"));
                return;
            }

            // The string is split on '*': the part before is the meeting ID and the part after is
            // the chairman password. For example "123456*789" gives ID "123456" and password
            // "789". Input "*" yields an empty array, so nothing is displayed.
            String[] bb = str.split("\\*");
            // The chairman branch needs the password part. Other cases fall through and only read
            // bb[1] when present.
            if (bb.length > 1 && MeetingController.getInstance().isChairman()) {
                if (isConf) {
                    // The VMR number replaces the parsed ID only when this is not service 3, the
                    // stored VMR 2.0 ID equals vmrNumber, and vmrNumber is non-empty. Only then is
                    // the password saved. The "ID: " prefix appears only in a conference.
                    if (UIUtil.isService3() || !EncryptedSPTool.getString("is_vmr_2.0_id").equals(vmrNumber)) {
                        titleController.displayMeetingId("ID: " + UIUtil.splitString(bb[0]));
                    } else {
                        if (TextUtils.isEmpty(vmrNumber)) {
                            titleController.displayMeetingId("ID: " + UIUtil.splitString(bb[0]));
                        } else {
                            titleController.displayMeetingId("ID: " + UIUtil.splitString(vmrNumber));
                            MeetingController.getInstance().setChairmanPwd(bb[1]);
                        }
                    }
                } else {
                    titleController.displayMeetingId(UIUtil.splitString(bb[0]));
                }
            } else {
                if (bb.length > 0) {
                    if (isConf) {
                        if (UIUtil.isService3() || !EncryptedSPTool.getString("is_vmr_2.0_id").equals(vmrNumber)) {
                            titleController.displayMeetingId("ID: " + UIUtil.splitString(bb[0]));
                        } else {
                            if (TextUtils.isEmpty(vmrNumber)) {
                                if (bb.length > 0)
                                    titleController.displayMeetingId("ID: " + UIUtil.splitString(bb[0]));
                            } else {
                                titleController.displayMeetingId("ID: " + UIUtil.splitString(vmrNumber));
                                if (bb.length > 1)
                                    MeetingController.getInstance().setChairmanPwd(bb[1]);
                            }
                        }
                    } else {
                        titleController.displayMeetingId(UIUtil.splitString(bb[0]));
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Volume moves in steps of 10 within 0..100, starting from 0. Values stay
                // multiples of 10, and 90 steps up to 100. The key is still passed to super.
                if (voiceNum >= 10) {
                    voiceNum = voiceNum - 10;
                    TsdkManager.getInstance().getCallManager().setSpeakVolume(voiceNum);
                } else {
                    TsdkManager.getInstance().getCallManager().setSpeakVolume(0);
                }

                break;
            case KeyEvent.KEYCODE_VOLUME_UP:

                if (voiceNum <= 90) {
                    voiceNum = voiceNum + 10;
                } else {
                    voiceNum = 100;
                }
                TsdkManager.getInstance().getCallManager().setSpeakVolume(voiceNum);
                break;
            default:
                break;

        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Last speaker volume sent to the SDK by the volume keys.
     */
    private int voiceNum = 0;

    private int svcPages = 0;

    private void updateNetworkQuality(int netLevel, boolean isSendNetLevel) {
        LogUtil.zzz("update Network Quality sp", "current NetLevel: " + MeetingTitleBarController.mCurrentNetLevel
                + " net Level: " + netLevel);

        if (ivMeetingSignal == null)
            return;

        // true forces a redraw. Otherwise the icon is redrawn only when the level differs from the
        // shared current level.
        if (isSendNetLevel) {
            UiUtils.setNetLevel(netLevel, ivMeetingSignal);

        } else {
            if (MeetingTitleBarController.mCurrentNetLevel != netLevel)
                UiUtils.setNetLevel(netLevel, ivMeetingSignal);
        }
    }


    private void initSenor() {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeetingNoStreamDestroyEvent(MeetingNoStreamDestroyEvent event) {
        try {
            // Skips finish() if the activity is already finishing, so repeated events are
            // harmless.
            if (!isFinishing()) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.zzz(TAG, "onMeetingNoStreamDestroyEvent()", e.getMessage());
        }
    }

    private void refreshMorePopView() {
        // The popup is refreshed only while it is showing. The subtitle view is updated
        // regardless.
        if (null != popWindow && popWindow.isShowing()) {
            popWindow.refreshView();
            popWindow.setSubtitleStatus(mIsConfSubtitleEnable, mIsSubtitleEnable);
        }
        if (null != mSubtitleView) {
            mSubtitleView.setSubtitleEnable(mIsSubtitleEnable);
        }
    }

    public void setSubtitleViewVisibility(boolean isShow) {
        if (isShow) {
            mSubtitleView.show();
        } else {
            mSubtitleView.hide();
        }
    }

    private boolean isEvtJoinConfResult = false;

    @Override
    public void disAllowUpdateName(int cmd) {
        try {
            runOnUiThread(() -> {
                refreshMorePopView();
                if (isEvtJoinConfResult) {
                    // The first notification after joining only records the initial state, without
                    // a toast. Later changes toast the chairman only. cmd 1 means allowed and any
                    // other value means disallowed.
                    if (!MeetingController.getInstance().isFirstUpdateName()) {
                        MeetingController.getInstance().setFirstUpdateName(true);
                        return;
                    }
                    if (MeetingController.getInstance().isChairman()) {
                        if (cmd == 1) {
                            ToastUtil.toast(getString(R.string.cloudLink_allow_participant_name_changed));
                        } else {
                            ToastUtil.toast(getString(R.string.cloudLink_disallow_participant_name_changed));
                        }
                    }
                }
            });
        } catch (Exception ex) {
            LogUtil.zzz(TAG, "CONF_ENABLE_UPDATE_ATTENDEE_NAME", ex.getMessage());
        }
    }

    @Override
    public void disAllowUnmute(int cmd) {
        try {
            runOnUiThread(() -> {
                refreshMorePopView();
                if (isEvtJoinConfResult) {
                    // Same rule as name changes: the first notification is silent, then the
                    // chairman gets a toast, with cmd 1 meaning allowed.
                    if (!MeetingController.getInstance().isFirstUnMute()) {
                        MeetingController.getInstance().setFirstUnMute(true);
                        return;
                    }
                    if (MeetingController.getInstance().isChairman()) {
                        if (cmd == 1) {
                            ToastUtil.toast(getString(R.string.cloudLink_allow_participant_auto_mute));
                        } else {
                            ToastUtil.toast(getString(R.string.cloudLink_disallow_participant_auto_mute));
                        }
                    }
                }
            });
        } catch (Exception ex) {
            LogUtil.zzz(TAG, "disAllowUnmute", ex.getMessage());
        }
    }

    @Override
    public void handupDialog() {
        try {
            runOnUiThread(() -> {
                // The dialog is raised only while this activity is on top, so it never appears
                // behind another screen.
                if (AppUtil.isActivityTop(SponsorMeetingActivity.class, App.getContext())) {
                    mPresenter.handupDialog();
                }
            });
        } catch (Exception e) {
            LogUtil.zzz(TAG, "handupDialog", e.getMessage());
        }
    }

    private boolean isVideoClockAuxFinish = false;

    @Override
    public void meetingVideoSvcLock(boolean isLock) {
        runOnUiThread(() -> {
            ToastUtil.toast(getString(isLock ? R.string.cloudLink_meeting_video_svc_lock : R.string.cloudLink_meeting_video_svc_unlock));
        });
    }
}
