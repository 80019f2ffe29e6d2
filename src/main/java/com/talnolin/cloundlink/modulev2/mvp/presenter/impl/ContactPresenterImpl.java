/*
 * Loads device contacts for the contact screen by passing ProvideLocalContactDataUtil one callback
 * that delivers a non-null result to an attached view and one that dismisses the loading
 * indicator.
 */
package com.talnolin.cloundlink.modulev2.mvp.presenter.impl;

import com.talnolin.cloundlink.modulev2.mvp.contract.ContactContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.utils.ProvideLocalContactDataUtil;
import com.talnolin.cloundlink.utils.LogUtil;

public class ContactPresenterImpl extends BasePresenterV2<ContactContract.View> implements ContactContract.Presenter{
    private static final String TAG = "ContactPresenterImpl";

    @Override
    public void getLocalContacts() {
        try {
            LogUtil.logTagged(TAG, "getLocalContacts()");
            ProvideLocalContactDataUtil.provideLocalContact(getContext(),
                    contactSort -> {
                        if (contactSort != null) {
                            if (getView() != null) {
                                getView().getLocalContactSuccess(contactSort);
                            }
                        }
                        return null;
                    }, () -> {
                        dismissLoading();
                        return null;
                    });

        }catch (Exception e){
            // An exception while starting the load also dismisses loading and logs only its
            // message.
            dismissLoading();
            LogUtil.logTaggedObjects(TAG, "getLocalContacts()", new Object[]{e.getMessage()});
        }
    }
    @Override
    public void detachView(){
        super.detachView();

    }
}
