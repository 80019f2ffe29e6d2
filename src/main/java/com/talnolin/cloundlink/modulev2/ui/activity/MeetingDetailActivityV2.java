/*
 * Shows the details of one conference, taken from the shared ConfLiveData value, and lets the user
 * join it, cancel it or share it. initView reads the conference, hands it to the presenter and
 * lays out either the fuller "service 3" screen or the reduced "service 2" screen. initData fills
 * in the subject, time and access number and wires the join button, and it returns early when no
 * conference was loaded. The presenter reports back through the contract callbacks: the member
 * list, the formatted time and the outcome of join and cancel requests. Network state and the
 * conference's active flag together decide whether the join and cancel buttons are enabled.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.huawei.ecterminalsdk.base.TsdkConfGeneralInfo;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.adapter.meeting.MeetingDetailAdapter;
import com.talnolin.cloundlink.bean.LiveData.ConfLiveData;
import com.talnolin.cloundlink.bean.meeting.ConfBaseInfo;
import com.talnolin.cloundlink.listener.OnClickEvent;
import com.talnolin.cloundlink.modulev2.common.constant.TSDKErrorConstant;
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.MeetingDetailContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.impl.MeetingDetailPresenterImpl;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.utils.ScreenUtils;
import com.talnolin.cloundlink.permission.camera.CameraFactory;
import com.talnolin.cloundlink.permission.mic.RecordAudioFactory;
import com.talnolin.cloundlink.permission.phone_state.PhoneStateFactory;
import com.talnolin.cloundlink.utils.DialogUtil;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择加入会议界面
 */
