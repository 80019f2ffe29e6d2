/*
 * Computes, once at class load, a digest of this app's first signer certificate as colon-separated
 * upper-case hex pairs. A package with no signers, or any lookup failure, leaves the constant
 * empty.
 */
package com.talnolin.cloundlink.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * 安装包签名校验：SHA256 是本应用自身签名证书的指纹（"AB:CD:..." 大写冒号分隔），
 * 下载的更新包必须由同一证书签名才能通过
 */
public class MySignCheck {

    /**
     * Evaluated once when the class is first loaded; if the Application isn't available then, the
     * lookup throws and the value stays "" for the life of the process.
     */
    public static final String SHA256 = ownCertificateSha256();

    private static String ownCertificateSha256() {
        try {
            Context context = LocContext.getContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNING_CERTIFICATES);
            Signature[] signatures = info.signingInfo == null ? null : info.signingInfo.getApkContentsSigners();
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("SHA256").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                if (i > 0) {
                    sb.append(':');
                }
                // Each byte becomes two upper-case hex digits: a byte of -1 gives "FF" and 10
                // gives "0A".
                sb.append(String.format("%02X", digest[i]));
            }
            return sb.toString();
        } catch (Exception e) {
            // no own fingerprint: "" matches no computed fingerprint (and never a null one)
            return "";
        }
    }
}
