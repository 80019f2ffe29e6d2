/*
 * Shows an advanced meeting settings screen whose microphone, camera, subtitle, subtitle-language
 * and time zone rows are seeded from launch extras, and returns the final choices as a RESULT_OK
 * intent when the user presses back. The integer "action" extra, read in initIntent, picks one of
 * three setup branches in initView. initData then hides rows, loads the subtitle language label
 * and, when UiUtils.isService3() is true, asks the presenter for the time zone description. The
 * presenter's replies arrive through updateTimeZoneDesc, updateTimeZoneInfo and updateLanguage.
 * These write the shared fields mTimeZoneId, mTimeOffset and mLanguageIndex, which onBackPressed
 * packs into the result together with the live switch states.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.huawei.ecterminalsdk.base.TsdkTimeZoneInfo;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.SubtitleLanguage;
import com.talnolin.cloundlink.modulev2.common.constant.ConstantsV2;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.MeetingHighSetContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.impl.MeetingHighSetPresentImpl;
import com.talnolin.cloundlink.modulev2.utils.UiUtils;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.UIUtil;

public class MeetingHighSetActivityV2 extends BaseMvpActivityV2<MeetingHighSetPresentImpl> implements MeetingHighSetContract.View {
    private static final String TAG = MeetingHighSetActivityV2.class.getSimpleName();
    /**
     * Initial switch states taken from the launch extras; onBackPressed reads the switches
     * themselves, so these fields do not reflect later toggles.
     */
    private boolean isAudio;
    private boolean isVideo;
    /**
     * Only read from the extras in the default branch, so it stays false for modes 1 and 2; when
     * true it hides both the subtitle row and the subtitle spec view.
     */
    private boolean isVmrCheck;
    /**
     * Index into ConstantsV2.LANGUAGE_LIST_DATA, first taken from the "subtitle_language" extra in
     * initData and later replaced by updateLanguage.
     */
    private int mLanguageIndex;
    /**
     * Stays empty until updateTimeZoneInfo receives a non-null zone, so the result carries an
     * empty offset if the user never picks a zone.
     */
    private String mTimeOffset = "";
    private String mTimeZoneId = "";
    /**
     * Is -1 when the launch intent has no "action" extra, which sends initView into its default
     * branch; initView relies on this having been read first.
     */
    private int meetingSetType;
    @BindView(R.id.camera)
    SuperTextView camera;
    @BindView(R.id.language_select)
    SuperTextView mLanguageSelect;
    @BindView(R.id.subtitle)
    SuperTextView mSubtitle;
    @BindView(R.id.subtitle_spec)
    View mSubtitleSpec;
    @BindView(R.id.me_setting)
    LinearLayout meSetting;
    @BindView(R.id.microphone)
    SuperTextView microphone;
    @BindView(R.id.time_zone)
    SuperTextView timeZone;
    @BindView(com.talnolin.cloundlink.global.R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meeting_high_setting;
    }

    @Override
    protected void initIntent() {
        this.meetingSetType = getIntent().getIntExtra("action", -1);
    }

    @Override
    protected void initView() {
        boolean isVc;
        initToolBar(this.toolbar, true, getResources().getString(R.string.cloudLink_meeting_highSetting));
        // Mode 1: audio and video default to off, and the whole meSetting block is hidden.
        if (1 == this.meetingSetType) {
            this.isAudio = getIntent().getBooleanExtra("isAudio", false);
            this.isVideo = getIntent().getBooleanExtra("isVideo", false);
            this.microphone.setSwitchIsChecked(this.isAudio);
            this.camera.setSwitchIsChecked(this.isVideo);
            this.meSetting.setVisibility(View.GONE);
        } else if (2 == this.meetingSetType) {
            this.isAudio = getIntent().getBooleanExtra("isAudio", false);
            this.isVideo = getIntent().getBooleanExtra("isVideo", false);
            boolean isVideoConf = getIntent().getBooleanExtra("isVideoConf", true);
            this.microphone.setSwitchIsChecked(this.isAudio);
            if (!isVideoConf) {
                this.camera.setVisibility(View.GONE);
            } else {
                this.camera.setVisibility(View.VISIBLE);
                this.camera.setSwitchIsChecked(this.isVideo);
            }
        } else {
            this.isAudio = getIntent().getBooleanExtra("isAudio", true);
            this.isVideo = getIntent().getBooleanExtra("isVideo", true);
            this.isVmrCheck = getIntent().getBooleanExtra("isVmrCheck", true);
            boolean isVideoConf = getIntent().getBooleanExtra("isVideoConf", true);
            // getStringExtra yields null when the extra is missing, so mTimeZoneId can be null
            // here despite its empty initial value.
            this.mTimeZoneId = getIntent().getStringExtra("timeZoneId");
            this.microphone.setSwitchIsChecked(this.isAudio);
            if (!isVideoConf) {
                this.camera.setVisibility(View.GONE);
            } else {
                this.camera.setVisibility(View.VISIBLE);
                this.camera.setSwitchIsChecked(this.isVideo);
            }
        }
        int i = View.VISIBLE;
        // The subtitle spec view is shown only when all three hold: UIUtil.isService3() is true,
        // no "action" extra was given (type -1) and isVmrCheck is false. Example: a launch with
        // action 2 gives a type of 2, so isVc is false and the view is gone.
        if (!UIUtil.isService3() || this.meetingSetType != -1 || this.isVmrCheck) {
            isVc = false;
        } else {
            isVc = true;
        }
        this.mSubtitleSpec.setVisibility(isVc ? View.VISIBLE : View.GONE);
        // i starts as VISIBLE and becomes GONE unless the stored "_isSupportSubtitle" value equals
        // 1; an absent value reads as 0.
        if (EncryptedSPTool.getInt("_isSupportSubtitle", 0) != 1) {
            i = View.GONE;
        }
        // The subtitle row is visible only when subtitles are supported and isVmrCheck is false.
        this.mSubtitle.setVisibility((i != View.VISIBLE || this.isVmrCheck) ? View.GONE : View.VISIBLE);
        this.mSubtitle.setSwitchIsChecked(getIntent().getBooleanExtra("isSubtitle", false));
        // Tapping anywhere on the row flips the switch, which in turn fires the change listener
        // below.
        this.mSubtitle.setOnClickListener(v -> this.mSubtitle.setSwitchIsChecked(!this.mSubtitle.getSwitchIsChecked()));
        // Registered before the initial visibility is set on the next line, so the language row
        // follows every later toggle of the subtitle switch.
        this.mSubtitle.setSwitchCheckedChangeListener((buttonView, isChecked) -> this.mLanguageSelect.setVisibility(isChecked ? View.VISIBLE : View.GONE));
        // The language row starts visible only when the subtitle row is visible and its switch is
        // checked; a switch that is checked but hidden leaves it gone.
        this.mLanguageSelect.setVisibility((this.mSubtitle.getVisibility() == View.VISIBLE && this.mSubtitle.getSwitchIsChecked()) ? View.VISIBLE : View.GONE);
        // The current index is handed to the presenter along with the activity; a new choice comes
        // back through updateLanguage.
        this.mLanguageSelect.setOnClickListener(v -> this.mPresenter.showLanguageList(this, this.mLanguageIndex));
    }

    @Override
    protected void initData() {
        // Every mode except 1 hides the title, microphone and camera rows here, overriding the
        // camera visibility chosen in initView.
        if (1 != this.meetingSetType) {
            UiUtils.setVisibility(this, R.id.tv_title, false);
            UiUtils.setVisibility(this, R.id.microphone, false);
            UiUtils.setVisibility(this, R.id.camera, false);
        }
        // When this is false, no description is requested and mTimeZoneId keeps whatever initView
        // read from the extras.
        if (UiUtils.isService3()) {
            this.timeZone.setVisibility(View.VISIBLE);
            this.timeZone.getRightTextView().setEllipsize(TextUtils.TruncateAt.END);
            // The reply through updateTimeZoneDesc replaces both the label and mTimeZoneId.
            this.mPresenter.getTimeZoneDesc(this.mTimeZoneId);
            this.timeZone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the row's left text to the presenter; a selection returned with
                    // request code 10003 is handled in onActivityResult.
                    MeetingHighSetActivityV2.this.mPresenter.chooseZone(MeetingHighSetActivityV2.this, MeetingHighSetActivityV2.this.timeZone.getLeftString());
                }
            });
        }
        // Callers must pass an index within LANGUAGE_LIST_DATA, because it is used directly on the
        // next line; a missing extra gives 0.
        this.mLanguageIndex = getIntent().getIntExtra("subtitle_language", 0);
        this.mLanguageSelect.setRightString(ConstantsV2.LANGUAGE_LIST_DATA[this.mLanguageIndex].getName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 10003 is handled. A missing position falls back
        // to 0.
        if (resultCode == RESULT_OK && requestCode == 10003) {
            this.mPresenter.getTimeZoneInfo(data.getIntExtra("choose_position", 0));
        }
    }

    @Override
    public void onBackPressed() {
        // Both preference keys are the stored login account plus a suffix, so each account keeps
        // its own last microphone and camera choice.
        String isVideoLabel = EncryptedSPTool.getString("login_account") + "_VIDEO";
        EncryptedSPTool.putBoolean(EncryptedSPTool.getString("login_account") + "_AUDIO", this.microphone.getSwitchIsChecked());
        EncryptedSPTool.putBoolean(isVideoLabel, this.camera.getSwitchIsChecked());
        // The result reads the live switch states rather than isAudio and isVideo, so toggles made
        // on this screen are returned.
        Intent intent = new Intent();
        intent.putExtra("isAudio", this.microphone.getSwitchIsChecked());
        intent.putExtra("isVideo", this.camera.getSwitchIsChecked());
        intent.putExtra("timeZoneId", this.mTimeZoneId);
        intent.putExtra("timeOffset", this.mTimeOffset);
        LogUtil.logTaggedObjects(TAG, "onBackPressed()", new Object[]{"isVideo：" + this.camera.getSwitchIsChecked() + "；isAudio:" + this.microphone.getSwitchIsChecked()});
        intent.putExtra("isSubtitle", this.mSubtitle.getSwitchIsChecked());
        // The language index is returned only while subtitles are on and is otherwise reset to 0.
        // Example: index 3 with the switch off returns 0.
        intent.putExtra("subtitle_language", this.mSubtitle.getSwitchIsChecked() ? this.mLanguageIndex : 0);
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives it.
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected MeetingHighSetPresentImpl createPresenter() {
        return new MeetingHighSetPresentImpl();
    }

    @Override
    public void updateTimeZoneDesc(String timeZoneDesc, String timeZoneId) {
        // Updates the id as well as the label, so the id returned on back matches the displayed
        // description; mTimeOffset is left unchanged.
        this.timeZone.setRightString(timeZoneDesc);
        this.mTimeZoneId = timeZoneId;
    }

    @Override
    public void updateTimeZoneInfo(TsdkTimeZoneInfo tsdkTimeZoneInfo) {
        // A null info is ignored, which keeps the previous label, id and offset.
        if (tsdkTimeZoneInfo != null) {
            this.timeZone.setRightString(tsdkTimeZoneInfo.getTimeZoneDesc());
            this.mTimeZoneId = tsdkTimeZoneInfo.getTimeZoneId();
            // The offset is stored as text, so an offset of 60 becomes "60" in the result extra.
            this.mTimeOffset = "" + tsdkTimeZoneInfo.getOffset();
            LogUtil.logTaggedObjects(TAG, "updateTimeZoneInfo()", new Object[]{"TsdkTimeZoneInfo = " + tsdkTimeZoneInfo});
        }
    }

    @Override
    public void updateLanguage(int index, SubtitleLanguage subtitleLanguage) {
        // Keeps the index and the label in step; onBackPressed returns this index only while the
        // subtitle switch is checked.
        this.mLanguageIndex = index;
        this.mLanguageSelect.setRightString(subtitleLanguage.getName());
    }
}
