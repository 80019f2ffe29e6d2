/*
 * Lets the user choose the meeting mute rule and passes it to SdkHelpUtil together with a
 * per-account key. The key is the stored login account joined to MICROPHONE_SETTING with an
 * underscore; a saved value of 0 selects the linkage button and any other value selects the
 * independence button. The checked-change listener maps linkage to policy 0 and independence to
 * policy 1, and acts only when TsdkManager has an instance. onResume closes the screen whenever
 * MeetingController reports isMinimize() or isAux() as true.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.utils.SdkHelpUtil;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;

public class MicrophoneSettingActivityV2 extends BaseMvpActivityV2 {
    private static final String TAG = DefinitionSettingActivityV2.class.getSimpleName();
    @BindView(R.id.independence)
    RadioButton independence;
    @BindView(R.id.linkage)
    RadioButton linkage;
    @BindView(com.talnolin.cloundlink.global.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rg)
    RadioGroup rg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_microphone_setting;
    }

    @Override
    protected void initIntent() {
    }

    @Override
    protected void initView() {
        initToolBar(this.mToolbar, true, getString(R.string.cloudLink_meeting_mute_rule));
        final String microSetting = EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_" + Constant.MICROPHONE_SETTING;
        // The listener is installed before the saved value is applied below, so the initial
        // setChecked also fires it and reapplies the stored policy.
        this.rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Without a TsdkManager instance the change is ignored: the button moves but no
                // policy is set.
                if (TsdkManager.getInstance() != null) {
                    if (checkedId == R.id.linkage) {
                        SdkHelpUtil.setMircoPhonePolicy(0, microSetting);
                        LogUtil.logTagged(MicrophoneSettingActivityV2.TAG, "Setting definition linkage");
                        return;
                    }
                    // Any checked id other than linkage, here the independence button, selects
                    // policy 1.
                    SdkHelpUtil.setMircoPhonePolicy(1, microSetting);
                    LogUtil.logTagged(MicrophoneSettingActivityV2.TAG, "Setting definition Pu independence");
                }
            }
        });
        // An absent key reads as 0, so linkage is the default rule.
        if (EncryptedSPTool.getInt(microSetting, 0) == 0) {
            this.linkage.setChecked(true);
        } else {
            this.independence.setChecked(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (MeetingController.getInstance().isMinimize() || MeetingController.getInstance().isAux()) {
            finish();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected BasePresenterV2 createPresenter() {
        return null;
    }
}
