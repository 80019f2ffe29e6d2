/*
 * Drives the meeting-booking screen: it collects subject, time, duration, time zone, media,
 * password and member settings into one BookConferenceInfo and hands it to MeetingMgrV2 to book.
 * The member list is rebuilt from the logged-in user as chairman, followed by the contacts held in
 * ContactLiveData, and createConference attaches it to the booking before the call. The outcome
 * arrives later through local broadcasts, which the receiver maps onto view callbacks on the
 * handler's thread. setOverTime arms a 40-second timer whose timeout is delivered as one of those
 * same broadcasts. detachView stops the timer and unregisters the receiver.
 */
package com.talnolin.cloundlink.modulev2.mvp.presenter.impl;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.huawei.ecterminalsdk.base.TsdkConfBaseInfo;
import com.huawei.ecterminalsdk.base.TsdkConfMediaType;
import com.huawei.ecterminalsdk.base.TsdkConfRecordMode;
import com.huawei.ecterminalsdk.base.TsdkConfRole;
import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSearchLdapContactsResult;
import com.huawei.ecterminalsdk.base.TsdkTimeZoneInfo;
import com.huawei.ecterminalsdk.base.TsdkVmrInfo;
import com.huawei.ecterminalsdk.models.TsdkCommonResult;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.LiveData.ContactLiveData;
import com.talnolin.cloundlink.bean.contact.ContactSection;
import com.talnolin.cloundlink.bean.meeting.BookConferenceInfo;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.modulev2.common.constant.TSDKErrorConstant;
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.BookMeetingContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.ui.activity.MeetingStartTimeActivityV2;
import com.talnolin.cloundlink.modulev2.utils.DateUtils;
import com.talnolin.cloundlink.modulev2.utils.ListTools;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.NetUtil;
import com.talnolin.cloundlink.utils.TimeSelectUtils;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.utils.api.SearchUsernameFormID;
import com.talnolin.common.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * The view is reached through getView(); the receiver checks it for null, but most other methods
 * call it directly and so expect an attached view.
 */
