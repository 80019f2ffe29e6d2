package com.talnolin.cloundlink.modulev2.mvp.presenter.impl

import com.talnolin.cloundlink.modulev2.mvp.contract.ScanMeetingListContract
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2

/**
 * Description：V2版本
 * <br>
 */
class ScanMeetingListImpl : BasePresenterV2<ScanMeetingListContract.View>(), ScanMeetingListContract.Presenter {

}
