/*
 * Screen for scheduling a meeting. It gathers a subject, participants, start time, duration, media
 * type, advanced settings and, in VMR mode, a fixed meeting number with its guest password, then
 * passes them to BookMeetingPresenterImpl. Each picker is a separate activity started for a
 * result, and onActivityResult writes its answer back into fields and labels. The participant list
 * sits in the shared ContactLiveData, which this activity both writes and observes to refresh its
 * grid. Booking runs bookCondition (validation), then startBookMeeting (fills the presenter); an
 * edited VMR guest password is first synced to the server, and updateVrmSuccess creates the
 * conference afterwards.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.huawei.ecterminalsdk.base.TsdkConfBaseInfo;
import com.huawei.ecterminalsdk.base.TsdkConfMediaType;
import com.huawei.ecterminalsdk.base.TsdkConfRecordMode;
import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo;
import com.huawei.ecterminalsdk.models.TsdkCommonResult;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.LiveData.ContactLiveData;
import com.talnolin.cloundlink.bean.contact.ContactSection;
import com.talnolin.cloundlink.listener.NoDoubleClickListener;
import com.talnolin.cloundlink.modulev2.common.constant.ConstantsV2;
import com.talnolin.cloundlink.modulev2.common.constant.TSDKErrorConstant;
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.BookMeetingContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.impl.BookMeetingPresenterImpl;
import com.talnolin.cloundlink.modulev2.ui.adapter.BookParticipantsAdapter;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.utils.AppUtil;
import com.talnolin.cloundlink.modulev2.utils.ListTools;
import com.talnolin.cloundlink.modulev2.utils.ScreenUtils;
import com.talnolin.cloundlink.permission.calender.CalenderFactory;
import com.talnolin.cloundlink.permission.phone_state.PhoneStateFactory;
import com.talnolin.cloundlink.utils.CalendUtil;
import com.talnolin.cloundlink.utils.ContactGoBackUtil;
import com.talnolin.cloundlink.utils.DateUtil;
import com.talnolin.cloundlink.utils.DialogUtil;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.MathUtil;
import com.talnolin.cloundlink.utils.NetUtil;
import com.talnolin.cloundlink.utils.TimeSelectUtils;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.common.utils.ToastUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Serves as the presenter's view, as the TextWatcher of the guest password field and as the
 * observer of the shared participant list, so all three kinds of callbacks land on this one
 * instance.
 */
public class BookMeetingActivityV2 extends BaseMvpActivityV2<BookMeetingPresenterImpl> implements BookMeetingContract.View, TextWatcher, Observer<List<ContactSection>> {

    @BindView(com.talnolin.cloundlink.global.R.id.toolbar)
    Toolbar toolbar;

    @BindView(com.talnolin.cloundlink.global.R.id.add_contact_name)
    EditText addContactName;

    @BindView(R.id.me_conferee)
    SuperTextView meConferee;

    @BindView(R.id.me_guest_pwd)
    EditText meGuestPwd;

    @BindView(com.talnolin.cloundlink.global.R.id.save_contact_button)
    Button saveContactButton;

    @BindView(com.talnolin.cloundlink.global.R.id.rec)
    RecyclerView rec;

    @BindView(R.id.iv_user_expand)
    ImageView ivUserExpand;

    @BindView(R.id.start_date)
    SuperTextView startDateTextView;

    @BindView(R.id.length_of_time)
    SuperTextView lengthOfTime;

    @BindView(R.id.book_meeting_id_switch)
    SuperTextView bookMeetingIdSwitch;

    @BindView(R.id.stv_meeting_time)
    SuperTextView stvMeetingTime;

    @BindView(R.id.me_highSetting)
    SuperTextView meHighSetting;

    @BindView(R.id.tv_tipss)
    TextView tvTips;

    @BindView(R.id.switch_guestPwd)
    SuperTextView switchGuestPwd;

    @BindView(R.id.guest_pwd)
    LinearLayout llGuestPwd;

    @BindView(R.id.switch_Calender)
    SuperTextView switchCalender;

    @BindView(R.id.meeting_type)
    SuperTextView meetingType;

    private static final String TAG = BookMeetingActivityV2.class.getSimpleName();
    /**
     * True means a video meeting and false a voice meeting. It is sent to the meeting type picker,
     * read back under request code 105, and picks the media type in startBookMeeting.
     */
    private boolean isVideoConf = true;

    private Calendar mCalendar;
    /**
     * Participants sent to the participant pickers and later rebuilt from their results. It starts
     * with a single entry for the signed-in user.
     */
    private List<ContactSection> selectList;
    /**
     * Holds MeetingStartTimeActivityV2.MEETING_START_TIME_NOW or MEETING_START_TIME_LATER once a
     * start time has been picked. Any other value matches no branch in updateCalendar or
     * startBookMeeting.
     */
    private int meetingStartType;
    private BookParticipantsAdapter mAdapter;
    /**
     * Number of grid columns, and also the most items onChanged lets the adapter show, the add
     * tile included.
     */
    private int spanCount;

    private boolean isVmr = false;
    private String vmrNumberId;
    /**
     * Duration in minutes. The default of 60 matches the "1 hour" label set in initView and the
     * picker positions below.
     */
    private int mDuration = 60;
    private boolean isDisplayPasswordFlag = false;
    private String mAccessNumber;
    private String mConfId;
    private String mVmrGuestPwd;
    private String mVmrChairmanPwd;
    /**
     * Guest password waiting to be stored. updateVrmSuccess saves it locally only after the server
     * accepts the sync.
     */
    private String mTempGuestPwd = "";
    /**
     * Set when booking had to sync a changed guest password first. updateVrmSuccess then creates
     * the conference and clears the flag, whether the sync succeeded or failed.
     */
    private boolean mIsCreateConference = false;
    /**
     * While set, the guest password switch listener only hides the password row, and the focus
     * listener skips the server sync. The focus listener clears it again.
     */
    private boolean isUpdatePw;
    private boolean mIsGuestSwitchOpen;
    private boolean isSwitchVmr = false;
    /**
     * Index positions in the duration picker lists, handed back to the presenter so the picker
     * reopens on the current choice.
     */
    private int mHourPosition = 1;
    private int mMinutePosition = 0;
    /**
     * Advanced-setting options. They are false until the settings screen returns, where a missing
     * extra then defaults to true.
     */
    private boolean isAudio = false, isVideo = false;
    private boolean mIsSubtitle;
    private int mSrcLanguage;

