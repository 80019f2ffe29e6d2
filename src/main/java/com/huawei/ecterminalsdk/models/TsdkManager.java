/*
 * Keeps one process-wide entry object that sends SDK setup and configuration requests to a native
 * layer as JSON command strings and reads back a numeric result. Nearly every method follows one
 * path. It wraps the argument in a request type, serializes it with the Gson instance from the
 * adapter and passes the string to callJniCMD. It then parses the reply as a TsdkCommonResponse,
 * logs a non-zero result and returns it, so zero means success. init must succeed before the
 * login, call, conference, LDAP and maintenance managers exist, and until then their getters
 * return null. Log settings are cached here only after the native side accepts them.
 */
package com.huawei.ecterminalsdk.models;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.AudioDeviceAndroid;
import com.huawei.HMEALogUtil;
import com.huawei.ecterminalsdk.TsdkCommonResponse;
import com.huawei.ecterminalsdk.base.TsdkAddAttendeeByScanCode;
import com.huawei.ecterminalsdk.base.TsdkAddAttendeesInfoByScanCode;
import com.huawei.ecterminalsdk.base.TsdkAnonymousCallParam;
import com.huawei.ecterminalsdk.base.TsdkAppFilePathInfo;
import com.huawei.ecterminalsdk.base.TsdkAppInfoParam;
import com.huawei.ecterminalsdk.base.TsdkAudioDeviceSwitchParam;
import com.huawei.ecterminalsdk.base.TsdkCallSipSessionTimeParam;
import com.huawei.ecterminalsdk.base.TsdkCertDateResult;
import com.huawei.ecterminalsdk.base.TsdkCertificateInfo;
import com.huawei.ecterminalsdk.base.TsdkCheckCertificateVerify;
import com.huawei.ecterminalsdk.base.TsdkConfEnableReportedNum;
import com.huawei.ecterminalsdk.base.TsdkCustomTypeSm;
import com.huawei.ecterminalsdk.base.TsdkIPCallSwitchParam;
import com.huawei.ecterminalsdk.base.TsdkInit;
import com.huawei.ecterminalsdk.base.TsdkInitBackgroundVirtual;
import com.huawei.ecterminalsdk.base.TsdkLocalAddress;
import com.huawei.ecterminalsdk.base.TsdkLogHelper;
import com.huawei.ecterminalsdk.base.TsdkLogLevel;
import com.huawei.ecterminalsdk.base.TsdkLogParam;
import com.huawei.ecterminalsdk.base.TsdkManagerErrId;
import com.huawei.ecterminalsdk.base.TsdkMicStrategy;
import com.huawei.ecterminalsdk.base.TsdkNetworkInfoParam;
import com.huawei.ecterminalsdk.base.TsdkNoStreamParam;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCertificateVerifyResult;
import com.huawei.ecterminalsdk.base.TsdkPasswordComplexityVerify;
import com.huawei.ecterminalsdk.base.TsdkServerRegAddressParam;
import com.huawei.ecterminalsdk.base.TsdkServiceSecurityParam;
import com.huawei.ecterminalsdk.base.TsdkSetCameraBackground;
import com.huawei.ecterminalsdk.base.TsdkSetConfigParam;
import com.huawei.ecterminalsdk.base.TsdkSetVideoDefinitionPolicy;
import com.huawei.ecterminalsdk.base.TsdkSetVideoOverlay;
import com.huawei.ecterminalsdk.base.TsdkSipParam;
import com.huawei.ecterminalsdk.base.TsdkSipRegTimeoutParam;
import com.huawei.ecterminalsdk.base.TsdkSvcCapabiltity;
import com.huawei.ecterminalsdk.base.TsdkTerminalLocalName;
import com.huawei.ecterminalsdk.base.TsdkTlsParam;
import com.huawei.ecterminalsdk.base.TsdkUninit;
import com.huawei.ecterminalsdk.base.TsdkVideoOverlay;
import com.huawei.ecterminalsdk.models.call.TsdkCallManager;
import com.huawei.ecterminalsdk.models.common.util.TsdkLogUtil;
import com.huawei.ecterminalsdk.models.conference.TsdkConferenceManager;
import com.huawei.ecterminalsdk.models.ldap.TsdkLdapFrontstageManager;
import com.huawei.ecterminalsdk.models.login.TsdkLoginManager;
import com.huawei.ecterminalsdk.models.maintain.TsdkMaintainManager;
import com.huawei.videoengine.HMEVLogUtil;

import tupsdk.Tupmedia;

public class TsdkManager {
    /**
     * Simple class name, used as the tag on every log line this class writes.
     */
    private static final String TAG = TsdkManager.class.getSimpleName();
    /**
     * Shared object created lazily by the three-argument getInstance; it stays null until that
     * method has run once.
     */
    private static TsdkManager instance = null;
    /**
     * Android context that init hands to the audio device and video layers; also exposed through
     * getContext.
     */
    private Context context = null;
    private TsdkNotify callbackNotify = null;
    /**
     * Fixed at construction. init refuses to run while it is null, and most configuration calls
     * pass it to the native service before sending their request.
     */
    private String appPath = null;
    /**
     * Set at the start of any init call whose arguments are non-null, before the native init
     * result is known, so it can hold parameters from an init that failed.
     */
    private TsdkAppInfoParam appInfo = null;
    /**
     * Adapter that supplies both the Gson serializer and the service carrying JSON commands to
     * native code; fetched once in the constructor.
     */
    private AdaptJsonInterface jsonIf;

