/*
 * Screen for a personal meeting id: it edits whether the chairman and guest passwords are on, what
 * those passwords are, and the live-subtitle switch and language. initView reads the saved values
 * from EncryptedSPTool, shows them, and only then attaches the listeners, so loading does not
 * count as an edit. Any user change enables the save button, and save hands the current UI state
 * to the presenter's doSave. The presenter then calls setPersonalConferenceSuccess, which stores
 * the values and closes the screen, or setPersonalConferenceFail, which reloads the stored values
 * while mIsRestoring keeps the switch listeners quiet. A local broadcast is registered in
 * initView, passed to the presenter, and unregistered in onDestroy.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.SubtitleLanguage;
import com.talnolin.cloundlink.modulev2.common.constant.ConstantsV2;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.PersonalConferenceIdContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.impl.PersonalConferenceIdPresenterImpl;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.DialogUtil;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.common.utils.ToastUtil;

/**
 * 个人会议ID
 */
public class PersonalConferenceIdActivityV2 extends BaseMvpActivityV2<PersonalConferenceIdPresenterImpl> implements PersonalConferenceIdContract.View, LocalBroadcastReceiver {
    /**
     * The toolbar id comes from the global R class; every other id comes from the app's R class.
     */
    @BindView(com.talnolin.cloundlink.global.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    @BindView(R.id.chairman_eye_switch)
    ImageView mChairManSwitch;
    @BindView(R.id.guest_eye_switch)
    ImageView mGuestSwitch;
    @BindView(R.id.chairman_null_menu_edit_text)
    EditText mChairManText;
    @BindView(R.id.guest_null_menu_edit_text)
    EditText mGuestText;
    @BindView(R.id.ll_guest_control_display)
    LinearLayout mGuestControlDisplay;
    @BindView(R.id.ll_chairman_control_display)
    LinearLayout mChairmanControlDisplay;
    @BindView(R.id.tv_personal_meeting_id)
    TextView tvPersonalMeetingId;
    @BindView(R.id.tv_tipss)
    TextView tvTips;
    @BindView(R.id.tv_chairman_pwd_switch)
    SuperTextView mChairmanPwdSwitch;
    @BindView(R.id.tv_guest_pwd_switch)
    SuperTextView mGuestPwdSwitch;
    @BindView(R.id.subtitle)
    SuperTextView mSubtitle;
    @BindView(R.id.subtitle_spec)
    View mSubtitleSpec;
    @BindView(R.id.language_select)
    SuperTextView mLanguageSelect;


    //  主持人密码打开状态
    private boolean mIsChairmanSwitchOpen = true;
    //  来宾密码打开状态
    private boolean mIsGuestSwitchOpen = true;
    //  密码显示状态 默认不显示
    private boolean isDisplayPasswordFlag = false;
    //  访问号码
    private String mAccessNumber;
    // 会议号
    private String mConfId;

    /**
     * The display form of the access number plus the conference id; it is built in initView and
     * placed into the tips and into both close-password warnings.
     */
    private String vmrNumberId;
    /**
     * The last seen state of the subtitle switch, so its listener enables save only on a real
     * change.
     */
    private boolean subtitleSwitchIsChecked = false;
    // 还原保存值时为 true,此时开关监听不处理
    private boolean mIsRestoring = false;
    // index into ConstantsV2.LANGUAGE_LIST_DATA
    private int mLanguageIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_conference_id;
    }

    /**
     * No intent extras are read; every starting value comes from EncryptedSPTool in initView.
     */
    @Override
    protected void initIntent() {

    }