    @Override
    protected void initIntent() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_meeting;
    }

    /**
     * Builds the initial screen state. Most of the guest password UI appears only when
     * UIUtil.isService3() holds; otherwise the advanced settings row is made invisible and the
     * password row is removed.
     */
    @Override
    protected void initView() {
        initToolBar(toolbar, true, getString(R.string.cloudLink_meeting_appointmentConference));
        String string = getResources().getString(R.string.cloudLink_meeting_conferee);
        meConferee.setLeftString(String.format(string, 0));
        // VMR mode needs both the stored isVmr flag and service3. Without either, the meeting ID
        // switch is hidden and forced off.
        isVmr = EncryptedSPTool.getBoolean("isVmr", false);
        lengthOfTime.setRightString("1 " + getString(R.string.cloudLink_hour));

        meetingType.setRightString(getString(R.string.cloudLink_meeting_videoMeeting));

        if (UIUtil.isService3()) {
            switchGuestPwd.setVisibility(View.VISIBLE);
            switchGuestPwd.setSwitchIsChecked(true);
        } else {
            meHighSetting.setVisibility(View.INVISIBLE);
            llGuestPwd.setVisibility(View.GONE);
        }
        if (isVmr && UIUtil.isService3()) {
            showVrmView();
        } else {
            showNotVrmView();
        }
        // When the password field loses focus with the VMR switch on, the typed value is copied
        // into mTempGuestPwd and synced to the server. isUpdatePw suppresses that sync once and is
        // reset on every focus loss.
        meGuestPwd.setOnFocusChangeListener((view, fchanged) -> {
            if (!fchanged) {
                if (bookMeetingIdSwitch.getSwitchIsChecked() && UIUtil.isService3()) {
                    if (!isUpdatePw) {
                        mTempGuestPwd = meGuestPwd.getText().toString();
                        mPresenter.synServerPwd(mTempGuestPwd);
                    }
                }
                isUpdatePw = false;
            }
        });

        // The TextWatcher is added after the VMR view has filled the field, so that initial text
        // does not go through the six-character limit.
        meGuestPwd.addTextChangedListener(this);
        UIUtil.disableCopyAndPaste(meGuestPwd);
        // Tied to this activity's lifecycle, so onChanged refreshes the participant grid and count
        // whenever the shared list is set.
        ContactLiveData.getInstance().observe(this, this);
        initListener();
        // With no network the save button is greyed from the start. netWorkIsConnect and
        // onNetError later call the same method.
        if (MeetingController.getInstance().isNotHaveNet()) {
            setGrayView(saveContactButton);
        }
        if (UIUtil.isService3()) {
            mPresenter.setTimeZoneInfo();
        }
    }

    /**
     * Registers the switch listeners. getVrmInfo calls this again after clearing the guest switch
     * listener, and each call replaces the listeners set by the previous one.
     */
    private void initListener() {
        meHighSetting.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {

                dealHighSetting();

            }
        });

        // Turning the meeting ID switch on restores the stored guest password and shows the VMR
        // labels. Turning it off clears the password and turns the guest switch back on.
        bookMeetingIdSwitch.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                showMeetingIdView();
            } else {
                showNotMeetingIdView();
            }
        });
        // A tap on the row flips the switch, and the change listener above then does the work.
        bookMeetingIdSwitch.setOnClickListener(v -> bookMeetingIdSwitch.setSwitchIsChecked(!bookMeetingIdSwitch.getSwitchIsChecked()));

        if (UIUtil.isService3()) {
            // Whenever isUpdatePw is set, a change only hides the row. Without network, the change
            // is undone by setting the switch back, after a dialog. Otherwise showGuestPwdView
            // handles it.
            switchGuestPwd.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
                if (isUpdatePw) {
                    llGuestPwd.setVisibility(View.GONE);
                } else {
                    if (MeetingController.getInstance().isNotHaveNet()) {
                        DialogUtil.tipsDialog(this, getString(R.string.cloudLink_contacts_networkError), getString(R.string.cloudLink_meeting_iKnow));
                        switchGuestPwd.setSwitchIsChecked(!isChecked);
                        return;
                    }
                    showGuestPwdView(isChecked);
                }

            });
            switchGuestPwd.setOnClickListener(v -> switchGuestPwd.setSwitchIsChecked(!switchGuestPwd.getSwitchIsChecked()));
        }

        // Turning the calendar switch on goes through a permission check, and openCalender sets it
        // on only once calendar permission is granted.
        switchCalender.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                checkPermission(this::openCalender, this::permissionReconfirm, new Class[]{CalenderFactory.class});
            } else {
                switchCalender.setSwitchIsChecked(false);
            }
        });
        // A tap on a checked switch turns it off directly. A tap on an unchecked one goes through
        // the permission check instead of flipping the switch.
        switchCalender.setOnClickListener(v -> {
            if (switchCalender.getSwitchIsChecked()) {
                switchCalender.setSwitchIsChecked(false);
            } else {
                checkPermission(this::openCalender, this::permissionReconfirm, new Class[]{CalenderFactory.class});
            }
        });

    }

    /**
     * 开启日历
     */
    private void openCalender() {
        // Runs as the granted-permission callback. Calendar events are written later by
        // updateCalenser only while this switch stays checked.
        switchCalender.setSwitchIsChecked(true);
    }

    /**
     * Fills the field from the stored VMR guest password and shows the password row only if the
     * guest switch is already on.
     */
    public void showMeetingIdView() {
        meGuestPwd.setText(EncryptedSPTool.getString("vmr_guestpwd"));
        meGuestPwd.setEnabled(true);
        isSwitchVmr = true;
        tvTips.setVisibility(View.VISIBLE);
        if (switchGuestPwd.getSwitchIsChecked()) {
            llGuestPwd.setVisibility(View.VISIBLE);
        }
        String str = getString(R.string.cloudLink_meeting_selfId) + vmrNumberId;
        bookMeetingIdSwitch.setLeftString(str);
    }

    /**
     * Random-ID mode: the typed password is cleared and the guest switch is forced on, so
     * startBookMeeting will generate a random six-digit password.
     */
    public void showNotMeetingIdView() {
        tvTips.setVisibility(View.GONE);
        meGuestPwd.setText("");
        llGuestPwd.setVisibility(View.GONE);
        isSwitchVmr = false;
        bookMeetingIdSwitch.setLeftString(getString(R.string.cloudLink_meeting_random_selfId));
        switchGuestPwd.setSwitchIsChecked(true);
    }

    /**
     * Records the new switch state in mIsGuestSwitchOpen, which updateVrmSuccess later persists.
     */
    private void showGuestPwdView(boolean isChecked) {
        this.mIsGuestSwitchOpen = isChecked;
        if (isChecked) {
            if (UIUtil.isService3() && bookMeetingIdSwitch.getSwitchIsChecked()) {
                llGuestPwd.setVisibility(View.VISIBLE);
                meGuestPwd.setEnabled(true);
            } else {
                llGuestPwd.setVisibility(View.GONE);
            }

        } else {
            // Turning the password off shows a risk warning first, the VMR one or the random-ID
            // one. Each stays away for good once its "don't show again" box is ticked, through the
            // stored flags isAgreeRiskGuestPwd and isAgreeRiskGuestPwdRandomWarning.
            if (!EncryptedSPTool.getBoolean("isAgreeRiskGuestPwd") && bookMeetingIdSwitch.getSwitchIsChecked()) {
                vmrNotice();
            } else if (!EncryptedSPTool.getBoolean("isAgreeRiskGuestPwdRandomWarning") && !bookMeetingIdSwitch.getSwitchIsChecked()) {
                randomNotice();
            } else {
                // With no warning due, the password is cleared. In VMR mode the empty password is
                // also synced to the server, so the stored room has no guest password.
                if (UIUtil.isService3()) {
                    if (bookMeetingIdSwitch.getSwitchIsChecked()) {
                        mTempGuestPwd = "";
                        mPresenter.synServerPwd(mTempGuestPwd);
                    }
                }
                llGuestPwd.setVisibility(View.GONE);
                meGuestPwd.setText("");
                meGuestPwd.setEnabled(false);
            }
        }
    }

    /**
     * Opens advanced settings only once the time zone list has loaded. Otherwise the user gets a
     * toast and, on service3, another request for the list, with any exception only printed.
     */
    private void dealHighSetting() {
        if (MeetingMgrV2.getInstance().getTsdkTimeZoneInfoList() == null) {
            ToastUtil.toast(getResources().getString(R.string.cloudLink_meeting_timeZone_error));
            try {
                if (UIUtil.isService3()) {
                    NetUtil.searchTimeZoneList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Passes the current options, including both VMR flags and the presenter's time zone
            // id, to the settings screen. Its answer comes back under request code 3 to
            // getHighSetting.
            Intent intent = new Intent(this, MeetingHighSetActivityV2.class);
            intent.putExtra("isAudio", isAudio);
            intent.putExtra("isVideo", isVideo);
            intent.putExtra("isVideoConf", isVideoConf);
            intent.putExtra("timeZoneId", String.valueOf(mPresenter.getTimeZoneId()));
            intent.putExtra("isVmr", isVmr);
            intent.putExtra("isVmrCheck", bookMeetingIdSwitch.getSwitchIsChecked());
            intent.putExtra("isSwitchVmr", isSwitchVmr);
            intent.putExtra("isSubtitle", mIsSubtitle);
            intent.putExtra("subtitle_language", mSrcLanguage);
            startActivityForResult(intent, 3);
        }

    }

    /**
     * Warning shown before the VMR guest password is turned off. The checkbox stores whether the
     * warning is skipped next time.
     */
    private void vmrNotice() {
        String tips1 = getString(R.string.cloudLink_meeting_vmr_guestPwd_close_tips1);
        String vmr = this.vmrNumberId;
        String tips2 = getString(R.string.cloudLink_meeting_vmr_guestPwd_close_tips2);

        DialogUtil.simpleCheckDialog(this, getString(R.string.cloudLink_meeting_bookMeetingWarning), tips1 + vmr + tips2, getString(R.string.cloudLink_meeting_noTipsWarning),
                (buttonView, isChecked) -> EncryptedSPTool.putBoolean("isAgreeRiskGuestPwd", isChecked), v -> {
                    // This callback confirms removal. The field is cleared, and the server sync
                    // runs only when the field still held a password, so an already empty one
                    // causes no request.
                    llGuestPwd.setVisibility(View.GONE);
                    meGuestPwd.setEnabled(false);
                    mTempGuestPwd = "";
                    if (!meGuestPwd.getText().toString().equals(mTempGuestPwd)) {
                        meGuestPwd.setText(mTempGuestPwd);
                        mPresenter.synServerPwd(mTempGuestPwd);
                    }

                }, v -> {
                    // This callback keeps the password by showing the row again and re-checking
                    // the switch.
                    llGuestPwd.setVisibility(View.VISIBLE);
                    switchGuestPwd.setSwitchIsChecked(true);
                });
    }

    /**
     * Warning for random-ID meetings. The first click callback clears the field and hides the row,
     * and the second one turns the guest switch back on.
     */
    private void randomNotice() {
        DialogUtil.simpleCheckDialog(this,
                getString(R.string.cloudLink_meeting_bookMeetingWarning),
                getString(R.string.cloudLink_meeting_vmr_guestPwd_close_tips),
                getString(R.string.cloudLink_meeting_noTipsWarning),
                (buttonView, isChecked) -> EncryptedSPTool.putBoolean("isAgreeRiskGuestPwdRandomWarning", isChecked), v -> {
                    meGuestPwd.setText("");
                    llGuestPwd.setVisibility(View.GONE);
                    isSwitchVmr = false;
                }, v -> switchGuestPwd.setSwitchIsChecked(true));
    }


    /**
     * Sets up the participants, the calendar and the picker rows, then the default subject. For AD
     * sign-in, a loading indicator is shown while the presenter looks the name up.
     */
    @Override
    protected void initData() {
        initParticipants();
        mCalendar = Calendar.getInstance();
        // The calendar comes from the presenter and replaces the one created on the line above.
        // updateCalendar and startBookMeeting read this instance.
        mCalendar = mPresenter.setCalendarFormat(true);
        startDateTextView.setOnSuperTextViewClickListener(v -> {
            closeKeyBroad();
            mPresenter.selectStartTime();
        });

        meConferee.setOnSuperTextViewClickListener(v -> {
            closeKeyBroad();
            Intent intent = new Intent(this, BookParticipantsActivityV2.class);
            intent.putExtra("book_conf_list_data", (Serializable) selectList);
            startActivityForResult(intent, 18);
        });
        lengthOfTime.setOnSuperTextViewClickListener(v -> {
            closeKeyBroad();
            mPresenter.selectMeetingDuration(mHourPosition, mMinutePosition, meetingStartType);
        });

        if (!UIUtil.isAuthTypeAD()) {
            mPresenter.setSubject();
        } else {
            showLoading(getString(R.string.cloudLink_login_loadinig));
            mPresenter.searchNameFormId();

        }

    }

    /**
     * Hides the soft keyboard through the decor view's window token, so it closes whichever field
     * has focus before a picker opens.
     */
    private void closeKeyBroad() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Builds the starting participant list with one entry for the signed-in terminal (name "me"
     * and terminal rate), and sets the adapter and grid.
     */
    private void initParticipants() {
        selectList = new ArrayList<>();
        TsdkLdapContactsInfo tsdkLdapContactsInfo = new TsdkLdapContactsInfo();
        tsdkLdapContactsInfo.setUcAcc(LoginMangerV2.getInstance().getTerminal());
        tsdkLdapContactsInfo.setName(getString(R.string.cloudLink_meeting_me));
        tsdkLdapContactsInfo.setTpSpeed(LoginMangerV2.getInstance().getTerminalRate());

        ContactSection items = new ContactSection(0, true);
        items.setLdapContactsInfo(tsdkLdapContactsInfo);
        selectList.add(items);
        // Publishing the list through ContactLiveData makes onChanged rebuild the adapter data
        // from it.
        ContactLiveData.getInstance().setValue(selectList);
        mAdapter = new BookParticipantsAdapter(R.layout.item_book_conf_list, this, false);
        // The entry built with (20, false) sits at position 0, and the click listener below treats
        // a tap on position 0 as a request to invite contacts.
        mAdapter.addData(new ContactSection(20, false));
        mAdapter.getData().addAll(selectList);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position == 0) {
                Intent intent = new Intent(this, InviteContactActivityV2.class);
                intent.putExtra("book_conf_list_data", (Serializable) selectList);
                startActivityForResult(intent, 18);
            }
        });
        rec.setAdapter(mAdapter);
        // Columns are the screen width divided by the dp2ps value for 100, with a floor of five.
        // For example, a width of 1080 and a divisor of 300 give 3, which is raised to 5.
        int swidth = ScreenUtils.getScreenWidth(this);
        int sidth = ScreenUtils.dp2ps(this, 100.0F);
        spanCount = swidth / sidth;
        spanCount = spanCount > 5 ? spanCount : 5;


        rec.setLayoutManager(new GridLayoutManager(this, spanCount));

    }

    /**
     * Non-VMR layout: the meeting ID switch is hidden and unchecked, so every later check of it
     * takes the random-ID path.
     */
    private void showNotVrmView() {
        bookMeetingIdSwitch.setVisibility(View.GONE);
        bookMeetingIdSwitch.setSwitchIsChecked(false);
        if (UIUtil.isService3()) {
            llGuestPwd.setVisibility(View.GONE);
        }
    }

    /**
     * VMR layout, built from stored values: access number, conference id, guest password and
     * chairman password. The guest switch is on only when the stored switch state is open and a
     * guest password exists.
     */
    private void showVrmView() {
        mIsGuestSwitchOpen = EncryptedSPTool.getBoolean("is_guest_switch_open", true);
        switchGuestPwd.setSwitchIsChecked(mIsGuestSwitchOpen);
        bookMeetingIdSwitch.setVisibility(View.VISIBLE);
        bookMeetingIdSwitch.setSwitchIsChecked(true);
        mAccessNumber = EncryptedSPTool.getString("vmr_acceddnumber");
        mConfId = EncryptedSPTool.getString("vmr_conf_id");
        // The shown meeting number is the access number followed by the conference id, passed
        // through UIUtil.splitString. startBookMeeting sends the same joined string without
        // splitting.
        vmrNumberId = UIUtil.splitString(mAccessNumber + mConfId);
        mVmrGuestPwd = EncryptedSPTool.getString("vmr_guestpwd");
        mVmrChairmanPwd = EncryptedSPTool.getString("vmr_chairmanpwd");
        String str = getString(R.string.cloudLink_meeting_selfId) + vmrNumberId;
        bookMeetingIdSwitch.setLeftString(str);
        if (mIsGuestSwitchOpen && !TextUtils.isEmpty(mVmrGuestPwd)) {
            llGuestPwd.setVisibility(View.VISIBLE);
            switchGuestPwd.setSwitchIsChecked(true);
        } else {
            switchGuestPwd.setSwitchIsChecked(false);
            llGuestPwd.setVisibility(View.GONE);
        }
        isSwitchVmr = true;
        // The stored password fills the field even when the row stays hidden, so booking compares
        // against it.
        meGuestPwd.setText(mVmrGuestPwd);
        tvTips.setVisibility(View.VISIBLE);
        String tips1 = getString(R.string.cloudLink_setting_person_id_title1);
        String vmr = this.vmrNumberId;
        String tips2 = getString(R.string.cloudLink_setting_person_id_title2);
        tvTips.setText(tips1 + vmr + tips2);
    }

    @Override
    protected BookMeetingPresenterImpl createPresenter() {
        return new BookMeetingPresenterImpl();
    }

    /**
     * Maps a booking error code to a toast. Before that it hides loading and cancels the
     * presenter's pending disposable, so no later step of the failed attempt runs.
     */
    @Override
    public void createFailed(int result) {
        hideLoading();
        if (mPresenter != null) {
            mPresenter.cancelDisposable();
        }
        LogUtil.logTaggedObjects(TAG, "createFailed()", new Object[]{"result" + result});
        // Several codes share a message. The first group gives the network error toast, and the
        // second group gives the same over-limit text as TSDK_BOOK_MAX_LIMIT_ERROR_CODE. Any code
        // not listed falls to the generic failure toast.
        switch (result) {
            case TSDKErrorConstant.TSDK_AUTHENTICATION_ERROR_CODE:
                authenticationFail();
                break;
            case 67109111:
            case 67109060:
            case 67109061:
            case 67109063:
            case 67109064:
            case 67109066:
            case 67109067:
            case 67109069:
            case 67109077:
            case 67109078:
            case 67109079:
            case 67109080:
            case 67109081:
                ToastUtil.toast(getString(R.string.cloudLink_meeting_bookMeetingFailNetworkError));
                break;
            case -101:
                ToastUtil.toast(getString(R.string.cloudLink_login_loginFail2));
                break;
            case TSDKErrorConstant.TSDK_BOOK_MAX_LIMIT_ERROR_CODE:
                ToastUtil.toast(getString(R.string.cloudLink_meeting_bookMeetingFailOverLimit));
                break;
            case TSDKErrorConstant.TSDK_BOOK_MEETING_ERROR_CODE:
                ToastUtil.toast(getString(R.string.cloudLink_meeting_vmr_exists_book));
                break;
            case 67108873:
                ToastUtil.toast(getString(R.string.cloudLink_meeting_AUX_ERROR_CODE_2) + "，" + getString(R.string.cloudLink_meeting_bookMeetingFail));
                break;
            case 50331844:
                ToastUtil.toast(getString(R.string.cloudLink_meeting_callend_eer));
                break;
            case TSDKErrorConstant.TSDK_CALL_IP_LOCKED:
                ToastUtil.toast(getString(R.string.cloudLink_ip_locked_again));
                break;
            case TSDKErrorConstant.TSDK_MCU_RESOURCE_UNDER_ERROR_CODE:
            case TSDKErrorConstant.TSDK_JOIN_CONF_RESOURCE_LACK:
                ToastUtil.toast(getString(R.string.cloudLink_conf_resource_insufficient));
                break;
            case 67109062:
            case 67109065:
            case TSDKErrorConstant.TSDK_MCU_OVER_LIMIT_ERROR_CODE:
            case 67109071:
            case 67109072:
            case 67109073:
            case 67109074:
            case 67109075:
            case 67109076:
                ToastUtil.toast(getString(R.string.cloudLink_meeting_bookMeetingFailOverLimit));
                break;
            default:
                ToastUtil.toast(getString(R.string.cloudLink_meeting_bookMeetingFail));
                break;
        }
    }

    /**
     * After an authentication error the user is logged out. Only when logout returns 0 are the
     * stored account and VMR keys removed and the app exited.
     */
    private void authenticationFail() {
        hideLoading();
        EncryptedSPTool.putBoolean("change_pwd", true);
        ToastUtil.toast(getString(R.string.cloudLink_login_auth_Fail));
        int i = LoginMangerV2.getInstance().logout(false);
        if (i == 0) {
            // The key removed here is the value stored under login_account, not the literal name
            // login_account.
            EncryptedSPTool.remove(EncryptedSPTool.getString("login_account"));
            EncryptedSPTool.remove("isVmr");
            EncryptedSPTool.remove("vmr_acceddnumber");
            EncryptedSPTool.remove("vmr_conf_id");
            EncryptedSPTool.remove("is_vmr_2.0_id");
            AppUtil.safeExitApp(-1);
        }
    }


    /**
     * On success the current meeting id, scheduler account and temporary conference value are
     * blanked before the screen closes.
     */
    @Override
    public void createSuccess() {
        hideLoading();
        MeetingMgrV2.getInstance().setMeetingId("");
        MeetingMgrV2.getInstance().setMeetingScheduserAccount("");
        EncryptedSPTool.putString("conf_temporary", "");
        ToastUtil.toast(getString(R.string.cloudLink_meeting_bookConfSuccess));
        finish();
    }

    /**
     * Shows the picked start time for LATER and clears it for NOW. The month is zero-based in
     * Calendar, hence the +1.
     */
    @Override
    public void updateCalendar() {
        if (meetingStartType == MeetingStartTimeActivityV2.MEETING_START_TIME_NOW) {
            startDateTextView.setRightString(null);
        } else if (meetingStartType == MeetingStartTimeActivityV2.MEETING_START_TIME_LATER) {
            StringBuilder dateText = new StringBuilder();
            // Only minutes are padded. Minute 5 becomes "05", while the hour and day keep their
            // plain form, so 9:05 shows as "9:05".
            String minutes = mCalendar.get(Calendar.MINUTE) < 10 ? "0" + mCalendar.get(Calendar.MINUTE) : mCalendar.get(Calendar.MINUTE) + "";
            dateText
                    .append(mCalendar.get(Calendar.YEAR))
                    .append("/")
                    .append(mCalendar.get(Calendar.MONTH) + 1)
                    .append("/")
                    .append(mCalendar.get(Calendar.DAY_OF_MONTH))
                    .append("  ")
                    .append(mCalendar.get(Calendar.HOUR_OF_DAY))
                    .append(":")
                    .append(minutes);
            startDateTextView.setRightString(dateText.toString());
        }

    }

    /**
     * Without a calendar the date is only logged and dropped, so a call before initData changes
     * nothing.
     */
    @Override
    public void resetCalendarDate(Date calendarDate) {
        if (mCalendar == null) {
            LogUtil.logTagged(this.getClass().getName(), "resetCalendarDate mCalendar is null");
            return;
        }
        mCalendar.setTime(calendarDate);
    }

    @Override
    public void setHintContactName(String meetingSub) {
        addContactName.setHint(meetingSub);
    }

    /**
     * A zero result means the server took the new guest password. The password and switch state
     * are stored, and any booking waiting on the sync goes ahead.
     */
    @Override
    public void updateVrmSuccess(TsdkCommonResult tsdkCommonResult) {
        if (tsdkCommonResult.result == 0) {
            EncryptedSPTool.putString("vmr_guestpwd", mTempGuestPwd);
            EncryptedSPTool.putBoolean("is_guest_switch_open", mIsGuestSwitchOpen);
            meGuestPwd.setText(EncryptedSPTool.getString("vmr_guestpwd"));
            ToastUtil.toast(getResources().getString(R.string.cloudLink_meeting_guestpwd_change_success));
            if (mIsCreateConference && mPresenter != null) {
                mPresenter.setOverTime();
                mPresenter.createConference();
                mIsCreateConference = false;
            }
        } else {
            // Stored values win on failure, and the local field and switch are rolled back to
            // them.
            mVmrGuestPwd = EncryptedSPTool.getString("vmr_guestpwd");
            mIsCreateConference = false;
            // On failure the field and switch fall back to the stored password. isUpdatePw is set
            // only when no password is stored. The switch change that follows then just hides the
            // password row instead of going through showGuestPwdView. The flag is cleared right
            // after, so the user's next switch change is handled normally.
            isUpdatePw = TextUtils.isEmpty(mVmrGuestPwd);
            switchGuestPwd.setSwitchIsChecked(!TextUtils.isEmpty(mVmrGuestPwd));
            EncryptedSPTool.putBoolean("is_guest_switch_open", !TextUtils.isEmpty(mVmrGuestPwd));
            meGuestPwd.setText(mVmrGuestPwd);
            isUpdatePw = false;
            // These two result codes get the VMR information failure message. Any other failure
            // gets the password update message.
            if (tsdkCommonResult.result == 67109101 || tsdkCommonResult.result == 67109102) {
                ToastUtil.toast(getString(R.string.cloudLink_update_vmrinfo_failed));
            } else {
                ToastUtil.toast(getString(R.string.cloudLink_update_setting_pwd_failed));
            }
        }
    }


    /**
     * Adds a device calendar event for the new conference, only when the calendar switch is on and
     * a calendar id other than -1 is found.
     */
    @Override
    public void updateCalenser(TsdkConfBaseInfo tsdkNewConfInfo) {
        if (!switchCalender.getSwitchIsChecked()) {
            return;
        }
        long calenderId = CalendUtil.getCalendarId(this);
        if (-1 != calenderId) {
            // The conference start time arrives as UTC in the form yyyy-MM-dd HH:mm:ss and is
            // converted to local time before DateUtil turns it into the event start.
            long startTime = DateUtil.formatCalenderTime(DateUtil.utcToLocalDate(tsdkNewConfInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss"));
            //创建事件
            long eventId = CalendUtil.createEvent(
                    this,
                    calenderId,
                    startTime,
                    startTime + (tsdkNewConfInfo.getDuration() * 60 * 1000),
                    tsdkNewConfInfo.getSubject(),
                    CalendUtil.getDescription(this, tsdkNewConfInfo));

            // A failed event insert is only logged; booking has already succeeded at this point.
            if (-1 != eventId) {
                LogUtil.logTagged(TAG, "creat calender sucess!");
            } else {
                LogUtil.logTagged(TAG, "creat calender fail!");
            }
        }
    }

    /**
     * Saves the picker positions and duration, and builds the label from the values at those
     * positions. Zero parts are left out.
     */
    @Override
    public void updateMeetingDuration(int hour, int minute, int duration) {
        mHourPosition = hour;
        mMinutePosition = minute;
        mDuration = duration;
        StringBuilder timeSpace = new StringBuilder();
        timeSpace.append(TimeSelectUtils.getHour().get(hour) == 0 ? "" : TimeSelectUtils.getHour().get(hour) + " " + getString(R.string.cloudLink_hour));
        // The minute part starts with a space. One hour and 30 minutes reads "1 hour 30 min",
        // while 0 hours and 30 minutes reads " 30 min", and both zero give an empty label.
        timeSpace.append(TimeSelectUtils.getMinute().get(minute) == 0 ? "" : " " + TimeSelectUtils.getMinute().get(minute) + " " + getString(R.string.cloudLink_min));
        lengthOfTime.setRightString(timeSpace.toString());
    }

    /**
     * Runs again only when the stored isVmr flag no longer matches the field, and only on
     * service3. The screen is then rebuilt for the new mode.
     */
    @Override
    public void getVrmInfo() {
        if (UIUtil.isService3()) {
            if (isVmr != EncryptedSPTool.getBoolean("isVmr", false)) {
                isVmr = EncryptedSPTool.getBoolean("isVmr", false);
                // The guest switch listener is removed first, so the switch changes made by the
                // rebuild skip showGuestPwdView's warnings and network checks. initListener then
                // registers it again.
                switchGuestPwd.setSwitchCheckedChangeListener(null);
                if (isVmr && UIUtil.isService3()) {
                    showVrmView();
                } else {
                    showNotVrmView();
                }
                initListener();
            }
        }
    }

    /**
     * The text seen in beforeTextChanged, read again in afterTextChanged for the length check.
     */
    private CharSequence temp;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        temp = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Keeps the guest password to six characters. When temp is longer, the character just before
     * the cursor is removed and the cursor moves back one place.
     */
    @Override
    public void afterTextChanged(Editable s) {
        try {
            int editStart = meGuestPwd.getSelectionStart();
            int editEnd = meGuestPwd.getSelectionEnd();
            // Typing a seventh character at the end puts the cursor at 7. Then delete(6, 7)
            // removes it and the selection moves to 6.
            if (temp.length() > 6) {
                s.delete(editStart - 1, editEnd);
                meGuestPwd.setText(s);
                meGuestPwd.setSelection(editEnd - 1);
                ToastUtil.toast(getString(R.string.cloudLink_meeting_limitPwd));
            }  //6为最大字符数
        } catch (Exception e) {
            // If the index math throws, for example with no valid cursor, the field is cleared
            // rather than left in an unknown state.
            LogUtil.logTaggedObjects(TAG, "afterTextChanged()", new Object[]{"meGuestPwd start==" + meGuestPwd.getSelectionStart()});
            meGuestPwd.setText("");
        }
    }

    /**
     * The participant row and the start time, meeting type and password eye views are handled
     * here; the other rows use listeners.
     */
    @OnClick({R.id.conf_list, com.talnolin.cloundlink.global.R.id.save_contact_button, R.id.iv_user_expand, R.id.stv_meeting_time, R.id.meeting_type})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.conf_list:
                Intent intent = new Intent(this, BookParticipantsActivityV2.class);
                intent.putExtra("book_conf_list_data", (Serializable) selectList);
                startActivityForResult(intent, 18);
                break;
            case com.talnolin.cloundlink.global.R.id.save_contact_button:
                // The booking proceeds only when UIUtil.isFastClick returns true, and then only
                // after the phone state permission check passes, which calls bookCondition.
                if (UIUtil.isFastClick()) {
                    checkPermission(this::bookCondition, this::permissionReconfirm, new Class[]{PhoneStateFactory.class});
                } else {
                    ToastUtil.toast(getString(R.string.cloudLink_fast_click));
                }
                break;

            case R.id.stv_meeting_time:
                Intent intents = new Intent(this, MeetingStartTimeActivityV2.class);
                intents.putExtra(MeetingStartTimeActivityV2.MEETING_START_TIME_TYPE, meetingStartType);
                startActivityForResult(intents, MeetingStartTimeActivityV2.MEETING_START_TIME_CODE);
                break;

            case R.id.iv_user_expand:

                // The image and masking change first, and the flag flips after. An unmasked
                // password shows the open-eye icon.
                setIsDisplayPasswordImageView(!isDisplayPasswordFlag);
                isDisplayPasswordFlag = !isDisplayPasswordFlag;

                break;

            case R.id.meeting_type:
                Intent intentt = new Intent(this, MeetingTypeActivityV2.class);
                intentt.putExtra("type", isVideoConf);
                startActivityForResult(intentt, 105);
                break;
        }
    }

    /**
     * Results with any code other than RESULT_OK are ignored. Request codes are 105 for meeting
     * type, 18 for participants, MeetingStartTimeActivityV2.MEETING_START_TIME_CODE for start time
     * and 3 for advanced settings.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 105:
                // A missing extra counts as a video meeting.
                isVideoConf = data.getBooleanExtra("is_video_conf", true);
                meetingType.setRightString(isVideoConf ? getString(R.string.cloudLink_meeting_videoMeeting) : getString(R.string.cloudLink_meeting_voiceMeeting));
                break;

            case 18:
                // An empty or missing list ends handling, so the current participants stay.
                List<TsdkLdapContactsInfo> list = (List<TsdkLdapContactsInfo>) data.getSerializableExtra("book_conf_list_data");
                if (ListTools.isEmpty(list)) {
                    return;
                }
                // Each returned contact is wrapped the same way as the initial self entry before
                // ContactGoBackUtil.GoBack runs.
                List<ContactSection> contactSections = list.stream().map(tsdkLdapContactsInfo -> {
                    ContactSection contactSection = new ContactSection(0, true);
                    contactSection.setLdapContactsInfo(tsdkLdapContactsInfo);
                    return contactSection;
                }).collect(Collectors.toList());
                ContactLiveData.getInstance().setValue(ContactGoBackUtil.GoBack(contactSections));
                // selectList is read back from the shared data, so it holds whatever GoBack
                // produced, not the freshly built list.
                selectList = ContactLiveData.getInstance().getValue();
                break;
            case MeetingStartTimeActivityV2.MEETING_START_TIME_CODE:
                // NOW hides the date row and calendar switch. LATER shows the date row, and the
                // calendar switch on service3 only.
                meetingStartType = data.getIntExtra(MeetingStartTimeActivityV2.MEETING_START_TIME_TYPE, MeetingStartTimeActivityV2.MEETING_START_TIME_NOW);
                if (meetingStartType == MeetingStartTimeActivityV2.MEETING_START_TIME_NOW) {
                    stvMeetingTime.setRightString(getString(R.string.cloudLink_meeting_meeting_time_now));
                    startDateTextView.setVisibility(View.GONE);
                    switchCalender.setVisibility(View.GONE);
                } else if (meetingStartType == MeetingStartTimeActivityV2.MEETING_START_TIME_LATER) {
                    stvMeetingTime.setRightString(getString(R.string.cloudLink_meeting_meeting_time_later));
                    startDateTextView.setVisibility(View.VISIBLE);
                    // A later start needs at least 30 minutes. A shorter duration is raised to 30,
                    // its label is set, and the picker positions become hour index 0 and minute
                    // index 2.
                    if (mDuration < 30) {
                        mDuration = 30;
                        lengthOfTime.setRightString("30 " + getString(R.string.cloudLink_min));
                        mHourPosition = 0;
                        mMinutePosition = 2;
                    }
                    if (UIUtil.isService3()) {
                        switchCalender.setVisibility(View.VISIBLE);
                    }
                }
                // Runs after either choice, so the date row text follows the new start type.
                updateCalendar();
                break;
            case 3:
                getHighSetting(data);
                break;

        }
    }

    /**
     * Reads the advanced settings result. Audio and video default to true when missing, the
     * subtitle flag keeps its old value, and the language index defaults to 0.
     */
    private void getHighSetting(Intent data) {
        isAudio = data.getBooleanExtra("isAudio", true);
        isVideo = data.getBooleanExtra("isVideo", true);
        mIsSubtitle = data.getBooleanExtra("isSubtitle", mIsSubtitle);
        mSrcLanguage = data.getIntExtra("subtitle_language", 0);
        if (UIUtil.isService3()) {
            String timeZoneId = data.getStringExtra("timeZoneId");
            String timeOffset = data.getStringExtra("timeOffset");
            if (!TextUtils.isEmpty(timeOffset)) {
                // Integer.parseInt throws NumberFormatException on a non-numeric offset, and
                // nothing here catches it.
                mPresenter.setTimeOffset(Integer.parseInt(timeOffset));
            }
            LogUtil.logTagged(TAG, "timeZoneId== " + timeZoneId);
            // The time zone is passed to the presenter only when one was returned and it differs
            // from the current one.
            if (!TextUtils.isEmpty(timeZoneId) && !timeZoneId.equals(mPresenter.getTimeZoneId())) {
                mPresenter.setTimeZoneId(timeZoneId, true);
            }
        }
    }


    /**
     * Checks run in order, and the first failure shows a message and stops: network, subject, VMR
     * password rules, subject length, participant count.
     */
    private void bookCondition() {
        if (!MeetingController.getInstance().isHaveNet()) {
            DialogUtil.tipsDialog(this, getString(R.string.cloudLink_contacts_networkError), getString(R.string.cloudLink_meeting_iKnow));
            return;
        }
        String subject = addContactName.getText().toString();
        // An empty subject falls back to the hint set by setHintContactName. The toast appears
        // only when both are empty.
        String hintLoginName = addContactName.getHint().toString();
        if (TextUtils.isEmpty(subject) && TextUtils.isEmpty(hintLoginName)) {
            ToastUtil.toast(getString(R.string.cloudLink_meeting_inputMeetingTheme));
            return;
        } else if (TextUtils.isEmpty(subject)) {
            subject = hintLoginName;
        }
        mPresenter.setSubject(subject);
        //用户选择了虚拟会议室预约会议
        if (bookMeetingIdSwitch.getSwitchIsChecked() && UIUtil.isService3()) {
            // With both switches on, an empty guest password is refused.
            if (switchGuestPwd.getSwitchIsChecked()) {
                if (TextUtils.isEmpty(meGuestPwd.getText())) {
                    ToastUtil.toast(getResources().getString(R.string.cloudLink_vmr_pwd_hint_tips));
                    return;
                }
            }
            String chairmanPwd = EncryptedSPTool.getString("vmr_chairmanpwd");
            String guestPwd = meGuestPwd.getText().toString();
            // The guest password may not equal the chairman password, and the check applies only
            // when both are non-empty.
            boolean isBothNotEmpty = chairmanPwd.length() > 0 && guestPwd.length() > 0;
            if (guestPwd.equals(chairmanPwd) && isBothNotEmpty) {
                ToastUtil.toast(getString(R.string.cloudLink_vmr_setting_meeting_id_identical));
                return;
            }
        }
        // setSubject has already run, so the presenter checks the length of the subject chosen
        // above.
        if (mPresenter.isSubjectTooLong()) {
            ToastUtil.toast(getString(R.string.cloudLink_meeting_subjectTooLong));
            return;
        }
        // The participant limit passed to ListTools.isThan is 512 on service3 and 30 otherwise,
        // and that number ends the toast.
        if (UIUtil.isService3() && ListTools.isThan(selectList, 512)) {
            ToastUtil.toast(getString(R.string.cloudLink_meeting_parTooMuch) + 512);
            return;
        }
        if (!UIUtil.isService3() && ListTools.isThan(selectList, 30)) {
            ToastUtil.toast(getString(R.string.cloudLink_meeting_parTooMuch) + 30);
            return;
        }
        startBookMeeting();
    }

    /**
     * Copies the form into the presenter. Recording is always disabled, the chairman is always
     * updated and the listed contacts are added.
     */
    private void startBookMeeting() {
        if (meetingStartType == MeetingStartTimeActivityV2.MEETING_START_TIME_NOW) {
            mPresenter.setStartTime(null);
            mPresenter.setBookType(true);
        } else if (meetingStartType == MeetingStartTimeActivityV2.MEETING_START_TIME_LATER) {
            // A LATER start is formatted with minute precision from mCalendar. A NOW start sends a
            // null start time and sets the book type flag to true.
            String startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(mCalendar.getTime());
            mPresenter.setStartTime(startTime);
            mPresenter.setBookType(false);
        }
        mPresenter.setDuration(mDuration);
        mPresenter.setRecordType(TsdkConfRecordMode.TSDK_E_CONF_RECORD_DISABLE);
        mPresenter.setAutoRecord(false);
        mPresenter.updateChairmanMember();
        mPresenter.addContactSectionMembers();
        // With the meeting ID switch on, subtitle support comes from the stored
        // isSupportVmrSubtitle value. Otherwise it comes from the advanced settings choice.
        if (bookMeetingIdSwitch.getSwitchIsChecked()) {
            int isSupportVmrSubtitle = EncryptedSPTool.getInt("isSupportVmrSubtitle", 0);
            mPresenter.setSupportSubtitle(isSupportVmrSubtitle);
        } else {
            mPresenter.setSupportSubtitle(mIsSubtitle ? 1 : 0);
        }
        mPresenter.setSrcLanguage(ConstantsV2.LANGUAGE_LIST_DATA[mSrcLanguage].getId());
        // On service3, a VMR meeting sends the access number plus conference id and the stored
        // chairman password. A random-ID meeting sends no number and a random six-digit chairman
        // password.
        if (UIUtil.isService3()) {
            if (bookMeetingIdSwitch.getSwitchIsChecked()) {
                mPresenter.setVmrNumber(mAccessNumber + mConfId);
                mPresenter.setChairmanPwd(mVmrChairmanPwd);
            } else {
                mPresenter.setVmrNumber(null);
                mPresenter.setChairmanPwd(MathUtil.getRandom6Int());
            }
        }
        //与会密码
        if (bookMeetingIdSwitch.getSwitchIsChecked() && switchGuestPwd.getSwitchIsChecked()) {
            // The three branches set the typed VMR password, a random six-digit password for
            // random-ID meetings, or null for VMR without a guest password. With both switches
            // off, none of them sets a password.
            mPresenter.setConfPassword(meGuestPwd.getText().toString());
        } else if (switchGuestPwd.getSwitchIsChecked() && !bookMeetingIdSwitch.getSwitchIsChecked()) {
            mPresenter.setConfPassword(MathUtil.getRandom6Int());
        } else if (bookMeetingIdSwitch.getSwitchIsChecked() && !switchGuestPwd.getSwitchIsChecked()) {
            mPresenter.setConfPassword(null);
        }

        String guestPwd = meGuestPwd.getText().toString();
        mPresenter.setMediaType(isVideoConf ? TsdkConfMediaType.TSDK_E_CONF_MEDIA_VIDEO : TsdkConfMediaType.TSDK_E_CONF_MEDIA_VOICE);
        mPresenter.setMediaTypeV3(isVideoConf ? 0 : 1);
        // In VMR mode a password that differs from the stored one is synced first. The conference
        // is then created in updateVrmSuccess, and no loading indicator is shown on this path.
        if (!guestPwd.equals(EncryptedSPTool.getString("vmr_guestpwd")) && bookMeetingIdSwitch.getSwitchIsChecked()) {
            //更新信息
            mIsCreateConference = true;
            mTempGuestPwd = guestPwd;
            mPresenter.synServerPwd(guestPwd);
        } else {
            // setOverTime runs before createConference on both paths, here and in
            // updateVrmSuccess.
            mPresenter.setOverTime();
            showLoading(getString(R.string.cloudLink_meeting_bookConfIng));
            mPresenter.createConference();
        }

    }

    /**
     * Sets both the icon and the field's masking, so they always change together.
     */
    private void setIsDisplayPasswordImageView(boolean isDisplayPassword) {
        if (isDisplayPassword) {
            ivUserExpand.setImageResource(R.drawable.ic_eye);
            meGuestPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ivUserExpand.setImageResource(R.drawable.ic_password_not_view);
            meGuestPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    // 会议参与人发生变化的回调
    @SuppressLint("StringFormatInvalid")
    @Override
    public void onChanged(List<ContactSection> contactSections) {
        // The title count uses the full list size, or 0 for null. A null list leaves the grid as
        // it was.
        List<ContactSection> items = new ArrayList<>();
        meConferee.setLeftString(String.format(getString(R.string.cloudLink_meeting_conferee), contactSections == null ? 0 : contactSections.size()));
        if (contactSections == null) {
            return;
        }
        items.add(new ContactSection(20, false));
        items.addAll(contactSections);

        // Only one grid row is shown. With 5 columns and 7 participants there are 8 items, so the
        // add tile and the first 4 participants appear.
        if (items.size() > spanCount) {
            mAdapter.replaceData(items.subList(0, spanCount));
        } else {
            mAdapter.replaceData(items);
        }
    }


    /**
     * Every resume masks the password again and resets the eye icon, even if it was shown before
     * leaving.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isDisplayPasswordFlag = false;
        ivUserExpand.setImageResource(R.drawable.ic_password_not_view);
        meGuestPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ContactLiveData is shared through getInstance, so the list is cleared here before this
        // observer is removed; otherwise it would outlive this screen.
        ContactLiveData.getInstance().setValue(null);
        ContactLiveData.getInstance().removeObserver(this);
    }

    /**
     * The save button is greyed on every network change, whatever b is.
     */
    @Override
    protected void netWorkIsConnect(boolean b) {
        super.netWorkIsConnect(b);
        setGrayView(saveContactButton);

    }

    /**
     * A network error also greys the save button, after the base class handling.
     */
    @Override
    public void onNetError() {
        super.onNetError();
        setGrayView(saveContactButton);

    }
}
