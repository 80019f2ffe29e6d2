/*
 * Presenter for the main screen. It listens for a fixed set of app-local broadcasts, starts
 * anonymous conference joins and pushes saved media settings into the conferencing SDK. The
 * constructor registers `receiver` for `broadcastNames`, and `detachView` unregisters it with the
 * same pair, so both calls must keep using these two fields. Each broadcast is re-posted through
 * `handler`, and `handlerBroadcastReceiver` then casts the untyped payload according to the
 * broadcast name. Senders must therefore post the type each case expects.
 */
package com.talnolin.cloundlink.modulev2.mvp.presenter.impl;

import android.os.Handler;

import com.huawei.ecterminalsdk.base.TsdkConfAnonymousAuthType;
import com.huawei.ecterminalsdk.base.TsdkConfAnonymousJoinParam;
import com.huawei.ecterminalsdk.models.TsdkCommonResult;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.manager.VirtualBackgroundManager;
import com.talnolin.cloundlink.modulev2.mvp.contract.MainContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.RomUtil;
import com.talnolin.common.utils.ToastUtil;

public class MainPresenterImpl extends BasePresenterV2<MainContract.View> implements MainContract.Presenter {

    private static final String TAG = MainPresenterImpl.class.getSimpleName();

    /**
     * The no-argument constructor binds to the Looper of the thread that builds the presenter, so
     * the presenter must be created on a thread that has one.
     */
    private Handler handler = new Handler();

    /**
     * Only some of these names have a case in `handlerBroadcastReceiver`. The others, such as the
     * service start/stop and back-to-desk/app names, reach the default branch and are ignored.
     * `getRegisterBroadCasts` exposes this same array.
     */
    private String[] broadcastNames = {
            "com.talnolin.cloundlink.loguploading",
            "com.talnolin.cloundlink.networkstate",
            "com.talnolin.cloundlink.start_before_service",
            "com.talnolin.cloundlink.backtodesk",
            "com.talnolin.cloundlink.backtoapp",
            "com.talnolin.cloundlink.nostreamduration",
            "com.talnolin.cloundlink.stop_before_service",
            "com.talnolin.cloundlink.call.end",
            "com.talnolin.cloundlink.noduration",
            "com.talnolin.cloundlink.login.logout",
            "com.talnolin.cloundlink.conf.gettempuserresult",
            "com.talnolin.cloundlink.conf.call.reject",
    };

    /**
     * Posting through `handler` moves handling off the sender's thread onto the handler's looper
     * thread, so view calls never run inside the broadcaster.
     */
    private LocalBroadcastReceiver receiver = (bcName, obj) -> {
        handler.post(() -> handlerBroadcastReceiver(bcName, obj));
    };

    public MainPresenterImpl() {
        LocalBroadcast.getInstance().registerBroadcast(receiver, broadcastNames);
    }

    @Override
    public void joinConferenceByAnonymous(String number, String code) {

        // The dialog is shown before the SDK call and hidden again on each failure path here. When
        // the join call returns 0, it is left showing.
        getView().showJoinConferenceByAnonymousDialog();
        TsdkConfAnonymousJoinParam param = new TsdkConfAnonymousJoinParam();
        // The `number` argument is used as the server address, and `code` is the random value for
        // random-code authentication.
        param.setServerAddr(number);
        param.setAuthType(TsdkConfAnonymousAuthType.TSDK_E_CONF_ANONYMOUS_AUTH_RANDOM);
        param.setRandom(code);
        param.setSmcVersion(1);

        // A missing SDK manager gets the same hide-dialog-and-toast result as a nonzero return
        // code.
        if (TsdkManager.getInstance() != null) {
            int ret = TsdkManager.getInstance().getConferenceManager().joinConferenceByAnonymous(param);
            LogUtil.logTaggedObjects(TAG, "joinConferenceByAnonymous()", "join anonymous conference result ->" + ret);
            if (ret != 0) {
                LogUtil.logTaggedObjects(TAG, "joinConferenceByAnonymous()", "join anonymous conference fail, result ->" + ret);
                getView().hideJoinConferenceByAnonymousDialog();
                ToastUtil.toast(getContext().getString(R.string.cloudLink_meeting_joinMeetingFail));

            }
        } else {
            getView().hideJoinConferenceByAnonymousDialog();
            ToastUtil.toast(getContext().getString(R.string.cloudLink_meeting_joinMeetingFail));
        }
    }