public class BookMeetingPresenterImpl extends BasePresenterV2<BookMeetingContract.View> implements BookMeetingContract.Presenter {
    private static final String TAG = BookMeetingPresenterImpl.class.getSimpleName();
    private final int PICKER_VISIBLE_COUNT = 5;
    private final String mSpace = "";
    private static final String TAG_INFO = "bookMeetingInfo is null";
    /**
     * new Handler() with no argument binds to the Looper of the constructing thread, so the
     * receiver's work runs there and the presenter must be built on a thread that has a Looper.
     */
    private Handler handler = new Handler();
    /**
     * Set by setTimeZoneId; while true, createConference skips setTimeZoneInfo and keeps the zone
     * the caller chose. setTimeZoneInfo itself resets it to false.
     */
    private boolean isRepeatTimeZoneId = false;
    /**
     * Holds the overtime timer from setOverTime; cancelDisposable disposes it and clears the
     * reference.
     */
    private Disposable disposable;
    /**
     * The same array is passed to register in the constructor and to unregister in detachView, so
     * the two stay in step.
     */
    private String[] broadcastNames = new String[]{"com.huawei.join_meeting_overtime", "com.talnolin.cloundlink.call.end",
            "com.talnolin.cloundlink.conf.createselfconf", "com.talnolin.cloundlink.conf.bookconfresult",
            "com.talnolin.cloundlink.conf.bookconffail", "com.talnolin.cloundlink.conf.updateVmrSucceed",
            "com.talnolin.cloundlink.networkstate", "com.talnolin.cloundlink.conf.getvmrlistresult"};
    /**
     * Created once in the constructor and filled by the setters. createConference passes it to
     * MeetingMgrV2.
     */
    private BookConferenceInfo bookMeetingInfo;
    /**
     * Can be reassigned by addMembers, which replaces it with a new de-duplicated list rather than
     * changing it in place.
     */
    private List<Member> memberList ;
    /**
     * Each broadcast is posted to the handler rather than handled on the sender's thread, so view
     * calls happen on the handler's Looper.
     */
    private LocalBroadcastReceiver receiver = (broadcastName, obj) -> handler.post(new Runnable() {
        @Override
        public void run() {
            LogUtil.logTaggedObjects(TAG, "onReceive", new Object[]{"broadcastName is " + broadcastName});
            // Any of the registered broadcasts except network state and VMR list results stops the
            // 40-second overtime timer started by setOverTime.
            if (!"com.talnolin.cloundlink.networkstate".equals(broadcastName)
                    && !"com.talnolin.cloundlink.conf.getvmrlistresult".equals(broadcastName)) {
                cancelDisposable();
            }
            // The overtime timer is already cancelled above, so a broadcast that arrives after the
            // view detaches still stops it.
            if (getView() == null) {
                LogUtil.logTaggedObjects(TAG, "onReceive()", new Object[]{"getView() is null"});
                return;
            }
            switch (broadcastName) {
                // For service 3 the view first gets the booked conference info; with no break,
                // control falls through so createSuccess also runs, as it does for createselfconf.
                case "com.talnolin.cloundlink.conf.bookconfresult":
                    if (UIUtil.isService3()) {
                        TsdkConfBaseInfo confInfo = (TsdkConfBaseInfo) obj;
                        getView().updateCalenser(confInfo);
                    }
                case "com.talnolin.cloundlink.conf.createselfconf":
                    getView().createSuccess();
                    break;
                case "com.talnolin.cloundlink.conf.bookconffail":
                    getView().createFailed((int) obj);
                    break;
                case "com.talnolin.cloundlink.call.end":
                    getView().dismissLoading();
                    // Only these two reason codes become a creation failure; any other call end
                    // just hides the loading state.
                    if (obj instanceof CallInfo) {
                        CallInfo callInfo = (CallInfo) obj;
                        int reasonCode = callInfo.getReasonCode();
                        if (reasonCode == 50331844) {
                            getView().createFailed(50331844);
                        } else if (reasonCode == TSDKErrorConstant.TSDK_JOIN_CONF_RESOURCE_LACK) {
                            getView().createFailed(TSDKErrorConstant.TSDK_JOIN_CONF_RESOURCE_LACK);
                        }
                    }
                    break;
                case "com.huawei.join_meeting_overtime":
                    // Sent by the setOverTime timer with -1 as payload; the view gets -1 as the
                    // failure code.
                    getView().createFailed(-1);
                    break;
                case "com.talnolin.cloundlink.conf.updateVmrSucceed":
                    if (obj instanceof TsdkCommonResult) {
                        TsdkCommonResult result = (TsdkCommonResult) obj;
                        getView().updateVrmSuccess(result);
                    }
                    break;
                case "com.talnolin.cloundlink.networkstate":
                    getView().onNetError();
                    break;
                case "com.talnolin.cloundlink.conf.getvmrlistresult":
                    getView().getVrmInfo();
                    break;
                default:
                    break;
            }
        }
    });

    /**
     * Registration happens here, so every instance must reach detachView to unregister the
     * receiver and the broadcast list.
     */
    public BookMeetingPresenterImpl() {
        //注册广播
        bookMeetingInfo = new BookConferenceInfo();
        memberList = new ArrayList<>();
        LocalBroadcast.getInstance().registerBroadcast(receiver, broadcastNames);
    }

    /**
     * timeZoneId must be a decimal integer string. The flag is stored before parsing, so a
     * NumberFormatException leaves the flag changed but the zone id untouched.
     */
    public void setTimeZoneId(String timeZoneId, boolean isRepeatTimeZoneId) {
        if (bookMeetingInfo == null) {
            LogUtil.logTaggedObjects(TAG, "setTimeZoneId()", new Object[]{TAG_INFO});
            return;
        }
        this.isRepeatTimeZoneId = isRepeatTimeZoneId;
        bookMeetingInfo.setTimeZoneId(Integer.parseInt(timeZoneId));
    }

    /**
     * The fallback 58 matches the default that setTimeZoneInfo applies when the zone id is 0.
     */
    public int getTimeZoneId() {
        if (bookMeetingInfo == null) {
            LogUtil.logTaggedObjects(TAG, "getTimeZoneId()", new Object[]{TAG_INFO});
            return Integer.parseInt("58");
        }
        return bookMeetingInfo.getTimeZoneId();
    }

    public void setTimeOffset(int timeOffset) {
        if (bookMeetingInfo == null) {
            LogUtil.logTaggedObjects(TAG, "setTimeOffset()", new Object[]{TAG_INFO});
            return;
        }
        bookMeetingInfo.setTimeOffset(timeOffset);
    }

