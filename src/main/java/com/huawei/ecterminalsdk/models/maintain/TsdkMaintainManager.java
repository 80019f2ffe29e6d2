/*
 * Sends maintenance requests through one lazily created shared instance: log upload, terminal
 * download info lookup, HTTPS TLS verify mode, certificate version query and update, and CA info
 * retrieval. Each method checks any input, wraps it in a request object, serializes it with the
 * Gson instance from AdaptJsonInterface, passes the string to callJniCMD and parses the reply.
 * Most methods return the reply's integer result code and only log non-zero codes. getCaInfo
 * instead parses a TsdkCaInfoResult and returns its payload, or null on failure.
 */
package com.huawei.ecterminalsdk.models.maintain;

import android.text.TextUtils;

import com.huawei.ecterminalsdk.SecurityExtra;
import com.huawei.ecterminalsdk.TsdkCommonResponse;
import com.huawei.ecterminalsdk.base.TsdkCaInfo;
import com.huawei.ecterminalsdk.base.TsdkCaInfoResult;
import com.huawei.ecterminalsdk.base.TsdkCertVersionInfo;
import com.huawei.ecterminalsdk.base.TsdkGetCaInfo;
import com.huawei.ecterminalsdk.base.TsdkGetCertificateVersion;
import com.huawei.ecterminalsdk.base.TsdkGetSoftTerminalDownloadInfo;
import com.huawei.ecterminalsdk.base.TsdkHttpsTlsVerifyMode;
import com.huawei.ecterminalsdk.base.TsdkLogUpload;
import com.huawei.ecterminalsdk.base.TsdkServerCfg;
import com.huawei.ecterminalsdk.base.TsdkSetHttpsTlsVerifyMode;
import com.huawei.ecterminalsdk.base.TsdkUpdateCertInfo;
import com.huawei.ecterminalsdk.base.TsdkUpdateCertificate;
import com.huawei.ecterminalsdk.models.AdaptJsonInterface;
import com.huawei.ecterminalsdk.models.common.util.TsdkLogUtil;

/**
 * @brief 维护管理类
 */
public class TsdkMaintainManager {
    /**
     * Shared instance, assigned only inside the synchronized getObject, so concurrent first calls
     * still yield one manager.
     */
    private static TsdkMaintainManager object;
    private static final String TAG = TsdkMaintainManager.class.getSimpleName();
    /**
     * Taken once per instance from AdaptJsonInterface.getIns() and used by every method for both
     * serialization and the command call.
     */
    private AdaptJsonInterface jsonIf = AdaptJsonInterface.getIns();

    /**
     * @brief 获取维护类实体
     */
    public synchronized static TsdkMaintainManager getObject() {
        if (object == null) {
            object = new TsdkMaintainManager();
        }
        return object;
    }

    /**
     * @fn int logUpload(String logPath, String uploadName)
     * @brief 上传日志
     * @param logPath 上传的日志文件名称
     * @param uploadName 上传日志服务器的名称
     */
    @SecurityExtra
    public int logUpload(String logPath, String uploadName) {
        // TextUtils.isEmpty rejects both a null and an empty path with -1; uploadName is not
        // checked and is passed to the request as given, null included.
        if (TextUtils.isEmpty(logPath)) {
            TsdkLogUtil.eLog(TAG, "API-logUpload,logPath is null");
            return -1;
        }

        TsdkLogUpload logUpload = new TsdkLogUpload(logPath, uploadName);

        String logUploadStr = jsonIf.getIfGson().toJson(logUpload);

        // Only the path's length is logged, not the path itself.
        TsdkLogUtil.iLog(TAG, "API-logUpload,logPath length:" + logPath.length());

        String resultInfo = jsonIf.getIfService().callJniCMD(logUploadStr);
        TsdkCommonResponse logUploadRes = jsonIf.getIfGson().fromJson(resultInfo,TsdkCommonResponse.class);
        if (0 != logUploadRes.getResult())
        {
            TsdkLogUtil.eLog(TAG, "API-logUpload failed,result:" + logUploadRes.getResult());
        }
        return logUploadRes.getResult();
    }

    /**
     * @brief 获取终端下载信息
     * @param tsdkServerCfg 下载服务器配置
     */
    @SecurityExtra
    public int getSoftTerminalDownloadInfo(TsdkServerCfg tsdkServerCfg) {
        if (tsdkServerCfg == null) {
            TsdkLogUtil.eLog(TAG, "API-getSoftTerminalDownloadInfo,serverCfg is null");
            return -1;
        }

        TsdkGetSoftTerminalDownloadInfo tsdkGetSoftTerminalDownloadInfo = new TsdkGetSoftTerminalDownloadInfo(tsdkServerCfg);

        String tsdkGetSoftTerminalDownloadInfoStr = jsonIf.getIfGson().toJson(tsdkGetSoftTerminalDownloadInfo);

        // The server configuration is logged through its own toString before the request is sent.
        TsdkLogUtil.iLog(TAG, "API-getSoftTerminalDownloadInfo,serverCfg:"+ tsdkServerCfg.toString());

        String resultInfo = jsonIf.getIfService().callJniCMD(tsdkGetSoftTerminalDownloadInfoStr);
        TsdkCommonResponse tsdkGetSoftTerminalDownloadInfoRes = jsonIf.getIfGson().fromJson(resultInfo,TsdkCommonResponse.class);
        if (0 != tsdkGetSoftTerminalDownloadInfoRes.getResult())
        {
            TsdkLogUtil.eLog(TAG, "API-getSoftTerminalDownloadInfo failed,result:" + tsdkGetSoftTerminalDownloadInfoRes.getResult());
        }
        return tsdkGetSoftTerminalDownloadInfoRes.getResult();
    }

