package com.talnolin.cloundlink.modulev2.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.talnolin.cloundlink.R;

import java.util.List;

/**
 * Rows of ChooseActivityV2: one text line per choice; the screen returns the clicked position.
 */
public class ChooseAdapter extends ArrayAdapter<String> {

    public ChooseAdapter(Context context, List<String> list) {
        super(context, R.layout.choose_adapter_item, list);
    }
}
