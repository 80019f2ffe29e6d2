package com.talnolin.cloundlink.bean.LiveData;

import androidx.lifecycle.MutableLiveData;

import com.talnolin.cloundlink.bean.contact.ContactSection;

import java.util.List;

/**
 * The participants picked for the meeting being booked, shared between the booking screens.
 */
public class ContactLiveData extends MutableLiveData<List<ContactSection>> {

    private static final ContactLiveData INSTANCE = new ContactLiveData();

    private ContactLiveData() {
    }

    public static ContactLiveData getInstance() {
        return INSTANCE;
    }
}
