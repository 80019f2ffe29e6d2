/*
 * Appends a marker after the given text and styles only the appended part red at 70% size, leaving
 * the original text unstyled.
 */
package com.talnolin.cloundlink.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

/**
 * 富文本：给文字加上红色的 "NEW" 标记（有新版本时）
 */
public class RichTextUtil {
    private static final String NEW_MARK = " NEW";

    public static CharSequence getNewText(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        // start is the old length, so for "v2.0" the spans cover indexes 4 to 8, the space and
        // three letters; a null text gives spans 0 to 4.
        int start = builder.length();
        builder.append(NEW_MARK);
        builder.setSpan(new ForegroundColorSpan(Color.RED), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(0.7f), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
