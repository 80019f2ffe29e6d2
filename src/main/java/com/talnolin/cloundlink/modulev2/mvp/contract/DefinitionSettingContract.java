package com.talnolin.cloundlink.modulev2.mvp.contract;

import com.talnolin.cloundlink.modulev2.mvp.view.IView;

public interface DefinitionSettingContract {

    interface View extends IView {
    }


    interface Presenter {

        /**
         * Takes a flag and a default resolution string; getRenderingText takes two strings and
         * returns one.
         */
        void setVideoDefinition(boolean isIndependence, String defaultSolution);

        String getRenderingText(String cloundLinkMain, String cloundLinkAssist);

    }
}
