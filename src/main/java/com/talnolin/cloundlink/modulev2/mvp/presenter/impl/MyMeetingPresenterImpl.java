/*
 * Drives the "my meetings" screen. The presenter starts SDK operations such as joining, listing
 * and scan-code invites through MeetingMgrV2 and TsdkManager. Their outcomes arrive later as local
 * broadcasts, which one receiver turns into view calls. The constructor registers that receiver
 * for broadcastNames, and detachView must be called to unregister it and dispose both timers. Two
 * RxJava timers share state with the receiver: the 40 s overtime timer in disposable, which most
 * broadcasts cancel, and the 600 ms debounce timer in refreshDisposable, used by refreshMeeting.
 */
package com.talnolin.cloundlink.modulev2.mvp.presenter.impl;

import android.os.Handler;

import com.huawei.ecterminalsdk.base.TsdkAddAttendeesInfoByScanCode;
import com.huawei.ecterminalsdk.base.TsdkConfJoinParam;
import com.huawei.ecterminalsdk.base.TsdkVmrInfo;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.bean.meeting.ConfBaseInfo;
import com.talnolin.cloundlink.bean.meeting.MeetingSection;
import com.talnolin.cloundlink.modulev2.common.constant.TSDKErrorConstant;
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.MyMeetingContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.mvp.view.IView;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.utils.DateUtils;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.TimeUtils;
import com.talnolin.cloundlink.utils.constant.ConfConstant;
import com.talnolin.cloundlink.utils.map.LinkedMultiValueMap;
import com.talnolin.common.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MyMeetingPresenterImpl extends BasePresenterV2<MyMeetingContract.View> implements MyMeetingContract.Presenter {
    private static final String TAG = MyMeetingPresenterImpl.class.getSimpleName();
    /**
     * Created with no Looper argument, so it posts to the thread that constructs the presenter.
     * Every broadcast is handled on that thread.
     */
    private Handler handler = new Handler();
    private Disposable disposable;
    private Disposable refreshDisposable;
    /**
     * The constructor registers this array and detachView unregisters the same array. A new case
     * in the receiver's switch is only reached if its name is also listed here.
     */
    private String[] broadcastNames = new String[]{
            "com.talnolin.cloundlink.call.end",// 结束通话广播
            "com.huawei.join_meeting_overtime",// 加入会议超时
            "com.talnolin.cloundlink.conf.getconflistresult",// 获取会议列表成功
            "com.talnolin.cloundlink.conf.get_conf_list_failed",// 获取会议列表失败
            "com.talnolin.cloundlink.conf.get_conf_list_null",
            "com.talnolin.cloundlink.conf.conf_call_failed",// 会议呼叫失败
            "com.talnolin.cloundlink.conf.getvmrlistresult",// 获取个人会议ID信息
            "com.talnolin.cloundlink.conf.confcallconnected",// 会议呼叫成功
            "com.talnolin.cloundlink.networkstate",// 网络
            "com.talnolin.cloundlink.conf.add_attendee_by_scan_code"//扫描码邀请与会
    };
    /**
     * Senders may call this from any thread. All handling, including closeDisposable and view
     * calls, is therefore reposted onto the handler's thread.
     */
    private LocalBroadcastReceiver receiver = (broadcastName, object) -> {
        handler.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.logTagged(TAG, "onReceiver() broadcastName is " + broadcastName);
                // Any received broadcast except network state and VMR list results cancels a
                // pending timer from setOverTime. An answer that arrives in time therefore stops
                // the delayed broadcast.
                if (!"com.talnolin.cloundlink.networkstate".equals(broadcastName)
                        && !"com.talnolin.cloundlink.conf.getvmrlistresult".equals(broadcastName)) {
                    closeDisposable();
                }
                // Checked after closeDisposable, so a broadcast that arrives after detach still
                // cancels the overtime timer before it is dropped.
                IView view = getView();
                if (view == null) {
                    LogUtil.logTaggedObjects(TAG,"onReceive()","getView() is null");
                    return;
                }
                switch (broadcastName){
                    case "com.talnolin.cloundlink.call.end":
                        getView().dismissLoading();// 隐藏下拉加载
                        if (object instanceof CallInfo) {
                            CallInfo callInfo = (CallInfo) object;
                            int reason = callInfo.getReasonCode();
                            // The two listed reason codes each get their own toast. Any other
                            // code, or an object that is not a CallInfo, skips the toast, but
                            // actionCallEnd still runs.
                            if (reason == 50331844) {
                                ToastUtil.toast(getContext().getString(R.string.cloudLink_meeting_callend_eer));
                            } else if(reason == TSDKErrorConstant.TSDK_JOIN_CONF_RESOURCE_LACK) {
                                ToastUtil.toast(getContext().getString(R.string.cloudLink_conf_resource_insufficient));
                            }
                        }
                        getView().actionCallEnd();
                        break;
                    case "com.talnolin.cloundlink.conf.getconflistresult":
                        if (object != null) {
                            // The payload is cast unchecked. A null payload leaves the loading
                            // indicator showing.
                            List<ConfBaseInfo> list = (List<ConfBaseInfo>) object;
                            getView().queryOrRefreshConfList(list);
                            getView().dismissLoading();
                        }
                        break;
                    case "com.huawei.join_meeting_overtime":
                    case "com.talnolin.cloundlink.conf.conf_call_failed":
                        if (object != null) {
                            // The payload must be an Integer here. The three codes in
                            // isUnreachable suppress the join-failure toast, but loading is
                            // dismissed in every case.
                            int code = (int) object;
                            boolean isUnreachable = (code == 67109106) || (code == TSDKErrorConstant.TSDK_JOIN_CONF_BFCP_FAILED) || (code == TSDKErrorConstant.TSDK_JOIN_CONF_CONTROL_FAILED);
                            if (!isUnreachable) {
                                getView().showToast(R.string.cloudLink_meeting_joinMeetingFail);
                            } else {
                                closeDisposable();
                            }
                        }
                        getView().dismissLoading();
                        break;
                    case "com.talnolin.cloundlink.conf.get_conf_list_failed":
                        // No null check, unlike the cases above: a null payload fails on unboxing.
                        int code = (int) object;
                        LogUtil.logTaggedObjects(TAG, "onReceive()", "get conf list failed code：" + code);
                        // This check does not stop the if/else below. For example, an overtime
                        // code that is not 67108864 gets the network toast and then also reaches
                        // getConfListErrorAndLogout.
                        if (code == TSDKErrorConstant.TSDK_MEETING_OVERTIME_ERROR_CODE) {
                            getView().showToast(R.string.cloudLink_meeting_list_error_network);
                        }
                        // Only this code is treated as the end of paging. Every other failure code
                        // goes to getConfListErrorAndLogout.
                        if (code == 67108864) {
                            getView().showPaginationNoMore();
                        } else {
                            getView().getConfListErrorAndLogout(code);
                        }
                        getView().dismissLoading();
                        break;
                    case "com.talnolin.cloundlink.conf.get_conf_list_null":
                        // An empty result is sent as null, so queryOrRefreshConfList must accept
                        // null.
                        getView().queryOrRefreshConfList(null);
                        getView().dismissLoading();
                        break;
                    case "com.talnolin.cloundlink.conf.confcallconnected":
                        getView().dismissLoading();
                        break;
                    case "com.talnolin.cloundlink.conf.getvmrlistresult":
                        if (object != null) {
                            TsdkVmrInfo vmrInfo = (TsdkVmrInfo) (object);
                            getView().noticeVrmInfo(vmrInfo);
                        }
                        break;
                    case "com.talnolin.cloundlink.networkstate":
                        getView().onNetError();
                        break;
                    case "com.talnolin.cloundlink.conf.add_attendee_by_scan_code":
                        int conderCode = (int) object;
                        // A code of 0 means the scan-code invite succeeded. Any other value
                        // reports the generic join-result error.
                        if (conderCode == 0){
                            getView().addAttendeeByScanCodeSuccess();
                        }else {
                            getView().addAttendeeByScanCodeFail(R.string.cloudLink_joinconf_result_err);
                        }
                    default:
                        break;
                }
            }
        });
    };

    /**
     * Registration happens in the constructor, so each instance listens from creation until
     * detachView, even before a view is attached.
     */
    public MyMeetingPresenterImpl() {
        LogUtil.logInfo("init MyMeetingPresenterImpl");
        LocalBroadcast.getInstance().registerBroadcast(receiver, broadcastNames);
    }

    @Override
    public void joinConf(ConfBaseInfo confBaseInfo) {
        TsdkConfJoinParam joinParam = new TsdkConfJoinParam();
        joinParam.setAccessNumber(confBaseInfo.getAccessNumber());
        joinParam.setConfPassword(confBaseInfo.getGuestPwd());

        // A non-zero return means the SDK rejected the request at once. On 0 nothing more happens
        // here, and the later call-connected or call-failed broadcasts dismiss loading.
        int i = MeetingMgrV2.getInstance().joinConf(joinParam, true, LoginMangerV2.getInstance().getTerminal());
        if (i != 0) {
            LogUtil.logTagged(TAG, "joinConf() meeting fail result is " + i);
            getView().dismissLoading();
            // While the meeting UI is minimized or in aux mode, only loading is dismissed and no
            // failure toast is shown.
            if (MeetingController.getInstance().isMinimize() || MeetingController.getInstance().isAux()) {
                return;
            }
            // Unlisted codes fall to the default message.
            switch (i) {
                case 50331648:
                case 50331750:
                    getView().showToast(R.string.cloudLink_meeting_confInfoNotFound);
                    break;
                case 50331776:
                    getView().showToast(R.string.cloudLink_joinconf_err_776);
                    break;
                case TSDKErrorConstant.TSDK_CONF_NOT_EXIST_CODE:
                    getView().showToast(R.string.cloudLink_conf_number_invalid_error);
                    break;
                case TSDKErrorConstant.TSDK_VERIFY_CONF_NOT_ACTIVITY:
                    getView().showToast(R.string.cloudLink_conf_number_invalid);
                    break;
                default:
                    getView().showToast(R.string.cloudLink_joinconf_err_749);
            }
        }
    }

    @Override
    public void queryMeetingList(int offset) {
        // Only the immediate return code is checked here. The list itself arrives through the
        // getconflistresult, get_conf_list_failed or get_conf_list_null broadcasts.
        int i = MeetingMgrV2.getInstance().queryMyConfList(ConfConstant.ConfRight.MY_CREATE_AND_JOIN, offset);
        if (i != 0) {
            LogUtil.logTaggedObjects(TAG, "queryMyConfList()", "fail i = " + i);
            getView().showNetworkError();
        } else {
            LogUtil.logTaggedObjects(TAG, "queryMyConfList()", " success i = " + i);
        }
    }

    @Override
    public void sortMeetingList(List<ConfBaseInfo> list) {
        // 排序规则：按开始时间倒序排列
        Collections.sort(list, (o1, o2) -> {
            Date date = DateUtils.parseDateStr(o1.getStartTime(), "UTC", "yyyy-MM-dd HH:mm");
            Date date1 = DateUtils.parseDateStr(o2.getStartTime(), "UTC", "yyyy-MM-dd HH:mm");
            return Long.compare(date1.getTime(), date.getTime());
        });

        List<MeetingSection> list1 = convertSection(list);
        getView().updateMeetingList(list1);
    }

    /**
     * Sends the given broadcast after 40 s unless closeDisposable runs first. A pending overtime
     * timer is cancelled first. refreshMeeting keeps its own timer, released at detach.
     */
    public void setOverTime(String name ,Object obj) {
        // Only one overtime timer exists at a time: a second call replaces the first rather than
        // adding a timer.
        closeDisposable();
        // The broadcast is sent on the main thread, and the receiver then handles it like a real
        // SDK result.
        disposable = Observable.timer(40, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> {
                    LocalBroadcast.getInstance().sendBroadcast(name,obj);
                });
    }

    @Override
    public void addAttendeeByScanCode(ConfBaseInfo item,String confAddr,String hardTerminalName) {
        // The conference id and guest password come from the meeting item. The confAddr and
        // terminal name come from the scanned code.
        TsdkAddAttendeesInfoByScanCode addInfo = new TsdkAddAttendeesInfoByScanCode();
        addInfo.setconfId(item.getAccessNumber());
        addInfo.setconfPassword(item.getGuestPwd());
        addInfo.setconfAddr(confAddr);
        addInfo.sethardTerminalName(hardTerminalName);
        int result = TsdkManager.getInstance().addAttendeeByScanCode(addInfo);
        LogUtil.logTagged(TAG, "addAttendeeByScanCode result=" + result);
        // Success is only reported by the add_attendee_by_scan_code broadcast with code 0. This
        // branch covers immediate rejection.
        if (result != 0) {
            getView().addAttendeeByScanCodeFail(R.string.cloudLink_joinconf_result_err);
        }
    }

    /**
     * Debounces list refreshes. Each call cancels the pending one, so only the last call in a
     * burst queries. For example, a call with offset 0 at t=0 and a call with offset 20 at t=300
     * ms give one query with offset 20 at t=900 ms.
     */
    public void refreshMeeting(int num){
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
        refreshDisposable = Observable.timer(600, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> {
                    queryMeetingList(num);
                });
    }

    @Override
    public void detachView() {
        // Both timers are stopped before the view is released, so neither can fire a broadcast or
        // a query against a detached presenter.
        closeDisposable();
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
        // Must receive the same array that was registered in the constructor.
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);
        super.detachView();
    }

    public void closeDisposable(){
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            // Cleared so that a later check sees no pending timer.
            disposable = null;
        }
    }

    /**
     * Expects a list sorted newest first and reverses it in place. Consecutive meetings are then
     * grouped under the date string from TimeUtils.String2DateConf, in the map's key order. For
     * example, meetings today at 10:00 and 09:00 and tomorrow at 14:00 come out as a today header
     * with 09:00 and 10:00, then a tomorrow header with 14:00.
     */
    private List<MeetingSection> convertSection(List<ConfBaseInfo> list) {
        // 倒序 将开始时间最早的会议放在最前面
        Collections.reverse(list);
        List<MeetingSection> result = new ArrayList<>();
        LinkedMultiValueMap<String, ConfBaseInfo> map = new LinkedMultiValueMap<>();
        // 解析数据，生成< 会议分组索引：会议列表>数据
        for (ConfBaseInfo item : list) {
            map.add(TimeUtils.String2DateConf(item.getStartTime()), item);
        }
        // 展示数据，按会议分组索引，获取会议列表数据，添加数据到结果列表
        for (String key : map.keySet()) {
            // A today key or a tomorrow key gets a localized header. Any other date shows the raw
            // key as its header.
            if (TimeUtils.isToday(key)) {
                result.add(new MeetingSection(true, getContext().getString(R.string.cloudLink_today)));
                List<ConfBaseInfo> itemList = map.getValues(key);
                for (ConfBaseInfo item : itemList) {
                    result.add(new MeetingSection(item));
                }
            } else if (TimeUtils.IsTomorrowday(key)) {
                result.add(new MeetingSection(true, getContext().getString(R.string.cloudLink_tomorrow)));
                List<ConfBaseInfo> itemList = map.getValues(key);
                for (ConfBaseInfo item : itemList) {
                    result.add(new MeetingSection(item));
                }
            } else {
                result.add(new MeetingSection(true, key));
                List<ConfBaseInfo> itemList = map.getValues(key);
                for (ConfBaseInfo item : itemList) {
                    result.add(new MeetingSection(item));
                }
            }
        }
        return result;
    }
}