    /**
     * A null mode returns -1 before any request object is built.
     */
    @SecurityExtra
    public int setHttpsTlsVerifyMode(TsdkHttpsTlsVerifyMode httpsTlsParam) {
        if(null == httpsTlsParam){
            TsdkLogUtil.eLog(TAG, "API-setHttpsTlsVerifyMode,httpsTlsParam is null");
            return -1;
        }

        TsdkSetHttpsTlsVerifyMode tsdkSetHttpsTlsVerifyMode = new TsdkSetHttpsTlsVerifyMode(httpsTlsParam);

        String tsdkSetHttpsTlsVerifyModeStr = jsonIf.getIfGson().toJson(tsdkSetHttpsTlsVerifyMode);

        // The enum is logged by ordinal, so the number in the log depends on the declaration order
        // in TsdkHttpsTlsVerifyMode.
        TsdkLogUtil.iLog(TAG, "API-setHttpsTlsVerifyMode,httpsTlsVerifyMode:"+ httpsTlsParam.ordinal());

        String resultInfo = jsonIf.getIfService().callJniCMD(tsdkSetHttpsTlsVerifyModeStr);
        TsdkCommonResponse tsdkSetHttpsTlsVerifyModeRes = jsonIf.getIfGson().fromJson(resultInfo,TsdkCommonResponse.class);
        if (0 != tsdkSetHttpsTlsVerifyModeRes.getResult())
        {
            TsdkLogUtil.eLog(TAG, "API-setHttpsTlsVerifyMode failed,result:" + tsdkSetHttpsTlsVerifyModeRes.getResult());
        }
        return tsdkSetHttpsTlsVerifyModeRes.getResult();
    }

    /**
     * As with the other int-returning methods here, a null argument yields -1 before any request
     * is made, and the reply's result code is returned whether zero or not.
     */
    @SecurityExtra
    public int getCertificateVersion(TsdkCertVersionInfo certVersionInfo) {
        if(null == certVersionInfo){
            TsdkLogUtil.eLog(TAG, "API-getCertificateVersion,certVersionInfo is null");
            return -1;
        }

        TsdkGetCertificateVersion tsdkGetCertificateVersion = new TsdkGetCertificateVersion(certVersionInfo);

        String tsdkGetCertificateVersionStr = jsonIf.getIfGson().toJson(tsdkGetCertificateVersion);

        TsdkLogUtil.iLog(TAG, "API-getCertificateVersion,certVersionInfo:"+ certVersionInfo.toString());

        String resultInfo = jsonIf.getIfService().callJniCMD(tsdkGetCertificateVersionStr);
        TsdkCommonResponse tsdkGetCertificateVersionRes = jsonIf.getIfGson().fromJson(resultInfo,TsdkCommonResponse.class);
        if (0 != tsdkGetCertificateVersionRes.getResult())
        {
            TsdkLogUtil.eLog(TAG, "API-getCertificateVersion failed,result:" + tsdkGetCertificateVersionRes.getResult());
        }
        return tsdkGetCertificateVersionRes.getResult();
    }

    /**
     * The argument is logged via its toString, then the TsdkUpdateCertificate wrapper is
     * serialized and sent, and its result code is returned.
     */
    @SecurityExtra
    public int updateCertificate(TsdkUpdateCertInfo updateCertInfo) {
        if(null == updateCertInfo){
            TsdkLogUtil.eLog(TAG, "API-updateCertificate,updateCertInfo is null");
            return -1;
        }

        TsdkUpdateCertificate tsdkUpdateCertificate = new TsdkUpdateCertificate(updateCertInfo);

        String tsdkUpdateCertificateStr = jsonIf.getIfGson().toJson(tsdkUpdateCertificate);

        TsdkLogUtil.iLog(TAG, "API-updateCertificate,updateCertInfo:"+ updateCertInfo.toString());

        String resultInfo = jsonIf.getIfService().callJniCMD(tsdkUpdateCertificateStr);
        TsdkCommonResponse tsdkUpdateCertificateRes = jsonIf.getIfGson().fromJson(resultInfo,TsdkCommonResponse.class);
        if (0 != tsdkUpdateCertificateRes.getResult())
        {
            TsdkLogUtil.eLog(TAG, "API-updateCertificate failed,result:" + tsdkUpdateCertificateRes.getResult());
        }
        return tsdkUpdateCertificateRes.getResult();
    }

    /**
     * @brief 获取CA证书的相关信息
     */
    @SecurityExtra
    public TsdkCaInfo getCaInfo() {
        // Takes no argument, so an empty TsdkGetCaInfo request is serialized and sent
        // unconditionally.
        TsdkGetCaInfo tsdkGetTsdkCaInfo = new TsdkGetCaInfo();
        String tsdkGetTsdkCaInfoStr = jsonIf.getIfGson().toJson(tsdkGetTsdkCaInfo);
        TsdkLogUtil.iLog(TAG, "API-getCaInfo");
        String resultInfo = jsonIf.getIfService().callJniCMD(tsdkGetTsdkCaInfoStr);
        // The reply is parsed as TsdkCaInfoResult rather than TsdkCommonResponse, because it
        // carries CA data alongside the result code.
        TsdkCaInfoResult tsdkCaInfoRes = jsonIf.getIfGson().fromJson(resultInfo,TsdkCaInfoResult.class);
        if (0 != tsdkCaInfoRes.getResult())
        {
            TsdkLogUtil.eLog(TAG, "API-getCaInfo failed,result:" + tsdkCaInfoRes.getResult());
            // On a non-zero code the code itself is only logged and null is returned, so callers
            // must null-check and cannot see which error occurred.
            return null;
        }
        // On success the CA info object parsed from the reply is returned.
        return tsdkCaInfoRes.getCaInfo();
    }
}
