package com.talnolin.cloundlink.modulev2.mvp.presenter.impl;

import com.talnolin.cloundlink.modulev2.mvp.contract.MeetingContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;

/**
 * model and view layer interact, get data from repository, update view.
 *
 */


public class MeetingPresenterImpl extends BasePresenterV2<MeetingContract.View> implements MeetingContract.Presenter {
}
