/*
 * Serves as the abstract base for MVP screens: onCreate sets the orientation, stops the splash
 * screen during a meeting, then runs a fixed order of hooks that subclasses fill in (initIntent,
 * presenter creation, layout and ButterKnife binding, prepareData, initView, initData). The
 * presenter comes from createPresenter, is attached with this activity as its view, and is
 * detached and dropped in onDestroy. The IView loading callbacks share one LoadingDialog field and
 * change it only on the UI thread. Call-end and call-reject events turn SDK reason codes into
 * toasts or error screens. The four call-end handlers are picked by whether the call is a focus
 * call and whether a dial, contact detail or recent calls screen is on top. Each resume reopens a
 * pending incoming call held by MeetingController, and taps outside a focused EditText hide the
 * keyboard.
 */
package com.talnolin.cloundlink.modulev2.mvp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.module.contact.ui.ContactDetailActivity;
import com.talnolin.cloundlink.module.contact.ui.DialActivity;
import com.talnolin.cloundlink.module.contact.ui.RecentCallsActivity;
import com.talnolin.cloundlink.module.meeting.ui.InvitedPointCallActivity;
import com.talnolin.cloundlink.module.meeting.ui.sponsormeeting.SponsorMeetingActivity;
import com.talnolin.cloundlink.modulev2.MainActivityV2;
import com.talnolin.cloundlink.modulev2.base.BasePermissionActivityV2;
import com.talnolin.cloundlink.modulev2.common.ActivityHelp;
import com.talnolin.cloundlink.modulev2.common.constant.AppStatusManager;
import com.talnolin.cloundlink.modulev2.common.constant.ConstantsV2;
import com.talnolin.cloundlink.modulev2.common.constant.TSDKErrorConstant;
import com.talnolin.cloundlink.modulev2.manager.CallMgrV2;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.mvp.view.IView;
import com.talnolin.cloundlink.modulev2.ui.activity.ErrorTipActivity;
import com.talnolin.cloundlink.modulev2.ui.activity.LoginActivityV2;
import com.talnolin.cloundlink.modulev2.ui.activity.NoDurationActivityV2;
import com.talnolin.cloundlink.modulev2.ui.activity.SplashActivityV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.utils.AppUtil;
import com.talnolin.cloundlink.modulev2.utils.languageutil.MultiLanguages;
import com.talnolin.cloundlink.utils.ActivityUtil;
import com.talnolin.cloundlink.utils.DeviceManager;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LocContext;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.MYSPUtils;
import com.talnolin.cloundlink.utils.NotifyUtil;
import com.talnolin.cloundlink.utils.Platform;
import com.talnolin.cloundlink.utils.TimerUtil;
import com.talnolin.common.utils.ToastUtil;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * P is the presenter type returned by createPresenter. mPresenter holds a value only from
 * initPresenter until onDestroy, and only if createPresenter returned one.
 */
@SuppressWarnings({"unchecked"})
public abstract class BaseMvpActivityV2<P extends BasePresenterV2> extends BasePermissionActivityV2 implements IView {

    // Log tag shared by every subclass; onCreate and onDestroy pair it with the runtime subclass
    // name so each entry shows which screen logged it.
    public static String TAG = BaseMvpActivityV2.class.getSimpleName();

    // The single loading dialog of this screen; showLoading closes any earlier one before
    // replacing it.
    private LoadingDialog dialog;

