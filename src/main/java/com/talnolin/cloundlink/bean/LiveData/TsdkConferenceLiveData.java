package com.talnolin.cloundlink.bean.LiveData;

import androidx.lifecycle.MutableLiveData;

import com.huawei.ecterminalsdk.models.conference.TsdkConference;

/**
 * The current conference, published by the meeting screen for the screens that wait on it.
 */
public class TsdkConferenceLiveData extends MutableLiveData<TsdkConference> {

    private static final TsdkConferenceLiveData INSTANCE = new TsdkConferenceLiveData();

    private TsdkConferenceLiveData() {
    }

    public static TsdkConferenceLiveData getInstance() {
        return INSTANCE;
    }
}
