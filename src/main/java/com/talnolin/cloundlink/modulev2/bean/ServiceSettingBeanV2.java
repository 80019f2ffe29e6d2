/*
 * Keeps server media and signalling settings in EncryptedSPTool rather than in fields, so every
 * getter reads storage and every setter writes it. Values therefore persist across restarts, and
 * getInstance returns one lazily created object.
 */
package com.talnolin.cloundlink.modulev2.bean;

import com.talnolin.cloundlink.utils.EncryptedSPTool;

public class ServiceSettingBeanV2 {

    public int getRtpMode() {
        // The defaults apply only when the key is absent: SRTP mode 1, SIP transport 1, BFCP mode
        // 7.
        return EncryptedSPTool.getInt("login_server_srtp_mode", 1);
    }

    public void setRtpMode(int rtpMode) {
        EncryptedSPTool.putInt("login_server_srtp_mode", rtpMode);
    }

    public int getSipTransport() {
        // SIP transport is stored under the key "upd_tls"; renaming that key would drop stored
        // values.
        return EncryptedSPTool.getInt("upd_tls", 1);
    }

    public void setSipTransport(int sipTransport) {
        EncryptedSPTool.putInt("upd_tls", sipTransport);
    }

    public int getBfpTransportMode() {
        return EncryptedSPTool.getInt("bfcpTransportMode", 7);
    }

    public void setBfpTransportMode(int bfpTransportMode) {
        EncryptedSPTool.putInt("bfcpTransportMode", bfpTransportMode);
    }

    public boolean getIsOpenGm () {
        return EncryptedSPTool.getBoolean("isOpenGm");
    }

    public void setIsOpenGm (boolean openGm) {
        EncryptedSPTool.putBoolean("isOpenGm", openGm);
    }

    private static ServiceSettingBeanV2 serviceSettingBean;

    public static ServiceSettingBeanV2 getInstance() {
        // The class lock is taken only on the first, null path, and the second check inside it
        // stops a second instance being created.
        if (serviceSettingBean == null) {
            synchronized (ServiceSettingBeanV2.class) {
                if (serviceSettingBean == null) {
                    serviceSettingBean = new ServiceSettingBeanV2();
                }
            }
        }
        return serviceSettingBean;
    }
}