public class MeetingDetailActivityV2 extends BaseMvpActivityV2<MeetingDetailPresenterImpl> implements MeetingDetailContract.View {
    /**
     * Tag for this screen's log entries.
     */
    public static final String TAG = MeetingDetailActivityV2.class.getSimpleName();
    @BindView(com.talnolin.cloundlink.global.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.meeting_detail_add_day)
    TextView addDay;
    @BindView(R.id.me_meeting_timeZone)
    SuperTextView meMeetingTimeZone;
    @BindView(R.id.me_meeting_theme)
    TextView meMeetingTheme;
    @BindView(R.id.me_meeting_time)
    SuperTextView meMeetingTime;
    @BindView(R.id.me_meeting_id)
    SuperTextView meMeetingId;
    @BindView(R.id.me_meeting_guestpwd)
    SuperTextView meMeetingGuestpwd;
    @BindView(R.id.me_meeting_chairmanpwd)
    SuperTextView meMeetingChairmanpwd;
    @BindView(R.id.me_meeting_type)
    ImageView meMeetingType;
    @BindView(R.id.me_conferee)
    SuperTextView meConferee;
    @BindView(com.talnolin.cloundlink.global.R.id.rec)
    RecyclerView rec;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.me_cancel)
    Button meCancel;
    @BindView(R.id.me_join)
    Button meJoin;
    /**
     * Conference shown here, set only in initView from ConfLiveData; when it is null the activity
     * finishes and initData does nothing.
     */
    private ConfBaseInfo mConfBaseInfo;
    private MeetingDetailAdapter mAdapter;
    /**
     * List handed to the presenter's dealConfGeneralInfo; the adapter gets its own copy of the
     * members in initMemberAdapter.
     */
    private List<TsdkConfGeneralInfo> mAdapterData = new ArrayList<>();
    /**
     * True while the chairman password is shown in clear text; onResume resets it to false so the
     * password is masked again whenever the screen returns.
     */
    private boolean isDisplayPasswordFlag;
    /**
     * Column count of the member grid: 5 by default, recomputed from the screen width in
     * initMemberAdapter.
     */
    private int spanCount = 5;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meeting_detail;
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initView() {
        initToolBar(toolbar, true, getResources().getString(R.string.cloudLink_meeting_meetingDetail));
        toolbar.inflateMenu(R.menu.menu_activity_local_share);
        setSupportActionBar(toolbar);
        // Without a conference there is nothing to show, so the screen logs, finishes and returns
        // before any code below dereferences it.
        mConfBaseInfo = ConfLiveData.getInstance().getValue();
        if (mConfBaseInfo == null) {
            LogUtil.logTaggedObjects(TAG, "initView()", "ConfBaseInfo is null");
            finish();
            return;
        }
        // The presenter needs the conference before the layout helpers below call
        // dealConfGeneralInfo or joinShowState.
        mPresenter.setConfBaseInfo(mConfBaseInfo);
        if (UIUtil.isService3()) {
            showService3();
        } else {
            showService2();
        }
    }

    /**
     * Service 3 layout: shows the member list, shows the guest password only when one is set, and
     * shows the chairman password and the cancel button only to users with chairman rights.
     */
    private void showService3() {
        meMeetingTimeZone.setVisibility(View.GONE);
        scroll.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(mConfBaseInfo.getGuestPwd())) {
            meMeetingGuestpwd.setRightString(mConfBaseInfo.getGuestPwd());
        } else {
            meMeetingGuestpwd.setVisibility(View.GONE);
        }
        // Chairman rights apply when the scheduler's name equals the logged-in display name, or
        // when the stored user_type is "confAdmin".
        boolean hasChairmanRight = false;
        if (mConfBaseInfo.getScheduleUserName().equals(LoginMangerV2.getInstance().getDisplayName())) {
            hasChairmanRight = true;
        } else if (EncryptedSPTool.getString("user_type").equals("confAdmin")) {
            hasChairmanRight = true;
        }
        if (hasChairmanRight) {
            if (!TextUtils.isEmpty(mConfBaseInfo.getChairmanPwd())) {
                meMeetingChairmanpwd.setRightString(mConfBaseInfo.getChairmanPwd());
            } else {
                meMeetingChairmanpwd.setVisibility(View.GONE);
            }
            // The row starts masked, and the click listener below switches it between the real
            // password and this mask.
            meMeetingChairmanpwd.setRightString("*** ***");
            // Passes the negated flag first and then stores it: the first tap (false to true)
            // reveals the password, the next tap hides it again.
            meMeetingChairmanpwd.setRightTvClickListener(() -> {
                setIsDisplayPasswordImageView(!isDisplayPasswordFlag);
                isDisplayPasswordFlag = !isDisplayPasswordFlag;
            });
        } else {
            meMeetingChairmanpwd.setVisibility(View.GONE);
        }
        // Conference type 2 gets the phone icon; every other type gets the camera icon.
        if (mConfBaseInfo.getConferenceType() == 2) {
            meMeetingType.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_phone_24dp));
        } else {
            meMeetingType.setBackground(ContextCompat.getDrawable(this, R.mipmap.icon_camera_gray));
        }
        mPresenter.dealConfGeneralInfo(mAdapterData);
        // An inactive conference (active == 0) cannot be joined, so join is grayed and disabled;
        // only a chairman can still cancel it. A non-zero value leaves both buttons as they are.
        if (mConfBaseInfo.getActive() == 0) {
            meJoin.setBackgroundResource(R.drawable.shape_button_gray);
            meJoin.setEnabled(false);
            if (hasChairmanRight) {
                meCancel.setVisibility(View.VISIBLE);
            } else {
                meCancel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Service 2 layout: hides the type icon, the member list and the time zone, and lets the
     * presenter decide the join button's state.
     */
    private void showService2() {
        meMeetingType.setVisibility(View.GONE);
        scroll.setVisibility(View.GONE);
        meMeetingTimeZone.setVisibility(View.GONE);
        mPresenter.joinShowState(meJoin);
    }

    @Override
    protected void initData() {
        if (mConfBaseInfo == null) {
            return;
        }
        // A null or empty subject is shown as an empty title.
        meMeetingTheme.setText(TextUtils.isEmpty(mConfBaseInfo.getSubject()) ? "" : mConfBaseInfo.getSubject());
        // The presenter formats the conference time and delivers it through getMeetIngTime.
        mPresenter.setMeetingTime();
        meMeetingId.setRightString(UIUtil.splitString(mConfBaseInfo.getAccessNumber()));
        // Join taps go through OnClickEvent's singleClick, which is built with 2000, and lead to
        // the permission check.
        meJoin.setOnClickListener(new OnClickEvent(2000) {
            @Override
            public void singleClick(View v) {
                joinPermission();
            }
        });
        // Offline on entry: both buttons are grayed, and netWorkIsConnect re-enables them once a
        // connection is reported.
        if (MeetingController.getInstance().isNotHaveNet()) {
            setGrayView(meJoin);
            meCancel.setEnabled(false);
            meCancel.setBackgroundResource(R.drawable.shape_button_gray);
            meCancel.setTextColor(ContextCompat.getColor(this, R.color.saveButtonText));
        }
    }

    /**
     * A join is refused with a toast while a conference is minimized or in the aux state.
     * Otherwise camera, microphone and phone-state permissions are requested; when they are
     * granted, loading is shown, this user is marked as sponsor and the presenter joins. A denial
     * goes to permissionReconfirm with its doNotAskAgain flag.
     */
    private void joinPermission() {
        if (!MeetingController.getInstance().isMinimize() && !MeetingController.getInstance().isAux()) {
            checkPermission(() -> {
                showLoading(getResources().getString(R.string.cloudLink_meeting_joinJonfIng));
                MeetingController.getInstance().setSponsorConf(true);
                // The overtime timer starts before joinConf so that joinFailed can cancel it.
                mPresenter.setOverTime();
                mPresenter.joinConf();
            }, (permissions, doNotAskAgain) -> permissionReconfirm(permissions, doNotAskAgain), CameraFactory.class, RecordAudioFactory.class, PhoneStateFactory.class);
        } else {
            ToastUtil.toast(getString(R.string.cloudLink_meeting_isMeeting));
        }
    }

    @Override
    public void initMemberAdapter(List<TsdkConfGeneralInfo> mConfGeInfoTemp) {
        meConferee.setLeftString(String.format(getResources().getString(R.string.cloudLink_meeting_conferee), mConfGeInfoTemp.size()));
        mAdapter = new MeetingDetailAdapter(R.layout.item_book_conf_list, this, false, mConfBaseInfo.getScheduleUserName());
        mAdapter.getData().addAll(mConfGeInfoTemp);
        rec.setAdapter(mAdapter);
        // Integer division: a 1080-pixel screen with dp2ps(100) at 300 gives 3 columns, which the
        // next line raises to the minimum of 5; a width of 2400 gives 8, which is kept.
        spanCount = ScreenUtils.getScreenWidth(this) / ScreenUtils.dp2ps(this, 100);
        spanCount = spanCount <= 5 ? 5 : spanCount;
        rec.setLayoutManager(new GridLayoutManager(this, spanCount));
    }

    @Override
    protected MeetingDetailPresenterImpl createPresenter() {
        return new MeetingDetailPresenterImpl();
    }

    /**
     * 设置显示密码眼睛的状态
     */
    private void setIsDisplayPasswordImageView(boolean isDisplayFlag) {
        // True shows the eye icon and the real chairman password; false shows the closed-eye icon
        // and the fixed "*** ***" mask.
        if (isDisplayFlag) {
            meMeetingChairmanpwd.setRightTvDrawableRight(ContextCompat.getDrawable(this, R.drawable.ic_eye));
            meMeetingChairmanpwd.setRightString(mConfBaseInfo.getChairmanPwd());
        } else {
            meMeetingChairmanpwd.setRightTvDrawableRight(ContextCompat.getDrawable(this, R.drawable.ic_password_not_view));
            meMeetingChairmanpwd.setRightString("*** ***");
        }
    }

    /**
     * Presenter callback: the month and day go to the separate day label, the time to the time
     * row.
     */
    @Override
    public void getMeetIngTime(String monthDay, String time) {
        addDay.setText(monthDay);
        meMeetingTime.setRightString(time);
    }

    /**
     * Cancel asks the presenter to end the conference, and the result arrives in onEndConf.
     */
    @OnClick({R.id.me_cancel})
    public void viewClick(View view) {

        if (view.getId() == R.id.me_cancel) {
            mPresenter.endConf();
        }

    }

    /**
     * On success, shows a toast, sends a local refresh_meetings_list broadcast so meeting lists
     * can reload, and closes. On failure, known reason codes map to specific messages and any
     * other code gets the generic cancel-failed text.
     */
    @Override
    public void onEndConf(boolean isSuccess, int reason) {
        if (isSuccess) {
            ToastUtil.toast(getString(R.string.cloudLink_meeting_cancelConfSuccess));
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("com.talnolin.cloundlink.refresh_meetings_list");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            LogUtil.logTagged(TAG, "cancel conf");
            finish();
        } else {
            switch (reason) {
                case TSDKErrorConstant.TSDK_MEETING_ING_NOT_CANCEL_CODE:
                    ToastUtil.toast(getString(R.string.cloudLink_meeting_error_ongoing));
                    break;
                case TSDKErrorConstant.TSDK_CANCEL_MEETING_NO_ACCESS_CODE:
                    ToastUtil.toast(getString(R.string.cloudLink_meeting_cancelMeetingFailNoACCESS));
                    break;
                case TSDKErrorConstant.TSDK_CONF_NOT_EXIST_CODE:
                    ToastUtil.toast(getString(R.string.cloudLink_conf_number_invalid_error));
                    break;
                case TSDKErrorConstant.TSDK_VERIFY_CONF_NOT_ACTIVITY:
                    ToastUtil.toast(getString(R.string.cloudLink_conf_number_invalid));
                    break;
                default:
                    ToastUtil.toast(getString(R.string.cloudLink_meeting_cancelMeetingFail));
                    break;
            }
        }
    }

    /**
     * Hides loading and shows the generic join-failed toast; unlike joinFailed, it leaves the
     * overtime timer alone.
     */
    @Override
    public void joinFailedLoadingDismiss() {
        super.hideLoading();
        ToastUtil.toast(getString(R.string.cloudLink_meeting_joinMeetingFail));
    }

    /**
     * A successful join closes this detail screen.
     */
    @Override
    public void joinSuccess() {
        finish();
    }

    /**
     * Always stops the loading and the overtime timer. The message is skipped while a conference
     * is minimized or in the aux state.
     */
    @Override
    public void joinFailed(int reason) {
        super.hideLoading();
        if (mPresenter != null) {
            mPresenter.cancelOverTime();
        }
        if (MeetingController.getInstance().isMinimize() || MeetingController.getInstance().isAux()) {
            return;
        }
        // Two reason codes share the "conference not found" text and a third has its own text;
        // every other code falls back to the default join error.
        if (reason == 50331648 || reason == 50331750) {
            ToastUtil.toast(getString(R.string.cloudLink_meeting_confInfoNotFound));
        } else if (reason == 50331776) {
            ToastUtil.toast(getString(R.string.cloudLink_joinconf_err_776));

        } else {
            ToastUtil.toast(getString(R.string.cloudLink_joinconf_err_749));

        }
    }

    /**
     * Puts the share menu into the action bar that initView installed with setSupportActionBar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_local_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The share item opens the share sheet; the event is still passed on to super.
        if (item.getItemId() == R.id.action_share) {
            showBottomSheetDialog();
        }

        return super.onOptionsItemSelected(item);
    }

    private void showBottomSheetDialog() {
        // Offline, a tips dialog reports the network error instead of opening the presenter's
        // share dialog.
        if (MeetingController.getInstance().isNotHaveNet()) {
            DialogUtil.tipsDialog(this, getString(R.string.cloudLink_contacts_networkError), getString(R.string.cloudLink_meeting_iKnow));
        } else {
            mPresenter.openShareDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        super.hideLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isDisplayPasswordFlag = false;
        meMeetingChairmanpwd.setRightTvDrawableRight(ContextCompat.getDrawable(this, R.drawable.ic_password_not_view));
        meMeetingChairmanpwd.setRightString("*** ***");
    }

    /**
     * 重写基类网络监听方法
     *
     * @param isConnect 是否连接网络
     */
    @Override
    protected void netWorkIsConnect(boolean isConnect) {
        // Cancel simply follows connectivity. Join is enabled only when connected and the
        // conference is not inactive; for example, connected with active == 0 keeps join gray.
        // Offline, both buttons are grayed.
        super.netWorkIsConnect(isConnect);
        meCancel.setEnabled(isConnect);
        if (isConnect) {
            meCancel.setBackgroundResource(R.drawable.shape_button_red_line);
            meCancel.setTextColor(ContextCompat.getColor(this, R.color.red_button));
            if (mConfBaseInfo != null && mConfBaseInfo.getActive() == 0) {
                meJoin.setBackgroundResource(R.drawable.shape_button_gray);
                meJoin.setEnabled(false);
            } else {
                meJoin.setBackgroundResource(R.drawable.shape_button);
                meJoin.setEnabled(true);
            }
        } else {
            meCancel.setBackgroundResource(R.drawable.shape_button_gray);
            meCancel.setTextColor(ContextCompat.getColor(this, R.color.saveButtonText));
            meJoin.setEnabled(false);
            meJoin.setBackgroundResource(R.drawable.shape_button_gray);
        }
    }
}
