/*
 * Contract for the splash screen: an empty View and a Presenter whose only method shows a root
 * dialog.
 */
package com.talnolin.cloundlink.modulev2.mvp.contract;

import com.talnolin.cloundlink.modulev2.mvp.view.IView;

public interface SplashContract {

    interface View extends IView {

    }

    interface Presenter {


        void showRootDialog();
    }
}
