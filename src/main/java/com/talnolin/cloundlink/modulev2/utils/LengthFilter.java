/*
 * Limits an Android text field to nMax bytes of UTF-8, so a Chinese character counts as three
 * bytes. It can notify a listener whenever an edit is refused.
 */
package com.talnolin.cloundlink.modulev2.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.nio.charset.StandardCharsets;

/**
 * 名称过滤器.
 */
public class LengthFilter implements InputFilter {

    int nMax = 0;

    /**
     * Bytes left after the last edit that was checked; a negative value means that edit was
     * refused.
     */
    int keep = 0;


    public LengthFilter(int max) {
        nMax = max;
    }

    public LengthFilter(int max, onMaxLengthListener listener) {
        nMax = max;
        this.onMaxLengthListener = listener;
    }

    private onMaxLengthListener onMaxLengthListener;

    public interface onMaxLengthListener {
        /**
         * 最大长度回调
         */
        void onMaxLengthCallBack();
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        try {
            String destText;
            String replacementText;
            // A pure insertion replaces nothing. Otherwise the text being overwritten is removed
            // before measuring, and kept so it can be restored.
            if (dstart == dend) {
                destText = dest.toString();
                replacementText = "";
            } else {
                destText = dest.toString().substring(0, dstart)
                        + dest.toString().substring(dend);
                replacementText = dest.toString().substring(dstart, dend);
            }
            // Measures the whole source, not just start to end. Example: nMax 10, dest "abcdefgh"
            // (8 bytes), one Chinese character typed (3 bytes): keep = 10 - 8 - 3 = -1, so the
            // edit is refused.
            keep = nMax - destText.getBytes(StandardCharsets.UTF_8).length
                    - source.toString().getBytes(StandardCharsets.UTF_8).length;
            if (keep < 0) {
                if (onMaxLengthListener != null) {
                    onMaxLengthListener.onMaxLengthCallBack();
                }
                // Returning the overwritten text leaves the field unchanged. For an insertion this
                // is "", so nothing is added.
                return replacementText;
            } else {

                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null tells Android to accept the edit as typed, including after an exception.
        return null;
    }


    public void setOnMaxLengthListener(onMaxLengthListener listener) {
        this.onMaxLengthListener = listener;
    }
}
