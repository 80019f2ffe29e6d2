/*
 * Eagerly created singleton that keeps one registered EnterpriseAddrBookFunc. Each
 * registerNotification call replaces the previous receiver, and null is accepted.
 */
package com.talnolin.cloundlink.module.contact.manger;

import com.talnolin.cloundlink.module.contact.notification.EnterpriseAddrBookFunc;

/**
 * 企业通讯录管理：保存注册的事件接收者（目录搜索本身由 LdapFrontstageMgr 完成）
 */
public class EnterpriseAddressBookMgr {

    private static final EnterpriseAddressBookMgr INSTANCE = new EnterpriseAddressBookMgr();

    private EnterpriseAddrBookFunc notification;

    private EnterpriseAddressBookMgr() {
    }

    public static EnterpriseAddressBookMgr getInstance() {
        return INSTANCE;
    }

    public void registerNotification(EnterpriseAddrBookFunc notification) {
        this.notification = notification;
    }
}