    @Override
    protected void initView() {
        initToolBar(mToolbar, true, getString(R.string.cloudLink_vmr_personal_id));
        // broadcastNames is set by its field initializer when the object is constructed, so it is
        // ready here.
        LocalBroadcast.getInstance().registerBroadcast(this, broadcastNames);
        // Both switch flags default to true when nothing has been stored.
        mIsChairmanSwitchOpen = EncryptedSPTool.getBoolean("is_chairman_switch_open", true);
        mIsGuestSwitchOpen = EncryptedSPTool.getBoolean("is_guest_switch_open", true);
        mChairmanPwdSwitch.setSwitchIsChecked(mIsChairmanSwitchOpen);
        mGuestPwdSwitch.setSwitchIsChecked(mIsGuestSwitchOpen);

        mAccessNumber = EncryptedSPTool.getString("vmr_acceddnumber");
        mConfId = EncryptedSPTool.getString("vmr_conf_id");

        // The access number and conference id are joined, then reformatted by UIUtil.splitString
        // for display.
        vmrNumberId = UIUtil.splitString(mAccessNumber + mConfId);

        tvPersonalMeetingId.setText(vmrNumberId);
        String tips = getString(R.string.cloudLink_setting_person_id_title1) + vmrNumberId
                + getString(R.string.cloudLink_setting_person_id_title2);
        tvTips.setText(tips);
        mChairManText.setText(EncryptedSPTool.getString("vmr_chairmanpwd"));
        mGuestText.setText(EncryptedSPTool.getString("vmr_guestpwd"));

        /*
         *  根据开关状态与已保存密码设置主持人与来宾密码区域
         */
        boolean isHasChairmanPwd = mIsGuestSwitchOpen && !TextUtils.isEmpty(mGuestText.getText().toString());

        // A password section is shown, and its switch checked, only when the stored flag is true
        // and a saved password exists. For example, a flag of true with an empty password leaves
        // the section hidden and the switch off. The same variable is used first for the guest
        // section and then for the chairman section.
        mGuestControlDisplay.setVisibility(isHasChairmanPwd ? View.VISIBLE : View.GONE);
        mGuestPwdSwitch.setSwitchIsChecked(isHasChairmanPwd);

        isHasChairmanPwd = mIsChairmanSwitchOpen && !TextUtils.isEmpty(mChairManText.getText().toString());

        mChairmanControlDisplay.setVisibility(isHasChairmanPwd ? View.VISIBLE : View.GONE);
        mChairmanPwdSwitch.setSwitchIsChecked(isHasChairmanPwd);
        //  将密码输入框格式变成 * 或 .
        mChairManText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mGuestText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The listeners are attached after the setText and setSwitchIsChecked calls above, so
        // loading the saved values neither enables save nor opens the close-password dialogs.
        guestEditTextOnListener();
        guestSwitchChangeListener();
        chairEditTextOnListener();
        chairSwitchChangeListener();
        handlerLiveCaptioning();
    }


