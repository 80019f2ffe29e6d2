package com.talnolin.cloundlink.bean.LiveData;

import androidx.lifecycle.MutableLiveData;

import com.talnolin.cloundlink.bean.meeting.ConfBaseInfo;

/**
 * The meeting picked in the list or being joined, shared between the meeting screens.
 */
public class ConfLiveData extends MutableLiveData<ConfBaseInfo> {

    private static final ConfLiveData INSTANCE = new ConfLiveData();

    private ConfLiveData() {
    }

    public static ConfLiveData getInstance() {
        return INSTANCE;
    }
}
