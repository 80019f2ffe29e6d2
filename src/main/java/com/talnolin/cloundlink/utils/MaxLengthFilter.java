/*
 * Limits a text field to maxLength characters by cutting each edit down to the room left. A toast
 * built from message appears whenever input has to be shortened or refused.
 */
package com.talnolin.cloundlink.utils;

import android.text.InputFilter;
import android.text.Spanned;

import com.talnolin.common.utils.ToastUtil;

public class MaxLengthFilter implements InputFilter {
    private int maxLength;
    private String message;

    /**
     * message is a format string given maxLength as its only argument, for example "At most %d
     * characters".
     */
    public MaxLengthFilter(int maxLength,String message) {
        this.maxLength = maxLength;
        this.message = message;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int inputLength = end - start;

        // Length of the existing text without the span being replaced. Example: maxLength 10, dest
        // has 8 characters and nothing is replaced, so 8 remain, 2 fit, and pasting abc shows a
        // toast and keeps ab.
        int newContentLength = dest.length() - (dend - dstart);

        int alloawbleLength = maxLength - newContentLength;

        if (alloawbleLength < inputLength) {
            ToastUtil.toast(String.format(message, maxLength));
        }

        if (alloawbleLength <= 0){
            return "";
        } else if (alloawbleLength >= inputLength) {
            // Returning null tells the framework to accept the source unchanged.
            return null;
        } else {
            int keep = start + alloawbleLength;
            // A surrogate pair is not split: its high half goes with the low half.
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                keep--;
            }
            return source.subSequence(start, keep);
        }
    }
}
