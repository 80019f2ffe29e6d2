/*
 * Three outcomes of one directory contact search, which a listener tells apart by constant alone.
 */
package com.talnolin.cloundlink.utils.constant;

/**
 * 企业通讯录（LDAP）搜索事件
 */
public class LdapFrontstageConstant {

    public enum Event {
        /** 搜索失败 */
        SEARCH_CONTACTS_FAILED,
        /** 搜索成功但没有联系人 */
        SEARCH_CONTACTS_NOT_FOUND,
        /** 搜索完成，带回一页联系人 */
        SEARCH_CONTACTS_COMPLETE
    }
}
