// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.TimePickerView), written from the
// app's callers: wheels for the fields the type switches on (year, month, day, hour, minute,
// second) within the range date; submit hands the chosen date to the OnTimeSelectListener. As
// the app's callers read it, the minute wheel holds a quarter index 0..3 (shown 00, 15, 30, 45)
// and the date's minute field carries that index both ways.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar date = Calendar.getInstance();

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        int minYear = pickerOptions.startDate != null ? pickerOptions.startDate.get(Calendar.YEAR) : 1900;
        int maxYear = pickerOptions.endDate != null ? pickerOptions.endDate.get(Calendar.YEAR) : 2100;
        int[][] ranges = {{minYear, maxYear}, {1, 12}, {1, 31}, {0, 23}, {0, 3}, {0, 59}};
        for (int i = 0; i < wheels.length; i++) {
            if (pickerOptions.type.length > i && pickerOptions.type[i]) {
                final int field = i;
                NumberPicker wheel = addWheel(pickerOptions.timeLabels[i]);
                wheel.setMinValue(ranges[i][0]);
                wheel.setMaxValue(ranges[i][1]);
                wheel.setFormatter(value -> field < 3 ? String.valueOf(value)
                        : String.format("%02d", field == 4 ? value * 15 : value));
                wheel.setOnValueChangedListener((picker, oldVal, newVal) -> updateDays());
                wheels[i] = wheel;
            }
        }
        setDate(Calendar.getInstance());
    }

    /** Shows this date on the wheels (kept within the range). */
    public void setDate(Calendar calendar) {
        date.setTimeInMillis(clamp(calendar).getTimeInMillis());
        for (int i = 0; i < wheels.length; i++) {
            if (wheels[i] != null) {
                int value = date.get(FIELDS[i]) + (i == 1 ? 1 : 0);
                wheels[i].setValue(value);
            }
        }
        updateDays();
    }

    /** The day wheel ends at the last day of the month on the year and month wheels. */
    private void updateDays() {
        if (wheels[2] == null) {
            return;
        }
        Calendar month = picked();
        month.set(Calendar.DAY_OF_MONTH, 1);
        wheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** The date on the wheels; fields without a wheel keep the date set last. */
    private Calendar picked() {
        Calendar result = (Calendar) date.clone();
        result.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < wheels.length; i++) {
            if (wheels[i] != null && i != 2) {
                result.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
        int day = wheels[2] != null ? wheels[2].getValue() : date.get(Calendar.DAY_OF_MONTH);
        result.set(Calendar.DAY_OF_MONTH, Math.min(day, result.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return result;
    }

    private Calendar clamp(Calendar calendar) {
        if (mPickerOptions.startDate != null && calendar.before(mPickerOptions.startDate)) {
            return mPickerOptions.startDate;
        }
        if (mPickerOptions.endDate != null && calendar.after(mPickerOptions.endDate)) {
            return mPickerOptions.endDate;
        }
        return calendar;
    }

    @Override
    protected void onSubmit(View submitView) {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(clamp(picked()).getTime(), submitView);
        }
    }
}
