/*
 * Drives certificate upgrades from local broadcast actions. A verify-failure notice leads to a
 * server version query, which can follow a trust dialog. The version result is compared with
 * stored versions and either ends with a toast or starts a download. The download result then
 * hands the zip files in the download folder to upgrade tasks. The scenario set by the
 * trigger-scene action and the last failed protocol type are shared state that decide whether
 * toasts appear and whether the download starts without asking. Server verification is turned off
 * before the trust-path query and turned back on in most ending branches.
 */
package com.talnolin.cloundlink.receiver;

import android.text.TextUtils;

import com.huawei.ecterminalsdk.base.TsdkCertVersionResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCertVerifyFailedResult;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.common.enums.CertFailedProtocolEnum;
import com.talnolin.cloundlink.modulev2.common.enums.CertsTriggerScenarioEnum;
import com.talnolin.cloundlink.modulev2.common.event.CertificateUpdateFailedEvent;
import com.talnolin.cloundlink.modulev2.common.event.CertificateUpdatingEvent;
import com.talnolin.cloundlink.modulev2.ui.activity.CertificateUpgradeActivity;
import com.talnolin.cloundlink.modulev2.utils.ActivityUtilV2;
import com.talnolin.cloundlink.modulev2.utils.AppUtil;
import com.talnolin.cloundlink.modulev2.utils.CertificateUpdateUtil;
import com.talnolin.cloundlink.modulev2.utils.DebounceUtils;
import com.talnolin.cloundlink.modulev2.utils.FileTools;
import com.talnolin.cloundlink.modulev2.utils.SdkHelpUtil;
import com.talnolin.cloundlink.modulev2.widget.certificate.CertDownloadPopHelp;
import com.talnolin.cloundlink.modulev2.widget.certificate.CertUpdateHintPopHelp;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.MYSPUtils;
import com.talnolin.cloundlink.utils.Platform;
import com.talnolin.common.utils.ToastUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 证书升级功能使用到的广播
 */
public class CertsUpdateBroadcastReceiver implements LocalBroadcastReceiver {
    private static final String TAG = CertsUpdateBroadcastReceiver.class.getSimpleName();
    // 触发证书升级的场景枚举类，默认值是会中有关的
    private CertsTriggerScenarioEnum scenarioEnum = CertsTriggerScenarioEnum.SCENES_PERFORMING_CONFERENCE_RELATED_OPERATION;

    /**
     * -1 means no failure has been recorded. The field is set only on the non-BFCP failure path
     * and is read by checkCertCondition, so it keeps its last value across later notices.
     */
    private int certFailedProtocolType = -1;

