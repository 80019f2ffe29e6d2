/*
 * Contract for the privacy statement screen: an empty View and a Presenter that reports the system
 * Locale and acts on agreement, given a Uri and the calling Activity.
 */
package com.talnolin.cloundlink.modulev2.mvp.contract;

import android.app.Activity;
import android.net.Uri;

import com.talnolin.cloundlink.modulev2.mvp.view.IView;

import java.util.Locale;

public interface PrivacyStatementContract {

    interface View extends IView {
    }

    interface Presenter {

        Locale getSystemLanguage();


        void doAgreeAndContinue(Uri uri, Activity mContext);

    }
}
