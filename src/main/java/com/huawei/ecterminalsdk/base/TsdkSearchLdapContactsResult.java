package com.huawei.ecterminalsdk.base;

import java.util.ArrayList;

/**
 * One page of a directory search.
 */
public class TsdkSearchLdapContactsResult {
    /**
     * Contacts on this page.
     */
    private int currentCount;

    /**
     * Contacts.
     */
    private ArrayList<TsdkLdapContactsInfo> ldapContactList;

    public int getCurrentCount() {
        return currentCount;
    }

    public ArrayList<TsdkLdapContactsInfo> getLdapContactList() {
        return ldapContactList;
    }
}
