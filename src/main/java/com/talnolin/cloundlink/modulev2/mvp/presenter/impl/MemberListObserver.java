/*
 * Forwards a member-list stream to the participants view. Each list emitted to onNext goes through
 * the presenter's notifyView to upAdapterData. An error only dismisses the loading indicator and
 * passes no message on.
 */
package com.talnolin.cloundlink.modulev2.mvp.presenter.impl;

import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.utils.LogUtil;

import io.reactivex.internal.observers.BlockingBaseObserver;

import java.util.List;

class MemberListObserver extends BlockingBaseObserver<List<Member>> {


    final ParticipantsPresenterImpl presenter;

    MemberListObserver( ParticipantsPresenterImpl participantsPresenter) {
        this.presenter = participantsPresenter;
    }

    @Override
    public void onNext(List<Member> memberList) {
        LogUtil.logTagged("ParticipantsPresenterImpl", "setMemberListByGroup");
        // The list object is handed on as received. Any later change to it by the view is seen by
        // whoever emitted it.
        presenter.notifyView(iView -> iView.upAdapterData(memberList));
    }

    @Override
    public void onError(Throwable e) {
        presenter.notifyView(iView -> iView.dismissLoading());
    }
}