    @Override
    public void setStartTime(String startTime) {
        if (bookMeetingInfo == null) {
            LogUtil.logTaggedObjects(TAG, "setStartTime()", new Object[]{TAG_INFO});
            return;
        }
        bookMeetingInfo.setStartTime(startTime);
    }

    @Override
    public void setMediaType(TsdkConfMediaType mediaType) {
        if (bookMeetingInfo == null) {
            LogUtil.logTaggedObjects(TAG, "setMediaType()", new Object[]{TAG_INFO});
            return;
        }
        bookMeetingInfo.setMediaType(mediaType);
    }

    public void setMediaTypeV3(int mediaType) {
        if (bookMeetingInfo == null) {
            LogUtil.logTaggedObjects(TAG, "setMediaTypeV3()", new Object[]{TAG_INFO});
            return;
        }
        bookMeetingInfo.setMediaTypeV3(mediaType);
    }

    @Override
    public void setRecordType(TsdkConfRecordMode recordMode) {
        if (bookMeetingInfo == null) {
            LogUtil.logTaggedObjects(TAG, "setRecordType()", new Object[]{TAG_INFO});
            return;
        }
        bookMeetingInfo.setRecordType(recordMode);
    }

    @Override
    public void setAutoRecord(boolean is_auto) {
        if (bookMeetingInfo == null) {
            LogUtil.logTaggedObjects(TAG, "setAutoRecord()", new Object[]{TAG_INFO});
            return;
        }
        bookMeetingInfo.setIs_auto(is_auto);
    }

    @Override
    public void setBookType(boolean isInstantConference) {
        if (bookMeetingInfo == null) {
            LogUtil.logTaggedObjects(TAG, "setBookType()", new Object[]{TAG_INFO});
            return;
        }
        bookMeetingInfo.setInstantConference(isInstantConference);
    }

    @Override
    public void setDuration(int duration) {
        if (bookMeetingInfo == null) {
            LogUtil.logTaggedObjects(TAG, "setDuration()", new Object[]{TAG_INFO});
            return;
        }
        bookMeetingInfo.setDuration(duration);
    }

    /**
     * Builds the default subject from the display name, or from the account when the display name
     * is empty, plus the suffix. The same text is stored in the booking and shown to the view as
     * the hint.
     */
    @Override
    public void setSubject() {
        String sufix = getContext().getString(R.string.cloudLink_subjectSuffix);
        // The subject may hold 64 characters including the suffix. For a 4-character suffix, names
        // up to 60 characters are kept whole, and longer ones become 57 characters plus "..."
        // (60), which gives 64 in total.
        int maxLength = 64 - sufix.length();
        StringBuilder sb = new StringBuilder();
        if (TextUtils.isEmpty(LoginMangerV2.getInstance().getDisplayName())) {
            appendInfo(LoginMangerV2.getInstance().getAccount(), sb, maxLength);
        } else {
            appendInfo(LoginMangerV2.getInstance().getDisplayName(), sb, maxLength);
        }
        sb.append(sufix);
        setSubject(sb.toString());
        getView().setHintContactName(sb.toString());
    }

    /**
     * The name must not be null. A name longer than maxLength is truncated.
     */
    private void appendInfo(String name, StringBuilder sb, int maxLength) {
        // Worked example with maxLength 60: a 60-character name is appended whole, and a
        // 61-character name becomes its first 57 characters plus "...".
        if (name.length() <= maxLength) {
            sb.append(name);
        } else {
            sb.append(name.substring(0, maxLength - 3));
            sb.append("...");
        }
    }

    /**
     * Counts UTF-16 chars of the stored subject; a null or empty subject counts as 0 and is never
     * too long.
     */
    public boolean isSubjectTooLong() {
        return getSubjectLength() > 64;
    }

    private int getSubjectLength() {
        if (bookMeetingInfo == null) {
            LogUtil.logTaggedObjects(TAG, "getSubjectLength()", new Object[]{TAG_INFO});
            return 0;
        }
        String temp = bookMeetingInfo.getSubject();
        return TextUtils.isEmpty(temp) ? 0 : temp.length();
    }

    @Override
    public void setSubject(String subject) {
        if (bookMeetingInfo == null) {
            LogUtil.logTaggedObjects(TAG, "setSubject()", new Object[]{TAG_INFO});
            return;
        }
        bookMeetingInfo.setSubject(subject);
    }

    @Override
    public void setConfPassword(String confPassword) {
        if (bookMeetingInfo == null) {
            LogUtil.logTaggedObjects(TAG, "setConfPassword()", new Object[]{TAG_INFO});
            return;
        }
        bookMeetingInfo.setConfPassword(confPassword);
    }

