/*
 * Produces a zero-padded six-digit string from a SecureRandom draw.
 */
package com.talnolin.cloundlink.utils;

import java.security.SecureRandom;

/**
 * 数字工具
 */
public class MathUtil {
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 随机 6 位数字字符串（会议密码），例如 "048213"
     */
    public static String getRandom6Int() {
        // nextInt(1000000) gives 0 to 999999; %06d pads, so 48213 becomes "048213".
        return String.format("%06d", RANDOM.nextInt(1000000));
    }
}
