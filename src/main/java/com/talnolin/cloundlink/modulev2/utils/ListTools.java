/*
 * Null-tolerant size and emptiness checks for lists and strings.
 */
package com.talnolin.cloundlink.modulev2.utils;

import java.util.List;

/**
 * emptyUtil
 */
public class ListTools {

    private ListTools() {

    }

    public static boolean isEmpty(List listObj) {
        return listObj == null || listObj.isEmpty();
    }

    public static boolean isThan(List listObj, int size) {
        // Strictly greater: isThan(list, 0) is true only for a non-null list with at least one
        // element.
        return listObj != null && listObj.size() > size;
    }

    public static boolean isLess(List listObj, int size) {
        // A null list counts as smaller than any size.
        return listObj == null || listObj.size() < size;
    }

    public static boolean isAttrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNull(List list) {
        // Only null counts here; an empty list returns false.
        return list == null;
    }

}
