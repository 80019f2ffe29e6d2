/*
 * Contract for the personal settings screen: an empty View and a Presenter that handles logout and
 * returns a VMR number ID as a String.
 */
package com.talnolin.cloundlink.modulev2.mvp.contract;

import com.talnolin.cloundlink.modulev2.mvp.view.IView;

public interface PersonalSettingContract {

    interface View extends IView {

    }

    interface Presenter {

        void handlerLogout();

        String getVmrNumberId();
    }
}
