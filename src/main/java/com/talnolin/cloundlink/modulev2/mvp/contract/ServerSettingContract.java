/*
 * Contract for the server settings screen. The Presenter validates the SIP address, port and
 * backup address, then saves those along with the TLS, HTTP encryption and compatibility flags, an
 * HTTP port and a resource service ID.
 */
package com.talnolin.cloundlink.modulev2.mvp.contract;

import com.talnolin.cloundlink.modulev2.mvp.view.IView;

public interface ServerSettingContract {

    interface View extends IView {
        void saveSuccess(boolean isSuccess);
    }

    interface Presenter {


        /**
         * check returns a boolean, while doSave returns nothing, so the View learns the save
         * result only through saveSuccess.
         */
        boolean check(String sip, String sipPort, String backupSip);


        void doSave(String sipAddress, String sipPort, String backupSipAddress, boolean tlsVerification, boolean encryptionHttp,
                    boolean automaticCompatibilityDetection, String httpPort, int resourceServiceId);

    }
}
