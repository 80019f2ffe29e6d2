/*
 * About screen that shows the app version, asks its presenter to check for a newer one and handles
 * three clicks. The privacy link opens the privacy statement screen, and ten taps on the logo show
 * an app info dialog. The certificate upgrade row is visible only when the screen was opened with
 * intenttype "1" and UIUtil.isService3() is true; tapping it broadcasts a manual-trigger scenario
 * and requests cert version info. Destroying the screen broadcasts a different scenario on the
 * same action.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.common.enums.CertsTriggerScenarioEnum;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.AboutAppContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.impl.AboutAppPresenterImpl;
import com.talnolin.cloundlink.modulev2.utils.ActivityUtilV2;
import com.talnolin.cloundlink.modulev2.utils.AppUpdateUtil;
import com.talnolin.cloundlink.modulev2.utils.SdkHelpUtil;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.utils.DialogUtil;
import com.talnolin.cloundlink.utils.RichTextUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.common.utils.ToastUtil;

/**
 * 关于App界面
 */
public class AboutAppActivityV2 extends BaseMvpActivityV2<AboutAppPresenterImpl> implements AboutAppContract.View {

    @BindView(R.id.software_version)
    SuperTextView softwareVersion;
    @BindView(com.talnolin.cloundlink.global.R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.rl_cert_upgrade)
    RelativeLayout rlCertUpgrade;

    /**
     * Counts taps on the logo; either dialog button and onDestroy reset it to 0.
     */
    private int clickCount = 0;

    /**
     * Read from the launch intent in initView. Only "1" can show the certificate row, and a
     * missing extra gives null, which hides it.
     */
    private String intenttype = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_app;
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initView() {
        String title = getString(R.string.cloudLink_login_about) + getString(R.string.app_name);
        initToolBar(mToolbar, true, title);
        intenttype = getIntent().getStringExtra("intenttype");
        if ("1".equals(intenttype)) {
            //判断是否为三代服务
            rlCertUpgrade.setVisibility(UIUtil.isService3() ? View.VISIBLE : View.GONE);
        } else {
            rlCertUpgrade.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        //设置软件版本
        softwareVersion.setRightString(UIUtil.getAppVersionName(this) + "    ");
        mPresenter.checkVersion();
    }

    @Nullable
    @Override
    protected AboutAppPresenterImpl createPresenter() {
        return new AboutAppPresenterImpl();
    }


    @OnClick({R.id.privacy_statement, R.id.iv_log, R.id.rl_cert_upgrade})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.privacy_statement:
                //隐私声明
                ActivityUtilV2.startActivity(this, PrivacyStatementActivityV2.class);
                break;

            case R.id.iv_log:
                logoClick();
                break;

            case R.id.rl_cert_upgrade:
                // The certificate request goes ahead only when UIUtil.isFastClick() returns true:
                // the scenario broadcast is sent first, then the cert info query. Otherwise the
                // user only sees a toast.
                if (UIUtil.isFastClick()) {
                    LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.certs_trigger_scene_event_notify",
                            CertsTriggerScenarioEnum.SCENES_MANUALLY_TRIGGER_UPDATE);
                    SdkHelpUtil.getCertVersionInfo(false);
                } else {
                    ToastUtil.toast(getString(R.string.cloudLink_fast_click));
                }
                break;
        }
    }

    @Override
    public void showVersionCheckInfo(String versionCode, String versionTitle, String versionUrl) {
        softwareVersion.setLeftString(RichTextUtil.getNewText(getString(R.string.cloudLink_mine_softwareVersion)));
        softwareVersion.setRightString(versionCode);
        softwareVersion.setRightIcon(R.drawable.ic_keyboard_arrow_right_24dp);
        // Once a version has been reported, the whole row becomes clickable and opens the update
        // flow.
        softwareVersion.setOnClickListener(view -> AppUpdateUtil.toIntentUpdateApp(this));

    }

    /*连续点击
     */
    private void logoClick() {
        clickCount++;
        // The dialog opens only when the count is exactly 10, which is the tenth tap; a dialog
        // button then sets the count back to 0.
        if (clickCount == 10) {
            DialogUtil.simpleAskDialog(this, mPresenter.getAppInfo(), v1 -> clickCount = 0, v1 -> clickCount = 0);   //app基础信息
        }
    }

    @Override
    protected void onDestroy() {
        clickCount = 0;
        // Each destroy sends the conference-operation scenario on the same action as the manual
        // trigger, before the base class tears the screen down.
        LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.certs_trigger_scene_event_notify", CertsTriggerScenarioEnum.SCENES_PERFORMING_CONFERENCE_RELATED_OPERATION);

        super.onDestroy();
    }
}
