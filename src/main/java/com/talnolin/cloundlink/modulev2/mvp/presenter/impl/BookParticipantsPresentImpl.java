package com.talnolin.cloundlink.modulev2.mvp.presenter.impl;

import com.talnolin.cloundlink.bean.contact.ContactSection;
import com.talnolin.cloundlink.modulev2.mvp.contract.BookParticipantsContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.utils.ListTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the section list for the booking participants screen. It always starts with a section of
 * type 20, adds a type-21 section when needed, then appends the given contacts. It also tells the
 * view whether the toolbar is in its empty state.
 */
public class BookParticipantsPresentImpl extends BasePresenterV2<BookParticipantsContract.View>
        implements BookParticipantsContract.Presenter {


    /**
     * The same list instance is cleared and refilled on each call and then returned, so an earlier
     * result held by a caller changes too.
     */
    private List<ContactSection> contactSections = new ArrayList<>();

    @Override
    public List<ContactSection> getParticipantsData(List<ContactSection> meetingsList, boolean isEmpty) {
        // When ListTools.isLess reports fewer than one entry, the result holds only the type-20
        // section and the toolbar is set up for the empty case.
        if (ListTools.isLess(meetingsList, 1)) {// 常用联系人为空
            contactSections.clear();
            contactSections.add(new ContactSection(20, false));
            getView().initToolBar(true);
        } else {
            contactSections.clear();
            // 常用联系人固定标题
            contactSections.add(new ContactSection(20, false));
            // Example: three contacts with isEmpty false give [20, 21, c1, c2, c3], each contact
            // set unselected. A single contact gives [20, c1], with no type-21 section.
            if (!isEmpty && meetingsList.size() > 1) {
                contactSections.add(new ContactSection(21, false));
            }
            for (ContactSection mContactSection : meetingsList) {
                // Marks every incoming contact as selected exactly when isEmpty is true. This
                // changes the caller's ContactSection objects themselves.
                mContactSection.setSelect(isEmpty);
                contactSections.add(mContactSection);
            }
            getView().initToolBar(false);
        }
        return contactSections;
    }
}