    public void setSupportSubtitle(int supportSubtitle) {
        if (bookMeetingInfo == null) {
            LogUtil.logTaggedObjects(TAG, "setSupportSubtitle()", new Object[]{TAG_INFO});
            return;
        }
        bookMeetingInfo.setSupportSubtitle(supportSubtitle);
    }

    public void setSrcLanguage(int language) {
        if (bookMeetingInfo == null) {
            LogUtil.logTaggedObjects(TAG, "setSrcLanguage()", new Object[]{TAG_INFO});
            return;
        }
        bookMeetingInfo.setSupportSrcLang(language);
    }

    private void printListLog(String methodName) {
        LogUtil.logTaggedObjects(TAG, methodName, new Object[]{"memberList is empty"});
    }

    @Override
    public void addMember(Member member) {
        if (ListTools.isNull(memberList)) {
            printListLog("addMember()");
            return;
        }
        memberList.add(member);
    }

    /**
     * A null or empty members argument still runs the de-duplication pass. Duplicates are judged
     * by Member's equals, and the first occurrence keeps its place.
     */
    public void addMembers(List<Member> members) {
        if (ListTools.isNull(memberList)) {
            printListLog("addMembers()");
            return;
        }
        if (!ListTools.isNull(members)) {
            memberList.addAll(members);
        }
        // Reassigns the field to a new list, so any reference to the old list held elsewhere no
        // longer sees later additions.
        memberList = memberList.stream().distinct().collect(Collectors.toList());
    }

    /**
     * Only starts the booking; success or failure for a result of 0 arrives later through the
     * receiver's broadcasts.
     */
    @Override
    public void createConference() {
        if (ListTools.isNull(memberList)) {
            printListLog("createConference()");
            return;
        }
        if (bookMeetingInfo == null) {
            LogUtil.logTaggedObjects(TAG, "createConference()", new Object[]{TAG_INFO});
            return;
        }
        // The booking gets the presenter's current list, so members added after this call still
        // need another createConference to take effect.
        bookMeetingInfo.setMemberList(memberList);
        // Unless the caller picked a zone through setTimeZoneId(..., true), the device zone, or
        // the fallback, overwrites the booking's zone right before sending.
        if (UIUtil.isService3() && !isRepeatTimeZoneId) {
            setTimeZoneInfo();
        }

        // With no SDK manager, the view gets -101 and loading is dismissed; nothing is sent.
        if (TsdkManager.getInstance() == null) {
            getView().dismissLoading();
            //弹出错误提示框
            getView().createFailed(-101);
            LogUtil.logTaggedObjects(TAG, "createConference()", new Object[]{"TsdkManager.getInstance() is null"});
            return;
        } else {
            // A non-zero return is a synchronous failure code passed straight to the view. Loading
            // is not dismissed on that path here.
            int result = MeetingMgrV2.getInstance().bookConference(bookMeetingInfo);
            if (result != 0) {
                //弹出错误提示框
                getView().createFailed(result);
                return;
            } else {
                // Only for non-service-3 bookings: the chairman password, or an empty string when
                // it is null, is saved together with a flag in EncryptedSPTool after a successful
                // send.
                if (!UIUtil.isService3()) {
                    if (null != bookMeetingInfo.getChairmanPwd()) {
                        EncryptedSPTool.putString("chairmanpwd_smc_2", bookMeetingInfo.getChairmanPwd());
                    } else {
                        EncryptedSPTool.putString("chairmanpwd_smc_2", "");
                    }
                    EncryptedSPTool.putBoolean("create_meeting_smc_2", true);
                }
            }
        }
    }

