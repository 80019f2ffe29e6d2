/*
 * Declares the calls between a contact screen and its presenter. The presenter loads local
 * contacts by key, imports, adds, updates and exports them, and runs LDAP searches. The view
 * receives results, or an error code, through callbacks.
 */
package com.talnolin.cloundlink.module.contact.contract;

import android.content.ContentValues;

import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo;
import com.huawei.ecterminalsdk.base.TsdkPageCookieData;
import com.talnolin.cloundlink.base.BaseContract;
import com.talnolin.cloundlink.bean.contact.ContactSection;

import java.util.ArrayList;
import java.util.List;

public interface LocalContactContract {
    interface View extends BaseContract.BaseView {
        void exportContactsSuccess();

        void getLocalContactSuccess(List<ContactSection> contactList, String searchKey);

        void getLocalContactFail(int errorCode);

        /**
         * Two overloads. This one carries raw LDAP entries with a count and a page cookie list of
         * the same type that searchLdapContacts takes. The other carries sections with an index
         * list, the same pair of list types that sortContacts takes.
         */
        void getContactsSuccess(List<TsdkLdapContactsInfo> contactList, int searchCount, ArrayList<TsdkPageCookieData> pageCookieDataList);

        void getContactsSuccess(List<ContactSection> contactList, List<String> indexList);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void exportContacts();

        void getLocalContacts(String contactKey);

        boolean importIntoLocal();

        long addLocalContacts(ContentValues values);

        long updateLocalContact(ContentValues values, String contactId);

        /**
         * Overload of getLocalContacts with a flag for whether a loading indicator may be shown.
         */
        void getLocalContacts(String contactKey, boolean canShowLoading);

        void sortContacts(List<ContactSection> contacts, List<String> indexList, List<TsdkLdapContactsInfo> contactsInfoList);

        boolean checkContacts(String contact);

        int searchLdapContacts(String baseDN, String searchKey, String searchConditionStr, int showCount, int orderBy, int isAssc, ArrayList<TsdkPageCookieData> pageCookieDataList, boolean loadMore);
    }
}
