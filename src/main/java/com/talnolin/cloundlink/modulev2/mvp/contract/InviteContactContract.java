/*
 * Contract for inviting contacts from local and LDAP sources. The presenter loads local contacts
 * for a platform id with a refresh flag, searches LDAP by name, and loads more. The view gets
 * section lists with a has-next flag, a local count, or a failure state.
 */
package com.talnolin.cloundlink.modulev2.mvp.contract;

import com.talnolin.cloundlink.modulev2.bean.InviteContactSection;
import com.talnolin.cloundlink.modulev2.mvp.view.IView;

import java.util.List;

public interface InviteContactContract {


    interface View extends IView {
        void getContactFail(int state);

        void getContactsSuccess(List<InviteContactSection> datas, boolean isHasNext);

        void getLocalContactsSuccess(int size, boolean isHasNext);
    }


    interface Presenter {
        void getLocalContacts(String platformId, boolean isFresh);

        void getLdapContacts(String name, boolean isSearch);

        void lookMoreLocalContacts();
    }
}
