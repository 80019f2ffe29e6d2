package com.huawei.ecterminalsdk.base;

import java.util.List;
import java.util.Optional;

/**
 * Helpers that keep personal data out of the logs.
 */
public final class TsdkLogHelper {
    private TsdkLogHelper() {
    }

    /**
     * Masks a value for logging: the first and last characters stay and the rest become '*', so
     * "13800001234" is logged as "1*********4". Values of up to two characters are masked
     * completely, and null gives "null". The result is always a String.
     */
    public static Optional<Object> sensitiveInfoFilter(Object info) {
        if (info == null) {
            return Optional.of("null");
        }
        String text = String.valueOf(info);
        int length = text.length();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            boolean keep = length > 2 && (i == 0 || i == length - 1);
            sb.append(keep ? text.charAt(i) : '*');
        }
        return Optional.of(sb.toString());
    }

    /**
     * Joins the toString forms of the elements as "[a, b]"; a null list gives "null".
     */
    public static String listMakeUp(List<?> list) {
        if (list == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(list.get(i));
        }
        return sb.append(']').toString();
    }
}