    /**
     * Feature managers are assigned only by a successful init. Login and maintenance are always
     * created then; the other three only when the matching appInfo flag equals 1.
     */
    private TsdkLoginManager loginManager;
    private TsdkCallManager callManager;
    private TsdkConferenceManager conferenceManager;
    private TsdkMaintainManager maintainManager;
    private TsdkLdapFrontstageManager ldapFrontstageManager;

    /**
     * Log settings copied from a TsdkLogParam only when the native setConfigParam call returns 0;
     * before that the getters return null or 0.
     */
    private String logPath;
    private int fileCount;
    private int maxSizeKB;
    private TsdkLogLevel level;

    public String getLogPath() {
        return this.logPath;
    }

    public int getFileCount() {
        return this.fileCount;
    }

    public int getMaxSizeKB() {
        return this.maxSizeKB;
    }

    /**
     * Holds the level after conversion by TsdkLogLevel.enumOf, not the raw int carried by the log
     * parameter.
     */
    public TsdkLogLevel getLevel() {
        return this.level;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * <p>单例
     *
     * @param mcontext context
     * @param appPath  appPath
     * @param notify   callback notify
     */
    public static synchronized TsdkManager getInstance(Context mcontext, String appPath, TsdkNotify notify) {
        // Only the first call builds the object. Later calls return the existing one unchanged and
        // ignore their context, path and callback arguments, so the first caller's values win.
        if (null == instance) {
            instance = new TsdkManager(mcontext, appPath, notify);
        }
        return instance;
    }

    /**
     * Returns null until the three-argument getInstance has run. Both methods lock the class, so
     * this sees the object published there.
     */
    public static synchronized TsdkManager getInstance() {
        return instance;
    }

    /**
     * The callback given at construction; init registers it with the shared callback adapter so
     * native events can reach the application.
     */
    public TsdkNotify getCallbackNotify() {
        return callbackNotify;
    }

    /**
     * This constructor is public, so an object built directly is separate from the one getInstance
     * hands out. It only stores its arguments and fetches the JSON adapter, leaving every manager
     * null until init runs.
     */
    public TsdkManager(Context context, String appPath, TsdkNotify callbackNotify) {
        this.context = context;
        this.appPath = appPath;
        this.callbackNotify = callbackNotify;
        jsonIf = AdaptJsonInterface.getIns();
    }

    public TsdkLoginManager getLoginManager() {
        return this.loginManager;
    }

    /**
     * Null unless init succeeded with getSupportAudioAndVideoCall() equal to 1.
     */
    public TsdkCallManager getCallManager() {
        return this.callManager;
    }

    /**
     * Null unless init succeeded with getSupportAudioAndVideoConf() equal to 1.
     */
    public TsdkConferenceManager getConferenceManager() {
        return this.conferenceManager;
    }

    public TsdkMaintainManager getMaintainManager() {
        return this.maintainManager;
    }

    public TsdkAppInfoParam getAppInfo() {
        return this.appInfo;
    }

    /**
     * Null unless init succeeded with getSupportLdapFrontstage() equal to 1.
     */
    public TsdkLdapFrontstageManager getLdapFrontstageManager() {
        return ldapFrontstageManager;
    }

    /**
     * <p>调用sdk的init接口，保存本地参数
     *
     * @param appInfo appInfo
     * @return int
     */
    public int init(TsdkAppInfoParam appInfo) {
        // Both values are required: appPath for the native service and appInfo for the init
        // request. Either one null yields the manager parameter error code, and nothing is sent or
        // stored.
        if (null == appPath || null == appInfo) {
            TsdkLogUtil.eLog(TAG, "API-init,appInfo or appPath is null");
            return TsdkManagerErrId.TSDK_E_MANAGER_ERR_PARAM_ERROR.getIndex();
        } else {
            // Stored before any native work, so it remains set even when the native init later
            // fails.
            this.appInfo = appInfo;

            // Registers the application's callback with the shared callback adapter, then hands
            // that adapter to the service. All of this happens before the init command is sent.
            AtomCallbackAdapt.getCallbackNotify().setTsdkNotify(this.callbackNotify);
            jsonIf.getIfService().setTsdkCallback(AtomCallbackAdapt.getCallbackNotify());
            jsonIf.getIfService().setJniAppPath(appPath);

            // The Android context goes to the audio device class and to the media object's video
            // side before the native init command is issued.
            AudioDeviceAndroid.SetContext(context);
            Tupmedia tupmediaInstance = Tupmedia.getInstance();
            tupmediaInstance.SetAndroidObjectsForVideo(context);

            // Wraps appInfo in an init request, serializes it and sends it. The reply is parsed as
            // a common response whose result field decides success.
            TsdkInit param = new TsdkInit(appInfo);
            String jsonStr = jsonIf.getIfGson().toJson(param);
            String outParamStr = jsonIf.getIfService().callJniCMD(jsonStr);
            TsdkLogUtil.iLog(TAG, "API-init:" + appInfo.toString());
            TsdkCommonResponse outParam = jsonIf.getIfGson().fromJson(outParamStr, TsdkCommonResponse.class);
            // A non-zero result is returned unchanged and no manager is created, so the manager
            // getters keep their earlier values (null on a first attempt).
            if (0 != outParam.getResult()) {
                TsdkLogUtil.eLog(TAG, "API-init failed,result:" + outParam.getResult());
                return outParam.getResult();
            }

            // The login manager is obtained on every successful init, whatever the feature flags
            // say.
            loginManager = TsdkLoginManager.getObject();

            // Each flag is compared with exactly 1. Any other value, such as 0 or 2, leaves that
            // manager unassigned and its getter returning null.
            if (appInfo.getSupportAudioAndVideoCall() == 1) {
                callManager = TsdkCallManager.getObject();
            }

            if (appInfo.getSupportAudioAndVideoConf() == 1) {
                conferenceManager = TsdkConferenceManager.getObject();
            }

            if (appInfo.getSupportLdapFrontstage() == 1) {
                ldapFrontstageManager = TsdkLdapFrontstageManager.getObject();
            }
            // Like login, the maintenance manager does not depend on any flag.
            maintainManager = TsdkMaintainManager.getObject();

            // Returns 0 for success, the same code the native layer uses.
            return 0;
        }
    }

    /**
     * <p>调用sdk的uninit接口
     *
     * @return int
     */
    public int uninit() {
        // Sends an uninit command with no parameters and returns the native result. The managers,
        // appInfo and cached log settings held here are left as they were.
        TsdkUninit param = new TsdkUninit();
        String jsonStr = jsonIf.getIfGson().toJson(param);
        TsdkLogUtil.iLog(TAG, "API-uninit was called");
        String outParamStr = jsonIf.getIfService().callJniCMD(jsonStr);
        TsdkCommonResponse outParam = jsonIf.getIfGson().fromJson(outParamStr, TsdkCommonResponse.class);
        if (0 != outParam.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-uninit failed,result:" + outParam.getResult());
        }
        return outParam.getResult();
    }

    /**
     * <p>调用sdk的InitBackgroundVirtual接口
     *
     * @return int
     */
    public int initBackgroundVirtual() {
        // Sends a parameterless native command. Unlike the configuration calls, it does not
        // re-send the app path first.
        TsdkInitBackgroundVirtual param = new TsdkInitBackgroundVirtual();
        String jsonStr = jsonIf.getIfGson().toJson(param);
        TsdkLogUtil.iLog(TAG, "API-initBackgroundVirtual was called");
        String outParamStr = jsonIf.getIfService().callJniCMD(jsonStr);
        TsdkCommonResponse outParam = jsonIf.getIfGson().fromJson(outParamStr, TsdkCommonResponse.class);
        if (0 != outParam.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-initBackgroundVirtual failed,result:" + outParam.getResult());
        }
        return outParam.getResult();
    }

    /**
     * <p>调用sdk的SetConfigParam接口,日志路径、级别等进行存储
     *
     * @param logParam logParam
     * @return retcode
     */
    public int setConfigParam(TsdkLogParam logParam) {
        // Null is rejected with the parameter error code before any log utility or cached field
        // changes.
        if (logParam == null) {
            TsdkLogUtil.eLog(TAG, "API-setConfigParam,logParam is null");
            return TsdkManagerErrId.TSDK_E_MANAGER_ERR_PARAM_ERROR.getIndex();
        }
        // The Java-side log utilities for the SDK, video engine and audio engine all take the same
        // path and level. They are set before the native call, so they keep the new values even if
        // the native side returns an error.
        TsdkLogUtil.setLogPath(logParam.getPath());
        TsdkLogUtil.setLogLevel(logParam.getLevel());
        HMEVLogUtil.setLogPath(logParam.getPath());
        HMEVLogUtil.setLogLevel(logParam.getLevel());
        HMEALogUtil.setLogPath(logParam.getPath());
        HMEALogUtil.setLogLevel(logParam.getLevel());
        // Re-sends the path given to the constructor; this does not depend on init having run.
        jsonIf.getIfService().setJniAppPath(appPath);
        // Each setConfigParam overload wraps its argument in TsdkSetConfigParam, whose matching
        // constructor decides which setting the JSON request carries.
        TsdkSetConfigParam param = new TsdkSetConfigParam(logParam);
        String jsonStr = jsonIf.getIfGson().toJson(param);
        TsdkLogUtil.iLog(TAG, "API-setConfigParam(TsdkLogParam):" + logParam.toString());
        String outParamStr = jsonIf.getIfService().callJniCMD(jsonStr);
        TsdkCommonResponse outParam = jsonIf.getIfGson().fromJson(outParamStr, TsdkCommonResponse.class);
        if (0 != outParam.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-setConfigParam(TsdkLogParam) failed,result:" + outParam.getResult());
        } else {
            // Cached only on success, so the getters report the last settings the native side
            // accepted. Example: a parameter with path P, 5 files, 1024 KB and level L caches
            // exactly those values, with L converted by enumOf.
            logPath = logParam.getPath();
            fileCount = logParam.getFileCount();
            maxSizeKB = logParam.getMaxSizeKb();
            level = TsdkLogLevel.enumOf(logParam.getLevel());
        }
        return outParam.getResult();
    }

    /**
     * <p>调用sdk的setConfigParam接口, TLS参数进行存储
     *
     * @param tlsParam tlsParam
     * @return int
     */
    public int setConfigParam(TsdkTlsParam tlsParam) {
        // TLS settings follow the same null check and request path as the log overload, but
        // nothing is cached in this object.
        if (tlsParam == null) {
            TsdkLogUtil.eLog(TAG, "API-setConfigParam,tlsParam is null");
            return TsdkManagerErrId.TSDK_E_MANAGER_ERR_PARAM_ERROR.getIndex();
        }

        jsonIf.getIfService().setJniAppPath(appPath);
        TsdkSetConfigParam param = new TsdkSetConfigParam(tlsParam);
        String jsonStr = jsonIf.getIfGson().toJson(param);
        TsdkLogUtil.iLog(TAG, "API-setConfigParam(TsdkTlsParam):" + tlsParam.toString());
        String outParamStr = jsonIf.getIfService().callJniCMD(jsonStr);
        TsdkCommonResponse outParam = jsonIf.getIfGson().fromJson(outParamStr, TsdkCommonResponse.class);
        if (0 != outParam.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-setConfigParam(TsdkTlsParam) failed,result:" + outParam.getResult());
        }
        return outParam.getResult();
    }

    /**
     * <p>调用sdk的setConfigParam接口, 安全参数进行存储
     *
     * @param serviceSecurityParam serviceSecurityParam
     * @return int
     */
    public int setConfigParam(TsdkServiceSecurityParam serviceSecurityParam) {
        // Service security settings are forwarded without local caching; null is rejected with the
        // parameter error code.
        if (serviceSecurityParam == null) {
            TsdkLogUtil.eLog(TAG, "API-setConfigParam,serviceSecurityParam is null");
            return TsdkManagerErrId.TSDK_E_MANAGER_ERR_PARAM_ERROR.getIndex();
        }

        jsonIf.getIfService().setJniAppPath(appPath);
        TsdkSetConfigParam param = new TsdkSetConfigParam(serviceSecurityParam);
        String jsonStr = jsonIf.getIfGson().toJson(param);
        TsdkLogUtil.iLog(TAG, "API-setConfigParam(TsdkServiceSecurityParam):" + serviceSecurityParam.toString());
        String outParamStr = jsonIf.getIfService().callJniCMD(jsonStr);
        TsdkCommonResponse outParam = jsonIf.getIfGson().fromJson(outParamStr, TsdkCommonResponse.class);
        if (0 != outParam.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-setConfigParam(TsdkServiceSecurityParam) failed,result:" + outParam.getResult());
        }
        return outParam.getResult();
    }

    /**
     * <p>调用sdk的setConfigParam接口, 终端地址进行存储
     *
     * @param localAddress localAddress
     * @return int
     */
    public int setConfigParam(TsdkLocalAddress localAddress) {
        // The local terminal address is forwarded after the app path is re-sent, and the native
        // result is returned as is.
        if (localAddress == null) {
            TsdkLogUtil.eLog(TAG, "API-setConfigParam,localAddress is null");
            return TsdkManagerErrId.TSDK_E_MANAGER_ERR_PARAM_ERROR.getIndex();
        }

        jsonIf.getIfService().setJniAppPath(appPath);
        TsdkSetConfigParam param = new TsdkSetConfigParam(localAddress);
        String jsonStr = jsonIf.getIfGson().toJson(param);
        TsdkLogUtil.iLog(TAG, "API-setConfigParam(TsdkLocalAddress):" + localAddress.toString());
        String outParamStr = jsonIf.getIfService().callJniCMD(jsonStr);
        TsdkCommonResponse outParam = jsonIf.getIfGson().fromJson(outParamStr, TsdkCommonResponse.class);
        if (0 != outParam.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-setConfigParam(TsdkLocalAddress) failed,result:" + outParam.getResult());
        }
        return outParam.getResult();
    }

    /**
     * <p>调用sdk的setConfigParam接口, 文件路径参数
     *
     * @param appFilePathInfo appFilePathInfo
     * @return int
     */
    public int setConfigParam(TsdkAppFilePathInfo appFilePathInfo) {
        // Application file path settings; null is rejected locally, otherwise the native result is
        // returned.
        if (appFilePathInfo == null) {
            TsdkLogUtil.eLog(TAG, "API-setConfigParam,appFilePathInfo is null");
            return TsdkManagerErrId.TSDK_E_MANAGER_ERR_PARAM_ERROR.getIndex();
        }

        jsonIf.getIfService().setJniAppPath(appPath);
        TsdkSetConfigParam param = new TsdkSetConfigParam(appFilePathInfo);
        String jsonStr = jsonIf.getIfGson().toJson(param);
        TsdkLogUtil.iLog(TAG, "API-setConfigParam(TsdkAppFilePathInfo):" + appFilePathInfo.toString());
        String outParamStr = jsonIf.getIfService().callJniCMD(jsonStr);
        TsdkCommonResponse outParam = jsonIf.getIfGson().fromJson(outParamStr, TsdkCommonResponse.class);
        if (0 != outParam.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-setConfigParam(TsdkAppFilePathInfo) failed,result:" + outParam.getResult());
        }
        return outParam.getResult();
    }

    /**
     * <p>调用sdk的setConfigParam接口, 网络信息参数
     *
     * @param networkInfo networkInfo
     * @return int
     */
    public int setConfigParam(TsdkNetworkInfoParam networkInfo) {
        // Network information is sent as a configuration request. Only a null argument is rejected
        // in Java.
        if (networkInfo == null) {
            TsdkLogUtil.eLog(TAG, "API-setConfigParam,networkInfo is null");
            return TsdkManagerErrId.TSDK_E_MANAGER_ERR_PARAM_ERROR.getIndex();
        }

        jsonIf.getIfService().setJniAppPath(appPath);
        TsdkSetConfigParam param = new TsdkSetConfigParam(networkInfo);
        String jsonStr = jsonIf.getIfGson().toJson(param);
        TsdkLogUtil.iLog(TAG, "API-setConfigParam(TsdkNetworkInfoParam):" + networkInfo.toString());
        String outParamStr = jsonIf.getIfService().callJniCMD(jsonStr);
        TsdkCommonResponse outParam = jsonIf.getIfGson().fromJson(outParamStr, TsdkCommonResponse.class);
        if (0 != outParam.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-setConfigParam(TsdkNetworkInfoParam) failed,result:" + outParam.getResult());
        }
        return outParam.getResult();
    }

    /**
     * <p>调用sdk的setConfigParam接口, 服务器地址进行存储
     *
     * @param serverRegAddressParam serverRegAddressParam
     * @return int
     */
    public int setConfigParam(TsdkServerRegAddressParam serverRegAddressParam) {
        // Server registration address settings take the same guarded path: null check, app path,
        // wrap, send, log a non-zero result.
        if (serverRegAddressParam == null) {
            TsdkLogUtil.eLog(TAG, "API-setConfigParam,serverRegAddressParam is null");
            return TsdkManagerErrId.TSDK_E_MANAGER_ERR_PARAM_ERROR.getIndex();
        }

        jsonIf.getIfService().setJniAppPath(appPath);
        TsdkSetConfigParam param = new TsdkSetConfigParam(serverRegAddressParam);
        String jsonStr = jsonIf.getIfGson().toJson(param);
        TsdkLogUtil.iLog(TAG, "API-setConfigParam(TsdkServerRegAddressParam):" + serverRegAddressParam.toString());
        String outParamStr = jsonIf.getIfService().callJniCMD(jsonStr);
        TsdkCommonResponse outParam = jsonIf.getIfGson().fromJson(outParamStr, TsdkCommonResponse.class);
        if (0 != outParam.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-setConfigParam(TsdkServerRegAddressParam) failed,result:" + outParam.getResult());
        }
        return outParam.getResult();
    }

    /**
     * <p>调用sdk的setConfigParam接口, sip端口进行存储
     *
     * @param sipport sipport
     * @return int
     */
    public int setConfigParam(TsdkSipParam sipport) {
        // SIP port settings; the logged text is the argument's own toString output.
        if (sipport == null) {
            TsdkLogUtil.eLog(TAG, "API-setConfigParam,sipport is null");
            return TsdkManagerErrId.TSDK_E_MANAGER_ERR_PARAM_ERROR.getIndex();
        }

        jsonIf.getIfService().setJniAppPath(appPath);
        TsdkSetConfigParam param = new TsdkSetConfigParam(sipport);
        String jsonStr = jsonIf.getIfGson().toJson(param);
        TsdkLogUtil.iLog(TAG, "API-setConfigParam(TsdkSipParam):" + sipport.toString());
        String outParamStr = jsonIf.getIfService().callJniCMD(jsonStr);
        TsdkCommonResponse outParam = jsonIf.getIfGson().fromJson(outParamStr, TsdkCommonResponse.class);
        if (0 != outParam.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-setConfigParam(TsdkSipParam) failed,result:" + outParam.getResult());
        }
        return outParam.getResult();
    }

    /**
     * <p>调用sdk的setConfigParam接口, 匿名呼叫号码进行存储
     *
     * @param anonymouscallnumber anonymouscallnumber
     * @return int
     */
    public int setConfigParam(TsdkAnonymousCallParam anonymouscallnumber) {
        // Anonymous call number setting, forwarded unchanged after the null check.
        if (anonymouscallnumber == null) {
            TsdkLogUtil.eLog(TAG, "API-setConfigParam,anonymouscallnumber is null");
            return TsdkManagerErrId.TSDK_E_MANAGER_ERR_PARAM_ERROR.getIndex();
        }

        jsonIf.getIfService().setJniAppPath(appPath);
        TsdkSetConfigParam param = new TsdkSetConfigParam(anonymouscallnumber);
        String jsonStr = jsonIf.getIfGson().toJson(param);
        TsdkLogUtil.iLog(TAG, "API-setConfigParam(TsdkAnonymousCallParam):" + anonymouscallnumber.toString());
        String outParamStr = jsonIf.getIfService().callJniCMD(jsonStr);
        TsdkCommonResponse outParam = jsonIf.getIfGson().fromJson(outParamStr, TsdkCommonResponse.class);
        if (0 != outParam.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-setConfigParam(TsdkAnonymousCallParam) failed,result:" + outParam.getResult());
        }
        return outParam.getResult();
    }

    /**
     * <p>调用sdk的setConfigParam接口, IP呼叫开关进行存储
     *
     * @param ipCallSwitch ipCallSwitch
     * @return int
     */
    public int setConfigParam(int ipCallSwitch) {
        // An int cannot be null, so there is no guard. The value is wrapped twice, first in
        // TsdkIPCallSwitchParam and then in the config request, and it is logged through
        // sensitiveInfoFilter instead of being printed directly.
        jsonIf.getIfService().setJniAppPath(appPath);
        TsdkIPCallSwitchParam callSwitchParam = new TsdkIPCallSwitchParam(ipCallSwitch);
        TsdkSetConfigParam param = new TsdkSetConfigParam(callSwitchParam);
        String jsonStr = jsonIf.getIfGson().toJson(param);
        TsdkLogUtil.iLog(TAG, "API-setConfigParam(ipcallswitch):" + TsdkLogHelper.sensitiveInfoFilter(ipCallSwitch).get());
        String outParamStr = jsonIf.getIfService().callJniCMD(jsonStr);
        TsdkCommonResponse outParam = jsonIf.getIfGson().fromJson(outParamStr, TsdkCommonResponse.class);
        if (0 != outParam.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-setConfigParam(ipcallswitch) failed,result:" + outParam.getResult());
        }
        return outParam.getResult();
    }

    /**
     * <p>调用sdk的certificateVerify接口, 证书日期校验
     *
     * @param certificateInfo certificateInfo
     * @return TsdkCertDateResult
     */
    public TsdkCertDateResult certificateVerify(TsdkCertificateInfo certificateInfo) {
        // Returns null, not an error code, both for a null argument and for a non-zero native
        // result, so callers must test for null.
        if (certificateInfo == null) {
            TsdkLogUtil.eLog(TAG, "API-certificateVerify,certificateInfo is null");
            return null;
        }

        TsdkCheckCertificateVerify checkCertificateVerify = new TsdkCheckCertificateVerify(certificateInfo);
        String jsonStr = jsonIf.getIfGson().toJson(checkCertificateVerify);
        TsdkLogUtil.iLog(TAG, "API-certificateVerify:" + certificateInfo.toString());
        String outParamStr = jsonIf.getIfService().callJniCMD(jsonStr);
        // The reply is parsed as a certificate verify result instead of the common response
        // because it also carries the certDate field returned on success.
        TsdkOnEvtCertificateVerifyResult result =
                jsonIf.getIfGson().fromJson(outParamStr, TsdkOnEvtCertificateVerifyResult.class);
        if (0 != result.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-certificateVerify failed,result:" + result.getResult());
            return null;
        }
        return result.certDate;
    }

    /**
     * Only the numeric result is ever logged, so the password text never reaches the log. A
     * non-zero result is logged as an error and returned.
     */
    public int passwordComplexityVerify(String password) {
        TsdkPasswordComplexityVerify temp = new TsdkPasswordComplexityVerify(password);
        String sendJsonString = jsonIf.getIfGson().toJson(temp);
        String result = jsonIf.getIfService().callJniCMD(sendJsonString);
        TsdkCommonResponse outParam = jsonIf.getIfGson().fromJson(result, TsdkCommonResponse.class);
        if (0 != outParam.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-passwordComplexityVerify failed,result:" + outParam.getResult());
        }

        return outParam.getResult();
    }

    /**
     * <p>调用sdk的setVideoDefinitionPolicy
     *
     * @param definition 视频清晰度策略
     * @return int
     */
    public int setVideoDefinitionPolicy(int definition) {
        // The definition value is logged and sent unchanged; the native result decides whether it
        // is accepted.
        TsdkSetVideoDefinitionPolicy temp = new TsdkSetVideoDefinitionPolicy(definition);
        String sendJsonString = jsonIf.getIfGson().toJson(temp);
        TsdkLogUtil.iLog(TAG, "API-setVideoDefinitionPolicy:" + definition);
        String result = jsonIf.getIfService().callJniCMD(sendJsonString);
        TsdkCommonResponse outParam = jsonIf.getIfGson().fromJson(result, TsdkCommonResponse.class);
        if (0 != outParam.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-setVideoDefinitionPolicy failed,result:" + outParam.getResult());
        }
        return outParam.getResult();
    }

    /**
     * <p>调用sdk的setConfigParam接口, Sip服务器Keepalive时间进行存储
     *
     * @param keepAlive keepAlive
     * @return int
     */
    public int setConfigParam(TsdkCallSipSessionTimeParam keepAlive) {
        // A null argument returns the literal -1 without contacting the native side.
        if (keepAlive == null) {
            TsdkLogUtil.eLog(TAG, "API-setConfigParam,keepAlive is null");
            return -1;
        }

        jsonIf.getIfService().setJniAppPath(appPath);
        TsdkSetConfigParam param = new TsdkSetConfigParam(keepAlive);
        String jsonStr = jsonIf.getIfGson().toJson(param);
        TsdkLogUtil.iLog(TAG, "API-setConfigParam(TsdkCallSipSessionTimeParam):" + keepAlive.toString());
        String outParamStr = jsonIf.getIfService().callJniCMD(jsonStr);
        TsdkCommonResponse outParam = jsonIf.getIfGson().fromJson(outParamStr, TsdkCommonResponse.class);
        if (0 != outParam.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-setConfigParam(TsdkCallSipSessionTimeParam) failed,result:" + outParam.getResult());
        }
        return outParam.getResult();
    }

    /**
     * <p>调用sdk的setConfigParam接口, 注册存活时间进行存储
     *
     * @param sipRegKeepaliveTime sipRegKeepaliveTime
     * @return int
     */
    public int setConfigParam(TsdkSipRegTimeoutParam sipRegKeepaliveTime) {
        // The registration timeout setting is guarded by a null check that returns the manager
        // parameter error code.
        if (sipRegKeepaliveTime == null) {
            TsdkLogUtil.eLog(TAG, "API-setConfigParam,sipRegKeepaliveTime is null");
            return TsdkManagerErrId.TSDK_E_MANAGER_ERR_PARAM_ERROR.getIndex();
        }

        jsonIf.getIfService().setJniAppPath(appPath);
        TsdkSetConfigParam param = new TsdkSetConfigParam(sipRegKeepaliveTime);
        String jsonStr = jsonIf.getIfGson().toJson(param);
        TsdkLogUtil.iLog(TAG, "API-setConfigParam(TsdkSipRegTimeoutParam):" + sipRegKeepaliveTime.toString());
        String outParamStr = jsonIf.getIfService().callJniCMD(jsonStr);
        TsdkCommonResponse outParam = jsonIf.getIfGson().fromJson(outParamStr, TsdkCommonResponse.class);
        if (0 != outParam.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-setConfigParam(TsdkSipRegTimeoutParam) failed,result:" + outParam.getResult());
        }
        return outParam.getResult();
    }

    /**
     * <p>调用sdk的setConfigParam接口, Terminal Local Name进行存储
     *
     * @param terminalLocalName terminalLocalName
     * @return int
     */
    public int setConfigParam(TsdkTerminalLocalName terminalLocalName) {
        // A null name returns the literal -1 before the app path is re-sent or any request is
        // built.
        if (terminalLocalName == null) {
            TsdkLogUtil.eLog(TAG, "API-setConfigParam,terminalLocalName is null");
            return -1;
        }

        jsonIf.getIfService().setJniAppPath(appPath);
        TsdkSetConfigParam param = new TsdkSetConfigParam(terminalLocalName);
        String jsonStr = jsonIf.getIfGson().toJson(param);
        TsdkLogUtil.iLog(TAG, "API-setConfigParam(TsdkTerminalLocalName):" + terminalLocalName.toString());
        String outParamStr = jsonIf.getIfService().callJniCMD(jsonStr);
        TsdkCommonResponse outParam = jsonIf.getIfGson().fromJson(outParamStr, TsdkCommonResponse.class);
        if (0 != outParam.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-setConfigParam(TsdkTerminalLocalName) failed,result:" + outParam.getResult());
        }
        return outParam.getResult();
    }

    /**
     * <p>调用sdk的setConfigParam接口, 啸叫检测及降噪开关
     *
     * @param audioDeviceSwitchParam 包含howlAutoMute和deNoise
     * @return int
     */
    public int setConfigParam(TsdkAudioDeviceSwitchParam audioDeviceSwitchParam) {
        // Copies only howlAutoMute and deNoise into a new parameter object, so no other state the
        // argument holds is sent.
        TsdkAudioDeviceSwitchParam deviceSwitch = new TsdkAudioDeviceSwitchParam();
        deviceSwitch.setHowlAutoMute(audioDeviceSwitchParam.getHowlAutoMute());
        deviceSwitch.setDeNoise(audioDeviceSwitchParam.getDeNoise());
        TsdkSetConfigParam temp = new TsdkSetConfigParam(deviceSwitch);
        String sendJsonString = jsonIf.getIfGson().toJson(temp);
        TsdkLogUtil.iLog(TAG, "API-setConfigParam(openHowlingDetectionSetting):" + audioDeviceSwitchParam.getHowlAutoMute()
                + "(deNoise):" + audioDeviceSwitchParam.getDeNoise());
        String outParamStr = jsonIf.getIfService().callJniCMD(sendJsonString);
        TsdkCommonResponse outParam = jsonIf.getIfGson().fromJson(outParamStr, TsdkCommonResponse.class);
        if (0 != outParam.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-setConfigParam(openHowlingDetectionSetting) failed,result:" + outParam.getResult());
        }
        return outParam.getResult();
    }

    /**
     * <p>调用sdk的setConfigParam接口, 上报的会议号码的最大可见数
     *
     * @param confEnableReportedNum
     * @return int
     */
    public int setConfigParam(TsdkConfEnableReportedNum confEnableReportedNum) {
        // A null argument is still wrapped and sent, and the log prints "null" in place of the
        // number.
        TsdkSetConfigParam temp = new TsdkSetConfigParam(confEnableReportedNum);
        String sendJsonString = jsonIf.getIfGson().toJson(temp);
        TsdkLogUtil.iLog(TAG, "API-setConfigParam(confEnableReportedNum):"
                + (confEnableReportedNum == null ? "null" : confEnableReportedNum.getEnableReportedNumber()));
        String outParamStr = jsonIf.getIfService().callJniCMD(sendJsonString);
        TsdkCommonResponse outParam = jsonIf.getIfGson().fromJson(outParamStr, TsdkCommonResponse.class);
        if (0 != outParam.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-setConfigParam(confEnableReportedNum) failed,result:" + outParam.getResult());
        }
        return outParam.getResult();
    }

    /**
     * <p>调用sdk的setConfigParam接口, 设置customTypeSm
     *
     * @param customTypeSm
     * @return int
     */
    public int setConfigParam(TsdkCustomTypeSm customTypeSm) {
        // Logs the value from getCustomTypeSm, then sends the wrapped object and returns the
        // native result.
        TsdkSetConfigParam temp = new TsdkSetConfigParam(customTypeSm);
        String sendJsonString = jsonIf.getIfGson().toJson(temp);
        TsdkLogUtil.iLog(TAG, "API-setConfigParam(customTypeSm):" + customTypeSm.getCustomTypeSm());
        String outParamStr = jsonIf.getIfService().callJniCMD(sendJsonString);
        TsdkCommonResponse outParam = jsonIf.getIfGson().fromJson(outParamStr, TsdkCommonResponse.class);
        if (0 != outParam.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-setConfigParam(customTypeSm) failed,result:" + outParam.getResult());
        }
        return outParam.getResult();
    }

    /**
     * <p>调用sdk的setVideoOverlay
     *
     * @param isOpen       是否开启叠加模式
     * @param videoOverlay 视频水印叠加模式
     * @return int
     */
    public int setVideoOverlay(boolean isOpen, TsdkVideoOverlay videoOverlay) {
        // The boolean becomes 1 for true and 0 for false in the request, which also carries the
        // overlay mode object.
        TsdkSetVideoOverlay temp = new TsdkSetVideoOverlay(isOpen ? 1 : 0, videoOverlay);
        String sendJsonString = jsonIf.getIfGson().toJson(temp);
        TsdkLogUtil.iLog(TAG, "API-setVideoOverlay,isOpen:" + isOpen + "-videoOverlay:" + videoOverlay.toString());
        String outParamStr = jsonIf.getIfService().callJniCMD(sendJsonString);
        TsdkCommonResponse outParam = jsonIf.getIfGson().fromJson(outParamStr, TsdkCommonResponse.class);
        if (0 != outParam.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-setVideoOverlay failed,result:" + outParam.getResult());
        }
        return outParam.getResult();
    }

    /**
     * <p>调用sdk的setConfigParam接口, AGC的Mic控制策略
     *
     * @param micStrategy
     * @return int
     */
    public int setConfigParam(TsdkMicStrategy micStrategy) {
        // As with the reported-number overload, a null strategy is logged as "null" and still sent
        // for the native side to judge.
        TsdkSetConfigParam temp = new TsdkSetConfigParam(micStrategy);
        String sendJsonString = jsonIf.getIfGson().toJson(temp);
        TsdkLogUtil.iLog(TAG, "API-setConfigParam(micStrategy):"
                + (micStrategy == null ? "null" : micStrategy.getMicStrategy()));
        String outParamStr = jsonIf.getIfService().callJniCMD(sendJsonString);
        TsdkCommonResponse outParam = jsonIf.getIfGson().fromJson(outParamStr, TsdkCommonResponse.class);
        if (0 != outParam.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-setConfigParam(micStrategy) failed,result:" + outParam.getResult());
        }
        return outParam.getResult();
    }

    /**
     * <p>调用sdk的addAttendeeByScanCode接口, 扫码加入会议信息
     *
     * @param attendeesInfo
     * @return int
     */
    public int addAttendeeByScanCode(TsdkAddAttendeesInfoByScanCode attendeesInfo) {
        // A null argument returns -1 and is logged at info level. Otherwise the info is wrapped in
        // a scan-code request and sent.
        if (attendeesInfo == null) {
            TsdkLogUtil.iLog(TAG, "API-addAttendeeByScanCode,attendeesInfo is null");
            return -1;
        }

        TsdkAddAttendeeByScanCode temp = new TsdkAddAttendeeByScanCode(attendeesInfo);
        String sendJsonString = jsonIf.getIfGson().toJson(temp);
        TsdkLogUtil.iLog(TAG, "API-addAttendeeByScanCode,attendeesInfo:" + attendeesInfo.toString());
        String outParamStr = jsonIf.getIfService().callJniCMD(sendJsonString);
        TsdkCommonResponse outParam = jsonIf.getIfGson().fromJson(outParamStr, TsdkCommonResponse.class);
        if (0 != outParam.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-addAttendeeByScanCode failed,result:" + outParam.getResult());
        }
        return outParam.getResult();
    }

    /**
     * 设置虚拟背景文件路径
     *
     * @param fileName 虚拟背景文件
     * @return int
     */
    public int setCameraBackground(String fileName) {
        // TextUtils.isEmpty is true for both null and zero length. In either case the message is
        // only logged, and the request is still built and sent with that name.
        if (TextUtils.isEmpty(fileName)) {
            TsdkLogUtil.eLog(TAG, "API-setCameraBackground,fileName is null");
        } else {
            // A non-empty name is logged through sensitiveInfoFilter rather than printed as is.
            TsdkLogUtil.iLog(TAG, "API-setCameraBackground:" + TsdkLogHelper.sensitiveInfoFilter(fileName).get());
        }
        TsdkSetCameraBackground temp = new TsdkSetCameraBackground(fileName);
        String sendJsonString = jsonIf.getIfGson().toJson(temp);
        String outParamStr = jsonIf.getIfService().callJniCMD(sendJsonString);
        TsdkCommonResponse outParam = jsonIf.getIfGson().fromJson(outParamStr, TsdkCommonResponse.class);
        if (0 != outParam.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-setCameraBackground failed,result:" + outParam.getResult());
        }
        return outParam.getResult();
    }

    /**
     * <p>调用sdk的setConfigParam接口, 无码流挂断参数
     *
     * @param tsdkNoStreamParam
     * @return retcode
     */
    public int setConfigParam(TsdkNoStreamParam tsdkNoStreamParam) {
        // The no-stream hang-up parameter is wrapped and sent without a null guard; only the log
        // line checks for null.
        TsdkSetConfigParam temp = new TsdkSetConfigParam(tsdkNoStreamParam);
        String sendJsonString = jsonIf.getIfGson().toJson(temp);
        TsdkLogUtil.iLog(TAG, "API-setConfigParam(nostreamParam):"
                + (tsdkNoStreamParam == null ? "null" : tsdkNoStreamParam.getHangUpTime()));
        String outParamStr = jsonIf.getIfService().callJniCMD(sendJsonString);
        TsdkCommonResponse outParam = jsonIf.getIfGson().fromJson(outParamStr, TsdkCommonResponse.class);
        if (0 != outParam.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-setConfigParam(nostreamParam) failed,result:" + outParam.getResult());
        }
        return outParam.getResult();
    }

    /**
     * <p>API：设置SVC性能配置参数
     *
     * @param svcCapabiltity svc性能参数
     * @return retcode
     */
    public int setConfigParam(TsdkSvcCapabiltity svcCapabiltity) {
        // SVC capability settings go through the shared path, and the log shows getEnableSvcCap or
        // "null".
        TsdkSetConfigParam temp = new TsdkSetConfigParam(svcCapabiltity);
        String sendJsonString = jsonIf.getIfGson().toJson(temp);
        TsdkLogUtil.iLog(TAG, "API-setConfigParam(svcCapabiltity):"
                + (svcCapabiltity == null ? "null" : svcCapabiltity.getEnableSvcCap()));
        String outParamStr = jsonIf.getIfService().callJniCMD(sendJsonString);
        TsdkCommonResponse outParam = jsonIf.getIfGson().fromJson(outParamStr, TsdkCommonResponse.class);
        if (0 != outParam.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-setConfigParam(svcCapabiltity) failed,result:" + outParam.getResult());
        }
        return outParam.getResult();
    }
}
