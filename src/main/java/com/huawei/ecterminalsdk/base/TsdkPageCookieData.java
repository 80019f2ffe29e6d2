package com.huawei.ecterminalsdk.base;

/**
 * One byte of a directory paging cookie, handed back unchanged to fetch the next page.
 */
public class TsdkPageCookieData {
    /**
     * Cookie byte.
     */
    private int pageCookieData;
}