    @Override
    public void setVmrNumber(String vmrNumber) {
        if (bookMeetingInfo == null) {
            LogUtil.logTaggedObjects(TAG, "setVmrNumber()", new Object[]{TAG_INFO});
            return;
        }
        bookMeetingInfo.setVmrNumber(vmrNumber);
    }
    public void setChairmanPwd(String chairmanPwd) {
        if (bookMeetingInfo == null) {
            LogUtil.logTaggedObjects(TAG, "setChairmanPwd()", new Object[]{TAG_INFO});
            return;
        }
        bookMeetingInfo.setChairmanPwd(chairmanPwd);
    }
    /**
     * Sends the guest password with the chairman password stored under "vmr_chairmanpwd". Only the
     * synchronous result is logged; the receiver's updateVmrSucceed branch passes the later result
     * to the view.
     */
    @Override
    public void synServerPwd(String serverPwd) {
        TsdkVmrInfo vmrInfo = new TsdkVmrInfo();
        vmrInfo.setGuestPwd(serverPwd);
        vmrInfo.setChairmanPwd(EncryptedSPTool.getString("vmr_chairmanpwd"));
        vmrInfo.getWithoutHostEnable();

        if (TsdkManager.getInstance() == null) {
            ToastUtil.toast(getContext().getString(R.string.cloudLink_login_loginFail2));
        } else {
            int result = TsdkManager.getInstance().getConferenceManager().updateVmrInfo(vmrInfo);
            LogUtil.logTaggedObjects(TAG, "synServerPwd()", new Object[]{"result", result});
        }
    }

    /**
     * Opens a year-month-day-hour-minute picker from a fixed earliest date up to one year past the
     * default start's year. The chosen value is checked in sureStartTime.
     */
    public void selectStartTime() {
        Calendar selectedDate = setCalendarFormat(false);
        Calendar startDate = DateUtils.getCalendarStart("2020-01-01 00:00");
        Calendar endDate = Calendar.getInstance();
        // Only the year is changed on a copy of now, so the end bound is the current moment moved
        // to the next calendar year after the default start.
        endDate.set(Calendar.YEAR, selectedDate.get(Calendar.YEAR) + 1);

        // The submit callback goes through sureStartTime, which may reject the pick, so the view
        // is not updated on every confirm.
        TimePickerView pickerView = new TimePickerBuilder(getContext(), (date, v) -> {
            sureStartTime(date);
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel(getContext().getString(R.string.cloudLink_meeting_year), getContext().getString(R.string.cloudLink_meeting_month), getContext().getString(R.string.cloudLink_meeting_day),
                        "", "", "")
                .setRangDate(startDate, endDate)
                .isCenterLabel(false)
                .setCancelText(getContext().getString(R.string.cloudLink_meeting_selectStartTime))
                .setSubmitText(getContext().getString(R.string.cloudLink_sure))
                .setContentTextSize(18)
                .setLineSpacingMultiplier(2.0F)
                .setTextColorCenter(ContextCompat.getColor(getContext(), R.color.saveButtonBackground))
                .setCancelColor(ContextCompat.getColor(getContext(), R.color.contact_text))
                .setItemVisibleCount(PICKER_VISIBLE_COUNT)
                .isDialog(true)
                .build();
        // Stores the quarter index rather than a minute, e.g. 45 becomes 3 and 14 becomes 0.
        // sureStartTime maps the picked minute back through DateUtils.getIndexQuarter.
        selectedDate.set(Calendar.MINUTE, selectedDate.get(Calendar.MINUTE) / 15);
        pickerView.setDate(selectedDate);
        pickerView.show();
    }

    /**
     * Rebuilds the pick as text with minutes from the quarter index, parses it with
     * DateUtils.getDate, and rejects any time earlier than now with a toast.
     */
    private void sureStartTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String minute = DateUtils.getIndexQuarter(calendar.get(Calendar.MINUTE));
        // Month is Calendar.MONTH plus one, because Calendar months start at 0. Month, day and
        // hour are not zero-padded.
        String selectDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1)
                + "-" + calendar.get(Calendar.DAY_OF_MONTH) + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + minute;
        LogUtil.logTaggedObjects(TAG, "sureStartTime()", new Object[]{"selectDate is " + selectDate});
        Date now = new Date();
        Date newDate = DateUtils.getDate(selectDate);
        calendar.setTime(newDate);

        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(now);
        // Only a strictly earlier time is refused; the parsed time is what the view receives, not
        // the raw picker date.
        if (calendar.before(nowCalendar)) {
            ToastUtil.toast(getContext().getString(R.string.cloudLink_meeting_bookTimeBeforeNow));
            return;
        }
        getView().resetCalendarDate(newDate);  //设置开始时间
        getView().updateCalendar();

    }

