/*
 * Presenter for the privacy statement screen. On agreement it starts the SDK if no SDK instance
 * exists yet, then opens the login screen when a Uri is given or the welcome screen otherwise. It
 * records that the first run is over and closes the activity with a fade. It also reports the
 * app's current language to the view.
 */
package com.talnolin.cloundlink.modulev2.mvp.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.modulev2.mvp.contract.PrivacyStatementContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.ui.activity.LoginActivityV2;
import com.talnolin.cloundlink.modulev2.ui.activity.WelcomeActivityV2;
import com.talnolin.cloundlink.modulev2.utils.SdkHelpUtil;
import com.talnolin.cloundlink.modulev2.utils.languageutil.MultiLanguages;
import com.talnolin.cloundlink.utils.MYSPUtils;

import java.util.Locale;

public class PrivacyStatementPresenterImpl extends BasePresenterV2<PrivacyStatementContract.View> implements PrivacyStatementContract.Presenter {

    @Override
    public void doAgreeAndContinue(Uri uri, Activity activity) {
        Intent intent;
        // The SDK is started here on a first run, as the splash starts it on later runs.
        if (TsdkManager.getInstance() == null) {
            SdkHelpUtil.initSdk();
        }
        // Only when a Uri is present does the flow go to the login screen, which receives the Uri
        // as its intent data.
        if(uri != null){
            intent = new Intent(activity, LoginActivityV2.class);
            intent.setData(uri);

        }else {
            intent = new Intent(activity, WelcomeActivityV2.class);

        }
        activity.startActivity(intent);

        MYSPUtils.put("is_first_in", false);
        // Called right after startActivity and before finish, so the fade applies to this switch
        // of screens.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        activity.finish();
    }

    @Override
    public Locale getSystemLanguage() {
        return MultiLanguages.getAppLanguage();
    }

}
