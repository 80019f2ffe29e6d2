/*
 * Contract for a participant list. The presenter returns ContactSection data built from the given
 * sections and a confMode flag, and the view sets its toolbar by whether there is any data.
 */
package com.talnolin.cloundlink.modulev2.mvp.contract;

import com.talnolin.cloundlink.bean.contact.ContactSection;
import com.talnolin.cloundlink.modulev2.mvp.view.IView;

import java.util.List;

public interface BookParticipantsContract {

    interface View extends IView {
        void initToolBar(boolean hasData);
    }


    interface Presenter {
        List<ContactSection> getParticipantsData(List<ContactSection> beans, boolean confMode);
    }
}
