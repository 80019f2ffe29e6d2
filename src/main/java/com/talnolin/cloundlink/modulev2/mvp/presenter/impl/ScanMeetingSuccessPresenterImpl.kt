package com.talnolin.cloundlink.modulev2.mvp.presenter.impl

import com.talnolin.cloundlink.modulev2.mvp.contract.ScanMeetingSuccessContract
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2

/**
 * Description：V2版本
 * <br>
 */
class ScanMeetingSuccessPresenterImpl :BasePresenterV2<ScanMeetingSuccessContract.View>() ,ScanMeetingSuccessContract.Presenter{
}
