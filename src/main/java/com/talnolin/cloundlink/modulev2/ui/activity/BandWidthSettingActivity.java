/*
 * Shows a bandwidth setting screen for the signed-in account, where a switch controls whether a
 * list of fixed bandwidth options is shown. Flipping the switch stores a per-account boolean. When
 * it is on, the radio group is shown and pre-checked from the stored bandwidth name. When it is
 * off, the group is hidden and a video definition policy of 1 or 2 is pushed through SdkHelpUtil.
 * Checking a radio button passes an SDK bandwidth name and the per-account key to the presenter;
 * each preference key is the stored login account, an underscore, then a suffix.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.global.R;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.BandWidthSettingContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.impl.BandWidthSettingPresenterImpl;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.utils.SdkHelpUtil;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;

public class BandWidthSettingActivity extends BaseMvpActivityV2<BandWidthSettingPresenterImpl> implements BandWidthSettingContract.View {

    private static final String TAG = BandWidthSettingActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Switch row whose state is stored under the account plus "_bandwidth_auto"; while checked,
     * rg_bandwidth_change is visible.
     */
    @BindView(com.talnolin.cloundlink.R.id.bandwidthauto)
    SuperTextView stvAutoBandWidth;

    @BindView(com.talnolin.cloundlink.R.id.rb_bw_512K)
    RadioButton rb_bw_512K;
    @BindView(com.talnolin.cloundlink.R.id.rb_bw_768K)
    RadioButton rb_bw_768K;

    @BindView(com.talnolin.cloundlink.R.id.rb_bw_1024K)
    RadioButton rb_bw_1024K;

    @BindView(com.talnolin.cloundlink.R.id.rb_bw_1152K)
    RadioButton rb_bw_1152K;

    @BindView(com.talnolin.cloundlink.R.id.rb_bw_1472)
    RadioButton rb_bw_1472;

    @BindView(com.talnolin.cloundlink.R.id.rb_bw_1536K)
    RadioButton rb_bw_1536K;

    @BindView(com.talnolin.cloundlink.R.id.rb_bw_1920K)
    RadioButton rb_bw_1920K;

    @BindView(com.talnolin.cloundlink.R.id.rb_bw_2m)
    RadioButton rb_bw_2m;

    @BindView(com.talnolin.cloundlink.R.id.rb_bw_3m)
    RadioButton rb_bw_3m;

    @BindView(com.talnolin.cloundlink.R.id.rb_bw_4m)
    RadioButton rb_bw_4m;

    /**
     * Group holding all ten bandwidth buttons; its listener in initView is the only place a chosen
     * bandwidth reaches the presenter.
     */
    @BindView(com.talnolin.cloundlink.R.id.rg_bandwidth_change)
    RadioGroup rg_bandwidth_change;

    @Override
    protected int getLayoutId() {
        return com.talnolin.cloundlink.R.layout.activity_bandwidth_setting;
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initView() {

        initToolBar(mToolbar, true, getString(com.talnolin.cloundlink.R.string.cloudLink_meeting_bandwidth_settings));
        // For a stored account A, the key is "A_" followed by Constant.BANDWIDTH_SETTING.
        // initChangeBandWidth rebuilds the same key to read the choice back, so both places must
        // stay in step.
        String bandwidthKey = EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_" + Constant.BANDWIDTH_SETTING;
        // Registered before initChangeBandWidth runs below. The programmatic setChecked calls
        // there also fire this listener, so opening the screen with the switch on re-sends the
        // stored bandwidth to the presenter.
        rg_bandwidth_change.setOnCheckedChangeListener((group, checkedId) -> {
            // With no SDK manager instance the button still shows as checked, but nothing is sent
            // to the presenter or logged.
            if (null == TsdkManager.getInstance()) {
                return;
            }

            // Each case maps a button id to the name string handed to the presenter. rb_bw_1920K
            // sends the "_2M" name, which initChangeBandWidth later restores through its final
            // else branch. Any other id makes no call.
            switch (checkedId) {
                case com.talnolin.cloundlink.R.id.rb_bw_512K:
                    mPresenter.setBandWidth("TSDK_E_USER_DEF_BANDWIDTH_512K", bandwidthKey);
                    LogUtil.logTagged(TAG, "Setting bandwidth 512K");
                    break;
                case com.talnolin.cloundlink.R.id.rb_bw_768K:
                    mPresenter.setBandWidth("TSDK_E_USER_DEF_BANDWIDTH_768K", bandwidthKey);
                    LogUtil.logTagged(TAG, "Setting bandwidth 768K");
                    break;
                case com.talnolin.cloundlink.R.id.rb_bw_1024K:
                    mPresenter.setBandWidth("TSDK_E_USER_DEF_BANDWIDTH_1024K", bandwidthKey);
                    LogUtil.logTagged(TAG, "Setting bandwidth 1024");
                    break;
                case com.talnolin.cloundlink.R.id.rb_bw_1152K:
                    mPresenter.setBandWidth("TSDK_E_USER_DEF_BANDWIDTH_1152K", bandwidthKey);
                    LogUtil.logTagged(TAG, "Setting bandwidth 1152K");
                    break;
                case com.talnolin.cloundlink.R.id.rb_bw_1472:
                    mPresenter.setBandWidth("TSDK_E_USER_DEF_BANDWIDTH_1472K", bandwidthKey);
                    LogUtil.logTagged(TAG, "Setting bandwidth 1472K");
                    break;
                case com.talnolin.cloundlink.R.id.rb_bw_1536K:
                    mPresenter.setBandWidth("TSDK_E_USER_DEF_BANDWIDTH_1536K", bandwidthKey);
                    LogUtil.logTagged(TAG, "Setting bandwidth 1536K");
                    break;
                case com.talnolin.cloundlink.R.id.rb_bw_1920K:
                    mPresenter.setBandWidth("TSDK_E_USER_DEF_BANDWIDTH_2M", bandwidthKey);
                    LogUtil.logTagged(TAG, "Setting bandwidth 1092K");
                    break;
                case com.talnolin.cloundlink.R.id.rb_bw_2m:
                    mPresenter.setBandWidth("TSDK_E_USER_DEF_BANDWIDTH_2048K", bandwidthKey);
                    LogUtil.logTagged(TAG, "Setting bandwidth 2M");
                    break;
                case com.talnolin.cloundlink.R.id.rb_bw_3m:
                    mPresenter.setBandWidth("TSDK_E_USER_DEF_BANDWIDTH_3M", bandwidthKey);
                    LogUtil.logTagged(TAG, "Setting bandwidth 3M");
                    break;
                case com.talnolin.cloundlink.R.id.rb_bw_4m:
                    mPresenter.setBandWidth("TSDK_E_USER_DEF_BANDWIDTH_4M", bandwidthKey);
                    LogUtil.logTagged(TAG, "Setting bandwidth 4M");
                    break;

            }
        });
        // Defaults to false, so an account with no stored value starts with the switch off and the
        // radio group hidden.
        boolean autoBandWidth = EncryptedSPTool.getBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_" + "bandwidth_auto", false);
        // Set before the switch listener is attached at the next step, so restoring the state here
        // does not rewrite the preference or log.
        stvAutoBandWidth.setSwitchIsChecked(autoBandWidth);

        //根据用户设置显示带宽参数
        initChangeBandWidth(autoBandWidth);
        // Each toggle persists the new state and reapplies the view, but only while an SDK manager
        // instance exists; otherwise the switch moves and nothing is stored or changed.
        stvAutoBandWidth.getSwitch().setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (null != TsdkManager.getInstance()) {
                EncryptedSPTool.putBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_" + "bandwidth_auto", isChecked);
                String on = "off";
                if (isChecked) {
                    on = "on";
                }
                LogUtil.logTagged(TAG, "choose banwidthAuto is " + on);
                initChangeBandWidth(isChecked);
            }
        });
    }

    @Override
    protected BandWidthSettingPresenterImpl createPresenter() {
        return new BandWidthSettingPresenterImpl();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the screen on every resume while MeetingController reports isMinimize or isAux.
        if (MeetingController.getInstance().isMinimize() || MeetingController.getInstance().isAux()) {
            finish();
        }
    }


    /**
     * Applies the switch state. When true, it shows the group and checks the button matching the
     * stored bandwidth name. When false, it hides the group and sets the definition policy from
     * the stored definition setting.
     */
    private void initChangeBandWidth(boolean isChecked) {
        // The definition setting is stored as a string and defaults to "1" when absent.
        String definitionPolicy = EncryptedSPTool.getString(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_" + Constant.DEFINITION_SETTING, "1");
        String bandwidthKey = EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_" + Constant.BANDWIDTH_SETTING;
        if (isChecked) {
            rg_bandwidth_change.setVisibility(View.VISIBLE);
            // With no stored value this yields the 4M name, so the first time the switch is turned
            // on, rb_bw_4m is checked and the group listener sends 4M.
            String bandwidth = EncryptedSPTool.getString(bandwidthKey, "TSDK_E_USER_DEF_BANDWIDTH_4M");
            if ("TSDK_E_USER_DEF_BANDWIDTH_4M".equals(bandwidth)) {
                rb_bw_4m.setChecked(true);
            } else if ("TSDK_E_USER_DEF_BANDWIDTH_3M".equals(bandwidth)) {
                rb_bw_3m.setChecked(true);
            } else if ("TSDK_E_USER_DEF_BANDWIDTH_2048K".equals(bandwidth)) {
                rb_bw_2m.setChecked(true);
            } else if ("TSDK_E_USER_DEF_BANDWIDTH_1536K".equals(bandwidth)) {
                rb_bw_1536K.setChecked(true);
            } else if ("TSDK_E_USER_DEF_BANDWIDTH_1472K".equals(bandwidth)) {
                rb_bw_1472.setChecked(true);
            } else if ("TSDK_E_USER_DEF_BANDWIDTH_1152K".equals(bandwidth)) {
                rb_bw_1152K.setChecked(true);
            } else if ("TSDK_E_USER_DEF_BANDWIDTH_1024K".equals(bandwidth)) {
                rb_bw_1024K.setChecked(true);
            } else if ("TSDK_E_USER_DEF_BANDWIDTH_768K".equals(bandwidth)) {
                rb_bw_768K.setChecked(true);
            } else if ("TSDK_E_USER_DEF_BANDWIDTH_512K".equals(bandwidth)) {
                rb_bw_512K.setChecked(true);
            } else {
                rb_bw_1920K.setChecked(true);
            }

        } else {
            // INVISIBLE keeps the group's layout space. The checked button and the stored
            // bandwidth are left as they were.
            rg_bandwidth_change.setVisibility(View.INVISIBLE);
            // Only the exact string "1" selects policy 1; "2" or any other stored value selects
            // policy 2.
            if (definitionPolicy.equals("1")) {
                SdkHelpUtil.setVideoDefinitionPolicy(1);
            } else {
                SdkHelpUtil.setVideoDefinitionPolicy(2);
            }
        }
    }

}
