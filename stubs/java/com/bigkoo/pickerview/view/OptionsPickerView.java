// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.OptionsPickerView), written from
// the app's callers: one to three independent wheels of options; submit hands the chosen index of
// each wheel to the OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * Builds up to three independent wheels from the option lists and reports each wheel's chosen
 * index, or 0 for a wheel given no list, on submit; this stub uses the platform's NumberPicker,
 * whereas the library draws its own WheelView.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private NumberPicker wheel1, wheel2, wheel3;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
    }

    public void setPicker(List<T> optionsItems) {
        setNPicker(optionsItems, null, null);
    }

    /** Wheels that do not depend on each other; a null list means no wheel. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        wheelsLayout.removeAllViews();
        PickerOptions o = mPickerOptions;
        wheel1 = wheel(options1Items, o.label1, o.option1, o.cyclic1);
        wheel2 = wheel(options2Items, o.label2, o.option2, o.cyclic2);
        wheel3 = wheel(options3Items, o.label3, o.option3, o.cyclic3);
    }

    private NumberPicker wheel(List<T> items, String label, int selected, boolean cyclic) {
        if (items == null) {
            return null;
        }
        NumberPicker wheel = addWheel(label);
        String[] values = new String[items.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(items.get(i));
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(values.length - 1, 0));
        wheel.setDisplayedValues(values.length == 0 ? null : values);
        wheel.setValue(Math.max(0, Math.min(selected, wheel.getMaxValue())));
        wheel.setWrapSelectorWheel(cyclic);
        return wheel;
    }

    private static int valueOf(NumberPicker wheel) {
        return wheel == null ? 0 : wheel.getValue();
    }

    @Override
    protected void onSubmit(View submitView) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(valueOf(wheel1), valueOf(wheel2),
                    valueOf(wheel3), submitView);
        }
    }
}
