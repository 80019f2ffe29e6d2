/*
 * Presenter for a scheduled meeting's detail screen. It works from the `ConfBaseInfo` given
 * through `setConfBaseInfo`: it builds the attendee list, formats the time range, enables the join
 * button by date, joins or cancels the meeting, and runs a bottom-sheet share menu. Most methods
 * log and return early while no `ConfBaseInfo` is set, so `setConfBaseInfo` has to be called
 * first. `setOverTime` starts a 40-second timer that sends the overtime broadcast. Each of the
 * three subscribed broadcasts cancels that timer first, so whichever of connected, call-end or
 * overtime arrives first settles the wait. `detachView` cancels the timer, closes the share sheet
 * and unregisters the receiver.
 */
package com.talnolin.cloundlink.modulev2.mvp.presenter.impl;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.huawei.ecterminalsdk.base.TsdkConfGeneralInfo;
import com.huawei.ecterminalsdk.base.TsdkConfJoinParam;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.bean.meeting.ConfBaseInfo;
import com.talnolin.cloundlink.modulev2.common.constant.TSDKErrorConstant;
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.MeetingDetailContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.utils.ListTools;
import com.talnolin.cloundlink.modulev2.utils.SdkHelpUtil;
import com.talnolin.cloundlink.modulev2.widget.CloudLinkDialog;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.DateUtil;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.NetUtil;
import com.talnolin.cloundlink.utils.TimeUtils;
import com.talnolin.cloundlink.utils.api.CancelConfResultCallBack;
import com.talnolin.common.utils.ToastUtil;
import com.talnolin.share_lib.ShareData;
import com.talnolin.share_lib.ShareManager;
import com.talnolin.share_lib.ShareMode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MeetingDetailPresenterImpl extends BasePresenterV2<MeetingDetailContract.View> implements MeetingDetailContract.Presenter, View.OnClickListener {

    private static final String TAG = MeetingDetailPresenterImpl.class.getSimpleName();
    /**
     * Start and end times are read by fixed character positions, as in "yyyy-MM-dd HH:mm".
     * Characters 0–10 hold the date, 0–4 the year, 5–7 the month, 8–10 the day and 11–16 the hour
     * and minute.
     */
    private final int DATE_TIME_INDEX = 10;
    private ConfBaseInfo mConfBaseInfo;

    private static final String TAG_INFO = "ConfBaseInfo is null";
    private BottomSheetDialog bsDialog;
    /**
     * The overtime name is the one `setOverTime` sends to itself. The other two report the join
     * call's outcome.
     */
    private String[] broadcastNames = {
            "com.huawei.join_meeting_overtime",
            "com.talnolin.cloundlink.conf.confcallconnected",
            "com.talnolin.cloundlink.call.end",
    };

    private Handler handler = new Handler();
    private Disposable disposable;

    private LocalBroadcastReceiver receiver = (broadcastName, obj) -> {
        handler.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.logTaggedObjects(TAG, "onReceive()", "broadcastName is " + broadcastName);
                // Runs before the view check, so the join timer stops on any of these broadcasts
                // even when the screen is already detached.
                cancelOverTime();
                if (getView() == null) {
                    LogUtil.logTaggedObjects(TAG, "onReceive()", "getView() is null");
                    return;
                }
                switch (broadcastName) {
                    case "com.talnolin.cloundlink.conf.confcallconnected":
                        getView().joinSuccess();
                        break;
                    case "com.talnolin.cloundlink.call.end":
                        getView().dismissLoading();
                        if (obj instanceof CallInfo) {
                            int reasonCode = ((CallInfo) obj).getReasonCode();

                            // This one reason code and the resource-lack constant each get a
                            // specific toast. Any other call-end code only dismisses loading.
                            if (reasonCode == 50331844) {
                                ToastUtil.toast(getContext().getString(R.string.cloudLink_meeting_callend_eer));
                            } else if (reasonCode == TSDKErrorConstant.TSDK_JOIN_CONF_RESOURCE_LACK) {
                                ToastUtil.toast(getContext().getString(R.string.cloudLink_conf_resource_insufficient));
                            }
                        }
                        break;
                    case "com.huawei.join_meeting_overtime":
                        // Reached when the 40-second timer from `setOverTime` fires without a
                        // connected or call-end broadcast cancelling it first.
                        getView().joinFailedLoadingDismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    };

    public MeetingDetailPresenterImpl() {
        LocalBroadcast.getInstance().registerBroadcast(receiver, broadcastNames);
    }

    @Override
    public void setConfBaseInfo(ConfBaseInfo baseInfo) {
        mConfBaseInfo = baseInfo;
    }

    /**
     * Builds the list from `mConfBaseInfo.getAttendees()` and keeps only entries whose attendee
     * type is 0, preserving their order.
     */
    public void dealConfGeneralInfo(List<TsdkConfGeneralInfo> confGeneralInfo) {
        if (mConfBaseInfo == null) {
            printLog("dealConfGeneralInfo()", TAG_INFO);
            return;
        }

        List<TsdkConfGeneralInfo> confMembers = new ArrayList<>();
        if (!ListTools.isNull(mConfBaseInfo.getAttendees())) {
            List<TsdkConfGeneralInfo> confGeneralInfoList = mConfBaseInfo.getAttendees();
            for (int i = 0; i < confGeneralInfoList.size(); i++) {
                TsdkConfGeneralInfo member = confGeneralInfoList.get(i);
                if (member.getConferenceAttendeesType() != 0) {
                    continue;
                }
                confMembers.add(member);

                // The swap puts the scheduler at the front and moves the former first member to
                // the scheduler's old slot. For example, [A, B] plus scheduler S gives [A, B, S],
                // which becomes [S, B, A]. The size test counts the unfiltered attendee list.
                if (confGeneralInfoList.get(i).getUserName().equals(mConfBaseInfo.getScheduleUserName()) && confGeneralInfoList.size() != 1) {
                    // move the scheduler, just added, to the front
                    Collections.swap(confMembers, confMembers.size() - 1, 0);
                }
            }
        } else {
            LogUtil.logTaggedObjects(TAG, "dealConfGeneralInfo()", "attendees is empty");
        }

        // Called even when the list is empty, so the adapter is always initialised once info is
        // set.
        getView().initMemberAdapter(confMembers);
    }

    /**
     * Compares dates only, with hours dropped. With no end time, the button is enabled from the
     * start date onwards. With an end time, it is enabled from the start date through the end date
     * inclusive, so it stays enabled all of the end day. A `ParseException` leaves the button as
     * it was.
     */
    public void joinShowState(Button joinButton) {
        if (mConfBaseInfo == null) {
            printLog("joinShowState()", TAG_INFO);
            return;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date startTimeDate = simpleDateFormat.parse(TimeUtils.getToday2());
            Date meetingStartDate = simpleDateFormat.parse(mConfBaseInfo.getStartTime().substring(0, DATE_TIME_INDEX));
            if (TextUtils.isEmpty(mConfBaseInfo.getEndTime())) {
                if (startTimeDate.getTime() >= meetingStartDate.getTime()) {
                    joinButton.setBackgroundResource(R.drawable.shape_button);
                    joinButton.setEnabled(true);
                } else {
                    joinButton.setBackgroundResource(R.drawable.shape_button_gray);
                    joinButton.setEnabled(false);
                }
            } else {
                Date meetingEndDate = simpleDateFormat.parse(mConfBaseInfo.getEndTime().substring(0, DATE_TIME_INDEX));
                if (startTimeDate.getTime() >= meetingStartDate.getTime() && startTimeDate.getTime() <= meetingEndDate.getTime()) {
                    joinButton.setBackgroundResource(R.drawable.shape_button);
                    joinButton.setEnabled(true);
                } else {
                    joinButton.setBackgroundResource(R.drawable.shape_button_gray);
                    joinButton.setEnabled(false);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivers two strings to the view: a day offset such as "+1", and text of the form
     * "yyyy/MM/dd HH:mm-HH:mm". For example, a start at 23:00 and an end at 01:00 on the next day
     * give "+1" and "…23:00-01:00". An empty end time yields the continuing-meetings label after
     * the dash, with no offset.
     */
    public void setMeetingTime() {
        if (mConfBaseInfo == null) {
            getView().getMeetIngTime("", "");
            printLog("setMeetingTime()", TAG_INFO);
            return;
        }

        String mMeetingStartTime = mConfBaseInfo.getStartTime();
        String mMeetingEndTime = mConfBaseInfo.getEndTime();
        if (TextUtils.isEmpty(mMeetingStartTime)) {
            printLog("setMeetingTime()", "startTime is empty");
            getView().getMeetIngTime("", "");
            return;
        }
        String timeDayDiff = "";
        String timeContent = "";

        //the start time and the end time is not the same time ,compute the different day
        if (!TextUtils.isEmpty(mMeetingStartTime) && !TextUtils.isEmpty(mMeetingEndTime) &&
                !mMeetingStartTime.substring(0, DATE_TIME_INDEX).equals(DateUtil.getMeetingTimeMMDD(mMeetingEndTime))) {
            LocalDate endDate = LocalDate.of(Integer.valueOf(mMeetingEndTime.substring(0, 4)), Integer.valueOf(mMeetingEndTime.substring(5, 7)), Integer.valueOf(mMeetingEndTime.substring(8, DATE_TIME_INDEX)));
            LocalDate startDate = LocalDate.of(Integer.valueOf(mMeetingStartTime.substring(0, 4)), Integer.valueOf(mMeetingStartTime.substring(5, 7)), Integer.valueOf(mMeetingStartTime.substring(8, DATE_TIME_INDEX)));
            // Taking the difference of epoch days counts month and year boundaries correctly,
            // which subtracting day-of-month would not.
            long days = endDate.toEpochDay() - startDate.toEpochDay();
            timeDayDiff = "+" + days;
        }
        if (!TextUtils.isEmpty(mMeetingStartTime)) {
            timeContent = mMeetingStartTime.substring(0, 4) + "/" + mMeetingStartTime.substring(5, 7) + "/" + mMeetingStartTime.substring(8, DATE_TIME_INDEX) + " " + mMeetingStartTime.substring(11, 16);
            if (TextUtils.isEmpty(mMeetingEndTime)) {
                timeContent = timeContent + "-" + getContext().getString(R.string.cloudLink_continuingMeetings);
            } else {
                timeContent = timeContent + "-" + mMeetingEndTime.substring(11, 16);
            }
        }
        getView().getMeetIngTime(timeDayDiff, timeContent);
    }

    @Override
    public void joinConf() {
        if (mConfBaseInfo == null) {
            printLog("joinConf()", TAG_INFO);
            return;
        }

        TsdkConfJoinParam param = new TsdkConfJoinParam();
        param.setAccessNumber(mConfBaseInfo.getAccessNumber());
        param.setConfPassword(mConfBaseInfo.getGuestPwd());
        String strViewMeetingTerm = LoginMangerV2.getInstance().getTerminal();
        // A nonzero result is reported at once with its code. A result of 0 reports nothing here,
        // and success arrives later through the receiver's connected case.
        int result = MeetingMgrV2.getInstance().joinConf(param, true, strViewMeetingTerm);
        if (result != 0) {
            getView().joinFailed(result);
        }
    }

    @Override
    public void endConf() {
        if (mConfBaseInfo == null) {
            printLog("endConf()", TAG_INFO);
            return;
        }
        // A new confirmation dialog is built on each call. Only the confirm action sends the
        // cancel request, keyed by the V3 conference id.
        CloudLinkDialog mCloudLinkDialog = new CloudLinkDialog(getContext());
        mCloudLinkDialog.setStr_message(getContext().getString(R.string.cloudLink_cancelMeetingSure), null);
        mCloudLinkDialog.setYes(getContext().getString(R.string.cloudLink_sure), null, () -> {
            getView().showLoading();
            NetUtil.cancelConf(mConfBaseInfo.getConfIdV3(), new CancelConfResultCallBack() {
                @Override
                public void success() {
                    NetUtil.logSuccess("cancelConf");
                    // The network callback can arrive after the screen detached, so both outcomes
                    // check the view before dismissing loading and reporting.
                    if (getView() == null) {
                        return;
                    }
                    getView().dismissLoading();
                    getView().onEndConf(true, 0);
                }

                @Override
                public void fail(int errorCode, String errorMsg) {
                    NetUtil.logFail("cancelConf", errorCode, errorMsg);
                    if (getView() == null) {
                        return;
                    }
                    getView().dismissLoading();
                    getView().onEndConf(false, errorCode);
                }
            });
            // The dialog closes as soon as the request is sent, not when its result comes back.
            // Loading stays shown until a callback fires.
            mCloudLinkDialog.dismiss();
        });
        mCloudLinkDialog.setNo(getContext().getString(R.string.cloudLink_cancel), null, () -> {
            mCloudLinkDialog.dismiss();
        });
        mCloudLinkDialog.show();
    }

    public void openShareDialog() {
        if (mConfBaseInfo == null) {
            printLog("shareView()", TAG_INFO);
            return;
        }

        // The sheet and its listeners are created once and reused on later calls. Every item
        // except cancel routes to `onClick`.
        if (bsDialog == null) {
            bsDialog = new BottomSheetDialog(getContext());
            bsDialog.setContentView(R.layout.view_share);
            bsDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);

            bsDialog.findViewById(R.id.cancel_tv).setOnClickListener(v -> dismissShareDialog());
            bsDialog.findViewById(R.id.wechat_bg).setOnClickListener(this);
            bsDialog.findViewById(R.id.sms_bg).setOnClickListener(this);
            bsDialog.findViewById(R.id.sms_tv).setOnClickListener(this);
            bsDialog.findViewById(R.id.mail_invite_bg).setOnClickListener(this);
            bsDialog.findViewById(R.id.mail_invite_tv).setOnClickListener(this);
            bsDialog.findViewById(R.id.copy_link_bg).setOnClickListener(this);
            bsDialog.findViewById(R.id.copy_link_tv).setOnClickListener(this);
        }
        bsDialog.show();
    }

    private void dismissShareDialog() {
        if (bsDialog != null && bsDialog.isShowing()) {
            bsDialog.dismiss();
        }
    }

    public void setOverTime() {
        // Disposes any running timer first, so at most one countdown is active and a repeated call
        // restarts the 40 seconds.
        cancelOverTime();
        disposable = Observable.timer(40, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Delivered to this presenter's own receiver, whose overtime case does not
                    // read the -1 payload.
                    LocalBroadcast.getInstance().sendBroadcast("com.huawei.join_meeting_overtime", -1);
                });
    }

    public void cancelOverTime() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            // Clearing the field after dispose means later calls find no timer and do nothing.
            disposable = null;
        }
    }

    @Override
    public void detachView() {
        cancelOverTime();
        dismissShareDialog();
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);
        super.detachView();
    }

    @Override
    public void onClick(View v) {
        // `ShareData` is rebuilt from the current `ConfBaseInfo` on every click. Each channel then
        // gets the same title, owner, formatted time range, meeting id, guest password and guest
        // link.
        ShareData shareData = new ShareData();
        shareData.setTitle(mConfBaseInfo.getSubject());
        shareData.setOwner(LoginMangerV2.getInstance().getDisplayName());
        shareData.setDate(DateUtil.formatShareTime(mConfBaseInfo.getStartTime(), mConfBaseInfo.getEndTime()));
        shareData.setMeetingId(mConfBaseInfo.getAccessNumber());
        shareData.setMeetingPW(mConfBaseInfo.getGuestPwd());
        shareData.setUrl(mConfBaseInfo.getGuestLink());
        shareData.setMatchVert(SdkHelpUtil.isMatchVert());

        LogUtil.logTaggedObjects(TAG, "guestLink == " + shareData.getUrl(), "isMatchVert == " + shareData.isMatchVert());

        // The icon and label ids of a row map to the same mode, except the first row, which has
        // only its background id. The sheet is dismissed after any click, even an unmatched id.
        switch (v.getId()) {
            case R.id.wechat_bg:
                ShareManager.Companion.getInstance().share(ShareMode.WEI_CHAT_MODE, shareData, getContext());
                break;
            case R.id.sms_bg:
            case R.id.sms_tv:
                ShareManager.Companion.getInstance().share(ShareMode.SMS_MODE, shareData, getContext());
                break;
            case R.id.mail_invite_bg:
            case R.id.mail_invite_tv:
                ShareManager.Companion.getInstance().share(ShareMode.EMAIL_MODE, shareData, getContext());
                break;
            case R.id.copy_link_bg:
            case R.id.copy_link_tv:
                ShareManager.Companion.getInstance().share(ShareMode.COPY_LINK_MODE, shareData, getContext());
                break;
        }

        dismissShareDialog();
    }

    /**
     * Logs under this class's `TAG` with the calling method's name. It is used by the early-return
     * guards when `ConfBaseInfo` is missing.
     */
    private void printLog(String method, String info) {
        LogUtil.logTaggedObjects(TAG, method, info);
    }
}
