/*
 * Runs the join-meeting screen's logic: it gathers a meeting's access number, password and site
 * name into one ConfBaseInfo, asks MeetingMgrV2 to join or to check the password, and passes the
 * outcomes to the view. A synchronous non-zero result from the manager is handled at once, while
 * later outcomes arrive as local broadcasts that the receiver maps to view calls. joinHistoryConf
 * starts a 40 second timer before joining, and every broadcast except the network one cancels it.
 * The receiver is registered in the constructor and unregistered only in detachView.
 */
package com.talnolin.cloundlink.modulev2.mvp.presenter.impl;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.ecterminalsdk.base.TsdkConfJoinParam;
import com.huawei.ecterminalsdk.base.TsdkOnEvtChcekConfpwdExistedResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtVerifyConfPwdResult;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.LiveData.ConfLiveData;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.bean.meeting.ConfBaseInfo;
import com.talnolin.cloundlink.bean.meeting.MeetingHistory;
import com.talnolin.cloundlink.modulev2.common.constant.TSDKErrorConstant;
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.JoinMeetingContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.utils.JoinSiteNmeTableUtils;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.view.MeetingHistoryDialog;
import com.talnolin.common.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class JoinMeetingPresenterImpl extends BasePresenterV2<JoinMeetingContract.View> implements JoinMeetingContract.Presenter {

    private static final String TAG = JoinMeetingPresenterImpl.class.getSimpleName();
    /**
     * Shared request state: setConfPw and setConfAccount create it lazily and add to it, and
     * joinHistoryConf replaces it. joinConf and verifyConfPw read it without a null check, and the
     * receiver reads its site name when the call connects.
     */
    private ConfBaseInfo confBaseInfo;
    /**
     * The same array is used to register and to unregister, and each entry needs a matching case
     * in onReceive; an entry without a case would only cancel the timer.
     */
    private String[] broadcastNames = {"com.huawei.join_meeting_overtime", "com.talnolin.cloundlink.conf.conf_call_failed", "com.talnolin.cloundlink.conf.confcallconnected",
        "com.talnolin.cloundlink.call.end", "com.talnolin.cloundlink.query_conf_pwd", "com.talnolin.cloundlink.verify_conf_pwd", "com.talnolin.cloundlink.networkstate"};
    private MeetingHistoryDialog historyDialog;
    /**
     * The pending 40 second join timer, or null after cancelDisposable disposed it.
     */
    private Disposable disposable;
    /**
     * Set by joinHistoryConf and queryConfPw; when the call connects it decides whether the site
     * name is recorded or null is recorded instead.
     */
    private boolean isFillMettingName;

    private LocalBroadcastReceiver receiver = new LocalBroadcastReceiver() {
        @Override
        public void onReceive(String broadcastName, Object value) {
            LogUtil.logTaggedObjects(TAG, "onReceive()", new Object[]{"broadcastName is " + broadcastName});
            // Any of the listened broadcasts except the network-state one stops the 40 second
            // join timer, including the timer's own overtime broadcast.
            if (!"com.talnolin.cloundlink.networkstate".equals(broadcastName)) {
                cancelDisposable();
            }
            // The timer is cancelled before this check, so a broadcast that arrives after the view
            // is gone still stops it.
            if (getView() == null) {
                LogUtil.logTaggedObjects(TAG, "onReceive()", new Object[]{"getView() is null"});
                return;
            }
            switch (broadcastName) {
                case "com.huawei.join_meeting_overtime":
                    getView().dismissLoading();
                    getView().showToast(R.string.cloudLink_meeting_joinMeetingFail);
                    break;
                case "com.talnolin.cloundlink.conf.conf_call_failed":
                    getView().dismissLoading();
                    if (value != null) {
                        // The unboxing cast assumes the value is an Integer; any other non-null
                        // type throws ClassCastException.
                        int reason = (int) value;
                        // These three codes show no toast at all; the loading has already been
                        // dismissed above.
                        boolean hasMeetError = reason == 67109106 || reason == TSDKErrorConstant.TSDK_JOIN_CONF_BFCP_FAILED
                                || reason == TSDKErrorConstant.TSDK_JOIN_CONF_CONTROL_FAILED;
                        if (reason == TSDKErrorConstant.TSDK_AUTHENTICATION_ERROR_CODE) {
                            getView().showToast(R.string.cloudLink_login_auth_Fail);
                        } else if (reason == TSDKErrorConstant.TSDK_NET_ERROR_CODE) {
                            getView().showToast(R.string.cloudLink_contacts_networkError);
                        } else if (hasMeetError) {
                            cancelDisposable();
                        } else {
                            getView().showToast(R.string.cloudLink_meeting_joinMeetingFail);
                        }
                    } else {
                        getView().showToast(R.string.cloudLink_meeting_joinMeetingFail);
                    }
                    break;
                case "com.talnolin.cloundlink.conf.confcallconnected":
                    // With isService3 true, the site name is recorded only when it is non-empty
                    // and isFillMettingName is set; otherwise null is recorded. With isService3
                    // false, nothing is recorded.
                    if (UIUtil.isService3()) {
                        if (confBaseInfo != null && !TextUtils.isEmpty(confBaseInfo.getSiteName()) && isFillMettingName) {
                            JoinSiteNmeTableUtils.addJoinMeetingSiteName(getContext(), confBaseInfo.getSiteName());
                        } else {
                            JoinSiteNmeTableUtils.addJoinMeetingSiteName(getContext(), null);
                        }
                    }
                    getView().dismissLoading();
                    getView().finish();
                    break;
                case "com.talnolin.cloundlink.call.end":
                    getView().dismissLoading();
                    // Only two reason codes show a toast; any other ending just dismisses the
                    // loading.
                    if (value instanceof CallInfo) {
                        int reasonCode = ((CallInfo) value).getReasonCode();
                        if (reasonCode == 50331844) {
                            getView().showToast(R.string.cloudLink_meeting_callend_eer);
                        } else if (reasonCode == TSDKErrorConstant.TSDK_JOIN_CONF_RESOURCE_LACK) {
                            getView().showToast(R.string.cloudLink_conf_resource_insufficient);
                        }
                    }
                    break;
                case "com.talnolin.cloundlink.query_conf_pwd":
                    // The result of queryConfPw arrives here, and the view decides whether to ask
                    // for a password.
                    if (value instanceof TsdkOnEvtChcekConfpwdExistedResult.Param) {
                        getView().verifyConfPw((TsdkOnEvtChcekConfpwdExistedResult.Param) value);
                    }
                    break;
                case "com.talnolin.cloundlink.verify_conf_pwd":
                    if (value instanceof TsdkOnEvtVerifyConfPwdResult.Param) {
                        getView().verifyConfPwSuccess((TsdkOnEvtVerifyConfPwdResult.Param) value);
                    }
                    break;
                case "com.talnolin.cloundlink.networkstate":
                    getView().onNetError();
                    break;
            }

        }
    };

    /**
     * Registration happens before any view is attached, which is why the receiver tests getView()
     * for null.
     */
    public JoinMeetingPresenterImpl() {
        LocalBroadcast.getInstance().registerBroadcast(receiver, broadcastNames);
        LogUtil.logTagged(TAG, "init JoinMeetingPresenterImpl");
    }

    public void onMeetingIdTouch(EditText etMeetingNum, ArrayList<MeetingHistory> itemDate) {
        // 点击右侧历史按钮时弹出历史会议列表
        etMeetingNum.setOnTouchListener((v, event) -> {
            // Compound drawables come in left, top, right, bottom order, so index 2 is the
            // right-hand history icon.
            Drawable drawable = etMeetingNum.getCompoundDrawables()[2];
            if (null == drawable)
                return false;
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Hit test on the icon area: for width 600, right padding 20 and an icon 48 wide,
                // a release at x greater than 532 opens the dialog.
                if (event.getX() > v.getWidth() - v.getPaddingRight() - drawable.getIntrinsicWidth()) {
                    createHistoryDialog(itemDate, v, drawable);
                    return true;
                }
            }
            return false;
        });
    }

    private void createHistoryDialog(ArrayList<MeetingHistory> itemDate, View v, Drawable drawable) {
        // The dialog is reused, but its listeners are set again on every open, so they capture the
        // current list and view.
        if (historyDialog == null) {
            historyDialog = new MeetingHistoryDialog(getContext());
        }
        historyDialog.setTitle(getContext().getString(R.string.cloudLink_meeting_joinMeeting_historytitle));
        historyDialog.setItemDate(itemDate, position -> {
            // The item is used only when UIUtil.isFastClick() returns true; otherwise the
            // fast-click toast appears. The dialog closes either way.
            if (UIUtil.isFastClick()) {
                if (MeetingController.getInstance().isMinimize() || MeetingController.getInstance().isAux()) {
                    ToastUtil.toast(getContext().getString(R.string.cloudLink_meeting_isMeeting));
                } else {
                    getView().checkJoinConfPermission(itemDate.get(position), itemDate.get(position).getAccountnumber());
                }
            } else {
                ToastUtil.toast(getContext().getString(R.string.cloudLink_fast_click));
            }
            historyDialog.dismiss();
        });
        // Clearing history shrinks the icon to zero bounds and removes the touch listener, so
        // later taps on the field no longer open the dialog.
        historyDialog.setYes(getContext().getString(R.string.cloudLink_meeting_joinMeeting_clearhistory), () -> {
            getView().clearAllMeetingHistory();
            drawable.setBounds(0, 0, 0, 0);
            v.setOnTouchListener(null);
            historyDialog.dismiss();
        });
        // The dialog is shown only when it is not already showing, so a repeated tap does not show
        // it twice.
        if (!historyDialog.isShowing()) {
            historyDialog.show();
        }
    }

    /**
     * Creating the object only when absent lets setConfAccount and setConfPw be called in either
     * order and fill in the same request.
     */
    public void setConfPw(String password) {
        if (confBaseInfo == null) {
            confBaseInfo = new ConfBaseInfo();
        }
        confBaseInfo.setGuestPwd(password);
    }

    public void setConfAccount(String number, String siteName) {
        if (confBaseInfo == null) {
            confBaseInfo = new ConfBaseInfo();
        }
        confBaseInfo.setAccessNumber(number);
        confBaseInfo.setSiteName(siteName);
    }

    /**
     * A fresh ConfBaseInfo drops any earlier password or site name. With a history entry, its
     * number and password are used and accessNumber is ignored. A non-empty inputMeetingPwd is
     * stored as the site name. The timer starts before joinConf so that setErrorMsg can cancel it
     * on an immediate failure.
     */
    public void joinHistoryConf(MeetingHistory meetingHistory, String accessNumber, String inputMeetingPwd, boolean isFillMettingName) {
        this.isFillMettingName = isFillMettingName;
        confBaseInfo = new ConfBaseInfo();
        if (meetingHistory == null) {
            confBaseInfo.setAccessNumber(accessNumber);
        } else {
            confBaseInfo.setGuestPwd(meetingHistory.getMeetingpassword());
            confBaseInfo.setAccessNumber(meetingHistory.getAccountnumber());
        }
        if (!TextUtils.isEmpty(inputMeetingPwd)) {
            confBaseInfo.setSiteName(inputMeetingPwd);
        }
        setOverTime();
        joinConf();
    }

    @Override
    public void joinConf() {
        // joinConf does not start the timer itself; only joinHistoryConf calls setOverTime before
        // it. confBaseInfo must already be set, or the calls below throw.
        getView().showLoading(getContext().getString(R.string.cloudLink_meeting_joinJonfIng));
        // The request is published to ConfLiveData before the SDK call, so observers see it even
        // if the join fails at once.
        ConfLiveData.getInstance().setValue(confBaseInfo);
        MeetingController.getInstance().setSponsorConf(true);
        TsdkConfJoinParam tsdkConfJoinParam = new TsdkConfJoinParam();
        tsdkConfJoinParam.setAccessNumber(confBaseInfo.getAccessNumber());
        tsdkConfJoinParam.setConfPassword(confBaseInfo.getGuestPwd());
        // The site name is passed only when non-empty; otherwise the parameter keeps its default.
        if (!TextUtils.isEmpty(confBaseInfo.getSiteName())) {
            tsdkConfJoinParam.setSiteName(confBaseInfo.getSiteName());
        }
        // Zero means the request was accepted and the outcome comes later by broadcast. Non-zero
        // is handled at once by setErrorMsg.
        int result = MeetingMgrV2.getInstance().joinConf(tsdkConfJoinParam, true, LoginMangerV2.getInstance().getTerminal());
        LogUtil.logTaggedObjects(TAG, "joinConf()", new Object[]{"meeting result：" + " is " + result});
        setErrorMsg(result);
    }

    /**
     * 关闭软键盘
     *
     * @param hideSoftKeyboard
     */
    @Override
    public void closeKeyBroad(boolean hideSoftKeyboard, EditText editText, AppCompatActivity activity) {
        // 软键盘
        if (hideSoftKeyboard) {
            // 始终隐藏软键盘
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            // When the keyboard is not hidden, the window asks for it to stay visible.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        // editText
        try {
            // The method is looked up and invoked by reflection. Any failure is caught and
            // printed, and the window input mode set above still applies.
            Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            // The flag is inverted: hiding the keyboard means the field must not open it on focus.
            setShowSoftInputOnFocus.invoke(editText, !hideSoftKeyboard);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void verifyConfPw(String password) {
        // The access number comes from the earlier queryConfPw call; if none was made, setConfPw
        // creates an object with no access number.
        setConfPw(password);
        TsdkConfJoinParam tsdkConfJoinParam = new TsdkConfJoinParam();
        tsdkConfJoinParam.setAccessNumber(confBaseInfo.getAccessNumber());
        tsdkConfJoinParam.setConfPassword(confBaseInfo.getGuestPwd());
        int result = MeetingMgrV2.getInstance().verifyConfPw(tsdkConfJoinParam);
        LogUtil.logResult(TAG, "authConfPw result = ", result);
        // Network and offline codes show a tip inside the password dialog. A missing or inactive
        // meeting shows a toast and closes the dialog. Any other non-zero code counts as a wrong
        // password. Zero shows nothing and waits for the verify broadcast.
        if (result == TSDKErrorConstant.TSDK_NET_ERROR_CODE || result == TSDKErrorConstant.TSDK_USER_OFFLINE) {
            getView().verifyConfPwTipMsg(getContext().getString(R.string.cloudLink_contacts_networkError));
        } else if (result == TSDKErrorConstant.TSDK_CONF_NOT_EXIST_CODE) {
            getView().showToast(R.string.cloudLink_conf_number_invalid_error);
            getView().closePwdDialog();
        } else if (result == TSDKErrorConstant.TSDK_VERIFY_CONF_NOT_ACTIVITY) {
            getView().showToast(R.string.cloudLink_conf_number_invalid);
            getView().closePwdDialog();
        } else if (result != 0) {
            getView().verifyConfPwTipMsg(getContext().getString(R.string.cloudLink_meeting_pswError));
        }
    }

    @Override
    public void queryConfPw(String inputMeetingNum, String meetingSubject, boolean isFillMettingName) {
        this.isFillMettingName = isFillMettingName;
        // The subject is stored as the site name, so the later join and the connected handler both
        // use it.
        setConfAccount(inputMeetingNum, meetingSubject);
        int result = MeetingMgrV2.getInstance().queryConfPw(inputMeetingNum);
        LogUtil.logResult(TAG, "queryConfPw result = ", result);
        if (MeetingController.getInstance().isNotHaveNet() || result == TSDKErrorConstant.TSDK_NET_ERROR_CODE) {
            LogUtil.logTaggedObjects(TAG, "joinConf()", new Object[]{"network join meeting fail"});
            ToastUtil.toast(getContext().getString(R.string.cloudLink_contacts_networkError));
            getView().dismissLoading();
        } else if (result != 0) {
            setErrorMsg(result);
            getView().queryPwdFailAgainJoinMeeting();
        }
    }

    private void setErrorMsg(int result) {
        // On no network, or result 50331678, the network toast is shown. Either way a non-zero
        // result cancels the join timer and dismisses the loading.
        if (MeetingController.getInstance().isNotHaveNet() || result == TSDKErrorConstant.TSDK_NET_ERROR_CODE) {
            LogUtil.logTaggedObjects(TAG, "joinConf()", new Object[]{"network join meeting fail"});
            ToastUtil.toast(getContext().getString(R.string.cloudLink_contacts_networkError));
            cancelDisposable();
            getView().dismissLoading();
        } else if (result != 0) {
            cancelDisposable();
            getView().dismissLoading();
        }
    }

    /**
     * Cancelling first keeps at most one timer pending. The delay runs on the io scheduler, and
     * the overtime broadcast, sent with -1, is delivered on the main thread.
     */
    public void setOverTime() {
        cancelDisposable();
        disposable = Observable.timer(40L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                LocalBroadcast.getInstance().sendBroadcast("com.huawei.join_meeting_overtime", -1);
            });
    }

    public void cancelDisposable() {
        // After the timer fires, the disposable is already disposed and is left in the field, so
        // this only disposes a timer that is still pending.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void detachView() {
        // The timer is cancelled before unregistering, so no overtime broadcast is sent after
        // detaching.
        cancelDisposable();
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);
        super.detachView();
    }
}
