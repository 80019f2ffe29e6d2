/*
 * Lets the user choose between HD and standard video definition with two radio buttons. Each
 * button label is a styled text that the presenter builds from a main string and a grey string.
 * The choice is sent to the presenter under a key that is specific to the account. The saved value
 * "1" or "2" then restores which button starts checked. Every time the screen resumes, it closes
 * itself if MeetingController reports a minimized or aux state.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.DefinitionSettingContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.impl.DefinitionSettingPresenterImpl;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;

public class DefinitionSettingActivityV2 extends BaseMvpActivityV2<DefinitionSettingPresenterImpl> implements DefinitionSettingContract.View {

    private static final String TAG = DefinitionSettingActivityV2.class.getSimpleName();

    @BindView(com.talnolin.cloundlink.global.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.hd)
    RadioButton hd;
    @BindView(R.id.sd)
    RadioButton sd;
    @BindView(R.id.rg)
    RadioGroup rg;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_wlan_setting;
    }

    @Override
    protected void initView() {

        initToolBar(mToolbar, true, getString(R.string.cloudLink_mine_definitionSetting));

        initSdText();
        initHdText();

        // The key joins the logged-in account with the setting constant, so each account keeps its
        // own choice. For account A the key is "A_" followed by Constant.DEFINITION_SETTING.
        String key = EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_" + Constant.DEFINITION_SETTING;

        // Any checked id other than hd counts as standard definition. With no TsdkManager instance
        // the change is dropped and nothing reaches the presenter.
        rg.setOnCheckedChangeListener((rg, buttonId) -> {
            if (TsdkManager.getInstance() == null) {
                return;
            }

            if (buttonId == R.id.hd) {
                mPresenter.setVideoDefinition(true, key);
                LogUtil.logTagged(TAG, "Setting definition HD");

            } else {
                mPresenter.setVideoDefinition(false, key);
                LogUtil.logTagged(TAG, "Setting definition Pu qing");

            }
        });

        // The listener is attached before this restore, so setChecked below can fire it and
        // re-send the stored choice. A value that is neither "1" nor "2", such as null on a first
        // visit, leaves both buttons unchecked.
        String value = EncryptedSPTool.getString(key);
        if (TextUtils.equals(value, "1")) {
            hd.setChecked(true);
        } else if (TextUtils.equals(value, "2")) {
            sd.setChecked(true);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initIntent() {

    }


    @Override
    protected DefinitionSettingPresenterImpl createPresenter() {
        return new DefinitionSettingPresenterImpl();
    }

    /**
     * <p class="detail">
     * 功能:初始化，标清视频
     * </p>
     */
    private void initSdText() {
        String resultInt = getString(R.string.cloudLink_mine_standardDefinition);
        String sdText = getString(R.string.cloudLink_mine_standardDefinition_grey);
        setInitTextStyle(sd, resultInt, sdText);
    }

    /**
     * <p class="detail">
     * 功能:初始化，高清视频
     * </p>
     */
    private void initHdText() {
        String highDefinition = getString(R.string.cloudLink_mine_highDefinition);
        String greyText = getString(R.string.cloudLink_mine_highDefinition_grey);
        setInitTextStyle(hd, highDefinition, greyText);
    }

    /**
     * Whatever the parameter names say, the first argument is the main label and the second is the
     * grey text, in the order the presenter's getRenderingText receives them.
     */
    private void setInitTextStyle(RadioButton radioButton, String standardDefinition, String highDefinition) {
        Spanned spanned = mPresenter.getRenderingText(standardDefinition, highDefinition);
        radioButton.setText(spanned);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume, not only on first show, so returning here during such a
        // meeting state closes the screen at once.
        if (MeetingController.getInstance().isMinimize() || MeetingController.getInstance().isAux()) {
            finish();
        }
    }
}
