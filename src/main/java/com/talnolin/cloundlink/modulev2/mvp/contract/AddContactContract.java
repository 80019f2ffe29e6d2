/*
 * Contract for adding a contact. The presenter checks a name and two phone numbers and saves six
 * fields; the view refreshes its save state or closes.
 */
package com.talnolin.cloundlink.modulev2.mvp.contract;

import com.talnolin.cloundlink.modulev2.mvp.view.IView;

public interface AddContactContract {

    interface View extends IView {
        void refreshSaveState();

        void closeActivity();

    }

    interface Presenter {

        void saveContact(String name, String workPhone, String nPhone, String email, String department, String company);

        boolean check(String name, String workPhone, String nPhone);
    }
}