    private void handlerLiveCaptioning() {
        // The subtitle row appears only when UIUtil.isService3() is true.
        mSubtitle.setVisibility(UIUtil.isService3() ? View.VISIBLE : View.GONE);
        int subtitleSwitchFlag = EncryptedSPTool.getInt("isSupportVmrSubtitle", 0); // 0:关闭,1:打开
        int language = EncryptedSPTool.getInt("VmrSubtitleLanguage", 1);
        // The stored language value maps to a list index the other way round: 0 gives index 1, any
        // other value gives index 0. For example, the default of 1 gives index 0.
        mLanguageIndex = (language == 0) ? 1 : 0;
        mLanguageSelect.setOnClickListener(v -> {
            // The presenter shows the picker at the current index; the user's choice comes back
            // through updateLanguage.
            mPresenter.showLanguageList(this, mLanguageIndex);
        });

        mSubtitle.setSwitchIsChecked(subtitleSwitchFlag == 1);
        // The language row is visible only while the subtitle row is visible and its switch is on.
        mLanguageSelect.setVisibility((mSubtitle.getVisibility() == View.VISIBLE && mSubtitle.getSwitchIsChecked()) ? View.VISIBLE : View.GONE);
        // Uses the same 0 → entry 1, otherwise → entry 0 rule as the index above.
        String language_string = (language == 0) ? ConstantsV2.LANGUAGE_LIST_DATA[1].getName() : ConstantsV2.LANGUAGE_LIST_DATA[0].getName();
        mLanguageSelect.setRightString(language_string);
        // The listener is attached after the initial check above, so loading does not trigger it.
        mSubtitle.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
            mLanguageSelect.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            // The language row always follows the switch, but save is enabled only when the state
            // differs from the last seen state and the subtitle row is visible.
            if (subtitleSwitchIsChecked != isChecked && mSubtitle.getVisibility() == View.VISIBLE) {
                mBtnSave.setBackgroundResource(R.drawable.shape_button_select);
                mBtnSave.setEnabled(true);
            }
            subtitleSwitchIsChecked = isChecked;
        });

        // Seeds the last seen state, so the user's first toggle counts as a change.
        subtitleSwitchIsChecked = mSubtitle.getSwitchIsChecked();
        // Tapping anywhere on the row flips the switch, which runs the listener above.
        mSubtitle.setOnClickListener(v -> {
            mSubtitle.setSwitchIsChecked(!mSubtitle.getSwitchIsChecked());
        });
    }

    /**
     * Stores the subtitle flag (0 or 1) and the language, then shows them in the UI; any exception
     * is printed and logged instead of being thrown.
     */
    private void onVmrSupportSubtitleInfoEvent(int flag, int language) {
        try {
            EncryptedSPTool.putInt("isSupportVmrSubtitle", flag);
            EncryptedSPTool.putInt("VmrSubtitleLanguage", language);
            mSubtitle.setSwitchIsChecked((flag == 1) ? true : false);
            // The given language is turned into a display name by the same rule: 0 shows entry 1,
            // any other value shows entry 0.
            String language_string = (language == 0) ? ConstantsV2.LANGUAGE_LIST_DATA[1].getName() : ConstantsV2.LANGUAGE_LIST_DATA[0].getName();
            mLanguageSelect.setRightString(language_string);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logTaggedObjects(TAG, "onVmrSupportSubtitleInfoEvent()", e.getMessage());
        }
    }

    /**
     * @param language_id      index into ConstantsV2.LANGUAGE_LIST_DATA
     * @param subtitleLanguage selected language
     */
    @Override
    public void updateLanguage(int language_id, SubtitleLanguage subtitleLanguage) {
        // Keeping the index lets save and the next picker opening use the new choice.
        mLanguageIndex = language_id;
        mLanguageSelect.setRightString(subtitleLanguage.getName());
        // Save is enabled only while the language row is visible, that is, while subtitles are
        // switched on.
        if (mLanguageSelect.getVisibility() == View.VISIBLE) {
            mBtnSave.setBackgroundResource(R.drawable.shape_button_select);
            mBtnSave.setEnabled(true);
        }
    }

    /**
     * 开启/关闭 来宾密码
     */
    private void guestSwitchChangeListener() {
        mGuestPwdSwitch.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
            // setPersonalConferenceFail sets this flag while it reloads stored values, so those
            // changes are not handled as user edits.
            if (mIsRestoring) {
                return;
            }
            // Save is enabled on every handled toggle, before the network check.
            mBtnSave.setBackgroundResource(R.drawable.shape_button_select);
            mBtnSave.setEnabled(true);
            // With no network, a tips dialog is shown and the switch is set back to its previous
            // state.
            if (MeetingController.getInstance().isNotHaveNet()) {
                DialogUtil.tipsDialog(this, getString(R.string.cloudLink_contacts_networkError), getString(R.string.cloudLink_meeting_iKnow));
                mGuestPwdSwitch.setSwitchIsChecked(!isChecked);
                return;
            }
            mIsGuestSwitchOpen = isChecked;
            if (isChecked) {
                mGuestControlDisplay.setVisibility(View.VISIBLE);
            } else {
                // Unless the user has already ticked the "don't remind" box (stored under
                // isAgreeRiskGuestPwd), turning the switch off opens a warning that names
                // vmrNumberId. Only confirming it hides and clears the password.
                if (!EncryptedSPTool.getBoolean("isAgreeRiskGuestPwd")) {
                    String tips1 = getString(R.string.cloudLink_meeting_vmr_guestPwd_close_tips1);
                    String tips2 = getString(R.string.cloudLink_meeting_vmr_guestPwd_close_tips2);
                    String tipsContent = tips1 + vmrNumberId + tips2;
                    DialogUtil.simpleCheckDialog(this,
                            getString(R.string.cloudLink_meeting_bookMeetingWarning),
                            tipsContent,
                            getString(R.string.cloudLink_meeting_noTipsWarning),
                            (compoundButton, b) -> EncryptedSPTool.putBoolean("isAgreeRiskGuestPwd", b),
                            v -> {
                                mGuestControlDisplay.setVisibility(View.GONE);
                                mGuestText.setText("");
                            },
                            v -> {
                                mGuestControlDisplay.setVisibility(View.VISIBLE);
                                mGuestPwdSwitch.setSwitchIsChecked(true);
                            });
                } else {
                    // The warning was already accepted, so the section is hidden and the password
                    // cleared at once.
                    mGuestControlDisplay.setVisibility(View.GONE);
                    mGuestText.setText("");
                }
            }
        });

        // Tapping the whole row flips the switch, which runs the listener above.
        mGuestPwdSwitch.setOnClickListener(v->{
            mGuestPwdSwitch.setSwitchIsChecked(!mGuestPwdSwitch.getSwitchIsChecked());
        });
    }

    /**
     * 开启/关闭 主持人密码
     */
    private void chairSwitchChangeListener() {
        // Works the same way as the guest listener, using the chairman's views, strings and
        // isAgreeRiskChairmanPwd key.
        mChairmanPwdSwitch.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
            if (mIsRestoring) {
                return;
            }
            mBtnSave.setBackgroundResource(R.drawable.shape_button_select);
            mBtnSave.setEnabled(true);
            if (MeetingController.getInstance().isNotHaveNet()) {
                DialogUtil.tipsDialog(this, getString(R.string.cloudLink_contacts_networkError), getString(R.string.cloudLink_meeting_iKnow));
                mChairmanPwdSwitch.setSwitchIsChecked(!isChecked);
                return;
            }
            mIsChairmanSwitchOpen = isChecked;
            if (isChecked) {
                mChairmanControlDisplay.setVisibility(View.VISIBLE);
            } else {
                if (!EncryptedSPTool.getBoolean("isAgreeRiskChairmanPwd")) {
                    String tips1 = getString(R.string.cloudLink_meeting_vmr_chairmanPwd_close_tips1);
                    String tips2 = getString(R.string.cloudLink_meeting_vmr_chairmanPwd_close_tips2);
                    String tipsContent = tips1 + vmrNumberId + tips2;
                    DialogUtil.simpleCheckDialog(this,
                            getString(R.string.cloudLink_meeting_bookMeetingWarning),
                            tipsContent,
                            getString(R.string.cloudLink_meeting_noTipsWarning),
                            (compoundButton, b) -> EncryptedSPTool.putBoolean("isAgreeRiskChairmanPwd", b),
                            v -> {
                                mChairmanControlDisplay.setVisibility(View.GONE);
                                mChairManText.setText("");
                            },
                            v -> {
                                mChairmanControlDisplay.setVisibility(View.VISIBLE);
                                mChairmanPwdSwitch.setSwitchIsChecked(true);
                            });
                } else {
                    mChairmanControlDisplay.setVisibility(View.GONE);
                    mChairManText.setText("");
                }
            }
        });

        mChairmanPwdSwitch.setOnClickListener(v->{
            mChairmanPwdSwitch.setSwitchIsChecked(!mChairmanPwdSwitch.getSwitchIsChecked());
        });
    }

    private void chairEditTextOnListener() {
        mChairManText.addTextChangedListener(new TextWatcher() {
            // Holds the CharSequence passed to beforeTextChanged; afterTextChanged checks its
            // length against the limit of six.
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // before and count are the lengths of the replaced text and the new text. Typing
                // one character gives before=0 and count=1, which enables save; replacing text
                // with text of the same length does not.
                if (before != count) {
                    mBtnSave.setBackgroundResource(R.drawable.shape_button_select);
                    mBtnSave.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                int editStart = mChairManText.getSelectionStart();
                int editEnd = mChairManText.getSelectionEnd();
                // When the length is over six, the character just before the cursor is removed.
                // For example, with the cursor at 7, delete(6, 7) runs and the cursor is placed at
                // 6.
                if (temp.length() > 6) {
                    s.delete(editStart - 1, editEnd);
                    // setText replaces the field's content, so the cursor is placed again on the
                    // next line.
                    mChairManText.setText(s);
                    mChairManText.setSelection(editEnd - 1);
                    ToastUtil.toast(getString(R.string.cloudLink_meeting_limitPwd));
                }
            }
        });
    }

    /**
     * Applies the same six-character limit and save-enabling rules to the guest password.
     */
    private void guestEditTextOnListener() {
        mGuestText.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (before != count) {
                    mBtnSave.setBackgroundResource(R.drawable.shape_button_select);
                    mBtnSave.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                int editStart = mGuestText.getSelectionStart();
                int editEnd = mGuestText.getSelectionEnd();
                if (temp.length() > 6) {
                    s.delete(editStart - 1, editEnd);
                    mGuestText.setText(s);
                    mGuestText.setSelection(editEnd - 1);
                    ToastUtil.toast(getString(R.string.cloudLink_meeting_limitPwd));
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * 设置VMR成功
     */
    @Override
    public void setPersonalConferenceSuccess() {
        // The callback body runs through runOnUiThread, so the views are updated on the UI thread
        // whichever thread the presenter calls from.
        runOnUiThread(() -> {
            dismissLoading();
            // A password is stored only when its switch is on; otherwise an empty string is
            // stored, which makes the next initView show that switch off.
            EncryptedSPTool.putString("vmr_chairmanpwd",mChairmanPwdSwitch.getSwitchIsChecked() ? mChairManText.getText().toString() : "");
            EncryptedSPTool.putString("vmr_guestpwd",mGuestPwdSwitch.getSwitchIsChecked() ? mGuestText.getText().toString() : "");
            EncryptedSPTool.putBoolean("is_guest_switch_open",mIsGuestSwitchOpen);
            EncryptedSPTool.putBoolean("is_chairman_switch_open",mIsChairmanSwitchOpen);
            // The subtitle flag is sent as 1 or 0, together with the id of the list entry at
            // mLanguageIndex.
            onVmrSupportSubtitleInfoEvent((mSubtitle.getSwitchIsChecked() ? 1 : 0),ConstantsV2.LANGUAGE_LIST_DATA[mLanguageIndex].getId());
            ToastUtil.toast(getString(R.string.cloudLink_vmr_save_success));
            // The screen closes only after every value has been stored.
            finish();
        });
    }

    /**
     * 设置VMR失败
     */
    @Override
    public void setPersonalConferenceFail() {
        runOnUiThread(() -> {
            dismissLoading();
            //  出现错误还原Switch按钮与密码
            mIsRestoring = true;
            String chairPwd = EncryptedSPTool.getString("vmr_chairmanpwd");
            mIsChairmanSwitchOpen = EncryptedSPTool.getBoolean("is_chairman_switch_open", true);
            // Uses the same rule as initView: the switch is on only when the stored flag is true
            // and the stored password is non-empty.
            boolean isChairmanOn = mIsChairmanSwitchOpen && !TextUtils.isEmpty(chairPwd);
            mChairmanPwdSwitch.setSwitchIsChecked(isChairmanOn);
            mChairmanControlDisplay.setVisibility(isChairmanOn ? View.VISIBLE : View.GONE);
            mChairManText.setText(chairPwd);

            String guestPwd = EncryptedSPTool.getString("vmr_guestpwd");
            mIsGuestSwitchOpen = EncryptedSPTool.getBoolean("is_guest_switch_open", true);
            boolean isGuestOn = mIsGuestSwitchOpen && !TextUtils.isEmpty(guestPwd);
            mGuestPwdSwitch.setSwitchIsChecked(isGuestOn);
            mGuestControlDisplay.setVisibility(isGuestOn ? View.VISIBLE : View.GONE);
            mGuestText.setText(guestPwd);
            // The flag is cleared in the same UI-thread task, once all restoring is done.
            mIsRestoring = false;
        });
    }

    @Override
    public void showSetPersonalConferenceFail(int retCode) {
        // retCode is used as a string resource id for the toast.
        runOnUiThread(() -> ToastUtil.toast(getString(retCode)));
    }

    @Override
    protected PersonalConferenceIdPresenterImpl createPresenter() {
        return new PersonalConferenceIdPresenterImpl();
    }

    @OnClick({R.id.chairman_eye_switch, R.id.guest_eye_switch, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chairman_eye_switch:
                // Both eye icons share isDisplayPasswordFlag: its negation is passed to the
                // presenter, and then the flag is flipped.
                mPresenter.changePwdShowStatus(mChairManSwitch, mChairManText, !isDisplayPasswordFlag);
                isDisplayPasswordFlag = !isDisplayPasswordFlag;
                break;
            case R.id.guest_eye_switch:
                mPresenter.changePwdShowStatus(mGuestSwitch, mGuestText, !isDisplayPasswordFlag);
                isDisplayPasswordFlag = !isDisplayPasswordFlag;
                break;
            case R.id.btn_save:
                // Save reads the current switches and fields from the UI rather than the mIs*
                // fields, and sends the language as an id from LANGUAGE_LIST_DATA, not as the
                // index.
                String chairPwd = mChairManText.getText().toString();
                String guestPwd = mGuestText.getText().toString();
                boolean isChairmanOpen = mChairmanPwdSwitch.getSwitchIsChecked();
                boolean isGuestOpen = mGuestPwdSwitch.getSwitchIsChecked();
                int language_id = ConstantsV2.LANGUAGE_LIST_DATA[mLanguageIndex].getId();
                boolean isSubtitleSwitchOpen = mSubtitle.getSwitchIsChecked();
                mPresenter.doSave(isChairmanOpen, isGuestOpen, chairPwd, guestPwd, isSubtitleSwitchOpen, language_id);
                break;
        }
    }

    /**
     * The only action this screen listens for; it is registered in initView and unregistered in
     * onDestroy.
     */
    private String[] broadcastNames = new String[]{"com.talnolin.cloundlink.conf.updateVmrSucceed"};

    @Override
    public void onReceive(String action, Object obj) {
        // Every received action and its payload are passed to the presenter unchanged.
        mPresenter.handlerReceive(action, obj);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the registration made in initView, so no broadcasts reach the screen after it is
        // destroyed.
        LocalBroadcast.getInstance().unRegisterBroadcast(this, broadcastNames);
    }
}
