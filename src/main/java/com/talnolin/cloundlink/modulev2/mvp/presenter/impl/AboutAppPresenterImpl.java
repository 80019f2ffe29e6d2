/*
 * Presenter for the about-app screen. It starts a version check whose callback passes the old
 * version, new version and description straight to the view, and it returns a fixed multi-line
 * build information string.
 */
package com.talnolin.cloundlink.modulev2.mvp.presenter.impl;

import com.talnolin.cloundlink.modulev2.mvp.contract.AboutAppContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.utils.AppUpdateUtil;

public class AboutAppPresenterImpl extends BasePresenterV2<AboutAppContract.View> implements AboutAppContract.Presenter {
    @Override
    public void checkVersion() {
        // The lambda runs whenever AppUpdateUtil invokes it and reads the view at that moment
        // through getView.
        AppUpdateUtil.checkVersion((String oldVersion, String newVersion, String description) ->
                getView().showVersionCheckInfo(oldVersion, newVersion, description));
    }

    @Override
    public String getAppInfo() {
        // Returns a constant string, and nothing in it is computed at run time.
        return "Application_Id:com.talnolin.cloundlink.global\nSHA: 43cef91f\n\u7c7b\u578b: release\n\u7248\u672c: 1.1.5\n\u65f6\u95f4: 2025/02/19 11:42";
    }
}