    /**
     * Picks a handler by action string and casts the payload to the type that handler expects. A
     * wrong payload type throws ClassCastException, which is caught below and only printed.
     */
    @Override
    public void onReceive(String action, Object intent) {
        try {
            switch (action) {
                case "com.talnolin.cloundlink.certs_trigger_scene_event_notify":
                    // The scenario stays set until the next trigger-scene action. Every later
                    // branch reads it, so it must arrive before the notices it applies to.
                    scenarioEnum = (CertsTriggerScenarioEnum) intent;
                    break;
                case "com.talnolin.cloundlink.get_certs_version_info":
                    processGetCertsVersionInfoNotify((TsdkCertVersionResult) intent);
                    break;
                case "com.talnolin.cloundlink.download_certs_result_info":
                    processDownloadCertsNotify();
                    break;
                case "com.talnolin.cloundlink.certs_verify_failed":
                    // Runs the handler on the UI thread, which the dialogs shown from it need. A
                    // null payload is ignored.
                    Platform.runUi(() -> {
                        final TsdkOnEvtCertVerifyFailedResult.Param param = (TsdkOnEvtCertVerifyFailedResult.Param) intent;
                        if (param != null) {
                            processCertsVerifyFailedNotify(param);
                        }
                    });
                    break;
                case "com.talnolin.cloundlink.get_certs_version_info_fail":
                    // Unboxing a null Integer throws NullPointerException, which the catch below
                    // absorbs.
                    handlerQueryFailedVersionNumber((Integer) intent);
                    break;
                case "com.talnolin.cloundlink.login.logout":
                    // When this flag is true the logout is skipped entirely. A null payload is
                    // also skipped.
                    if (EncryptedSPTool.getBoolean("join_meeting_nologin", false)) {
                        return;
                    }
                    if (intent != null) {
                        AppUtil.actionLogout(intent);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 证书验证失败通知
     *
     * @param data
     */
    private void processCertsVerifyFailedNotify(TsdkOnEvtCertVerifyFailedResult.Param data) {
        // BFCP证书验证时，只记录失败的协议类型
        if (EncryptedSPTool.getBoolean("cert_bfcp_key", false)) {
            // With the BFCP flag set, only the failed protocol type is stored. No version query
            // runs, and certFailedProtocolType is left as it was.
            EncryptedSPTool.putInt("cert_bfcp_failed_protocol_type", data.failedProtocolType);
        } else {
            // Recorded so that checkCertCondition later treats an HTTPS failure like a manual
            // update, with toasts and a download that does not ask first.
            certFailedProtocolType = data.failedProtocolType;
            if (data.failedProtocolType == CertFailedProtocolEnum.CERT_E_FAILED_PROTOCOL_HTTPS.getCode()) {
                // 证书不是信任的 跳出弹窗提示
                DebounceUtils.debounceDelayHandler(200L, () -> {
                    // Shown after a 200 ms debounce. The query runs only if the user accepts and
                    // setVerifyServerMode(false) returns 0. Declining does nothing.
                    CertUpdateHintPopHelp.getInstance().showCertWhetherTrust(App.getInstance(), () -> {
                        if (SdkHelpUtil.setVerifyServerMode(false) == 0) {
                            // 去获取版本信息
                            int certVersionInfo = SdkHelpUtil.getCertVersionInfo(scenarioEnum == CertsTriggerScenarioEnum.SCENES_ANONYMOUS_USER_CLICKS_JOIN_MEETING);
                            if (certVersionInfo != 0) {         // 获取版本号处理
                                // The -1 code matches neither specific error code in
                                // handlerQueryFailedVersionNumber. Because this path recorded an
                                // HTTPS failure, checkCertCondition is true there and the
                                // update-failed toast appears.
                                handlerQueryFailedVersionNumber(-1);
                            }
                        }
                        return null;
                    }, () -> {
                        // 拒绝信任证书的处理
                        return null;
                    });
                    return null;
                });

            } else {
                // 获取版本信息
                int certVersionInfo = SdkHelpUtil.getCertVersionInfo(scenarioEnum == CertsTriggerScenarioEnum.SCENES_ANONYMOUS_USER_CLICKS_JOIN_MEETING);
                if (certVersionInfo != 0) {         // 获取版本号处理
                    handlerQueryFailedVersionNumber(-1);
                }
            }
        }
    }

    /**
     * 获取证书版本号之后回调 判断是否需要升级
     *
     * @param data - 证书版本数据回调data
     */
    private void processGetCertsVersionInfoNotify(TsdkCertVersionResult data) {

        // In the anonymous join scenario only the CA certificate can be updated.
        boolean isAnonymous = (scenarioEnum == CertsTriggerScenarioEnum.SCENES_ANONYMOUS_USER_CLICKS_JOIN_MEETING);

        // 去获取证书版本号成功  去校验是否需要去升级
        String serVersion4Ca = data.getCaCertVersion();
        String serVersion4Client = data.getClientCertVersion();
        String serVersion4Gm = data.getGmCertVersion();
        // If the server reports no version of any kind, verification is restored and the
        // no-new-certificate path is taken.
        if (TextUtils.isEmpty(serVersion4Ca) && TextUtils.isEmpty(serVersion4Client) && TextUtils.isEmpty(serVersion4Gm)) {
            handlerNoVersionNumber();
        } else {
            // Installed versions from preferences, defaulting to "" when none are stored. A
            // non-empty server version therefore counts as newer on a first run.
            String cacertVersion = (String) MYSPUtils.get("ca_cert_version", "");
            String incertVersion = (String) MYSPUtils.get("in_cert_version", "");
            String gmCertVersion = (String) MYSPUtils.get("gm_cert_version", "");

            // Any difference counts, not only a higher version. For example, an anonymous user
            // with server CA "2" and local CA "1" and a changed client version gets only
            // isUpdateCaCert true.
            boolean isUpdateCaCert = !TextUtils.isEmpty(serVersion4Ca) && !TextUtils.equals(serVersion4Ca, cacertVersion);
            boolean isUpdateClient = !TextUtils.isEmpty(serVersion4Client) && !TextUtils.equals(serVersion4Client, incertVersion) && !isAnonymous;
            boolean isUpdateGm = !TextUtils.isEmpty(serVersion4Gm) && !TextUtils.equals(serVersion4Gm, gmCertVersion) && !isAnonymous;
            // An update is needed if at least one of the three flags is set.
            if (!(isUpdateCaCert || isUpdateClient || isUpdateGm)) {
                handlerSameVersionNumber();
            } else {
                handlerNoSameVersionNumber(isAnonymous, isUpdateCaCert, isUpdateClient, isUpdateGm, serVersion4Ca, serVersion4Client, serVersion4Gm);
            }
        }
    }

    /**
     * 下载证书的通知
     */
    private void processDownloadCertsNotify() {
        // Called when the SDK reports a finished download. Its result is judged only by what is in
        // this folder.
        String downloadCertsDir = CertificateUpdateUtil.getDownloadCertsDir();
        if (FileTools.isDir(downloadCertsDir)) {
            // listFiles returns null on an I/O error, and that case is treated the same as an
            // empty folder.
            File[] files = new File(downloadCertsDir).listFiles();
            if (files != null && files.length > 0) {
                // The updating event is posted before the files are filtered, even if none of them
                // qualify.
                EventBus.getDefault().post(new CertificateUpdatingEvent(30));
                for (File file : files) {
                    if (file.getName().endsWith(".zip")) {
                        // Only .zip files whose names contain none of "CA", "SERVER" or "GM" are
                        // passed on. The check is case-sensitive, and each such file starts its
                        // own upgrade task with the current scenario.
                        if (!file.getName().contains("CA") && !file.getName().contains("SERVER") && !file.getName().contains("GM")) {
                            CertificateUpdateUtil.startUpgradeRandomCertsTask(file.getAbsolutePath(), scenarioEnum);
                        }
                    }
                }
            } else {
                // 证书下载失败
                LogUtil.logTagged(TAG, "Certificate download failed：reason = [The certificate download directory is empty]");
                EventBus.getDefault().post(new CertificateUpdateFailedEvent(30));
            }
        } else {
            // 证书下载失败
            EventBus.getDefault().post(new CertificateUpdateFailedEvent(30));
        }
    }

    /**
     * True after an HTTPS verify failure or in the manual-update scenario. In those cases results
     * are shown as toasts and downloads start without the confirmation dialog.
     */
    private boolean checkCertCondition() {
        boolean isManual = scenarioEnum == CertsTriggerScenarioEnum.SCENES_MANUALLY_TRIGGER_UPDATE;
        return certFailedProtocolType == CertFailedProtocolEnum.CERT_E_FAILED_PROTOCOL_HTTPS.getCode() || isManual;
    }

    // =============================== 查询服务器证书版本之后 异常和正常需要处理的分支 ================================

    /**
     * 服务器上没有最新版本的证书版本
     */
    private void handlerNoVersionNumber() {
        // Turns server verification back on in every case. The toast appears only when
        // checkCertCondition holds, so background checks stay silent.
        Platform.runUi(() -> {
            SdkHelpUtil.setVerifyServerMode(true);
            if (checkCertCondition()) {
                ToastUtil.toast(App.getInstance().getString(R.string.cloudLink_no_new_available_cert_detected));
            }
        });
    }

    /**
     * 服务器上证书版本号和本机相同，无需更新
     */
    private void handlerSameVersionNumber() {
        // Turns verification back on, then toasts only for a manual update or after an HTTPS
        // failure.
        Platform.runUi(() -> {
            SdkHelpUtil.setVerifyServerMode(true);
            if (checkCertCondition()) {
                ToastUtil.toast(App.getInstance().getString(R.string.cloudLink_cert_already_the_latest_version_no_update));
            }
        });
    }

    /**
     * 获取到版本号之后比较还是不相同的处理流程，
     */
    private void handlerNoSameVersionNumber(boolean isAnonymous, boolean isUpdateCaCert, boolean isUpdateClient, boolean isUpdateGm, String serVersion4Ca, String serVersion4Client, String serVersion4Gm) {
        // The download flags are passed through unchanged, so the SDK fetches only the certificate
        // kinds judged newer.
        Platform.runUi(() -> {
            // 手动更新或https验证失败时  直接弹出下载进度 无需弹窗选择
            if (checkCertCondition()) {
                // A result of 0 is treated as a started download. Any other result turns server
                // verification back on, and no message is shown.
                int requestDownloadCerts = SdkHelpUtil.requestDownloadCerts(isAnonymous, isUpdateCaCert, isUpdateClient, isUpdateGm);
                if (requestDownloadCerts == 0) {
                    showDownloadProgressUi();
                    // 暂存服务器上的证书版本号，安装成功之后再去更新
                    MYSPUtils.put("temp_ca_cert_version", serVersion4Ca);
                    MYSPUtils.put("temp_in_cert_version", serVersion4Client);
                    MYSPUtils.put("temp_gm_cert_version", serVersion4Gm);
                } else {
                    // 下载不成功 恢复服务器验证模式
                    SdkHelpUtil.setVerifyServerMode(true);
                }

            } else {
                // 弹窗提示是否要更新
                DebounceUtils.debounceDelayHandler(200L, () -> {
                    // Shown after a 200 ms debounce. Accepting runs the same download-and-stage
                    // steps as the direct branch, and declining does nothing.
                    CertUpdateHintPopHelp.getInstance().showHasNewCertWhetherUpdate(App.getInstance(), () -> {
                        // 去下载证书

                        int requestDownloadCerts = SdkHelpUtil.requestDownloadCerts(isAnonymous, isUpdateCaCert, isUpdateClient, isUpdateGm);
                        if (requestDownloadCerts == 0) {
                            showDownloadProgressUi();
                            // 暂存服务器上的证书版本号，安装成功之后再去更新
                            MYSPUtils.put("temp_ca_cert_version", serVersion4Ca);
                            MYSPUtils.put("temp_in_cert_version", serVersion4Client);
                            MYSPUtils.put("temp_gm_cert_version", serVersion4Gm);
                        } else {
                            // 下载不成功 恢复服务器验证模式
                            SdkHelpUtil.setVerifyServerMode(true);
                        }
                        return null;
                    }, () -> null);
                    return null;
                });
            }
        });
    }

    /**
     * 获取服务器上的证书版本号失败
     *
     * @param errorCode 错误码
     */
    private void handlerQueryFailedVersionNumber(int errorCode) {
        // Server verification is turned back on first, whatever the error. After that, the two
        // specific codes toast unconditionally, and any other code toasts only when
        // checkCertCondition holds.
        Platform.runUi(() -> {
            SdkHelpUtil.setVerifyServerMode(true);
            // 证书服务器错误
            if (errorCode == 33554448) {
                ToastUtil.toast(App.getInstance().getString(R.string.cloudLink_cert_server_error_contact_administrator));
            } else if (errorCode == 33554446) {
                //Toast 账号或密码错误
                ToastUtil.toast(App.getInstance().getString(R.string.cloudLink_hint_username_or_pwd_error));
            } else if (checkCertCondition()) {
                // 如果是手动更新证书的入口 或者 https的验证失败 toast提示
                ToastUtil.toast(App.getInstance().getString(R.string.cloudLink_cert_tv_update_fail));
            }
        });
    }


    // =============================== 证书升级UI展示处理 ================================


    /**
     * 展示下载进度条UI
     */
    private void showDownloadProgressUi() {
        // A manual update opens the upgrade activity. Every other scenario shows a download popup
        // over the current screen.
        Platform.runUi(() -> {
            if (scenarioEnum == CertsTriggerScenarioEnum.SCENES_MANUALLY_TRIGGER_UPDATE) {
                // 跳转页面
                ActivityUtilV2.startActivityBackground(App.getInstance(), CertificateUpgradeActivity.class);
            } else {
                // 弹出页面
                CertDownloadPopHelp.getInstance().showCertPop(App.getInstance());
            }
        });
    }

}