    @Override
    public void handlerBroadcastReceiver(String broadcastName, Object obj) {
        // Posted broadcasts can run after the view has been detached, so they are dropped here.
        if (getView() == null) {
            return;
        }
        MeetingController.getInstance();
        LogUtil.logTaggedObjects(TAG, "onReceive()", "broadcastName = " + broadcastName);
        switch (broadcastName) {
            case "com.talnolin.cloundlink.networkstate":
                // The payload must be a Boolean. Any other type throws a `ClassCastException` from
                // this cast.
                boolean isConnected = (boolean) obj;
                getView().showNetConnectStatus(isConnected);
                break;
            case "com.talnolin.cloundlink.nostreamduration":
                int noStreamCountdown = (int) obj;
                LogUtil.logTaggedObjects(TAG, "onReceive()", "no stream duration: " + noStreamCountdown);
                // The toast fires only for multiples of 10 below 30. For example, 20 shows the
                // toast, while 25 and 30 do not. Because of the modulo test, negative multiples
                // such as -10 also pass.
                if (noStreamCountdown % 10 == 0 && noStreamCountdown < 30) {
                    ToastUtil.toast(getContext().getString(R.string.cloudLink_no_stream_duration_time));
                }
                break;
            case "com.talnolin.cloundlink.loguploading":
                boolean isUploading = (boolean) obj;
                // The stored "feedback_update_3" flag is cleared on every upload notification,
                // whatever `isUploading` is.
                EncryptedSPTool.putBoolean("feedback_update_3", false);
                getView().logUploadResultNotify(isUploading);
                break;
            case "com.talnolin.cloundlink.call.end":
                getView().handlerCallEnd(obj);
                break;
            case "com.talnolin.cloundlink.conf.call.reject":
                getView().handlerCallReJect(obj);
                break;
            case "com.talnolin.cloundlink.noduration":
                getView().dealNoDuration();
                break;
            case "com.talnolin.cloundlink.conf.gettempuserresult":
                // A result of 0 shows no toast. One specific code selects the protocol-error
                // message, and every other nonzero code gets the join_503 message. Loading is
                // dismissed in all cases.
                TsdkCommonResult result = (TsdkCommonResult) obj;
                int responseCode = result.getResult();
                if (responseCode != 0) {
                    if (responseCode != 33554498) {
                        ToastUtil.toast(getContext().getString(R.string.cloudLink_meeting_join_503));
                    } else {
                        ToastUtil.toast(getContext().getString(R.string.cloudLink_meeting_joinMeeting_protocol_error));
                    }
                }
                getView().dismissLoading();
                break;
            case "com.talnolin.cloundlink.login.logout":
                getView().dismissLoading();
                break;
            default:
                break;
        }
    }

    // check is background start
    @Override
    public void checkPhoneCanBackStart() {
        // The two ROM checks are independent `if`s, not `else-if`. Each one shows the permission
        // dialog when its ROM matches and background start is not allowed.
        if (RomUtil.isMiui() && !RomUtil.canBackStartForXiaoMi(getContext())) {
            getView().showBackgroundPermissionDialog();
        }

        if (RomUtil.isVivo() && !RomUtil.canBackStartForVivo(getContext())) {
            getView().showBackgroundPermissionDialog();
        }
    }

    @Override
    public String[] getRegisterBroadCasts() {
        return broadcastNames;
    }

    @Override
    public void detachView() {
        // Uses the same receiver and names array as the constructor, so no further broadcasts
        // reach this presenter after detach.
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);
        super.detachView();
    }


    /**
     * 设置是否硬解
     */
    public  void setHardwareAcceleration() {
        if (App.supportHdAcc) {
            // The stored choice defaults to true when nothing has been saved, and the whole call
            // is skipped unless `App.supportHdAcc` is set.
            boolean checkedHdAcc = EncryptedSPTool.getBoolean("supportHdAcc", true);
            int result = TsdkManager.getInstance().getCallManager().setHardwareAcceleration(checkedHdAcc);
            LogUtil.logTaggedObjects(TAG, "setHardwareAcceleration", "result=" + result + "checkedHdAcc=" + checkedHdAcc);
        }
    }

    /**
     * 设置摄像头虚拟背景
     */
    public  void setCameraBackground() {
        if (App.isSupportBackgroundReplace) {
            // The preference key comes from the manager. When nothing is stored under it, `""` is
            // passed on as the path.
            String key = VirtualBackgroundManager.getInstance().getPersonalCurVirtualPathKey();
            String path = EncryptedSPTool.getString(key,"");
            int result = VirtualBackgroundManager.getInstance().setCameraBackground(path);
            LogUtil.logObjects("setCameraBackground result=",result);
        }
    }


}
