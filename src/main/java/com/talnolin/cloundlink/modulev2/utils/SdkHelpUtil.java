/*
 * Wraps the terminal SDK's TsdkManager for app startup, certificate handling and media settings,
 * moving values between encrypted preferences and SDK calls. initSdk starts the service, registers
 * the notification receivers and pushes the stored network, security and GM settings. The
 * certificate methods copy bundled certificates out of assets, check their expiry, and ask the SDK
 * for version information or downloads, using the stored account credentials after the first call.
 * The bandwidth and policy setters turn UI choices into SDK calls; setMircoPhonePolicy and
 * setVerifyServerMode persist the choice only when the SDK returns 0. All members are static and
 * the constructor is private.
 */
package com.talnolin.cloundlink.modulev2.utils;

import android.text.TextUtils;

import com.huawei.ecterminalsdk.base.TsdkCaInfo;
import com.huawei.ecterminalsdk.base.TsdkCertDateResult;
import com.huawei.ecterminalsdk.base.TsdkCertVersionInfo;
import com.huawei.ecterminalsdk.base.TsdkCertificateInfo;
import com.huawei.ecterminalsdk.base.TsdkHttpsTlsVerifyMode;
import com.huawei.ecterminalsdk.base.TsdkMicStrategy;
import com.huawei.ecterminalsdk.base.TsdkNoStreamParam;
import com.huawei.ecterminalsdk.base.TsdkSvcCapabiltity;
import com.huawei.ecterminalsdk.base.TsdkUpdateCertInfo;
import com.huawei.ecterminalsdk.base.TsdkUserDefBandwidthLevel;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.module.contact.manger.EnterpriseAddressBookMgr;
import com.talnolin.cloundlink.module.contact.manger.LdapFrontstageMgr;
import com.talnolin.cloundlink.module.contact.notification.EnterpriseAddrBookFunc;
import com.talnolin.cloundlink.module.meeting.notification.CallFunc;
import com.talnolin.cloundlink.module.meeting.notification.ConfFunc;
import com.talnolin.cloundlink.modulev2.bean.ServiceSettingBeanV2;
import com.talnolin.cloundlink.modulev2.manager.CallMgrV2;
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.receiver.LoginReceiver;
import com.talnolin.cloundlink.service.ServiceManger;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.FileUtil;
import com.talnolin.cloundlink.utils.GMUtil;
import com.talnolin.cloundlink.utils.LocalIpUtil;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.MYSPUtils;
import com.talnolin.cloundlink.utils.UIUtil;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class SdkHelpUtil {
    private static final String TAG = SdkHelpUtil.class.getSimpleName();

    private SdkHelpUtil() {
    }

    /**
     * Starts the SDK service with the app's native library directory (dataDir + "/lib"), then
     * registers the login, call, conference and address-book notification receivers before pushing
     * network and security configuration.
     */
    public static void initSdk() {
        String fileDir
                = App.getInstance().getApplicationInfo().dataDir + "/lib";
        ServiceManger.getServiceMgr().startService(App.getContext(), fileDir, 0);

        LoginMangerV2.getInstance().regLoginEventNotification(LoginReceiver.getInstance());
        CallMgrV2.getInstance().regCallServiceNotification(CallFunc.getInstance());
        // The LDAP front-stage manager is registered with the same CallFunc instance that receives
        // call notifications.
        LdapFrontstageMgr.getInstance().regCallServiceNotification((CallFunc.getInstance()));
        MeetingMgrV2.getInstance().regConfServiceNotification(ConfFunc.getInstance());
        EnterpriseAddressBookMgr.getInstance().registerNotification(EnterpriseAddrBookFunc.getInstance());

        int port;
        // A stored value of -1 falls back to 5061; any other value, including 0, is passed through
        // unchanged. The preference is read twice, once for the check and once for the value.
        if (EncryptedSPTool.getInt(App.getContext(), "login_server_port") == -1) {
            port = 5061;
        } else {
            port = EncryptedSPTool.getInt(App.getContext(), "login_server_port");
        }
        int udp_tls;
        // Same fallback pattern: -1 becomes 1, otherwise the stored "upd_tls" value is used as the
        // transport argument to networkParam.
        if (EncryptedSPTool.getInt(App.getContext(), "upd_tls") == -1) {
            udp_tls = 1;
        } else {
            udp_tls = EncryptedSPTool.getInt(App.getContext(), "upd_tls");
        }
        String server = EncryptedSPTool.getString(UIUtil.getContext(),
                "login_server_address");
        boolean isProxy = EncryptedSPTool.getBoolean("login_server_proxy_switch_state");
        // The port is passed as a decimal string, so 5061 becomes "5061".
        ServiceManger.getServiceMgr().networkParam(port + "", server, udp_tls);

        // Local IP detection is initialised with the proxy switch state read just above.
        LocalIpUtil.init(isProxy);

        //安全配置

        ServiceManger.getServiceMgr().securityParam(ServiceSettingBeanV2.getInstance().getRtpMode(),
                ServiceSettingBeanV2.getInstance().getBfpTransportMode());

        // Uses the same GM switch from ServiceSettingBeanV2 that certsValidation checks when
        // deciding whether to verify the GM certificate.
        GMUtil.setSecretCertificate(App.getContext(), ServiceSettingBeanV2.getInstance().getIsOpenGm());

        //后台虚化使能
        TsdkManager.getInstance().initBackgroundVirtual();

        // Sets a hang-up time of 3 on the no-stream parameter, applied through setConfigParam like
        // the other SDK parameter objects in this class.
        TsdkNoStreamParam param = new TsdkNoStreamParam();
        param.setHangUpTime(3);
        TsdkManager.getInstance().setConfigParam(param);
    }

    /**
     * 验证证书是否可用
     */
    public static boolean certsValidation(boolean b) {
        // One slot per certificate type; the loop below returns false as soon as any slot is
        // false.
        final boolean[] verificationResultList = new boolean[3];
        // Current time in whole seconds, compared against each certificate's getCertSec(); for
        // example 12345678 ms becomes 12345.
        long time = System.currentTimeMillis() / 1000;
        String privateInPwd;
        // When b is true the passwords come from the temp_-prefixed keys instead of the regular
        // ones. Both lookups fall back to the same default string.
        if (b)
            privateInPwd = EncryptedSPTool.getString("temp_in_cert_private_key", "Change_Me");
        else
            privateInPwd = EncryptedSPTool.getString("in_cert_private_key", "Change_Me");
        String privateGmPwd;
        if (b)
            privateGmPwd = EncryptedSPTool.getString("temp_gm_cert_private_key", "Change_Me");
        else
            privateGmPwd = EncryptedSPTool.getString("gm_cert_private_key", "Change_Me");
        LogUtil.logTaggedOnlyShowLogcat(TAG, "privateInPwd: " + LogUtil.commonDisplay(privateInPwd) + " && privateGmPwd: " + LogUtil.commonDisplay(privateGmPwd));
        int index = 0;
        // certificate types: 0 root, 1 in, 2 gm
        verificationResultList[index++] = startVerifyCerts(time, 0, "", "", CertificateUpdateUtil.getRootCertDir() + File.separator + "root_thundersoft.pem", CertificateUpdateUtil.getRootCertDir() + File.separator + "root_thundersoft.pem");
        verificationResultList[index++] = startVerifyCerts(time, 1, "", privateInPwd, CertificateUpdateUtil.getInCertDir() + File.separator + "equip.pem", CertificateUpdateUtil.getInCertDir() + File.separator + "equip_key.pem");
        // With GM disabled, the GM slot is set to true, so only the root and in certificates
        // decide the result.
        verificationResultList[index++] = ServiceSettingBeanV2.getInstance().getIsOpenGm() ? startVerifyCerts(time, 2, "", privateGmPwd, CertificateUpdateUtil.getSmCertDir() + File.separator + "equip_cloudlink.pem", CertificateUpdateUtil.getSmCertDir() + File.separator + "equip_key_cloudlink.pem") : true;

        for (boolean b1 : verificationResultList) {
            if (!b1) return false;
        }

        return true;
    }

    /**
     * 验证证书有效期
     */
    private static boolean startVerifyCerts(long time, int certType, String acName, String certPrivKeyPwd, String certFilePath, String certKeyFilePath) {

        // Starts as false, so a null manager or a null verification result counts as a failed
        // check.
        boolean certificateVerifyResult = false;
        TsdkCertificateInfo certificateInfo = new TsdkCertificateInfo();
        certificateInfo.setCertType(certType);
        certificateInfo.setAcName(acName);
        certificateInfo.setCertPrivkeyPwd(certPrivKeyPwd);
        certificateInfo.setCertFilePath(certFilePath);
        certificateInfo.setCertKeyFilePath(certKeyFilePath);
        TsdkManager tsdkManager = TsdkManager.getInstance();
        if (tsdkManager != null) {
            TsdkCertDateResult tsdkCertDateResult = tsdkManager.certificateVerify(certificateInfo);
            if (tsdkCertDateResult != null) {
                long certSec = tsdkCertDateResult.getCertSec();
                // The certificate must expire strictly after now: with time = 500, a certSec of
                // 501 passes while 500 fails.
                if (certSec > time) {
                    certificateVerifyResult = true;
                }
            }
        }

        return certificateVerifyResult;
    }

    /**
     * 拷贝Assets证书
     */
    public static void copyAssetCerts() {

        // A single try covers all four directories. An IOException anywhere in the block stops the
        // remaining directories and skips the success log, and files already copied stay in place.
        try {

            // Each asset directory's entries are copied by name through FileUtil.copyAssetToFiles.
            // A null or empty listing skips that directory.
            String[] inCerts = App.getInstance().getAssets().list(App.inDir);
            if (inCerts != null && inCerts.length > 0) {
                for (String inCert : inCerts) {
                    FileUtil.copyAssetToFiles(App.inDir, inCert);
                }
            }

            String[] smCerts = App.getInstance().getAssets().list(App.smDir);
            if (smCerts != null && smCerts.length > 0) {
                for (String smCert : smCerts) {
                    FileUtil.copyAssetToFiles(App.smDir, smCert);
                }
            }
            String[] rootCerts = App.getInstance().getAssets().list(App.root);
            if (rootCerts != null && rootCerts.length > 0) {
                for (String rootCert : rootCerts) {
                    FileUtil.copyAssetToFiles(App.root, rootCert);
                }
            }
            String[] smRootCerts = App.getInstance().getAssets().list(App.smRoot);
            if (smRootCerts != null && smRootCerts.length > 0) {
                for (String rootSmCert : smRootCerts) {
                    FileUtil.copyAssetToFiles(App.smRoot, rootSmCert);
                }
            }

        } catch (IOException e) {
            LogUtil.logInfo("Failed to copy certificate from Asserts");
            e.printStackTrace();
            return;
        }

        LogUtil.logTagged(TAG, "Copy the certificate from Asserts successfully");
    }

    public static int setVideoDefinitionPolicy(int selectIndex) {
        // Stays 0 when the manager is null, and then no bandwidth is changed either.
        int result = 0;
        if (TsdkManager.getInstance() != null) {
            result = TsdkManager.getInstance().setVideoDefinitionPolicy(selectIndex);
            // Preference keys are scoped by the stored login account; for example, account "u1"
            // gives "u1_bandwidth_auto".
            boolean bandWidthAuto = EncryptedSPTool.getBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_bandwidth_auto", false);
            if (!bandWidthAuto) {
                String keyBandInfo = EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_" + Constant.BANDWIDTH_SETTING;
                // Unless auto bandwidth is on, definition index 2 pins bandwidth to 2M and every
                // other index to 4M. The chosen level name is saved in the same string form that
                // setBandWidthLevel and getBandWidthLevel accept. This happens whatever result
                // setVideoDefinitionPolicy returned.
                if (selectIndex == 2) {
                    TsdkManager.getInstance().getCallManager().setUserDefBandwidth(TsdkUserDefBandwidthLevel.TSDK_E_USER_DEF_BANDWIDTH_2M);
                    EncryptedSPTool.putString(keyBandInfo, "TSDK_E_USER_DEF_BANDWIDTH_2M");
                } else {
                    TsdkManager.getInstance().getCallManager().setUserDefBandwidth(TsdkUserDefBandwidthLevel.TSDK_E_USER_DEF_BANDWIDTH_4M);
                    EncryptedSPTool.putString(keyBandInfo, "TSDK_E_USER_DEF_BANDWIDTH_4M");
                }
            }
        }

        return result;
    }

    public static int setEnableSvcCap(int enableSvcCap) {
        int result;
        // A null manager yields 0 without any SDK call.
        if (TsdkManager.getInstance() != null) {
            TsdkSvcCapabiltity tsdkSvcCapabiltity = new TsdkSvcCapabiltity();
            tsdkSvcCapabiltity.setEnableSvcCap(enableSvcCap);
            result = TsdkManager.getInstance().setConfigParam(tsdkSvcCapabiltity);
            LogUtil.logTagged(TAG, "setEnableSvcCap result ==" + result + "enablesvcCap == " + enableSvcCap);
        } else {
            result = 0;
        }
        return result;
    }

    public static void setBandWidthLevel(String level) {
        // Stays -1 and is logged as such when level matches none of the listed names. The
        // comparison is exact and case sensitive, and null never matches, so no SDK call is made
        // in those cases.
        int result = -1;
        if (TsdkManager.getInstance() != null) {
            if (TextUtils.equals("TSDK_E_USER_DEF_BANDWIDTH_512K", level)) {
                result = TsdkManager.getInstance().getCallManager().setUserDefBandwidth(TsdkUserDefBandwidthLevel.TSDK_E_USER_DEF_BANDWIDTH_512K);
            } else if (TextUtils.equals("TSDK_E_USER_DEF_BANDWIDTH_768K", level)) {
                result = TsdkManager.getInstance().getCallManager().setUserDefBandwidth(TsdkUserDefBandwidthLevel.TSDK_E_USER_DEF_BANDWIDTH_768K);
            } else if (TextUtils.equals("TSDK_E_USER_DEF_BANDWIDTH_1024K", level)) {
                result = TsdkManager.getInstance().getCallManager().setUserDefBandwidth(TsdkUserDefBandwidthLevel.TSDK_E_USER_DEF_BANDWIDTH_1024K);
            } else if (TextUtils.equals("TSDK_E_USER_DEF_BANDWIDTH_1152K", level)) {
                result = TsdkManager.getInstance().getCallManager().setUserDefBandwidth(TsdkUserDefBandwidthLevel.TSDK_E_USER_DEF_BANDWIDTH_1152K);
            } else if (TextUtils.equals("TSDK_E_USER_DEF_BANDWIDTH_1472K", level)) {
                result = TsdkManager.getInstance().getCallManager().setUserDefBandwidth(TsdkUserDefBandwidthLevel.TSDK_E_USER_DEF_BANDWIDTH_1472K);
            } else if (TextUtils.equals("TSDK_E_USER_DEF_BANDWIDTH_1536K", level)) {
                result = TsdkManager.getInstance().getCallManager().setUserDefBandwidth(TsdkUserDefBandwidthLevel.TSDK_E_USER_DEF_BANDWIDTH_1536K);
            } else if (TextUtils.equals("TSDK_E_USER_DEF_BANDWIDTH_2M", level)) {
                result = TsdkManager.getInstance().getCallManager().setUserDefBandwidth(TsdkUserDefBandwidthLevel.TSDK_E_USER_DEF_BANDWIDTH_2M);
            } else if (TextUtils.equals("TSDK_E_USER_DEF_BANDWIDTH_2048K", level)) {
                result = TsdkManager.getInstance().getCallManager().setUserDefBandwidth(TsdkUserDefBandwidthLevel.TSDK_E_USER_DEF_BANDWIDTH_2048K);
            } else if (TextUtils.equals("TSDK_E_USER_DEF_BANDWIDTH_3M", level)) {
                result = TsdkManager.getInstance().getCallManager().setUserDefBandwidth(TsdkUserDefBandwidthLevel.TSDK_E_USER_DEF_BANDWIDTH_3M);
            } else if (TextUtils.equals("TSDK_E_USER_DEF_BANDWIDTH_4M", level)) {
                result = TsdkManager.getInstance().getCallManager().setUserDefBandwidth(TsdkUserDefBandwidthLevel.TSDK_E_USER_DEF_BANDWIDTH_4M);
            }
            LogUtil.logTagged(TAG, "setUserBandwidth result:" + result);
        }
    }

    /**
     * Maps a stored level name to its display string; unlisted names or null give an empty string.
     * "TSDK_E_USER_DEF_BANDWIDTH_2M" uses the 1920k label, while "TSDK_E_USER_DEF_BANDWIDTH_2048K"
     * uses the 2m label.
     */
    public static String getBandWidthLevel(String level) {
        if (TextUtils.equals("TSDK_E_USER_DEF_BANDWIDTH_512K", level)) {
            return App.getContext().getString(R.string.cloudLink_bandwidth_512k);
        } else if (TextUtils.equals("TSDK_E_USER_DEF_BANDWIDTH_768K", level)) {
            return App.getContext().getString(R.string.cloudLink_bandwidth_768k);
        } else if (TextUtils.equals("TSDK_E_USER_DEF_BANDWIDTH_1024K", level)) {
            return App.getContext().getString(R.string.cloudLink_bandwidth_1024k);
        } else if (TextUtils.equals("TSDK_E_USER_DEF_BANDWIDTH_1152K", level)) {
            return App.getContext().getString(R.string.cloudLink_bandwidth_1152k);
        } else if (TextUtils.equals("TSDK_E_USER_DEF_BANDWIDTH_1472K", level)) {
            return App.getContext().getString(R.string.cloudLink_bandwidth_1472k);
        } else if (TextUtils.equals("TSDK_E_USER_DEF_BANDWIDTH_1536K", level)) {
            return App.getContext().getString(R.string.cloudLink_bandwidth_1536k);
        } else if (TextUtils.equals("TSDK_E_USER_DEF_BANDWIDTH_2M", level)) {
            return App.getContext().getString(R.string.cloudLink_bandwidth_1920k);
        } else if (TextUtils.equals("TSDK_E_USER_DEF_BANDWIDTH_2048K", level)) {
            return App.getContext().getString(R.string.cloudLink_bandwidth_2m);
        } else if (TextUtils.equals("TSDK_E_USER_DEF_BANDWIDTH_3M", level)) {
            return App.getContext().getString(R.string.cloudLink_bandwidth_3m);
        } else if (TextUtils.equals("TSDK_E_USER_DEF_BANDWIDTH_4M", level)) {
            return App.getContext().getString(R.string.cloudLink_bandwidth_4m);
        }
        return "";
    }

    /**
     * 设置麦克风策略
     */
    public static int setMircoPhonePolicy(int selectIndex, String strMircoPhonePolicy) {
        // Returns 0 without saving anything when the manager is null.
        int result = 0;
        if (TsdkManager.getInstance() != null) {
            TsdkMicStrategy strategy = new TsdkMicStrategy();
            strategy.setMicStrategy(selectIndex);
            result = TsdkManager.getInstance().setConfigParam(strategy);
            LogUtil.logTagged(TAG, "setMircoPhonePolicy result ==" + result + "policy == " + selectIndex);
            // The index is saved under the caller-supplied key only when the SDK returns 0, so a
            // rejected policy leaves the previously stored value in place.
            if (result == 0) {
                EncryptedSPTool.putInt(strMircoPhonePolicy, selectIndex);
            }
        }
        return result;
    }

    /**
     * 设置服务器认证状态
     *
     * @param serverAuth {#TRUE 进行服务器认证 #FALSE 不进行服务器认证}
     */
    public static int setVerifyServerMode(boolean serverAuth) {
        // true maps to server verification and false to no verification; the ordinal of the chosen
        // mode is logged.
        TsdkHttpsTlsVerifyMode verifyMode = serverAuth ? TsdkHttpsTlsVerifyMode.TSDK_E_VERIFY_MODE_SERVER : TsdkHttpsTlsVerifyMode.TSDK_E_VERIFY_MODE_NONE;
        LogUtil.logTaggedObjects(TAG, "setVerifyServerMode()", "verify server mode =" + verifyMode.ordinal());
        int result = TsdkManager.getInstance().getMaintainManager().setHttpsTlsVerifyMode(verifyMode);
        if (result != 0) {
            LogUtil.logTagged(TAG, "Failed to close the authentication server interface call：fail code = " + result);
        } else {
            // The switch is stored through MYSPUtils rather than EncryptedSPTool, and only after
            // the SDK returns 0.
            MYSPUtils.put("serverAuthModeStatus", serverAuth);
        }
        return result;
    }

    /**
     * 获取证书版本信息
     */
    public static int getCertVersionInfo(boolean isFirst) {

        TsdkCertVersionInfo tsdkCertVersionInfo = new TsdkCertVersionInfo();

        // The cert-link-join flag marks a temporary user and decides which certificate versions
        // are requested below.
        boolean isCertLinkJoinConf = EncryptedSPTool.getBoolean(Constant.CERT_LINK_JOIN_MEETING_TAG, false);
        int tmpUserFlag = isCertLinkJoinConf ? 1 : 0;

        tsdkCertVersionInfo.setPlatform("Android");
        // The first call sends no credentials. Later calls read the account name from
        // LOGIN_ACCOUNT and the password from the preference keyed by that account name.
        if (!isFirst) {
            final String uname = EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT, "");
            final String pwd = EncryptedSPTool.getString(uname, "");
            tsdkCertVersionInfo.setUserName(uname);
            tsdkCertVersionInfo.setPassword(pwd);

            LogUtil.logTaggedOnlyShowLogcat(TAG, "uname: " + uname);
            LogUtil.logTaggedOnlyShowLogcat(TAG, "pwd:" + LogUtil.commonDisplay(pwd));
        }

        // The CA certificate version is requested for every user.
        tsdkCertVersionInfo.setGetCaCertVersion(1);
        // temporary users do not fetch client or GM certificates
        tsdkCertVersionInfo.setGetClientCertVersion(tmpUserFlag == 1 ? 0 : 1);
        tsdkCertVersionInfo.setGetGmCertVersion(tmpUserFlag == 1 ? 0 : 1);
        LogUtil.logTaggedOnlyShowLogcat(TAG, "getCertVersionInfo()", tsdkCertVersionInfo.toString());

        // The SDK return code is passed straight back to the caller.
        int result = TsdkManager.getInstance().getMaintainManager().getCertificateVersion(tsdkCertVersionInfo);
        return result;
    }

    /**
     * 获取证书
     */
    public static int requestDownloadCerts(boolean isFirst, boolean isCa, boolean isIn, boolean isGm) {

        // Uses the same temporary-user check as getCertVersionInfo. Here the flag is sent to the
        // SDK through setTempUser instead of masking which certificate kinds are requested.
        boolean isCertLinkJoinConf = EncryptedSPTool.getBoolean(Constant.CERT_LINK_JOIN_MEETING_TAG, false);
        int tmpUserFlag = isCertLinkJoinConf ? 1 : 0;

        TsdkUpdateCertInfo tsdkUpdateCertInfo = new TsdkUpdateCertInfo();
        tsdkUpdateCertInfo.setPlatform("Android");

        if (!isFirst) {
            final String uname = EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT, "");
            final String pwd = EncryptedSPTool.getString(uname, "");
            tsdkUpdateCertInfo.setUserName(uname);
            tsdkUpdateCertInfo.setPassword(pwd);

            LogUtil.logTaggedOnlyShowLogcat(TAG, "uname: " + uname);
            LogUtil.logTaggedOnlyShowLogcat(TAG, "pwd:" + LogUtil.commonDisplay(pwd));
        }

        tsdkUpdateCertInfo.setTempUser(tmpUserFlag);
        // Each boolean becomes 1 or 0. For example, isCa=true, isIn=false, isGm=true requests only
        // the CA and GM certificates, written to the download directory from
        // CertificateUpdateUtil.
        tsdkUpdateCertInfo.setGetCaCert(isCa ? 1 : 0);
        tsdkUpdateCertInfo.setGetClientCert(isIn ? 1 : 0);
        tsdkUpdateCertInfo.setGetGmCert(isGm ? 1 : 0);
        tsdkUpdateCertInfo.setPath(CertificateUpdateUtil.getDownloadCertsDir());

        LogUtil.logTaggedOnlyShowLogcat(TAG, "requestDownloadCerts()", tsdkUpdateCertInfo.toString());
        int result = TsdkManager.getInstance().getMaintainManager().updateCertificate(tsdkUpdateCertInfo);
        return result;
    }

    /**
     * Reports whether the SDK's CA issuer info contains any entry of R.array.vert_info, ignoring
     * case. Null CA info or an empty issuer gives false.
     */
    public static boolean isMatchVert() {
        String certInfo;
        TsdkCaInfo tsdkCaInfo = TsdkManager.getInstance().getMaintainManager().getCaInfo();
        if (tsdkCaInfo == null) {
            LogUtil.logTaggedObjects(TAG, "isMatchVert()", "tsdkCaInfo is null");
            return false;
        }

        if (tsdkCaInfo != null) {
            certInfo = tsdkCaInfo.getIssuerInfo();
            if (TextUtils.isEmpty(certInfo)) {
                return false;
            }

            LogUtil.logTaggedObjects(TAG, "isMatchVert()", "certInfo = " + certInfo);

            List<String> keys = Arrays.asList(App.getContext().getResources().getStringArray(R.array.vert_info));
            // Both sides are lowercased, so an issuer "CN=Abc Root" matches an entry "ABC". An
            // empty array gives false, because anyMatch on an empty stream is false.
            return keys.stream().anyMatch(x -> certInfo.toLowerCase().contains(x.toLowerCase()));
        }

        return false;
    }
}
