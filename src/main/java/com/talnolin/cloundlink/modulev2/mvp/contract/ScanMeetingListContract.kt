/*
 * Empty MVP contract pairing a scan-meeting-list presenter and view.
 */
package com.talnolin.cloundlink.modulev2.mvp.contract

import com.talnolin.cloundlink.modulev2.mvp.view.IView

interface ScanMeetingListContract {

    interface Presenter {

    }

    interface View : IView {

    }
}
