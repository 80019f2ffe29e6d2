package com.talnolin.cloundlink.modulev2.mvp.contract;

import android.text.Spanned;

import com.talnolin.cloundlink.modulev2.mvp.view.IView;

public interface DefinitionSettingContract {

    interface View extends IView {
    }


    interface Presenter {

        /**
         * Takes a flag and a default resolution string; getRenderingText takes two strings and
         * returns them as one styled text.
         */
        void setVideoDefinition(boolean isIndependence, String defaultSolution);

        Spanned getRenderingText(String cloundLinkMain, String cloundLinkAssist);

    }
}
