/*
 * A singleton wrapper around TsdkManager. startService creates the SDK with ServiceNotifyV2 as its
 * event callback and initializes it with call, conference and directory support, and stopService
 * uninitializes it. Each of networkParam, securityParam and tlsParam builds one config object and
 * passes it to setConfigParam, returning the SDK's result. While no TsdkManager instance exists,
 * they return -1 without doing anything.
 */
package com.talnolin.cloundlink.service;

import android.content.Context;

import com.huawei.ecterminalsdk.base.TsdkAppInfoParam;
import com.huawei.ecterminalsdk.base.TsdkServerRegAddressParam;
import com.huawei.ecterminalsdk.base.TsdkServiceSecurityParam;
import com.huawei.ecterminalsdk.base.TsdkTlsInParam;
import com.huawei.ecterminalsdk.base.TsdkTlsParam;
import com.huawei.ecterminalsdk.base.TsdkTlsSmParam;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.modulev2.service.ServiceNotifyV2;
import com.talnolin.cloundlink.utils.LogUtil;

/**
 * SDK 服务管理：创建并初始化 TsdkManager（事件回调为 ServiceNotifyV2），下发网络、安全与 TLS 配置
 */
public class ServiceManger {
    private static final String TAG = ServiceManger.class.getSimpleName();

    private static final ServiceManger INSTANCE = new ServiceManger();

    private ServiceManger() {
    }

    public static ServiceManger getServiceMgr() {
        return INSTANCE;
    }

    /**
     * 创建 SDK 并初始化，使能呼叫、会议和企业通讯录
     *
     * @param context                应用上下文
     * @param appPath                应用库路径
     * @param isCloseSecurityChannel 是否关闭安全通道
     * @return 0 成功，其余为 SDK 错误码
     */
    public int startService(Context context, String appPath, int isCloseSecurityChannel) {
        // ServiceNotifyV2 receives the SDK's events from here on; appPath is handed to the SDK
        // unchanged.
        TsdkManager tsdkManager = TsdkManager.getInstance(context, appPath, ServiceNotifyV2.getInstance());
        TsdkAppInfoParam appInfo = new TsdkAppInfoParam();
        appInfo.setSupportAudioAndVideoCall(1);
        appInfo.setSupportAudioAndVideoConf(1);
        appInfo.setSupportLdapFrontstage(1);
        // The caller's flag is passed straight through, while the other three capabilities are
        // always enabled.
        appInfo.setIsCloseSecurityChannel(isCloseSecurityChannel);
        // The code is logged and returned unchanged, so callers must check it themselves.
        int result = tsdkManager.init(appInfo);
        LogUtil.logResult(TAG, "startService init", result);
        return result;
    }

    public void stopService() {
        // Does nothing when the SDK was never created.
        if (TsdkManager.getInstance() != null) {
            int result = TsdkManager.getInstance().uninit();
            LogUtil.logResult(TAG, "stopService uninit", result);
        }
    }

    /**
     * 注册服务器地址、端口和 SIP 传输方式
     */
    public int networkParam(String port, String address, int sipTransport) {
        if (TsdkManager.getInstance() == null) {
            // -1 signals that no SDK instance exists; it is returned before any parameter is
            // built.
            return -1;
        }
        TsdkServerRegAddressParam param = new TsdkServerRegAddressParam();
        param.setServerAddress(address);
        try {
            // A port that is not a number is logged and left unset, while the address and
            // transport are still applied; for example "50x0" registers the address without a
            // port.
            param.setServerPort(Integer.parseInt(port));
        } catch (NumberFormatException e) {
            LogUtil.logTagged(TAG, "networkParam port is not a number: " + port);
        }
        param.setSipTransportMode(sipTransport);
        return TsdkManager.getInstance().setConfigParam(param);
    }

    /**
     * 媒体加密（SRTP）方式与辅流（BFCP）传输方式
     */
    public int securityParam(int srtpMode, int bfcpTransportMode) {
        if (TsdkManager.getInstance() == null) {
            return -1;
        }
        TsdkServiceSecurityParam param = new TsdkServiceSecurityParam();
        param.setSrtpMode(srtpMode);
        param.setBfcpTransportMode(bfcpTransportMode);
        return TsdkManager.getInstance().setConfigParam(param);
    }

    /**
     * TLS 证书：encryptMode 1 为国密，0 为国际
     */
    public int tlsParam(int encryptMode, TsdkTlsInParam inParam, TsdkTlsSmParam smParam) {
        if (TsdkManager.getInstance() == null) {
            return -1;
        }
        TsdkTlsParam param = new TsdkTlsParam();
        // inParam and smParam are both attached whatever the mode, with no null checks on either.
        param.setEncryptMode(encryptMode);
        param.setTlsInParam(inParam);
        param.setTlsSmParam(smParam);
        return TsdkManager.getInstance().setConfigParam(param);
    }
}