    /**
     * Rounds the current time to a quarter through DateUtils.minuteToQuarter. With isInit, it also
     * pushes the result to the view as the start time.
     */
    public Calendar setCalendarFormat(boolean isInit) {
        Calendar defaultCalendar = Calendar.getInstance();
        String startTime = DateUtils.minuteToQuarter(defaultCalendar.get(Calendar.MINUTE));
        // The hour moves forward when the rounded minute is "00". Calendar is lenient by default,
        // so hour 24 rolls over to midnight of the next day.
        if ("00".equals(startTime)) {
            //00则设为下一小时
            defaultCalendar.set(Calendar.HOUR_OF_DAY, defaultCalendar.get(Calendar.HOUR_OF_DAY) + 1);
        }
        // Seconds and milliseconds are left as they were at the moment the calendar was created.
        defaultCalendar.set(Calendar.MINUTE, Integer.parseInt(startTime));
        if (isInit) {
            getView().resetCalendarDate(defaultCalendar.getTime());  //设置开始时间
            getView().updateCalendar();
        }
        return defaultCalendar;
    }

    /**
     * Looks up the directory entry for the logged-in terminal to build the subject. On failure,
     * setSubject() builds it from login data instead.
     */
    public void searchNameFormId() {
        NetUtil.searchNameFormID(LoginMangerV2.getInstance().getTerminal(), new SearchUsernameFormID() {
            @Override
            public void success(TsdkOnEvtSearchLdapContactsResult.Param param) {
                getView().dismissLoading();
                if (param == null) {
                    LogUtil.logTaggedObjects(TAG, "searchNameFormId()", new Object[]{"param is null"});
                    return;
                }
                LogUtil.logTaggedObjects(TAG, "searchNameFormId()", new Object[]{"success result is " + param.getResult()});
                // Only a result of 1 fills the subject. Any other result just dismisses loading
                // and leaves the subject unchanged.
                if (param.getResult() == 1) {
                    List<TsdkLdapContactsInfo> ldapContactsInfoList = param.getSearchResultData().getLdapContactList();
                    searchNameSuccess(ldapContactsInfoList);
                }
            }

            @Override
            public void fail(int result, String msg) {
                LogUtil.logTaggedObjects(TAG, "searchNameFormId()", new Object[]{" fail result " + result + " , msg " + msg});
                getView().dismissLoading();
                setSubject();
            }
        });
    }

