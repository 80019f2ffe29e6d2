/*
 * Runs the app's main screen. It stacks three tab fragments (meeting, contacts, mine) in one
 * container and switches between them by hiding and showing them from the bottom navigation. A
 * toolbar menu offers search and an add popup. initView registers for the language-change local
 * broadcast and applies per-account audio settings to the SDK. It also starts an anonymous
 * conference join when the launch intent carries both site_url and random. MainPresenterImpl does
 * the background-start, network and join work and calls back into the MainContract.View methods
 * here, which toggle the offline banner and a loading dialog.
 */
package com.talnolin.cloundlink.modulev2;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.huawei.ecterminalsdk.base.TsdkAudioDeviceSwitchParam;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.module.contact.manger.LdapFrontstageMgr;
import com.talnolin.cloundlink.module.contact.ui.SearchContactActivity;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.MainContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.impl.MainPresenterImpl;
import com.talnolin.cloundlink.modulev2.ui.activity.AddContactActivityV2;
import com.talnolin.cloundlink.modulev2.ui.activity.InitiateMeetingActivityV2;
import com.talnolin.cloundlink.modulev2.ui.activity.SplashActivityV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.ui.fragment.ContactFragmentV2;
import com.talnolin.cloundlink.modulev2.ui.fragment.MeetingFragmentV2;
import com.talnolin.cloundlink.modulev2.ui.fragment.MineFragmentV2;
import com.talnolin.cloundlink.modulev2.utils.ActivityUtilV2;
import com.talnolin.cloundlink.modulev2.utils.AppUpdateUtil;
import com.talnolin.cloundlink.modulev2.widget.AddSelectorView;
import com.talnolin.cloundlink.modulev2.widget.linkdialog.CustomerLinkLoadingDialog;
import com.talnolin.cloundlink.modulev2.widget.scankit.ScanViewActivity2;
import com.talnolin.cloundlink.permission.camera.CameraFactory;
import com.talnolin.cloundlink.permission.mic.RecordAudioFactory;
import com.talnolin.cloundlink.permission.phone_state.PhoneStateFactory;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.service.AuxSendService;
import com.talnolin.cloundlink.service.ServiceManger;
import com.talnolin.cloundlink.utils.BottomNavigationUtils;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.NetUtil;
import com.talnolin.cloundlink.utils.NotifyUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.utils.api.LogoutCallBack;
import com.talnolin.common.utils.ToastUtil;

public class MainActivityV2 extends BaseMvpActivityV2<MainPresenterImpl> implements MainContract.View, LocalBroadcastReceiver {


    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigation;
    @BindView(com.talnolin.cloundlink.global.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_network)
    TextView tvNetwork;

    /**
     * Public and static; when true, onResume selects the meeting tab and then resets it to false,
     * so each setting causes exactly one tab switch.
     */
    public static boolean isMeetingBack = false;
    private static final String TAG = MainActivityV2.class.getSimpleName();
    private ContactFragmentV2 contactFragment;
    private MeetingFragmentV2 meetingFragment;
    private MineFragmentV2 mineFragment;

    @Override
    protected void initIntent() {

    }

    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 means
     * the first press always takes the toast branch, because the current time minus 0 is far above
     * 2000.
     */
    private long exitTime = 0;
    /**
     * Both values default to empty, so the anonymous-join check in initView fails unless the
     * intent supplies both extras.
     */
    private String siteUrl = "";
    private String random = "";

