/*
 * Contract for the virtual meeting screen. The Presenter takes a subject string, and
 * VirtualMeetingView, which extends IView, is told about creation failure, conference end and
 * error tip text.
 */
package com.talnolin.cloundlink.modulev2.mvp.contract;

import com.talnolin.cloundlink.modulev2.mvp.view.IView;

public interface VirtualMeetingContract {

    interface Presenter {
        void setSubject(String subject);
    }

    interface VirtualMeetingView extends IView {
        void createFailed();

        void confEnd();

        void errorTip(String msg);
    }
}
