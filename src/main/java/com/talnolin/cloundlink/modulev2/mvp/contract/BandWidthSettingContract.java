/*
 * Contract for bandwidth settings. The presenter takes the main and auxiliary receive bandwidths
 * as strings, and the view adds nothing to IView.
 */
package com.talnolin.cloundlink.modulev2.mvp.contract;

import com.talnolin.cloundlink.modulev2.mvp.view.IView;

public interface BandWidthSettingContract {

    interface View extends IView {
    }


    interface Presenter {
        void setBandWidth(String mainReceiceBandWidth, String auxReceiceBandWidth);

    }
}