    @Override
    protected void prepareData(Bundle savedInstanceState) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // On recreation the fragment manager has already restored the fragments, so they are
        // looked up by the keys written in onSaveInstanceState instead of being created again;
        // calling initFragment here would add three more fragments to the container.
        if (savedInstanceState != null) {
            meetingFragment = (MeetingFragmentV2) fragmentManager.getFragment(savedInstanceState, "meeting_fragment");
            contactFragment = (ContactFragmentV2) fragmentManager.getFragment(savedInstanceState, "contact_fragment");
            mineFragment = (MineFragmentV2) fragmentManager.getFragment(savedInstanceState, "mine_fragment");
        } else {
            initFragment();
        }
        // The meeting tab (index 0) is shown on every creation, whether restored or fresh,
        // whichever tab was visible before.
        showFragment(0);
    }

    /**
     * The only action this activity listens for; the same array is passed to register in initView
     * and to unregister in onDestroy, so both stay in step.
     */
    private String[] mActions = {"com.talnolin.cloundlink.broadcast.set_language"};

    @Override
    protected void initView() {
        LocalBroadcast.getInstance().registerBroadcast(this, mActions);
        initToolBar(mToolbar, false, getString(R.string.cloudLink_mainTitle));
        mToolbar.inflateMenu(R.menu.menu_activity_main);
        setSupportActionBar(mToolbar);
        BottomNavigationUtils.disableShiftMode(bottomNavigation);
        // Each menu id maps to a showFragment index; returning true for every item, unknown ones
        // included, marks the tapped item as selected.
        bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_meeting:
                    showFragment(0);
                    break;
                case R.id.action_contacts:
                    showFragment(1);
                    break;
                case R.id.action_mine:
                    showFragment(2);
                    break;
                default:
                    break;
            }
            return true;
        });
        // goNotifySetting is called only when notifications are disabled for this app.
        if (!NotifyUtil.isNotificationEnabled(this)) {
            goNotifySetting();
        }
        mPresenter.checkPhoneCanBackStart();
        // 检查提醒
        AppUpdateUtil.checkVersion(this);

        boolean isService3 = UIUtil.isService3();
        if (isService3) {
            NetUtil.searchTimeZoneList();
        }
        // 自动登录 或者 修改了服务器地址 ，则重置服务器变更标记
        boolean isAutoLogin = getIntent().getBooleanExtra("is_auto_login", false);
        boolean flag = EncryptedSPTool.getBoolean("login_server_change");
        // Either condition clears the stored server-change marker; when neither holds, the marker
        // is left as it was.
        if (isAutoLogin || flag) {
            EncryptedSPTool.putBoolean("login_server_change", false);
        }

        if (getIntent().hasExtra("site_url")) {
            siteUrl = getIntent().getStringExtra("site_url");
        }
        if (getIntent().hasExtra("random")) {
            random = getIntent().getStringExtra("random");
        }
        // Both values must be non-empty; with only one of them present, no join is attempted.
        if (!TextUtils.isEmpty(siteUrl) && !TextUtils.isEmpty(random)) {
            joinConferenceByAnonymous(siteUrl, random);
        }
        if (TsdkManager.getInstance() != null) {
            // Audio options are stored per account under the saved login account plus a suffix,
            // and both default to true when never set, so a new account starts with denoise and
            // howl auto-mute on; the result code from setConfigParam is only logged.
            boolean howlAutoMute = EncryptedSPTool.getBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_howl_auto_mute", true);
            boolean turnOnAidns = EncryptedSPTool.getBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_turn_on_aidns", true);
            TsdkAudioDeviceSwitchParam tsdkAudioDeviceSwitchParam = new TsdkAudioDeviceSwitchParam();
            tsdkAudioDeviceSwitchParam.setDeNoise(turnOnAidns);
            tsdkAudioDeviceSwitchParam.setHowlAutoMute(howlAutoMute);
            int result = TsdkManager.getInstance().setConfigParam(tsdkAudioDeviceSwitchParam);
            LogUtil.logTagged(TAG, "tsdkAudioDeviceSwitchParam result:" + result);
        }
        EncryptedSPTool.putBoolean("ip_locked_call_end", false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The default of 0 means an intent without this extra is ignored; only the value 1 sends
        // the user to the splash screen and finishes this activity.
        int launchAction = intent.getIntExtra("key_home_action", 0);
        // 应用被回收并重启判断并直接跳转SplashActivity
        if (launchAction == 1) {
            LogUtil.logTagged(TAG, "应用被回收重启");
            Intent sIntent = new Intent(this, SplashActivityV2.class);
            startActivity(sIntent);
            finish();
        }
    }

    private void joinConferenceByAnonymous(String siteUrl, String random) {
        // No anonymous join is started while a meeting is minimized or auxiliary streaming is
        // active.
        if (MeetingController.getInstance().isMinimize() || MeetingController.getInstance().isAux()) {
            return;
        }
        // The join runs in the first callback, only after microphone, camera and phone-state
        // permissions are granted; refused permissions go through permissionReconfirm in the
        // second callback.
        checkPermission(() -> {
                    mPresenter.joinConferenceByAnonymous(siteUrl, random);
                }, (permissions, streamType) -> {
                    permissionReconfirm(permissions, streamType);
                },
                RecordAudioFactory.class,
                CameraFactory.class,
                PhoneStateFactory.class
        );
    }

    /**
     * Creates the three tab fragments and adds all of them to the same container in one
     * transaction; showFragment then hides all but one, so they stay attached and keep their state
     * across tab switches.
     */
    private void initFragment() {
        meetingFragment = MeetingFragmentV2.getInstance();
        contactFragment = ContactFragmentV2.getInstance();
        mineFragment = MineFragmentV2.getInstance();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.container, meetingFragment, "contact_fragment")
                .add(R.id.container, contactFragment, "meeting_fragment")
                .add(R.id.container, mineFragment, "mine_fragment");
        // commitAllowingStateLoss lets the commit run even after state has been saved, at the cost
        // that the change can be lost if the activity is then destroyed.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Hides all three fragments and shows the one at the given index in a single transaction: 0
     * meeting, 1 contacts, 2 mine; any other index leaves every tab hidden.
     */
    private void showFragment(int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragment(fragmentTransaction);
        switch (index) {
            case 0:
                fragmentTransaction.show(meetingFragment);
                break;
            case 1:
                fragmentTransaction.show(contactFragment);
                break;
            case 2:
                fragmentTransaction.show(mineFragment);
                break;
            default:
                break;
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The null checks let this run when a fragment reference was not set, for example when a
     * restored bundle lacked it.
     */
    private void hideFragment(FragmentTransaction ft) {
        if (meetingFragment != null) {
            ft.hide(meetingFragment);
        }
        if (contactFragment != null) {
            ft.hide(contactFragment);
        }
        if (mineFragment != null) {
            ft.hide(mineFragment);
        }
    }

    @Override
    protected void initData() {
        mPresenter.setHardwareAcceleration();
        mPresenter.setCameraBackground();
    }

    @Override
    protected MainPresenterImpl createPresenter() {
        return new MainPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void showNetConnectStatus(boolean isNetConnect) {
        // When connected, the banner is always hidden. When disconnected, it shows only if
        // MeetingController also reports no network. netWorkIsConnect receives the state in both
        // cases.
        if (isNetConnect) {
            tvNetwork.setVisibility(View.GONE);
        } else {
            boolean isCall = MeetingController.getInstance().isNotHaveNet();
            tvNetwork.setVisibility(isCall ? View.VISIBLE : View.GONE);
        }
        netWorkIsConnect(isNetConnect);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the same menu resource that initView already put on the toolbar, this time into
        // the menu of the action bar set by setSupportActionBar.
        getMenuInflater().inflate(R.menu.menu_activity_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //通过id区分具体是哪个menu选项被点击了
        switch (item.getItemId()) {
            case R.id.action_search:
                ActivityUtilV2.startActivity(MainActivityV2.this, SearchContactActivity.class);
                break;
            case R.id.action_add:
                showAddContactDialog();
                break;
            default:
                break;
        }
        // The base implementation is still called for every item, handled or not.
        return super.onOptionsItemSelected(item);
    }


    private void showAddContactDialog() {
        // The three lambdas start a meeting, add a contact and open the scanner, and each returns
        // null.
        AddSelectorView.showView(this, mToolbar, () -> {
            // Starting a meeting is refused with a toast while one is minimized or auxiliary
            // streaming is active; this is the same check used before an anonymous join.
            if (MeetingController.getInstance().isMinimize() || MeetingController.getInstance().isAux()) {
                ToastUtil.toast(getString(R.string.cloudLink_meeting_isMeeting));
            } else {
                ActivityUtilV2.startActivity(this, InitiateMeetingActivityV2.class);
            }
            return null;
        }, () -> {
            ActivityUtilV2.startActivity(this, AddContactActivityV2.class);
            return null;
        }, () -> {
            // The scanner opens only once the camera permission is granted.
            checkPermission(() -> ActivityUtilV2.startActivity(this, ScanViewActivity2.class),
                    (permissions, streamType) -> {
                        permissionReconfirm(permissions, streamType);
                    },
                    CameraFactory.class);
            return null;
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Repositions the add popup against the toolbar after a rotation or other configuration
        // change.
        AddSelectorView.updatePos(this, mToolbar);
    }

    // 申请开启后台弹窗权限
    @Override
    public void showBackgroundPermissionDialog() {
        showBgStartActivityPermissionDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back works as a two-press exit: a press more than 2000 ms after the last toast shows the
        // toast again and restarts the window. For example, presses at 10000 and 11500 exit, while
        // presses at 10000 and 12500 only show the toast twice. Returning true consumes the key,
        // so the default back handling never runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtil.toast(getString(R.string.cloudLink_doubleClickExit) + getString(R.string.app_name));
                exitTime = System.currentTimeMillis();
            } else {
                // With network, logout is attempted first, and the process exits on both success
                // and failure; success also stops services first. Without network the process
                // exits at once.
                if (MeetingController.getInstance().isHaveNet()) {
                    NetUtil.AppLogout(new LogoutCallBack() {
                        @Override
                        public void success() {
                            ServiceManger.getServiceMgr().stopService();
                            LogUtil.logTaggedObjects(TAG, "LogoutCallBack()", "success() -> exit app");
                            System.exit(0);
                        }

                        @Override
                        public void fail(int result, String describe) {
                            LogUtil.logTaggedObjects(TAG, "LogoutCallBack()", "fail() ->" + describe);
                            System.exit(0);
                        }
                    });
                } else {
                    System.exit(0);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * loading弹窗
     */
    private CustomerLinkLoadingDialog linkLoadingDialog = null;

    @Override
    public void showJoinConferenceByAnonymousDialog() {
        // Any previous dialog is closed first, so a repeated call does not leave an earlier one
        // open and unreferenced.
        if (null != linkLoadingDialog) {
            linkLoadingDialog.close();
        }
        linkLoadingDialog = new CustomerLinkLoadingDialog(this).
                setLoadingText(getString(R.string.cloudLink_meeting_joinJonfIng)).setDialogTheme(R.style.customer_loading_dialog);
        linkLoadingDialog.show();
    }

    @Override
    public void hideJoinConferenceByAnonymousDialog() {
        dismissLoading();
    }

    @Override
    public void dismissLoading() {
        hideLoading();
        // The close is posted with runOnUiThread so callers on any thread can use it; the
        // isShowing check makes repeated calls harmless.
        runOnUiThread(() -> {
            if (null != linkLoadingDialog && linkLoadingDialog.isShowing()) {
                linkLoadingDialog.close();
            }
        });
    }

    @Override
    public void actionLogout(Object obj) {

    }

    @Override
    public void logUploadResultNotify(boolean isSuccess) {
        // No toast is shown once the activity is finishing; the strings come from the application
        // context.
        if (MainActivityV2.this.isFinishing()) {
            return;
        }
        runOnUiThread(() -> {
            if (isSuccess) {
                ToastUtil.toast(App.getContext().getString(R.string.cloudLink_mine_logUploadSuccess));
            } else {
                ToastUtil.toast(App.getContext().getString(R.string.cloudLink_mine_logUploadFail));
            }
        });
    }

    @Override
    public void handlerCallReJect(Object obj) {
        // Reject and end notifications are moved to the UI thread before actionCallReject and
        // actionCallEnd handle them.
        runOnUiThread(() -> {
            actionCallReject(obj);
        });
    }

    @Override
    public void handlerCallEnd(Object obj) {
        runOnUiThread(() -> {
            actionCallEnd(obj);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isMeetingBack) {
            bottomNavigation.setSelectedItemId(R.id.action_meeting);
            isMeetingBack = false;
        }

        // Re-reads the network state from MeetingController on each resume, so the banner matches
        // it without waiting for the next showNetConnectStatus call.
        if (MeetingController.getInstance().isNotHaveNet()) {
            tvNetwork.setVisibility(View.VISIBLE);
        } else {
            tvNetwork.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground dismisses both the base loading indicator and the join dialog;
        // onStop repeats the dialog close.
        super.hideLoading();

        runOnUiThread(() -> {
            if (null != linkLoadingDialog && linkLoadingDialog.isShowing()) {
                linkLoadingDialog.close();
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        runOnUiThread(() -> {
            if (null != linkLoadingDialog && linkLoadingDialog.isShowing()) {
                linkLoadingDialog.close();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Unregistering, the cache clear and the service stop all happen before super.onDestroy;
        // the dialog close is posted afterwards.
        LocalBroadcast.getInstance().unRegisterBroadcast(this, mActions);
        //清除LDAP前台缓存的数据
        LdapFrontstageMgr.getInstance().clearLdapFrontStage();
        Intent auxService = new Intent(this, AuxSendService.class);
        //销毁辅流Service
        stopService(auxService);
        LogUtil.logTaggedObjects(TAG, "onDestroy()", "MainActivityV2 destroy");

        super.onDestroy();
        runOnUiThread(() -> {
            if (null != linkLoadingDialog) {
                linkLoadingDialog.close();
            }
        });

    }

    @Override
    public void onReceive(String action, Object object) {
        switch (action) {
            // A language change recreates the activity so the new strings load, and the meeting
            // tab selection is posted to the UI thread.
            case "com.talnolin.cloundlink.broadcast.set_language":
                recreate();
                runOnUiThread(() -> {
                    bottomNavigation.setSelectedItemId(R.id.action_meeting);
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores each fragment reference under the key that prepareData reads back after
        // recreation.
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.putFragment(outState, "contact_fragment", contactFragment);
        fragmentManager.putFragment(outState, "meeting_fragment", meetingFragment);
        fragmentManager.putFragment(outState, "mine_fragment", mineFragment);
        super.onSaveInstanceState(outState);
    }

}
