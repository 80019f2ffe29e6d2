/*
 * Pairs a view that receives version-check results with a presenter that supplies app info and
 * starts a version check.
 */
package com.talnolin.cloundlink.modulev2.mvp.contract;

import com.talnolin.cloundlink.modulev2.mvp.view.IView;

public interface AboutAppContract {


    interface View extends IView {

        /**
         * The new-version flag arrives as a String, not a boolean.
         */
        void showVersionCheckInfo(String isHasNewVersion, String updateTips, String newestVersion);
    }


    interface Presenter {

        String getAppInfo();


        void checkVersion();

    }
}
