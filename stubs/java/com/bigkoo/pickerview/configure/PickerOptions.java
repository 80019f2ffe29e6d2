// Stand-in for Android-PickerView's picker settings (com.bigkoo.pickerview.configure), written
// from the app's callers: what the builders collect and the picker views read.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;

    public String textContentCancel;
    public String textContentConfirm;
    /** 0 keeps the default colour or size. */
    public int textColorCancel;
    public int textColorCenter;
    public int textSizeContent;
    /** true: a centred dialog; false: a sheet at the bottom of the screen. */
    public boolean isDialog;

    // options picker
    public String label1, label2, label3;
    public boolean cyclic1, cyclic2, cyclic3;
    public int option1, option2, option3;

    // time picker: year, month, day, hour, minute, second
    public boolean[] type = {true, true, true, false, false, false};
    public String[] timeLabels = {"", "", "", "", "", ""};
    public Calendar startDate;
    public Calendar endDate;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
