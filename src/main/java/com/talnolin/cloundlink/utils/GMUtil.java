/*
 * Builds two TLS certificate setups for the terminal SDK and passes both to the service manager in
 * one call. One is the standard chain: CA directory, client certificate, key and key password. The
 * other is the SM chain, with separate signing and encryption certificate and key pairs. Key
 * passwords are read from encrypted preferences. The CA and SM paths sit under the app's files
 * directory. isChecked only picks which mode the SDK is told to use; both parameter sets are built
 * and sent either way.
 */
package com.talnolin.cloundlink.utils;

import android.content.Context;

import com.huawei.ecterminalsdk.base.TsdkTlsInParam;
import com.huawei.ecterminalsdk.base.TsdkTlsSmParam;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.modulev2.utils.CertificateUpdateUtil;
import com.talnolin.cloundlink.service.ServiceManger;

import java.io.File;

/**
 * @Description 商用密码工具
 */
public class GMUtil {
    private static final String TAG = GMUtil.class.getSimpleName();

    /**
     * 设置国密/国标证书
     * @param isChecked 传给 tlsParam 的加密类型：true 为 1，false 为 0
     */
    public static void setSecretCertificate(Context context, boolean isChecked) {
        String privateInPwd = EncryptedSPTool.getString("in_cert_private_key", "Change_Me");
        String privateGmPwd = EncryptedSPTool.getString("gm_cert_private_key", "Change_Me");
        // Only masked forms are printed (first and last character, see commonDisplay), and this
        // logger prints to logcat only, so neither password reaches the log files.
        LogUtil.logTaggedOnlyShowLogcat(TAG, "privateInPwd: " + LogUtil.commonDisplay(privateInPwd)
                + " && privateGmPwd: " + LogUtil.commonDisplay(privateGmPwd));

        String gmPath = context.getFilesDir() + "/" + App.smDir;
        String rootPath = context.getFilesDir() + "/root";
        String smRootPath = context.getFilesDir() + "/smRoot";
        TsdkTlsInParam inParam = new TsdkTlsInParam();
        // CA locations are directories and end with a slash, while the certificate and key
        // locations are single files.
        inParam.setCaCertPath(rootPath + "/");
        inParam.setClientCertPath(CertificateUpdateUtil.getInCertDir() + File.separator + "equip.pem");
        inParam.setClientKeyPath(CertificateUpdateUtil.getInCertDir() + File.separator + "equip_key.pem");
        inParam.setClientPrivkeyPwd(privateInPwd);

        TsdkTlsSmParam smParam = new TsdkTlsSmParam();
        smParam.setSmGmcaDirPath(smRootPath + "/");
        smParam.setSmSignCertPath(gmPath + "/equip_cloudlink.pem");
        smParam.setSmSignKeyCertPath(gmPath + "/equip_key_cloudlink.pem");
        // The SM signing key and encryption key are opened with the same password.
        smParam.setSmSignKeyFilePsw(privateGmPwd);
        smParam.setSmEncCertPath(gmPath + "/equip_cloudlink_enc.pem");
        smParam.setSmEncKeyCertPath(gmPath + "/equip_key_cloudlink_enc.pem");
        smParam.setSmEncKeyFilePsw(privateGmPwd);

        int encryptMode = isChecked ? 1 : 0;
        ServiceManger.getServiceMgr().tlsParam(encryptMode, inParam, smParam);
    }

}
