/*
 * Stateless, eagerly created singleton. Its constructor is private, so getInstance always returns
 * the same single object.
 */
package com.talnolin.cloundlink.module.contact.notification;

/**
 * 企业通讯录事件的接收者，由 SdkHelpUtil 注册到 EnterpriseAddressBookMgr
 */
public class EnterpriseAddrBookFunc {

    private static final EnterpriseAddrBookFunc INSTANCE = new EnterpriseAddrBookFunc();

    private EnterpriseAddrBookFunc() {
    }

    public static EnterpriseAddrBookFunc getInstance() {
        return INSTANCE;
    }
}
