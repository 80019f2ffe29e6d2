/*
 * Bundles a directory search's result code, reason text, result data, cookie length and page
 * cookie list in a public Param with getters for all but the reason text; toString prints all
 * five, the list as bracketed element text.
 */
package com.huawei.ecterminalsdk.base;

import java.util.ArrayList;

/**
 * Result of a directory search (7001). A non-zero cookieLen with a page cookie means more pages
 * follow.
 */
public class TsdkOnEvtSearchLdapContactsResult {
    public Param param;

    public static class Param {
        public int result;
        public String reasonDescription;
        public TsdkSearchLdapContactsResult searchResultData;
        public int cookieLen;
        public ArrayList<TsdkPageCookieData> pageCookie;

        public int getResult() {
            return result;
        }

        public TsdkSearchLdapContactsResult getSearchResultData() {
            return searchResultData;
        }

        public int getCookieLen() {
            return cookieLen;
        }

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes to it show in this
         * result.
         */
        public ArrayList<TsdkPageCookieData> getPageCookie() {
            return pageCookie;
        }

        @Override
        public String toString() {
            return "{result=" + result
                    + ", reasonDescription=" + reasonDescription
                    + ", searchResultData=" + searchResultData
                    + ", cookieLen=" + cookieLen
                    + ", pageCookie=" + pageCookie
                    + '}';
        }
    }
}