    /**
     * The first entry whose account matches the login account, the terminal, or the terminal
     * before an "@" supplies the name, with the account used when the name is empty. With no
     * match, the stored "login_account" value is used.
     */
    private void searchNameSuccess(List<TsdkLdapContactsInfo> ldapContactsInfoList) {
        StringBuilder sb = new StringBuilder();
        String sufix = getContext().getString(R.string.cloudLink_subjectSuffix);
        int maxLength = 64 - sufix.length();
        if (ListTools.isThan(ldapContactsInfoList, 0)) {
            for (TsdkLdapContactsInfo _info : ldapContactsInfoList) {
                // break keeps only the first matching entry, so later matches are ignored.
                if (_info.getUcAcc().equals(LoginMangerV2.getInstance().getAccount()) || _info.getUcAcc().equals(LoginMangerV2.getInstance().getTerminal()) || isCurrentAccount(_info)) {
                    //若名称为空，则显示号码
                    String name = TextUtils.isEmpty(_info.getName()) ? _info.getUcAcc() : _info.getName();
                    appendInfo(name, sb, maxLength);
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(sb)) {
            appendInfo(EncryptedSPTool.getString(getContext(), "login_account"), sb, maxLength);
        }
        sb.append(sufix);
        setSubject(sb.toString());
        getView().setHintContactName(sb.toString());
    }

    /**
     * Compares the part before the first "@" with the terminal, e.g. "8001@domain" matches
     * terminal "8001". Accounts without "@" never match here.
     */
    public boolean isCurrentAccount(TsdkLdapContactsInfo _info) {
        return _info.getUcAcc().contains("@") && _info.getUcAcc().split("@")[0].equals(LoginMangerV2.getInstance().getTerminal());
    }

    /**
     * Replaces any running timer. After 40 seconds it fires the overtime broadcast on the main
     * thread, and the receiver turns that into createFailed(-1) unless another result broadcast
     * cancels it first.
     */
    public void setOverTime() {
        cancelDisposable();
        disposable = Observable.timer(40L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    LocalBroadcast.getInstance().sendBroadcast("com.huawei.join_meeting_overtime", -1);
                });
    }

    /**
     * Clears the list before adding the chairman, so it must run before addContactSectionMembers;
     * calling it afterwards drops the contacts.
     */
    public void updateChairmanMember() {
        memberList.clear();
        Member chairman = new Member();
        chairman.setNumber(LoginMangerV2.getInstance().getTerminal());
        // Service 3 also needs attendee type, organization, URI, display name and any mobile,
        // email or terminal type from the login user info. Other modes only get number, account,
        // role and rate.
        if (UIUtil.isService3()) {
            chairman.setAttendeeType("1");
            if (TextUtils.isEmpty(LoginMangerV2.getInstance().getDeptName())) {
                // A single space is stored instead of an empty organization name.
                chairman.setOrganizationName(" ");
            } else {
                chairman.setOrganizationName(LoginMangerV2.getInstance().getDeptName());
            }
            chairman.setUri(LoginMangerV2.getInstance().getTerminal());
            chairman.setDisplayName(LoginMangerV2.getInstance().getDisplayName());
            if (LoginMangerV2.getInstance().userInfoParam != null) {
                if (!TextUtils.isEmpty(LoginMangerV2.getInstance().userInfoParam.getAccountMobile())) {
                    chairman.setMobile(LoginMangerV2.getInstance().userInfoParam.getAccountMobile());
                }
                if (!TextUtils.isEmpty(LoginMangerV2.getInstance().userInfoParam.getAccountEmail())) {
                    chairman.setEmail(LoginMangerV2.getInstance().userInfoParam.getAccountEmail());
                }
                if (!TextUtils.isEmpty(LoginMangerV2.getInstance().userInfoParam.getTerminalType())) {
                    chairman.setTerminalType(LoginMangerV2.getInstance().userInfoParam.getTerminalType());
                }

            }

        }
        chairman.setAccountId(LoginMangerV2.getInstance().getAccount());
        chairman.setRole(TsdkConfRole.TSDK_E_CONF_ROLE_CHAIRMAN);
        chairman.setTpSpeed(LoginMangerV2.getInstance().getTerminalRate());
        // addMember only adds when ListTools.isNull does not report the list as null; otherwise
        // the chairman is dropped and a log line is written.
        addMember(chairman); //添加创会者
    }

    /**
     * Turns the contacts held in ContactLiveData into members and merges them through addMembers,
     * which removes duplicates. A null value adds nothing.
     */
    public void addContactSectionMembers() {
        List<ContactSection> contactSections = ContactLiveData.getInstance().getValue();
        if (contactSections == null) {
            return;
        }
        List<Member> members = new ArrayList<>();
        for (ContactSection contactSection : contactSections) {
            if (UIUtil.isService3()) {
                // The logged-in terminal is skipped, since updateChairmanMember already adds it as
                // chairman.
                if (LoginMangerV2.getInstance().getTerminal().equals(contactSection.getLdapContactsInfo().getUcAcc())) {
                    continue;
                }
                Member member = new Member();
                String name = contactSection.getLdapContactsInfo().getUserName();
                // Account id falls back from user name to name; the number is always taken from
                // the contact's name.
                if (name == null) {
                    name = contactSection.getLdapContactsInfo().getName();
                }
                member.setAccountId(name);
                member.setEmail(contactSection.getLdapContactsInfo().getEmail());
                member.setMobile(contactSection.getLdapContactsInfo().getMobile());
                member.setOrganizationName(contactSection.getLdapContactsInfo().getDeptName());
                member.setUri(contactSection.getLdapContactsInfo().getUcAcc());
                member.setNumber(contactSection.getLdapContactsInfo().getName());
                member.setTerminalType(contactSection.getLdapContactsInfo().getTerminalType());
                member.setTpSpeed(contactSection.getLdapContactsInfo().getTpSpeed());
                member.setGender(contactSection.getLdapContactsInfo().getGender());

                // An explicit attendee type wins. Otherwise a contact with no department gets "1"
                // and one with a department gets "5".
                if (contactSection.getLdapContactsInfo().getAttendeeType() == null){
                    //未指定参会者类型时，按部门是否为空决定
                    String dept = contactSection.getLdapContactsInfo().getDeptName();
                    if(TextUtils.isEmpty(dept)){
                        member.setAttendeeType("1");
                    }else {
                        member.setAttendeeType("5");

                    }
                } else {
                    member.setAttendeeType(contactSection.getLdapContactsInfo().getAttendeeType());
                }
                members.add(member);
            } else {
                // Outside service 3, the account is used for both the first two constructor
                // arguments, each contact joins as an attendee, and the name comes last.
                String userName = contactSection.getLdapContactsInfo().getUcAcc();
                members.add(new Member(userName, contactSection.getLdapContactsInfo().getUcAcc(),
                        TsdkConfRole.TSDK_E_CONF_ROLE_ATTENDEE, contactSection.getLdapContactsInfo().getName()));
            }
        }
        addMembers(members);
    }


    /**
     * Takes zone id and offset from DateUtils.getTimeZoneInfo. When no zone is found, or the id
     * ends up 0, it falls back to id 58 with offset 28800000. It also resets isRepeatTimeZoneId to
     * false.
     */
    public void setTimeZoneInfo() {
        //设置默认地点
        TsdkTimeZoneInfo timeZoneInfo = DateUtils.getTimeZoneInfo(getContext());
        if (timeZoneInfo != null) {
            LogUtil.logTaggedObjects(TAG, "setTimeZoneInfo", new Object[]{timeZoneInfo.toString()});
            setTimeZoneId(timeZoneInfo.getTimeZoneId(), false);
            setTimeOffset(timeZoneInfo.getOffset());
        }
        // This also catches a looked-up zone whose id is 0, not just a failed lookup.
        if (getTimeZoneId() == 0) {
            setTimeZoneId("58", false);
            setTimeOffset(28800000);
        }

    }

    /**
     * position1 and position2 preselect the hour and minute wheels. startType chooses which short
     * durations are refused, as checked in the callback.
     */
    public void selectMeetingDuration(int position1, int position2, int startType) {
        TimeSelectUtils timeSelectUtils = new TimeSelectUtils();
        List<Integer> hour1 = timeSelectUtils.getHour1();
        List<Integer> minuteS1 = timeSelectUtils.getMinute1();

        OptionsPickerView pickerView = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The checks use wheel indices, not values. With MEETING_START_TIME_NOW, index
                // (0, 0) is refused; with MEETING_START_TIME_LATER, hour index 0 with minute index 0
                // or 1 is refused.
                if (options1 == 0 && options2 == 0 && startType == MeetingStartTimeActivityV2.MEETING_START_TIME_NOW) {
                    ToastUtil.toast(getContext().getString(R.string.cloudLink_meeting_extendConfTimeErr));
                    return;
                }
                if (options1 == 0 && (options2 == 0 || options2 == 1) && startType == MeetingStartTimeActivityV2.MEETING_START_TIME_LATER) {
                    ToastUtil.toast(getContext().getString(R.string.cloudLink_meeting_extendConfLaterTimeErr));
                    return;
                }
                //时长按分钟计算
                int duration = 60 * TimeSelectUtils.getHour().get(options1) + TimeSelectUtils.getMinute().get(options2);
                // The minutes are 60 times the hour value plus the minute value from
                // TimeSelectUtils.getHour and getMinute, looked up by wheel index. So those lists
                // must line up by index with getHour1 and getMinute1 shown here; hour 1 with
                // minute 30 gives 90.
                getView().updateMeetingDuration(options1, options2, duration);
            }
        })
                .setLabels(getContext().getString(R.string.cloudLink_hour), getContext().getString(R.string.cloudLink_min), "")
                .isCenterLabel(true)
                .setCancelText(getContext().getString(R.string.cloudLink_meeting_selectConfTime))
                .setSubmitText(getContext().getString(R.string.cloudLink_sure))
                .setCyclic(false, false, false)
                .isRestoreItem(false)
                .setContentTextSize(18)
                .setLineSpacingMultiplier(2.0F)
                .setSelectOptions(position1, position2, 0)
                .setTextColorCenter(ContextCompat.getColor(getContext(), R.color.saveButtonBackground))
                .setCancelColor(ContextCompat.getColor(getContext(), R.color.contact_text))
                .setItemVisibleCount(PICKER_VISIBLE_COUNT)
                .isDialog(true)
                .build();
        // The wheels are filled after build with hour1 and minuteS1; the third wheel gets null, so
        // only two columns show.
        pickerView.setNPicker(hour1, minuteS1, null);
        pickerView.show();

    }

    /**
     * A disposable that is already disposed is kept as is; only a live one is disposed and
     * cleared.
     */
    public void cancelDisposable() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Stops the overtime timer before unregistering, so a timeout cannot fire into a detached
     * presenter. Unregistering uses the same receiver and names as registration.
     */
    @Override
    public void detachView() {
        cancelDisposable();
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);
        super.detachView();
    }
}