    // Stays null when createPresenter returns null, and is set to null again in onDestroy, so
    // subclass code reached after destruction sees null here.
    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.logTaggedObjects(TAG, this.getClass().getSimpleName(), new Object[]{"onCreate"});
        // Computed before super.onCreate because it is used twice: to set app status 2 here and to
        // decide the early finish below.
        boolean isSplash = this instanceof SplashActivityV2;
        if (isSplash) {
            AppStatusManager.getInstance().setAppStatus(2);
        }
        //如果不是定制会议时才设置方向
        if (!(this instanceof SponsorMeetingActivity)) {
            // Phones are locked to portrait while other devices follow the sensor; the sponsor
            // meeting screen is left out of this so it keeps its own orientation.
            setRequestedOrientation(DeviceManager.isPhone() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        // The splash check and its return come after this call because an Activity that finishes
        // inside onCreate must still have called super.onCreate, or the framework throws.
        super.onCreate(savedInstanceState);

        if (isSplash && MeetingController.getInstance().isCurrentInMeeting()) {
            LogUtil.logTagged(TAG, "当前会中，连接入会拦截SplashActivityV2启动");
            // Finishing and returning here skips every init hook, so no layout, views or presenter
            // are set up for this instance.
            finish();
            return;
        }

        //应用状态异常时重新拉起主界面
        if (AppStatusManager.getInstance().getAppStatus() == -1) {
            // A status of -1 also launches MainActivityV2 with key_home_action 1; this screen is
            // not finished and goes on with its own setup below.
            Intent intent = new Intent(this, MainActivityV2.class);
            intent.putExtra("key_home_action", 1);
            startActivity(intent);
        }

        // initIntent runs first, before any presenter exists; the remaining hooks run later, once
        // views are bound and the presenter is attached.
        initIntent();
        initPresenter();
        setContentView(getLayoutId());
        // Binding must follow setContentView, since it looks up views in the layout just inflated.
        ButterKnife.bind(this);

        prepareData(savedInstanceState);
        // Done before initView so the exclusion already covers the whole window when the subclass
        // sets up its views.
        disableAutoFill();
        initView();
        initData();
    }

    /**
     * initIntent
     */
    protected abstract void initIntent();


    // Asks the subclass for a presenter and passes this activity to attachView as both arguments;
    // a null presenter is allowed and leaves mPresenter null.
    private void initPresenter() {
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this, this);
        }
    }

    /**
     * prepareData
     *
     * @param savedInstanceState savedInstanceState
     */
    protected void prepareData(Bundle savedInstanceState) {

    }

    ///////////////////////////////////////////////////////////////////////////
    // view interface function impl
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void showLoading() {
        // The no-argument form shows the app's default loading text.
        showLoading(getString(R.string.cloudLink_login_loadinig));
    }

    @Override
    public void dismissLoading() {
        hideLoading();
    }

    // Failures only close the loading dialog here; the throwable, type and message are ignored
    // unless a subclass overrides this.
    @Override
    public void onFail(Throwable throwable, String type, String msg) {
        hideLoading();
    }

    @Override
    public void onNetError() {
        hideLoading();
    }

    // Sets the title and back icon before installing the toolbar as the action bar; the flag only
    // toggles home-as-up, and the navigation icon is set either way.
    protected void initToolBar(Toolbar mToolbar, boolean mDisplayHomeAsUpEnabled, String mTitle) {
        mToolbar.setTitle(mTitle);
        mToolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        setSupportActionBar(mToolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(mDisplayHomeAsUpEnabled);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's up button goes through onBackPressed, so it pops fragments first; the item
        // is still passed to super and its result returned.
        if (itemId == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Pops one fragment back-stack entry when any exist, and leaves the activity only when the
        // stack is empty.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume, so a pending incoming call is reopened each time any screen
        // built on this class comes to the foreground.
        checkHacCall();
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the chosen app language after a configuration change, matching the wrapped
        // context set in attachBaseContext.
        MultiLanguages.updateAppLanguage(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context before any resources are read, so strings loaded in onCreate
        // already use the chosen language.
        super.attachBaseContext(MultiLanguages.attach(newBase));
    }

    /**
     * onDestroy
     */
    @Override
    protected void onDestroy() {
        // super.onDestroy runs first; the presenter is then detached so it stops calling back into
        // this view, and the reference is cleared.
        super.onDestroy();

        LogUtil.logTaggedObjects(TAG, this.getClass().getSimpleName(), new Object[]{"onDestroy"});
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        // Closes a loading dialog still open, since it belongs to this activity's window.
        if (dialog != null) {
            dialog.close();
        }
    }

    /**
     * @param view view
     */
    protected void setGrayView(View view) {
        // Enables the view and gives it the normal button shape only when MeetingController
        // reports a network; otherwise it is disabled and grey. A null view is ignored.
        if (null != view) {
            view.setEnabled(MeetingController.getInstance().isHaveNet());
            if (MeetingController.getInstance().isHaveNet()) {
                view.setBackgroundResource(R.drawable.shape_button);
            } else {
                view.setBackgroundResource(R.drawable.shape_button_gray);
            }
        }
    }

    /**
     * 获取布局id
     *
     * @return 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化view
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 创建P
     *
     * @return Presenter
     */

    protected abstract P createPresenter();

    /**
     * 隐藏进度框
     */
    public void hideLoading() {
        // Posted to the UI thread so presenters may call this from any thread; before the first
        // showLoading the field is null and nothing happens.
        runOnUiThread(() -> {
            if (dialog != null) {
                dialog.close();
            }
        });
    }

    /**
     * @param message message
     */
    @Override
    public void showLoading(final String message) {
        // Runs on the UI thread; the old dialog is closed before a new one is built, so this field
        // never leaves an earlier dialog open.
        runOnUiThread(() -> {
            if (dialog != null) {
                dialog.close();
            }
            dialog = new LoadingDialog(BaseMvpActivityV2.this)
                    .setLoadingText(message)
                    .setInterceptBack(false);

            dialog.setInterceptBack(true);
            dialog.show();
        });
    }

    /**
     * CallEnd
     *
     * @param object object
     */
    public void actionCallEnd(final Object object) {
        // The loading dialog is closed for every event, even when the object is not a CallInfo and
        // nothing else follows.
        dismissLoading();
        if (object instanceof CallInfo) {
            // All further handling runs on the UI thread because it shows toasts and starts or
            // finishes activities.
            runOnUiThread(() -> {
                CallInfo info = (CallInfo) object;
                int reasonCode = info.getReasonCode();

                // Three reason codes are handled first and end processing: 50331820 opens the
                // no-duration screen after a delay, while 50331844 and the resource-lack code only
                // toast. These early returns also skip the delayed closing of call screens below.
                if (50331820 == reasonCode) {
                    dealNoDuration();
                    return;
                }
                if (reasonCode == 50331844) {
                    // 呼叫失败，呼叫发生了内部错误
                    ToastUtil.toast(getString(R.string.cloudLink_meeting_callend_eer));
                    return;
                }
                if (TSDKErrorConstant.TSDK_JOIN_CONF_RESOURCE_LACK == reasonCode) {
                    ToastUtil.toast(getString(R.string.cloudLink_conf_resource_insufficient));
                    return;
                }

                // 600 ms later, if the invited call screen or the sponsor meeting screen is on top
                // at that time, both classes are finished.
                Platform.runUiDelay(() -> {
                    if (AppUtil.isActivityTop(InvitedPointCallActivity.class, this) ||
                            AppUtil.isActivityTop(SponsorMeetingActivity.class, this)) {
                        ActivityHelp.finishActivity(InvitedPointCallActivity.class, SponsorMeetingActivity.class);
                    }
                }, 600L);

                // A true ip_locked_call_end flag suppresses the reason toast, but the call screens
                // are still closed by the delayed task above. The flag is only read here, not
                // cleared.
                if (EncryptedSPTool.getBoolean("ip_locked_call_end", false)) {
                    return;
                }
                if (info != null) {
                    LogUtil.logTaggedObjects(TAG, "CallEnd()", new Object[]{"reasonCode = " + info.getReasonCode() + ";isFocus = " + info.isFocus()});
                    // A focus call goes to the meeting handlers, and isContactCall chooses the
                    // contact variant. Example: a focus call ending with 50331770 while
                    // DialActivity is on top goes to dealContactCallMeeting and shows the
                    // meeting-failed text.
                    if (info.isFocus()) {
                        //焦点呼叫
                        if (isContactCall()) {
                            //从通讯录邀会、详情页呼叫、历史记录发起的呼叫，显示失败原因
                            dealContactCallMeeting(info.getReasonCode());
                        } else {
                            //非从通讯录邀会、详情页呼叫、历史记录发起的呼叫，Toast显示失败原因
                            dealCallMeeting(info.getReasonCode());
                        }
                    } else {
                        // Non-focus example: reason 50331770 from a contact screen always toasts
                        // call-failed, while from elsewhere dealCallNotMeeting toasts it only when
                        // logged in.
                        if (isContactCall()) {
                            //从通讯录邀会、详情页呼叫、历史记录发起的呼叫，显示失败原因
                            dealContactCallNotMeeting(info.getReasonCode());
                        } else {
                            //非从通讯录邀会、详情页呼叫、历史记录发起的呼叫，Toast显示失败原因
                            dealCallNotMeeting(info.getReasonCode());
                        }
                    }
                }
            });
        }
    }

    /**
     * isContactCall
     *
     * @return boolean
     */
    private boolean isContactCall() {
        // Counts as a contact-flow call when the dial, contact detail or recent calls screen is on
        // top, checked in that order; the first match is logged and returns true. Otherwise the
        // current class is logged and false is returned.
        if (AppUtil.isActivityTop(DialActivity.class, this)) {
            LogUtil.logTaggedObjects(TAG, "isContactCall", new Object[]{DialActivity.class.getSimpleName()});
            return true;
        }
        if (AppUtil.isActivityTop(ContactDetailActivity.class, this)) {
            LogUtil.logTaggedObjects(TAG, "isContactCall", new Object[]{ContactDetailActivity.class.getSimpleName()});
            return true;
        }
        if (AppUtil.isActivityTop(RecentCallsActivity.class, this)) {
            LogUtil.logTaggedObjects(TAG, "isContactCall", new Object[]{RecentCallsActivity.class.getSimpleName()});
            return true;
        }
        LogUtil.logTaggedObjects(TAG, "isContactCall", new Object[]{this.getClass().getSimpleName()});
        return false;
    }

    /**
     * CallReject
     *
     * @param object object
     */
    public void actionCallReject(final Object object) {
        // The object is cast directly, so callers must pass a TsdkCall or null; null, or a call
        // without call info, is ignored.
        TsdkCall call = (TsdkCall) object;
        if (call == null || call.getCallInfo() == null) {
            return;
        }
        int reasonCode = call.getCallInfo().getReasonCode();
        // Only reason 50331809 opens ErrorTipActivity with the reject message; the class check
        // stops the error screen from launching another copy of itself. CLEAR_TOP clears any
        // screens above an existing ErrorTipActivity in the task.
        if (50331809 == reasonCode && !(this instanceof ErrorTipActivity)) {
            Intent mIntent = new Intent(this, ErrorTipActivity.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mIntent.putExtra("showErrorDialogInfo", getString(R.string.cloudLink_callreject_eer));
            startActivity(mIntent);
        }
    }

    /**
     * @param reason reasonCode
     */
    private void dealContactCallNotMeeting(int reason) {
        // Maps reason codes of non-focus calls started from contact screens to toasts; each listed
        // code shows one fixed text.
        switch (reason) {
            case 50331750:
                ToastUtil.toast(getString(R.string.cloudLink_meeting_userOffline));
                break;
            case 50331768:
            case 50331801:
                ToastUtil.toast(getString(R.string.cloudLink_meeting_endCall));
                break;
            case 50331770:
                ToastUtil.toast(getString(R.string.cloudLink_call_failed));
                break;
            case 50331781:
                ToastUtil.toast(getString(R.string.cloudLink_meeting_callHangUp));
                break;
            case TSDKErrorConstant.TSDK_CALL_IP_LOCKED:
                ToastUtil.toast(getString(R.string.cloudLink_ip_locked_again));
                break;
            case TSDKErrorConstant.TSDK_JOIN_CONF_RESOURCE_LACK:
                ToastUtil.toast(getString(R.string.cloudLink_conf_resource_insufficient));
                break;
            case TSDKErrorConstant.TSDK_JOIN_CONF_LOCK:
                ToastUtil.toast(getString(R.string.cloudLink_conf_locked));
                break;
            case TSDKErrorConstant.TSDK_JOIN_CONF_UPPER_LIMIT:
                ToastUtil.toast(getString(R.string.cloudLink_conf_number_limit));
                break;
            case TSDKErrorConstant.TSDK_JOIN_CONF_NUMBER_INVALID:
                ToastUtil.toast(getString(R.string.cloudLink_conf_number_invalid));
                break;
            case 50331841:
                ToastUtil.toast(getString(R.string.cloudLink_conf_number_invalid_error));
                break;
            case TSDKErrorConstant.TSDK_ADMINISTRATOR_END_CONF:
                ToastUtil.toast(getString(R.string.cloudLink_meeting_confEnd));
                break;
            case TSDKErrorConstant.TSDK_ADMINISTRATOR_HANG_CONF:
                ToastUtil.toast(getString(R.string.cloudLink_conf_hanged_up));
                break;
            default:
                // Unlisted codes show the TLS-error text when MeetingController reports no
                // network, and the generic call-end text otherwise.
                if (!MeetingController.getInstance().haveNet) {
                    ToastUtil.toast(getString(R.string.cloudLink_meeting_call_tls_error));
                } else {
                    ToastUtil.toast(getString(R.string.cloudLink_meeting_callEnd));
                }
                break;
        }
    }

    /**
     * @param reason reasonCode
     */
    public void dealCallNotMeeting(int reason) {
        // Covers non-focus calls started outside contact screens. Unlike the contact variant, it
        // stays silent for the network-error code, and with no network its default opens a screen
        // through showNoNetDialog instead of showing a toast.
        switch (reason) {
            case 50331648:
            case 50331750:
                ToastUtil.toast(getString(R.string.cloudLink_meeting_confNotExit));
                break;
            case TSDKErrorConstant.TSDK_NET_ERROR_CODE:
                break;
            case 50331768:
            case 50331801:
                ToastUtil.toast(getString(R.string.cloudLink_meeting_endCall));
                break;
            case 50331769:
                ToastUtil.toast(getString(R.string.cloudLink_meeting_callEnd));
                break;
            case 50331770:
                // Reason 50331770 is toasted only while logged in; when logged out it is dropped
                // silently.
                if (!MeetingController.getInstance().isLogin()) {
                    break;
                }
                ToastUtil.toast(getString(R.string.cloudLink_call_failed));
                break;
            case 50331781:
                ToastUtil.toast(getString(R.string.cloudLink_meeting_callHangUp));
                break;
            case TSDKErrorConstant.TSDK_E_CALL_ERR_CONF_HAS_END:
            case TSDKErrorConstant.TSDK_ADMINISTRATOR_END_CONF:
                ToastUtil.toast(getString(R.string.cloudLink_meeting_confEnd));
                break;
            case TSDKErrorConstant.TSDK_JOIN_CONF_RESOURCE_LACK:
                ToastUtil.toast(getString(R.string.cloudLink_conf_resource_insufficient));
                break;
            case TSDKErrorConstant.TSDK_JOIN_CONF_LOCK:
                ToastUtil.toast(getString(R.string.cloudLink_conf_locked));
                break;
            case TSDKErrorConstant.TSDK_JOIN_CONF_UPPER_LIMIT:
                ToastUtil.toast(getString(R.string.cloudLink_conf_number_limit));
                break;
            case TSDKErrorConstant.TSDK_JOIN_CONF_NUMBER_INVALID:
                ToastUtil.toast(getString(R.string.cloudLink_conf_number_invalid));
                break;
            case 50331841:
                ToastUtil.toast(getString(R.string.cloudLink_conf_number_invalid_error));
                break;
            case TSDKErrorConstant.TSDK_ADMINISTRATOR_HANG_CONF:
                ToastUtil.toast(getString(R.string.cloudLink_conf_hanged_up));
                break;
            case 50331754:
                // 50331754 toasts only when join_meeting_nologin is set and otherwise shows
                // nothing; 50331776 below uses the same flag to pick between two texts.
                if (EncryptedSPTool.getBoolean("join_meeting_nologin")) {
                    ToastUtil.toast(getString(R.string.cloudLink_joinconf_err_749));
                }
                break;
            case 50331776:
                if (EncryptedSPTool.getBoolean("join_meeting_nologin")) {
                    ToastUtil.toast(getString(R.string.cloudLink_joinconf_err_749));
                } else {
                    ToastUtil.toast(getString(R.string.cloudLink_joinconf_error));
                }
                break;
            case TSDKErrorConstant.TSDK_CALL_IP_LOCKED:
                //会议音视频IP地址锁定，再次尝试加入IP地址锁定的音视频会议。
                ToastUtil.toast(getString(R.string.cloudLink_ip_locked_again));
                break;
            case 50331817:
                // While MeetingMgrV2 is not in its disconnection state, a TLS-error toast is shown
                // and the method returns. Otherwise no toast appears and the flag is reset to
                // false, so only one such event is silenced per disconnection.
                if (!MeetingMgrV2.getInstance().isDisconnection()) {
                    //未处于断线状态时提示入会失败（TLS断开）
                    ToastUtil.toast(getString(R.string.cloudLink_meeting_call_tls_error));
                    return;
                }
                //重置标识
                MeetingMgrV2.getInstance().setDisconnection(false);
                break;
            default:
                //无网络
                if (!MeetingController.getInstance().haveNet) {
                    // showNoNetDialog waits 600 ms and does nothing if a login screen exists.
                    showNoNetDialog(getString(R.string.cloudLink_meeting_tls_error));
                } else {
                    ToastUtil.toast(getString(R.string.cloudLink_meeting_callEnd));
                }
                break;
        }
    }

    /**
     * @param reason reasonCode
     */
    public void dealContactCallMeeting(int reason) {
        // Handles focus calls from contact screens. Its default reads
        // initiative_leave_meeting_key: true shows the left-meeting text and removes the key so it
        // applies once; false or absent shows the meeting-ended text.
        switch (reason) {
            case 50331750:
                ToastUtil.toast(getString(R.string.cloudLink_meeting_userOffline));
                break;
            case 50331770:
                ToastUtil.toast(getString(R.string.cloudLink_meeting_failed));
                break;
            case TSDKErrorConstant.TSDK_CALL_IP_LOCKED:
                //会议音视频IP地址锁定，再次尝试加入IP地址锁定的音视频会议。
                ToastUtil.toast(getString(R.string.cloudLink_ip_locked_again));
                break;
            case TSDKErrorConstant.TSDK_JOIN_CONF_RESOURCE_LACK:
                ToastUtil.toast(getString(R.string.cloudLink_conf_resource_insufficient));
                break;
            case TSDKErrorConstant.TSDK_JOIN_CONF_LOCK:
                ToastUtil.toast(getString(R.string.cloudLink_conf_locked));
                break;
            case TSDKErrorConstant.TSDK_JOIN_CONF_UPPER_LIMIT:
                ToastUtil.toast(getString(R.string.cloudLink_conf_number_limit));
                break;
            case TSDKErrorConstant.TSDK_JOIN_CONF_NUMBER_INVALID:
                ToastUtil.toast(getString(R.string.cloudLink_conf_number_invalid));
                break;
            case 50331841:
                ToastUtil.toast(getString(R.string.cloudLink_conf_number_invalid_error));
                break;
            case TSDKErrorConstant.TSDK_ADMINISTRATOR_END_CONF:
                ToastUtil.toast(getString(R.string.cloudLink_meeting_confEnd));
                break;
            case TSDKErrorConstant.TSDK_ADMINISTRATOR_HANG_CONF:
                ToastUtil.toast(getString(R.string.cloudLink_conf_hanged_up));
                break;
            default:
                try {
                    // The default false makes a missing key read as not leaving. If the stored
                    // value cannot be cast to boolean, the catch removes the key so later reads
                    // fall back to that default.
                    Object object = MYSPUtils.get("initiative_leave_meeting_key", false);
                    if (object != null && (boolean) object) {
                        ToastUtil.toast(getString(R.string.cloudLink_meeting_leaveConf));
                        MYSPUtils.remove("initiative_leave_meeting_key");
                    } else {
                        ToastUtil.toast(getString(R.string.cloudLink_meeting_confEnd));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MYSPUtils.remove("initiative_leave_meeting_key");
                }
                break;
        }
    }

    /**
     * @param reason reasonCode
     */
    public void dealCallMeeting(int reason) {
        // Handles focus calls started outside contact screens. Compared with
        // dealContactCallMeeting it adds codes such as 50331648, 50331749, the network-error code,
        // 50331776 and 50331817, and here 50331750 reports a missing conference instead of an
        // offline user.
        switch (reason) {
            case 50331648:
            case 50331750:
                ToastUtil.toast(getString(R.string.cloudLink_meeting_confNotExit));
                break;
            case 50331749:
                //会议号无效
                ToastUtil.toast(getString(R.string.cloudLink_meeting_join_503));
                break;
            case TSDKErrorConstant.TSDK_ADMINISTRATOR_END_CONF:
                ToastUtil.toast(getString(R.string.cloudLink_meeting_confEnd));
                break;
            case TSDKErrorConstant.TSDK_JOIN_CONF_RESOURCE_LACK:
                ToastUtil.toast(getString(R.string.cloudLink_conf_resource_insufficient));
                break;
            case TSDKErrorConstant.TSDK_JOIN_CONF_LOCK:
                ToastUtil.toast(getString(R.string.cloudLink_conf_locked));
                break;
            case TSDKErrorConstant.TSDK_JOIN_CONF_UPPER_LIMIT:
                ToastUtil.toast(getString(R.string.cloudLink_conf_number_limit));
                break;
            case TSDKErrorConstant.TSDK_JOIN_CONF_NUMBER_INVALID:
                ToastUtil.toast(getString(R.string.cloudLink_conf_number_invalid));
                break;
            case 50331841:
                ToastUtil.toast(getString(R.string.cloudLink_conf_number_invalid_error));
                break;
            case 50331770:
                ToastUtil.toast(getString(R.string.cloudLink_meeting_failed));
                break;
            case TSDKErrorConstant.TSDK_ADMINISTRATOR_HANG_CONF:
                ToastUtil.toast(getString(R.string.cloudLink_conf_hanged_up));
                break;
            case TSDKErrorConstant.TSDK_E_CALL_NET_ERROR:
                ToastUtil.toast(getString(R.string.cloudLink_meeting_tls_error));
                break;
            case 50331776:
                if (EncryptedSPTool.getBoolean("join_meeting_nologin")) {
                    ToastUtil.toast(getString(R.string.cloudLink_joinconf_err_749));
                } else {
                    ToastUtil.toast(getString(R.string.cloudLink_joinconf_error));
                }
                break;
            case TSDKErrorConstant.TSDK_CALL_IP_LOCKED:
                //会议音视频IP地址锁定，再次尝试加入IP地址锁定的音视频会议。
                ToastUtil.toast(getString(R.string.cloudLink_ip_locked_again));
                break;
            case 50331817:
                // Same disconnection handling as dealCallNotMeeting, but the toast uses the
                // meeting TLS-error text instead of the call one.
                if (!MeetingMgrV2.getInstance().isDisconnection()) {
                    //未处于断线状态时提示入会失败（TLS断开）
                    ToastUtil.toast(getString(R.string.cloudLink_meeting_tls_error));
                    return;
                }
                //重置标识
                MeetingMgrV2.getInstance().setDisconnection(false);
                break;
            default:
                try {
                    // Same one-time leave flag handling as the default of dealContactCallMeeting.
                    Object object = MYSPUtils.get("initiative_leave_meeting_key", false);
                    if (object != null && (boolean) object) {
                        ToastUtil.toast(getString(R.string.cloudLink_meeting_leaveConf));
                        MYSPUtils.remove("initiative_leave_meeting_key");
                    } else {
                        ToastUtil.toast(getString(R.string.cloudLink_meeting_confEnd));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MYSPUtils.remove("initiative_leave_meeting_key");
                }
                break;
        }
    }

    /**
     * disableAutoFill
     */
    private void disableAutoFill() {
        // Excluding the decor view and all its descendants keeps system autofill from offering
        // saved data in any field of the screen.
        getWindow().getDecorView().setImportantForAutofill(
                View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    protected void netWorkIsConnect(boolean isNetWorkConnect) {

    }

    /**
     * dealNoDuration
     */
    public void dealNoDuration() {
        // Waits 600 ms on an RxJava timer, then opens NoDurationActivityV2 on the main thread;
        // CLEAR_TOP clears any screens above an existing instance in the task.
        Observable.timer(600L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Long tick) -> {
                    // Skipped while ActivityHelp reports a LoginActivityV2, so the prompt does not
                    // open over login.
                    if (!ActivityHelp.isExist(LoginActivityV2.class)) {
                        Intent mIntent = new Intent(BaseMvpActivityV2.this, NoDurationActivityV2.class);
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mIntent);
                    }
                });
    }

    // When MeetingController holds temporary call info, cancels earlier notifications, starts the
    // ringing tone and opens InvitedPointCallActivity with that info. The info is not cleared
    // here, so the screen opens again on each resume while it stays set.
    protected void checkHacCall() {
        if (MeetingController.getInstance().getTempCallInfo() != null) {
            //清理掉之前弹出的通知
            NotifyUtil.cancelNotify(this);
            String callRing = ConstantsV2.RINGING_FILE;

            CallMgrV2.getInstance().startPlayRingingTone(callRing);

            Intent mIntent;
            // VOICE_JOIN_TYPE sets the incoming screen's mode: focus video 4, focus audio 1,
            // non-focus video 9, non-focus audio 6. Only the focus video branch adds no cloundlink
            // category.
            if (MeetingController.getInstance().getTempCallInfo().isFocus()) {
                if (MeetingController.getInstance().getTempCallInfo().isVideoCall()) {
                    mIntent = new Intent(this, InvitedPointCallActivity.class);
                    // NEW_TASK lets the intent start through the context from LocContext, and
                    // EXCLUDE_FROM_RECENTS keeps the call screen out of the recents list.
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    mIntent.putExtra("call_info", MeetingController.getInstance().getTempCallInfo());
                    mIntent.putExtra("VOICE_JOIN_TYPE", 4);

                    ActivityUtil.startActivity(LocContext.getContext(), mIntent);
                } else {
                    mIntent = new Intent(this, InvitedPointCallActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    mIntent.addCategory("android.intent.category.cloundlink");
                    mIntent.putExtra("VOICE_JOIN_TYPE", 1);
                    mIntent.putExtra("call_info", MeetingController.getInstance().getTempCallInfo());
                    ActivityUtil.startActivity(LocContext.getContext(), mIntent);
                }
            } else {
                mIntent = new Intent(this, InvitedPointCallActivity.class);
                mIntent.putExtra("call_info", MeetingController.getInstance().getTempCallInfo());
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                mIntent.addCategory("android.intent.category.cloundlink");

                if (MeetingController.getInstance().getTempCallInfo().isVideoCall()) {
                    mIntent.putExtra("VOICE_JOIN_TYPE", 9);
                } else {
                    mIntent.putExtra("VOICE_JOIN_TYPE", 6);
                }
                // The non-focus branch starts through App.getContext instead of LocContext.
                ActivityUtil.startActivity(App.getContext(), mIntent);
            }
        }
    }

    /**
     * showNoNetDialog
     *
     * @param info info
     */
    protected void showNoNetDialog(String info) {
        // After 600 ms, unless a login screen exists, opens NoDurationActivityV2 with the message
        // under showNoNetDialogInfo. This is the same screen dealNoDuration opens without that
        // extra.
        TimerUtil.delay(600, () -> {
            if (!ActivityHelp.isExist(LoginActivityV2.class)) {
                Intent mIntent = new Intent(BaseMvpActivityV2.this, NoDurationActivityV2.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mIntent.putExtra("showNoNetDialogInfo", info);
                startActivity(mIntent);
            }
        });
    }

    // Only ACTION_DOWN is checked, and the keyboard hides when the focused view is an EditText and
    // the press falls outside it. The event always goes on to super, so the tap still reaches its
    // target.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //获得当前得到焦点的View
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                // v is non-null here because isShouldHideKeyboard returns true only for an
                // EditText.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，
     * 因为当用户点击EditText时则不能隐藏
     *
     * @param v     v
     * @param event event
     * @return 是否隐藏键盘
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Compares the touch point with the EditText's box in window coordinates; edges count as
        // outside because the tests are strict. Example: a field at left 100, top 200, 300 wide
        // and 50 high spans 100 to 400 by 200 to 250, so a tap at (250, 225) keeps the keyboard
        // and one at (250, 260) hides it. Any other focus, including null, returns false.
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

}
