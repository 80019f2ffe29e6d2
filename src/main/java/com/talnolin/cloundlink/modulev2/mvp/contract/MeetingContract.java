/*
 * An empty pair; the view has only IView's members.
 */
package com.talnolin.cloundlink.modulev2.mvp.contract;

import com.talnolin.cloundlink.modulev2.mvp.view.IView;

public interface MeetingContract {
    interface View extends IView {

    }


    interface Presenter {
    }
}
