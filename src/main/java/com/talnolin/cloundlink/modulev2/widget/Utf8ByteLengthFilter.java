/*
 * Limits typed or pasted text so that its estimated UTF-8 size stays within a byte budget. For
 * each edit, filter sizes the incoming range and the text that will remain outside the replaced
 * span. It then accepts the edit unchanged, rejects it, or keeps the longest prefix that fits.
 */
package com.talnolin.cloundlink.modulev2.widget;

import android.text.InputFilter;
import android.text.Spanned;

public class Utf8ByteLengthFilter implements InputFilter {
    /**
     * Byte budget for the whole resulting text; with zero or a negative value, every insertion is
     * rejected.
     */
    private final int mMaxBytes;

    public Utf8ByteLengthFilter(int maxBytes) {
        mMaxBytes = maxBytes;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // 1. 计算新输入的字符串（source[start...end]）的UTF-8总字节数
        int sourceBytes = 0;
        // Chars below 0x80 count as 1 byte, chars below 0x800 as 2, and all others as 3.
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            int b;
            if (c < 0x80) {
                b = 1;
            } else if (c < 0x800) {
                b = 2;
            } else {
                b = 3;
            }
            sourceBytes += b;
        }

        int destLength = dest.length();

        // 2. 计算非替换区域（dest中未变的部分）的字节数
        int otherDestBytes = 0;
        for (int i = 0; i < destLength; i++) {
            if (i < dstart || i >= dend) { // 排除被替换的区域
                char c = dest.charAt(i);
                int b;
                if (c < 0x80) {
                    b = 1;
                } else if (c < 0x800) {
                    b = 2;
                } else {
                    b = 3;
                }
                otherDestBytes += b;
            }
            // 被替换的区域不计入，因为它们将被移除
        }

        // 3. 计算除了被替换区域外，其他区域占用后剩余的可用字节数
        int available = mMaxBytes - otherDestBytes;

        // 4. 如果可用空间不足以容纳新输入的任何内容，则返回空字符串
        if (available <= 0) {
            // An empty result drops the whole insertion, while the span from dstart to dend is
            // still replaced.
            return "";
        }

        // 5. 如果可用空间足以容纳整个新输入的字符串，则允许接受
        if (available >= sourceBytes) {
            return null; // null表示接受整个输入
        }

        // 6. 如果可用空间只能容纳新输入字符串的一部分，则截取一部分
        // 这里我们从左到右累加source字符的字节数，直到超过可用空间
        int acc = 0;
        // Example: with a budget of 10 and dest "abc" with the cursor at the end, 7 bytes are
        // left. Source "中文字" needs 9, so acc goes 3, 6, then 9 > 7 on the third char, and "中文" is
        // returned.
        int i = start;
        for (; i < end; i++) {
            char c = source.charAt(i);
            int b;
            if (c < 0x80) {
                b = 1;
            } else if (c < 0x800) {
                b = 2;
            } else {
                b = 3;
            }
            acc += b;
            if (acc > available) {
                // 返回从start到i（但不包括i）的子字符串，这将是适合的最大前缀
                if (i > start && Character.isLowSurrogate(c)
                        && Character.isHighSurrogate(source.charAt(i - 1))) {
                    i--; // 不拆分代理对
                }
                return source.subSequence(start, i);
            }
        }
        return null;
    }
}
