/*
 * Collects meeting-booking choices from the view into a BookConferenceInfo and a member list. It
 * then either books a conference or joins a personal meeting room through MeetingMgrV2. Outcomes
 * come back asynchronously as local broadcasts, which the receiver posts to a Handler and turns
 * into view calls. A 40-second RxJava timer, started before each request, broadcasts an overtime
 * event if no result arrives in time, and most received broadcasts cancel it. The receiver is
 * registered in the constructor and removed in detachView, so each presenter instance listens for
 * exactly one view lifetime.
 */
package com.talnolin.cloundlink.modulev2.mvp.presenter.impl;

import android.os.Handler;
import android.text.TextUtils;

import com.huawei.ecterminalsdk.base.TsdkConfJoinParam;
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
import com.talnolin.cloundlink.bean.meeting.BookConferenceInfo;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.modulev2.common.constant.TSDKErrorConstant;
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.InitiateMeetingContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.utils.DateUtils;
import com.talnolin.cloundlink.modulev2.utils.ListTools;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.NetUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.utils.api.SearchUsernameFormID;
import com.talnolin.common.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class InitiateMeetingPresenterImpl extends BasePresenterV2<InitiateMeetingContract.View> implements InitiateMeetingContract.Presenter {
    /**
     * Log message shared by the guards that find bookMeetingInfo null.
     */
    private static final String TAG_INFO = "bookMeetingInfo is null";
    private static final String TAG = InitiateMeetingPresenterImpl.class.getSimpleName();
    /**
     * Handle of the pending 40-second timeout, or null when none is pending; setOverTime sets it
     * and cancelDisposable clears it.
     */
    private Disposable disposable;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the presenter, so
     * every broadcast is handled on that thread.
     */
    private Handler handler = new Handler();

    /**
     * The constructor registers this same array and detachView unregisters it, so an action added
     * here is both received and released.
     */
    private String[] broadcastNames = new String[]{"com.huawei.join_meeting_overtime",
            "com.talnolin.cloundlink.call.end",
            "com.talnolin.cloundlink.conf.createselfconf",
            "com.talnolin.cloundlink.conf.bookconfresult",
            "com.talnolin.cloundlink.conf.bookconffail",
            "com.talnolin.cloundlink.conf.conf_call_failed",
            "com.talnolin.cloundlink.conf.updateVmrSucceed",
            "com.talnolin.cloundlink.joinconfsuccess",
            "com.talnolin.cloundlink.conf.confcallconnected",
            "com.talnolin.cloundlink.networkstate",
            "com.talnolin.cloundlink.conf.getvmrlistresult"};

    /**
     * Each event is posted to handler instead of running inline, so view calls run on the
     * handler's thread rather than the sender's.
     */
    private LocalBroadcastReceiver receiver = (broadcastName, obj) -> handler.post(new Runnable() {
        @Override
        public void run() {
            LogUtil.logTaggedObjects(TAG, "onReceive", "broadcastName is " + broadcastName);

            // Any registered broadcast except network state and VMR list results cancels the
            // pending 40-second join timeout. This happens before the view check, so the timeout
            // is cleared even when no view is attached.
            if (!"com.talnolin.cloundlink.networkstate".equals(broadcastName)
                    && !"com.talnolin.cloundlink.conf.getvmrlistresult".equals(broadcastName)) {
                cancelDisposable();
            }
            // Events that arrive while no view is attached are logged and dropped, after the
            // timeout has already been cancelled.
            if (getView() == null) {
                LogUtil.logTaggedObjects(TAG, "onReceive()", "getView() is null");
                return;
            }
            switch (broadcastName) {
                case "com.talnolin.cloundlink.conf.bookconfresult":
                case "com.talnolin.cloundlink.conf.createselfconf":
                    getView().createSuccess();
                    break;
                case "com.talnolin.cloundlink.conf.bookconffail":
                    // The payload must be an Integer failure code here; any other type throws
                    // ClassCastException on this cast.
                    getView().createFailed((Integer) obj);
                    break;
                case "com.talnolin.cloundlink.conf.conf_call_failed":
                case "com.talnolin.cloundlink.call.end":
                    getView().dismissLoading();
                    // Only the two reason codes checked below reach the view as failures; any
                    // other reason, or a payload that is not a CallInfo, just hides the loading
                    // indicator.
                    if (obj instanceof CallInfo) {
                        int reasonCode = ((CallInfo) obj).getReasonCode();
                        if (reasonCode == 50331844) {
                            getView().createFailed(50331844);
                        } else if (reasonCode == TSDKErrorConstant.TSDK_JOIN_CONF_RESOURCE_LACK) {
                            getView().createFailed(TSDKErrorConstant.TSDK_JOIN_CONF_RESOURCE_LACK);
                        }
                    }
                    break;
                // setOverTime's timer sends this action with -1, so a timeout reaches the view as
                // failure code -1.
                case "com.huawei.join_meeting_overtime":
                    getView().createFailed(-1);
                    break;
                // Either event means the call is up, so loading is hidden and the screen is
                // closed.
                case "com.talnolin.cloundlink.conf.confcallconnected":
                case "com.talnolin.cloundlink.joinconfsuccess":
                    getView().dismissLoading();
                    getView().finish();
                    break;
                case "com.talnolin.cloundlink.networkstate":
                    getView().onNetError();
                    break;
                case "com.talnolin.cloundlink.conf.getvmrlistresult":
                    getView().getVrmInfo();
                    break;
                case "com.talnolin.cloundlink.conf.updateVmrSucceed":
                    // The payload for this action must be a TsdkCommonResult, or the cast throws.
                    TsdkCommonResult commonResult = (TsdkCommonResult) obj;
                    getView().updateVrmSuccess(commonResult);
                    break;
                default:
                    break;
            }
        }
    });
    private List<Member> memberList = new ArrayList<>();
    private BookConferenceInfo bookMeetingInfo = new BookConferenceInfo();

    /**
     * Registering at construction means a join or booking started right after creation cannot miss
     * its result broadcast.
     */
    public InitiateMeetingPresenterImpl() {
        LocalBroadcast.getInstance().registerBroadcast(receiver, broadcastNames);
    }

    /**
     * This setter and the ones like it only copy a view choice into bookMeetingInfo; nothing is
     * checked or sent until createConference.
     */
    @Override
    public void setStartTime(String startTime) {
        if (bookMeetingInfo == null) {
            LogUtil.logTaggedObjects(TAG, "setStartTime()", TAG_INFO);
            return;
        }
        bookMeetingInfo.setStartTime(startTime);
    }

    @Override
    public void setMediaType(TsdkConfMediaType mediaType) {
        if (bookMeetingInfo == null) {
            LogUtil.logTaggedObjects(TAG, "setMediaType()", TAG_INFO);
            return;
        }
        bookMeetingInfo.setMediaType(mediaType);
    }

    @Override
    public void setRecordType(TsdkConfRecordMode recordType) {
        if (bookMeetingInfo == null) {
            LogUtil.logTaggedObjects(TAG, "setRecordType()", TAG_INFO);
            return;
        }
        bookMeetingInfo.setRecordType(recordType);
    }

    @Override
    public void setAutoRecord(boolean auto) {
        if (bookMeetingInfo == null) {
            LogUtil.logTaggedObjects(TAG, "setAutoRecord()", TAG_INFO);
            return;
        }
        bookMeetingInfo.setIs_auto(auto);
    }

    @Override
    public void setBookType(boolean instant) {
        if (bookMeetingInfo == null) {
            LogUtil.logTaggedObjects(TAG, "setBookType()", TAG_INFO);
            return;
        }
        bookMeetingInfo.setInstantConference(instant);
    }

    @Override
    public void setDuration(int duration) {
        if (bookMeetingInfo == null) {
            LogUtil.logTaggedObjects(TAG, "setDuration()", TAG_INFO);
            return;
        }
        bookMeetingInfo.setDuration(duration);
    }

    /**
     * Builds the default subject from the display name, or from the account when the name is
     * empty, and then appends the localized suffix. The name part is capped so that name plus
     * suffix fit in 64 characters. For example, a 4-character suffix gives payloadMaxLength 60. If
     * both the name and the account are empty, the subject is the suffix alone.
     */
    @Override
    public void setSubject() {
        String suffix = getContext().getString(R.string.cloudLink_subjectSuffix);
        int payloadMaxLength = 64 - suffix.length();
        StringBuilder builder = new StringBuilder();

        if (TextUtils.isEmpty(LoginMangerV2.getInstance().getDisplayName())) {
            appendInfo(LoginMangerV2.getInstance().getAccount(), builder, payloadMaxLength);
        } else {
            appendInfo(LoginMangerV2.getInstance().getDisplayName(), builder, payloadMaxLength);
        }

        String subject = builder.append(suffix).toString();
        setSubject(subject);
    }

    /**
     * Appends the text unchanged when it fits payloadMaxLength. Null or empty input appends
     * nothing, so the caller's subject ends up as just the suffix.
     */
    private void appendInfo(String account, StringBuilder builder, int payloadMaxLength) {
        if (TextUtils.isEmpty(account)) {
            LogUtil.logTaggedObjects(TAG, "appendInfo()", "account is null");
            return;
        }
        if (account.length() <= payloadMaxLength) {
            builder.append(account);
        } else {
            // A name longer than payloadMaxLength is cut to payloadMaxLength - 3
            // characters plus "...". With a 60 limit, that is 57 + 3 = 60, and 64 with the suffix.
            // A suffix longer than 61 characters would make this index negative and throw.
            builder.append(account.substring(0, payloadMaxLength - 3));
            builder.append("...");
        }
    }

    /**
     * Checks whatever subject is stored now, including one typed by the user through
     * setSubject(String); a null or empty subject counts as length 0 and is never too long.
     */
    public boolean isSubjectTooLong() {
        return getSubjectLength() > 64;
    }

    private int getSubjectLength() {
        if (bookMeetingInfo == null) {
            LogUtil.logTaggedObjects(TAG, "getSubjectLength()", TAG_INFO);
            return 0;
        }
        int length = 0;
        String subject = bookMeetingInfo.getSubject();
        if (!TextUtils.isEmpty(subject)) {
            length = subject.length();
        }
        return length;
    }

    @Override
    public void setSubject(String subject) {
        if (bookMeetingInfo == null) {
            LogUtil.logTaggedObjects(TAG, "setSubject()", TAG_INFO);
            return;
        }
        bookMeetingInfo.setSubject(subject);
    }

    @Override
    public void setConfPassword(String confPassword) {
        if (bookMeetingInfo == null) {
            LogUtil.logTaggedObjects(TAG, "setConfPassword()", TAG_INFO);
            return;
        }
        bookMeetingInfo.setConfPassword(confPassword);
    }

    /**
     * Appends without checking for duplicates, so calling setChairmanMember twice adds the
     * chairman twice.
     */
    @Override
    public void addMember(Member member) {
        if (memberList == null) {
            LogUtil.logTaggedObjects(TAG, "addMember()", "memberList is empty");
            return;
        }
        memberList.add(member);
    }

    @Override
    public void setSupportSubtitle(int supports) {
        if (bookMeetingInfo == null) {
            LogUtil.logTaggedObjects(TAG, "setSupportSubtitle()", TAG_INFO);
            return;
        }
        bookMeetingInfo.setSupportSubtitle(supports);
    }

    @Override
    public void setSrcLanguage(int srcLang) {
        if (bookMeetingInfo == null) {
            LogUtil.logTaggedObjects(TAG, "setSrcLanguage()", TAG_INFO);
            return;
        }
        bookMeetingInfo.setSupportSrcLang(srcLang);
    }

    /**
     * Joins the personal meeting room given by vmrNumber as the sponsor instead of booking one.
     * Success comes later through the joinconfsuccess or confcallconnected broadcast, which hides
     * loading and closes the view.
     */
    @Override
    public void createMeetingVmr(String vmrNumber, String vmrPassword, boolean isExclusive) {
        TsdkConfJoinParam param = new TsdkConfJoinParam();
        param.setAccessNumber(vmrNumber);
        param.setConfPassword(vmrPassword);
        MeetingController.getInstance().isVMR = true;
        // The terminal value, not the display name, is what joinConf receives as the display name.
        String displayName = LoginMangerV2.getInstance().getTerminal();
        MeetingController.getInstance().setSponsorConf(true);
        LogUtil.logTaggedObjects(TAG, "createMeetingVmr()", "create Vmr");
        //判断个人会议室会议
        EncryptedSPTool.putBoolean("initiate_vmr", true);
        // Start the timeout before joining. A non-zero result cancels it below; on success it is
        // cancelled by the next join, booking or call broadcast received.
        setOverTime();
        // 加入会议
        int result = MeetingMgrV2.getInstance().joinConf(param, isExclusive, displayName);
        // A non-zero result is a synchronous failure. The result checked first also shows the
        // cloudLink_error_confid message, and after it one of the two messages below is always
        // shown as well.
        if (result != 0) {
            LogUtil.logTaggedObjects(TAG, "createMeetingVmr()", "join Vmr Conf result :" + result);
            if (result == 67108944) {
                ToastUtil.toast(getContext().getString(R.string.cloudLink_error_confid));
            }
            if (MeetingController.getInstance().isNotHaveNet() || result == TSDKErrorConstant.TSDK_NET_ERROR_CODE) {
                LogUtil.logTaggedObjects(TAG, "joinConf()", "network join meeting fail");
                ToastUtil.toast(getContext().getString(R.string.cloudLink_contacts_networkError));
            } else {
                ToastUtil.toast(getContext().getString(R.string.cloudLink_meeting_joinMeetingFail));
            }
            // The join has already failed, so the timer is stopped to keep a later overtime
            // broadcast from reporting a second failure.
            cancelDisposable();
            getView().dismissLoading();
        }

    }

    /**
     * Books a conference with the collected settings. At least one member is required, normally
     * the chairman from setChairmanMember. With no members, or with bookMeetingInfo null, it
     * returns without showing or reporting anything.
     */
    @Override
    public void createConference() {
        if (ListTools.isNull(memberList)) {
            LogUtil.logTaggedObjects(TAG, "createConference()", "memberList is empty");
            return;
        }
        if (bookMeetingInfo == null) {
            LogUtil.logTaggedObjects(TAG, "createConference()", "bookMeetingInfo is null");
            return;
        }

        getView().showLoading(getContext().getResources().getString(R.string.cloudLink_meeting_createConfIng));
        // Members are attached only at this point, so every addMember call made before
        // createConference is included.
        bookMeetingInfo.setMemberList(memberList);
        if (TsdkManager.getInstance() == null) {
            getView().dismissLoading();
            getView().createFailed(-101);
            LogUtil.logTaggedObjects(TAG, "createConference()", "TsdkManager.getInstance() is null");
            return;
        }
        // The timer starts before the request, so a booking whose result broadcast never arrives
        // ends as failure -1 after 40 seconds.
        setOverTime();
        int result = MeetingMgrV2.getInstance().bookConference(bookMeetingInfo);
        LogUtil.logTaggedObjects(TAG, "createConference()", "result is " + result);
        // A non-zero result goes straight to the view as the failure code, and the timer is
        // cancelled so no overtime failure follows.
        if (result != 0) {
            cancelDisposable();
            getView().createFailed(result);
        } else {
            // When UIUtil.isService3() is false, a successful request stores the chairman
            // password, or an empty string when none was set, and marks that this user created the
            // meeting. When it is true, nothing is stored.
            if (!UIUtil.isService3() && bookMeetingInfo.getChairmanPwd() != null) {
                EncryptedSPTool.putString("chairmanpwd_smc_2", bookMeetingInfo.getChairmanPwd());
                EncryptedSPTool.putBoolean("create_meeting_smc_2", true);
            } else if (!UIUtil.isService3()) {
                EncryptedSPTool.putString("chairmanpwd_smc_2", "");
                EncryptedSPTool.putBoolean("create_meeting_smc_2", true);
            }
        }
    }

    /**
     * Rewrites only the first member's number. That member is the chairman when setChairmanMember
     * ran before any other addMember call.
     */
    @Override
    public void updateAccessNumber(String accessNumber) {
        if (!ListTools.isThan(memberList, 0)) {
            LogUtil.logTaggedObjects(TAG, "updateAccessNumber()", "memberList is isThan");
            return;
        }
        memberList.get(0).setNumber(accessNumber);
    }

    @Override
    public void setVmrNumber(String vmrNumber) {
        if (bookMeetingInfo == null) {
            LogUtil.logTaggedObjects(TAG, "setVmrNumber()", "bookMeetingInfo is null");
            return;
        }
        bookMeetingInfo.setVmrNumber(vmrNumber);
    }

    /**
     * Looks up the logged-in terminal in the directory so the subject can use the name found
     * there. Both callbacks hide loading. On failure the subject falls back to setSubject() with
     * the local display name or account. A success whose param is null, or whose result is not 1,
     * leaves the subject unchanged.
     */
    @Override
    public void searchNameFormId() {
        NetUtil.searchNameFormID(
                LoginMangerV2.getInstance().getTerminal(),
                new SearchUsernameFormID() {
                    @Override
                    public void success(TsdkOnEvtSearchLdapContactsResult.Param param) {
                        getView().dismissLoading();
                        if (param == null) {
                            LogUtil.logTaggedObjects(TAG, "searchNameFormId()", "param is null");
                            return;
                        }
                        LogUtil.logTaggedObjects(TAG, "searchNameFormId()", "success result is " + param.getResult());
                        if (param.getResult() == 1) {
                            ArrayList<TsdkLdapContactsInfo> ldapContactsInfos = param.getSearchResultData().getLdapContactList();
                            searchNameSuccess(ldapContactsInfos);
                        }

                    }

                    @Override
                    public void fail(int errorCode, String errorMessage) {
                        LogUtil.logTaggedObjects(TAG, "searchNameFormId()", " fail result " + errorCode + " , msg " + errorMessage);
                        getView().dismissLoading();
                        setSubject();
                    }
                }

        );
    }

    /**
     * Uses the first contact whose account equals the login account or the terminal, or matches
     * isCurrentAccount. It takes the contact's name, or its account when the name is empty. If the
     * list has entries but none of them matches, the subject becomes the suffix alone. An empty
     * result uses the stored login account instead.
     */
    private void searchNameSuccess(List<TsdkLdapContactsInfo> searchResultData) {
        StringBuilder builder = new StringBuilder();
        String suffix = getContext().getString(R.string.cloudLink_subjectSuffix);
        int payloadMaxLength = 64 - suffix.length();
        if (ListTools.isThan(searchResultData, 0)) {
            for (TsdkLdapContactsInfo contacts : searchResultData
            ) {
                if (contacts.getUcAcc().equals(LoginMangerV2.getInstance().getAccount())
                        || contacts.getUcAcc().equals(LoginMangerV2.getInstance().getTerminal())
                        || isCurrentAccount(contacts)) {
                    if (TextUtils.isEmpty(contacts.getName())) {
                        appendInfo(contacts.getUcAcc(), builder, payloadMaxLength);
                    } else {
                        appendInfo(contacts.getName(), builder, payloadMaxLength);
                    }
                    break;
                }
            }
        } else {
            appendInfo(EncryptedSPTool.getString(getContext(), "login_account"), builder,
                    payloadMaxLength);
        }
        setSubject(builder.append(suffix).toString());
    }

    /**
     * Sends the new guest password together with the chairman password stored locally, so the
     * chairman password is sent unchanged. The call's return value is only logged, and a missing
     * TsdkManager shows a toast instead.
     */
    @Override
    public void synServerPwd(String password) {
        TsdkVmrInfo vmrInfo = new TsdkVmrInfo();
        vmrInfo.setGuestPwd(password);
        vmrInfo.setChairmanPwd(EncryptedSPTool.getString("vmr_chairmanpwd"));
        vmrInfo.getWithoutHostEnable();

        if (TsdkManager.getInstance() == null) {
            ToastUtil.toast(getContext().getString(R.string.cloudLink_login_loginFail2));
        } else {
            int result = TsdkManager.getInstance().getConferenceManager().updateVmrInfo(vmrInfo);
            LogUtil.logTaggedObjects(TAG, "synServerPwd()", "result is" + result);
        }
    }

    /**
     * Builds the current user as a chairman member and adds it to memberList. When
     * UIUtil.isService3() is true, it also sets attendee type "1", the organization (a single
     * space when the department name is empty) and the URI, and it fills the booking's time zone
     * through setTimeZone.
     */
    @Override
    public void setChairmanMember() {
        Member chairManMember = new Member();
        chairManMember.setNumber(LoginMangerV2.getInstance().getTerminal());
        chairManMember.setDisplayName(LoginMangerV2.getInstance().getDisplayName());

        if (UIUtil.isService3()) {
            chairManMember.setAttendeeType("1");
            if (TextUtils.isEmpty(LoginMangerV2.getInstance().getDeptName())) {
                chairManMember.setOrganizationName(" ");
            } else {
                chairManMember.setOrganizationName(LoginMangerV2.getInstance().getDeptName());
            }
            chairManMember.setUri(LoginMangerV2.getInstance().getTerminal());
            setTimeZone();
        }
        chairManMember.setAccountId(LoginMangerV2.getInstance().getTerminal());
        chairManMember.setRole(TsdkConfRole.TSDK_E_CONF_ROLE_CHAIRMAN);
        chairManMember.setTpSpeed(LoginMangerV2.getInstance().getTerminalRate());
        if (LoginMangerV2.getInstance().getTerminalType() != null) {
            chairManMember.setTerminalType(LoginMangerV2.getInstance().getTerminalType());
        }
        addMember(chairManMember);
    }

    /**
     * Copies the phone's time zone id and offset into the booking. The check below reads the
     * stored id back, so the defaults also apply when the phone lookup returns id 0, not only when
     * it returns null.
     */
    private void setTimeZone() {
        TsdkTimeZoneInfo timeZonePhone = DateUtils.getTimeZonePhone(getContext());
        if (timeZonePhone != null) {
            setTimeZoneId(timeZonePhone.getTimeZoneId());
            setTimeOffset(timeZonePhone.getOffset());
        }
        // fall back to a default time zone when none could be resolved
        if (getTimeZoneId() == 0) {
            setTimeZoneId("58");
            setTimeOffset(28800000);
        }
    }

    public void setChairmanPwd(String chairmanPwd) {
        if (bookMeetingInfo == null) {
            LogUtil.logTaggedObjects(TAG, "setChairmanPwd()", TAG_INFO);
            return;
        }
        bookMeetingInfo.setChairmanPwd(chairmanPwd);
    }

    public void setMediaTypeV3(int mediaTypeV3) {
        bookMeetingInfo.setMediaTypeV3(mediaTypeV3);
    }

    /**
     * timeZoneId must be a decimal integer string; Integer.parseInt throws NumberFormatException
     * otherwise.
     */
    public void setTimeZoneId(String timeZoneId) {
        if (bookMeetingInfo == null) {
            LogUtil.logTaggedObjects(TAG, "setTimeZoneId()", TAG_INFO);
            return;
        }
        bookMeetingInfo.setTimeZoneId(Integer.parseInt(timeZoneId));
    }

    public int getTimeZoneId() {
        if (bookMeetingInfo == null) {
            LogUtil.logTaggedObjects(TAG, "getTimeZoneId()", TAG_INFO);
            return 0;
        }
        return bookMeetingInfo.getTimeZoneId();
    }

    public void setTimeOffset(int timeOffset) {
        if (bookMeetingInfo == null) {
            LogUtil.logTaggedObjects(TAG, "setTimeOffset()", TAG_INFO);
            return;
        }
        bookMeetingInfo.setTimeOffset(timeOffset);
    }

    /**
     * Matches a directory account written as terminal followed by "@" and a domain: the part
     * before the first "@" must equal the terminal. Accounts without "@" never match here.
     */
    public boolean isCurrentAccount(TsdkLdapContactsInfo contacts) {
        if (contacts.getUcAcc().contains("@") && contacts.getUcAcc().split("@")[0].equals(
                LoginMangerV2.getInstance().getTerminal())) {
            return true;
        }
        return false;
    }

    /**
     * Restarts the 40-second timeout, cancelling any pending one first so that at most one is
     * live. When it fires on the main thread, it broadcasts the overtime action with -1, which the
     * receiver turns into createFailed(-1).
     */
    public void setOverTime() {
        cancelDisposable();
        disposable = Observable.timer(40, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> LocalBroadcast.getInstance().sendBroadcast(
                        "com.huawei.join_meeting_overtime", -1));
    }

    /**
     * Disposes the pending timer and clears the handle; with no pending timer it does nothing.
     */
    public void cancelDisposable() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Stops the timer and unregisters the receiver, so no overtime or meeting event reaches a
     * detached view. Registration happens only in the constructor, so this instance does not
     * listen again after this call.
     */
    @Override
    public void detachView() {
        super.detachView();
        cancelDisposable();
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);
    }
}
