/*
 * Shows the advanced meeting options: microphone, camera and subtitle switches plus a subtitle
 * language row. initData fills the switches and language from the launching intent. Each switch
 * change is written at once to encrypted preferences, under a key built from the logged-in
 * account. The presenter handles language selection, and updateLanguage records the chosen entry.
 * On back, the current states and language index go back to the caller in a RESULT_OK intent that
 * uses the extra names it was started with.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.huawei.ecterminalsdk.base.TsdkTimeZoneInfo;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.SubtitleLanguage;
import com.talnolin.cloundlink.modulev2.common.constant.ConstantsV2;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.MeetingHighSetContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.impl.MeetingHighSetPresentImpl;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;

public class InitiateMeetingHighSetActivityV2 extends BaseMvpActivityV2<MeetingHighSetPresentImpl> implements MeetingHighSetContract.View, SuperTextView.OnSwitchCheckedChangeListener {

    private static final String TAG = InitiateMeetingHighSetActivityV2.class.getSimpleName();

    /**
     * Index into ConstantsV2.LANGUAGE_LIST_DATA for the subtitle language. It is set from the
     * intent and then by updateLanguage, and it is passed to the presenter's language list.
     */
    private int mLanguageIndex;

    @BindView(R.id.microphone)
    SuperTextView mMicrophone;

    @BindView(R.id.camera)
    SuperTextView mCamera;

    @BindView(R.id.subtitle)
    SuperTextView mSubtitle;

    @BindView(R.id.language_select)
    SuperTextView mLanguageSelect;

    @BindView(com.talnolin.cloundlink.global.R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_initiate_meeting_high_setting;
    }

    @Override
    protected void initIntent() {
    }

    @Override
    protected void initView() {
        // One listener serves all three switches; onCheckedChanged tells them apart by comparing
        // the CompoundButton with each view's inner switch.
        initToolBar(mToolbar, true, getResources().getString(R.string.cloudLink_meeting_highSetting));
        mMicrophone.setSwitchCheckedChangeListener(this);
        mCamera.setSwitchCheckedChangeListener(this);
        mSubtitle.setSwitchCheckedChangeListener(this);
    }

    @Override
    protected void initData() {

        mMicrophone.setSwitchIsChecked(getIntent().getBooleanExtra("isAudio", false));
        mCamera.setSwitchIsChecked(getIntent().getBooleanExtra("isVideo", false));
        mSubtitle.setSwitchIsChecked(getIntent().getBooleanExtra("isSubtitle", false));
        // Defaults to true, so a caller that omits isVideoConf still sees the camera row; only an
        // explicit false hides it.
        boolean isVideo = getIntent().getBooleanExtra("isVideoConf", true);
        mCamera.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        mSubtitle.setVisibility(View.VISIBLE);


        // The extra is used directly as an array index, so it must lie within LANGUAGE_LIST_DATA;
        // a missing extra gives 0, the first entry.
        mLanguageIndex = getIntent().getIntExtra("subtitle_language", 0);
        SubtitleLanguage languageBean = ConstantsV2.LANGUAGE_LIST_DATA[mLanguageIndex];
        mLanguageSelect.setRightString(languageBean.getName());
        // The subtitle row was just forced to VISIBLE, so this reduces to showing the language row
        // only when the subtitle switch is on.
        mLanguageSelect.setVisibility(mSubtitle.getVisibility() == View.VISIBLE && mSubtitle.getSwitchIsChecked() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected MeetingHighSetPresentImpl createPresenter() {
        return new MeetingHighSetPresentImpl();
    }

    /**
     * The time-zone callbacks from the contract have no effect on this screen.
     */
    @Override
    public void updateTimeZoneInfo(TsdkTimeZoneInfo info) {

    }

    @Override
    public void updateTimeZoneDesc(String region, String desc) {

    }

    @Override
    public void updateLanguage(int index, SubtitleLanguage languageBean) {
        // Storing the index matters because onBackPressed returns it and later list requests start
        // from it.
        mLanguageIndex = index;
        mLanguageSelect.setRightString(languageBean.getName());
    }

    @OnClick({R.id.microphone, R.id.camera, R.id.subtitle, R.id.language_select})
    public void onViewClicked(View view) {
        // Clicking a switch row flips that row's switch. The language row instead asks the
        // presenter to show the list with the current index.
        switch (view.getId()) {
            case R.id.microphone:
                mMicrophone.setSwitchIsChecked(!mMicrophone.getSwitchIsChecked());
                break;
            case R.id.camera:
                mCamera.setSwitchIsChecked(!mCamera.getSwitchIsChecked());
                break;
            case R.id.subtitle:
                mSubtitle.setSwitchIsChecked(!mSubtitle.getSwitchIsChecked());
                break;
            case R.id.language_select:
                mPresenter.showLanguageList(this, mLanguageIndex);
                break;
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
        LogUtil.logTagged(TAG, "onCheckedChanged isChecked : " + isCheck);
        // The key is the stored login account plus a suffix, so settings are kept per account; for
        // example, account user1 and the microphone switch give user1_AUDIO.
        if (compoundButton == mMicrophone.getSwitch()) {
            //麦克风开关
            String account_username = EncryptedSPTool.getString("login_account");
            String key = account_username + "_AUDIO";
            EncryptedSPTool.putBoolean(key, isCheck);
        }
        if (compoundButton == mCamera.getSwitch()) {
            //摄像头开关
            String account_username = EncryptedSPTool.getString("login_account");
            String key = account_username + "_VIDEO";
            EncryptedSPTool.putBoolean(key, isCheck);

        }
        if (compoundButton == mSubtitle.getSwitch()) {
            //字幕开关
            mLanguageSelect.setVisibility(isCheck ? View.VISIBLE : View.GONE);
            String account_username = EncryptedSPTool.getString("login_account");
            String key = account_username + "_SUBTITLE";
            EncryptedSPTool.putBoolean(key, isCheck);

        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("isAudio", mMicrophone.getSwitchIsChecked());
        intent.putExtra("isVideo", mCamera.getSwitchIsChecked());
        intent.putExtra("isSubtitle", mSubtitle.getSwitchIsChecked());
        // With subtitles off, the index is reported as 0 whatever was picked; for example, picking
        // index 3 and then turning subtitles off returns 0.
        intent.putExtra("subtitle_language", mSubtitle.getSwitchIsChecked() ? mLanguageIndex : 0);
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }
}
