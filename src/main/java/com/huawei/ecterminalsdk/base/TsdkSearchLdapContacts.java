/*
 * Builds a directory search request. The TsdkSearchLdapContactsParam given to the constructor is
 * stored by reference in Param, with a fixed command code and name.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Searches the enterprise directory.
 */
public class TsdkSearchLdapContacts implements TsdkCmdBase {
    private int cmd = 72537;

    private String description = "tsdk_search_ldap_contacts";

    private Param param = new Param();

    public TsdkSearchLdapContacts(TsdkSearchLdapContactsParam searchParam) {
        param.searchParam = searchParam;
    }

    static class Param {
        private TsdkSearchLdapContactsParam searchParam;
    }
}
