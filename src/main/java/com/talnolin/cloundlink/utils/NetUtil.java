/*
 * Starts server operations through the terminal SDK managers and keeps each caller's callback in a
 * public static field where code outside this class can reach it; only an immediate non-zero
 * return code is reported here, through that same callback. Each field holds one callback, so a
 * second request of the same kind replaces the first caller's callback. A lazily created instance
 * keeps the first Context it was given for logging network state, while is4G uses the App context
 * directly.
 */
package com.talnolin.cloundlink.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.huawei.ecterminalsdk.base.TsdkServerCfg;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.module.contact.manger.LdapFrontstageMgr;
import com.talnolin.cloundlink.modulev2.manager.CallMgrV2;
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2;
import com.talnolin.cloundlink.modulev2.utils.languageutil.MultiLanguages;
import com.talnolin.cloundlink.utils.api.CallOnResponse;
import com.talnolin.cloundlink.utils.api.CancelConfResultCallBack;
import com.talnolin.cloundlink.utils.api.CheckVersionCallBack;
import com.talnolin.cloundlink.utils.api.LogoutCallBack;
import com.talnolin.cloundlink.utils.api.SearchUsernameFormID;

import java.util.Locale;

/**
 * 发给服务器的请求：每个请求把回调存在静态字段里，结果事件到达时由 ServiceNotifyV2 回调；网络状态记录
 */
public class NetUtil {
    private static final String TAG = NetUtil.class.getSimpleName();

    public static CallOnResponse response;
    public static SearchUsernameFormID searchUsernameFormId;
    public static CancelConfResultCallBack cancelConfResultCallBack;
    public static CheckVersionCallBack checkVersionCallBack;
    public static LogoutCallBack logoutCallBack;

    private static NetUtil instance;

    private final Context context;

    private NetUtil(Context context) {
        this.context = context;
    }

    /**
     * The Context from the first call is kept for good; later arguments are ignored.
     */
    public static synchronized NetUtil getInstance(Context context) {
        if (instance == null) {
            instance = new NetUtil(context);
        }
        return instance;
    }

    /**
     * 按账号/号码在企业通讯录中查找用户；id 为 null 时只清除回调
     */
    public static void searchNameFormID(String id, SearchUsernameFormID callBack) {
        // Stored before the checks, so a null callback clears the previous one, while a null id
        // stores the callback but sends no request.
        searchUsernameFormId = callBack;
        if (id == null || callBack == null) {
            return;
        }
        // Only a non-zero return code is reported here; on 0 the answer is left to whatever reads
        // searchUsernameFormId.
        int result = LdapFrontstageMgr.getInstance().searchLdapContacts(id, "", "", 0, 50, 0, 1, null, TAG);
        if (result != 0) {
            callBack.fail(result, "searchLdapContacts request failed");
        }
    }

    /**
     * 取消预约的会议，结果由取消结果事件回调
     */
    public static void cancelConf(String confId, CancelConfResultCallBack callBack) {
        cancelConfResultCallBack = callBack;
        // Checked first so a missing SDK manager fails through the callback with code -1 instead
        // of a NullPointerException.
        if (TsdkManager.getInstance() == null || TsdkManager.getInstance().getConferenceManager() == null) {
            callBack.fail(-1, "conference manager is null");
            return;
        }
        int result = TsdkManager.getInstance().getConferenceManager().cancelConference(confId);
        if (result != 0) {
            callBack.fail(result, "cancelConference request failed");
        }
    }

    /**
     * 点对点呼叫，呼叫开始、接通与结束由 ServiceNotifyV2 回调
     */
    public static void startCallOn(String number, boolean isVideo, String displayName, CallOnResponse callOnResponse) {
        response = callOnResponse;
        // A call id of 0 is treated as failure; any other id leaves the outcome to the stored
        // response.
        int callId = CallMgrV2.getInstance().startCall(number, isVideo, displayName);
        if (callId == 0) {
            callOnResponse.onFailed(-1, "startCall failed");
        }
    }

    /**
     * 查询软终端版本信息：先取下载路径，再由 OKHttpUtil 下载版本文件
     */
    public static void checkVersion(CheckVersionCallBack callBack) {
        checkVersionCallBack = callBack;
        if (TsdkManager.getInstance() == null || TsdkManager.getInstance().getMaintainManager() == null) {
            callBack.fail(-1, "maintain manager is null");
            return;
        }
        // Called with a default-constructed TsdkServerCfg; only a non-zero return is reported as
        // failure at once.
        int result = TsdkManager.getInstance().getMaintainManager().getSoftTerminalDownloadInfo(new TsdkServerCfg());
        if (result != 0) {
            callBack.fail(result, "getSoftTerminalDownloadInfo request failed");
        }
    }

    /**
     * 查询时区列表，结果由 MeetingMgrV2 保存；中文界面取中文名称
     */
    public static void searchTimeZoneList() {
        if (TsdkManager.getInstance() == null || TsdkManager.getInstance().getConferenceManager() == null) {
            return;
        }
        // Type 1 is sent only when the app language equals Locale.CHINA (zh_CN), otherwise 0;
        // zh_TW, for example, gives 0.
        int languageType = Locale.CHINA.equals(MultiLanguages.getAppLanguage()) ? 1 : 0;
        int result = TsdkManager.getInstance().getConferenceManager().getTimeZoneList(languageType);
        // No callback exists for this request, so its return code is only logged.
        logResult("getTimeZoneList", result);
    }

    /**
     * 注销登录，成功由注销成功事件回调
     */
    public static void AppLogout(LogoutCallBack callBack) {
        logoutCallBack = callBack;
        // Same pattern as the other requests: the callback is kept and only a non-zero return is
        // reported here.
        int result = LoginMangerV2.getInstance().logout(true);
        if (result != 0) {
            callBack.fail(result, "logout request failed");
        }
    }

    public static void logSuccess(String method) {
        LogUtil.logTaggedObjects(TAG, method, "success");
    }

    public static void logFail(String method, int errorCode, String errorMsg) {
        LogUtil.logTaggedObjects(TAG, method, "fail code: " + errorCode + " msg: " + errorMsg);
    }

    private static void logResult(String method, int result) {
        if (result == 0) {
            logSuccess(method);
        } else {
            // The SDK return code carries no message, so an empty one is logged.
            logFail(method, result, "");
        }
    }

    /**
     * 当前网络是否为移动数据
     */
    public static boolean is4G() {
        NetworkCapabilities capabilities = activeCapabilities(App.getContext());
        // Only cellular transport counts; no active network or no capabilities gives false.
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    /**
     * 网络变化时记录当前网络
     */
    public void recordNetworkStateChanges() {
        LogUtil.logTaggedObjects(TAG, "recordNetworkStateChanges()", describeNetwork());
    }

    /**
     * 进入登录界面时记录当前网络
     */
    public void loginRecordNetworkStatus() {
        LogUtil.logTaggedObjects(TAG, "loginRecordNetworkStatus()", describeNetwork());
    }

    /**
     * Transports are checked as wifi, cellular, then ethernet, so a network reporting both wifi
     * and cellular is described as "wifi".
     */
    private String describeNetwork() {
        NetworkCapabilities capabilities = activeCapabilities(context);
        if (capabilities == null) {
            return "no network";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "mobile";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ethernet";
        }
        return "other";
    }

    /**
     * Looks only at the active default network; a null manager, no active network or null
     * capabilities all yield null, which both callers treat as no network.
     */
    private static NetworkCapabilities activeCapabilities(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        Network network = cm.getActiveNetwork();
        return network == null ? null : cm.getNetworkCapabilities(network);
    }
}
