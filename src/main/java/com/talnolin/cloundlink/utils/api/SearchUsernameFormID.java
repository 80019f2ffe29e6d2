/*
 * Success hands over the SDK's LDAP contact search result parameter; failure gives a code and a
 * message.
 */
package com.talnolin.cloundlink.utils.api;

import com.huawei.ecterminalsdk.base.TsdkOnEvtSearchLdapContactsResult;

/**
 * NetUtil.searchNameFormID 按账号查通讯录的结果
 */
public interface SearchUsernameFormID {
    void success(TsdkOnEvtSearchLdapContactsResult.Param param);

    void fail(int code, String msg);
}
