/*
 * Empty MVP contract pairing a scan-meeting-success presenter and view.
 */
package com.talnolin.cloundlink.modulev2.mvp.contract

import com.talnolin.cloundlink.modulev2.mvp.view.IView

interface ScanMeetingSuccessContract {

    interface Presenter {

    }

    interface View : IView {

    }
}
