/*
 * Contract for local contacts. A getLocalContacts request on the presenter pairs with a
 * ContactSort result delivered to the view.
 */
package com.talnolin.cloundlink.modulev2.mvp.contract;

import com.talnolin.cloundlink.bean.contact.ContactSort;
import com.talnolin.cloundlink.modulev2.mvp.view.IView;

public interface ContactContract {
    interface View extends IView {
        void getLocalContactSuccess(ContactSort data);
    }

    interface Presenter {
        void getLocalContacts();
    }
}
