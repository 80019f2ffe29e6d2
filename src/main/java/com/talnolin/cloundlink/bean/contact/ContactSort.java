/*
 * Pairs the ordered contact rows with the sidebar index labels shown beside them; both lists are
 * kept by reference, so later changes the caller makes to either list show up here.
 */
package com.talnolin.cloundlink.bean.contact;

import java.util.List;

public class ContactSort {
    List<ContactSection> contactSections;
    List<String> sideBars;

    public ContactSort(List<ContactSection> contactSections, List<String> sideBars) {
        this.contactSections = contactSections;
        this.sideBars = sideBars;
    }

    public List<ContactSection> getContactSections() {
        return contactSections;
    }

    public void setContactSections(List<ContactSection> contactSections) {
        this.contactSections = contactSections;
    }

    public List<String> getSideBars() {
        return sideBars;
    }

    public void setSideBars(List<String> sideBars) {
        this.sideBars = sideBars;
    }
}
