/*
 * Builds the sectioned contact list for an invite screen from two sources: device-local contacts,
 * loaded on an io thread, and pages of LDAP directory contacts, requested through
 * LdapFrontstageMgr and delivered back through onEntLdapFrontStageNotify. Local results are
 * grouped under letter headers into mAllContactSections. The directory grouping copies that list
 * and appends its own sections, so the view gets local sections first and directory sections after
 * them. Directory paging state lives in fields that are reset when the keyword changes. A
 * 30-second timer is started before each search and is cancelled when a notification arrives.
 */
package com.talnolin.cloundlink.modulev2.mvp.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSearchLdapContactsResult;
import com.huawei.ecterminalsdk.base.TsdkPageCookieData;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.module.contact.manger.LdapFrontstageMgr;
import com.talnolin.cloundlink.module.contact.notification.ILdapFrontstageNotification;
import com.talnolin.cloundlink.modulev2.bean.InviteContactSection;
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.InviteContactContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.mvp.view.IView;
import com.talnolin.cloundlink.modulev2.utils.ListTools;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.constant.LdapFrontstageConstant;
import com.talnolin.cloundlink.utils.contact.ContactUtils;
import com.talnolin.cloundlink.utils.contact.FirstLetterUtil;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.observers.BlockingBaseObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class InviteContactPresenterImpl extends BasePresenterV2<InviteContactContract.View>
        implements InviteContactContract.Presenter, ILdapFrontstageNotification {

    private static final String TAG = "InviteContactPresenterImpl";

    /**
     * Keyword of the current directory search. Both load methods compare against it, but only
     * getLdapContacts updates it.
     */
    private String mKeyword;
    private boolean isKeyChanged;
    /**
     * Cookie length from the last complete result, sent back with the next search. Zero together
     * with a null cookie means there is no further page.
     */
    private int mCookieLength;
    /**
     * Once lookMoreLocalContacts has run, later local loads list every local contact instead of
     * the first five.
     */
    private boolean mIsLookedMore;
    private Disposable disposable;
    /**
     * Cache of the unfiltered local contacts. It is filled by the first empty-keyword load and
     * reused when the keyword changes back to empty.
     */
    private final List<TsdkLdapContactsInfo> mInitLocalContactSections = new ArrayList<>();
    /**
     * Local sections currently shown. Its own monitor guards it because it is replaced on an io
     * thread and copied when directory results are merged.
     */
    private final List<InviteContactSection> mAllContactSections = new ArrayList<>();
    /**
     * Local contacts matching the last local keyword. lookMoreLocalContacts regroups them without
     * querying again.
     */
    private final List<TsdkLdapContactsInfo> mLocalContactSections = new ArrayList<>();
    /**
     * Directory contacts accumulated across pages for the current keyword.
     */
    private final List<TsdkLdapContactsInfo> mLdapContactSections = new ArrayList<>();
    private final Context mContext;
    private List<InviteContactSection> contactSections;
    private ArrayList<TsdkPageCookieData> mPageCookie;

    public InviteContactPresenterImpl(Context context) {
        this.mContext = context;
        mKeyword = "";
        // Searches pass TAG as their flag, and onEntLdapFrontStageNotify ignores events carrying
        // any other flag.
        LdapFrontstageMgr.getInstance().registerNotification(this, TAG);
    }

    public boolean isKeyChanged() {
        return isKeyChanged;
    }

    public List<InviteContactSection> getContactSections() {
        return contactSections;
    }

    @Override
    public void getLocalContacts(String keyword, boolean isShowDialog) {
        // Because mKeyword is not updated here, this reflects a difference from the last
        // directory-search keyword.
        boolean keyChanged = !TextUtils.equals(keyword, mKeyword);
        if (isShowDialog) {
            notifyView(IView::showLoading);
        }

        BehaviorSubject subject = BehaviorSubject.create();
        Observable.create(emitter -> {
                    mLocalContactSections.clear();
                    // Example: the cache is filled, a directory search ran with "ab", and a local
                    // load with "" follows. keyChanged is true, so the cached list is reused
                    // without querying ContactUtils. If mKeyword were already "", the else branch
                    // queries again.
                    if (keyChanged && TextUtils.isEmpty(keyword) && !mInitLocalContactSections.isEmpty()) {
                        mLocalContactSections.addAll(mInitLocalContactSections);
                    } else {
                        ArrayList<TsdkLdapContactsInfo> allContacts = ContactUtils.getAllContacts(mContext, keyword);

                        // Only unfiltered results fill the cache, and only once.
                        if (TextUtils.isEmpty(keyword) && mInitLocalContactSections.isEmpty()) {
                            mInitLocalContactSections.addAll(allContacts);
                        }

                        mLocalContactSections.addAll(allContacts);
                    }
                    // All matches are listed when filtering by keyword or after "look more".
                    // Otherwise groupByLocalContacts keeps the first five.
                    contactSections = groupByLocalContacts(mLocalContactSections, !TextUtils.isEmpty(keyword) || mIsLookedMore);

                    // The replace and the size emission share the lock, so groupByLdapContacts
                    // never copies a half-filled list.
                    synchronized (mAllContactSections) {
                        mAllContactSections.clear();
                        mAllContactSections.addAll(contactSections);
                        emitter.onNext(mAllContactSections.size());
                    }
                }).compose(RxLifecycle.bind(subject)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BlockingBaseObserver<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        notifyView(view -> view.getLocalContactsSuccess(integer, isShowDialog));
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.logTagged(TAG, "getLocalContacts error : " + e);
                        notifyView(IView::dismissLoading);
                    }
                });
    }

    @Override
    public void getLdapContacts(String mKeyword, boolean showDialog) {
        // A new keyword resets the paging cookie and drops the LDAP contacts gathered so far.
        // Repeating the same keyword while a cookie is held keeps the cookie, so the call fetches
        // the next page and appends to the earlier ones.
        isKeyChanged = !TextUtils.equals(mKeyword, this.mKeyword);
        if (isKeyChanged || mPageCookie == null) {
            mCookieLength = 0;
            mPageCookie = null;
            mLdapContactSections.clear();
            this.mKeyword = mKeyword;
        }
        if (showDialog) {
            notifyView(IView::showLoading);
        }
        // Started before the search, so loading is dismissed after 30 seconds if no notification
        // arrives.
        setOverTime();
        // A non-zero return means the search was not started. It is reported with code 1, the same
        // as a failed search.
        if (LdapFrontstageMgr.getInstance().searchLdapContacts(
                mKeyword, "", "", 0, 50, mCookieLength, 1, mPageCookie, TAG)
                != 0) {
            dismissLoading();
            notifyView(view -> view.getContactFail(1));
        }
    }

    @Override
    public void onEntLdapFrontStageNotify(LdapFrontstageConstant.Event event, Object data, String infoFlag) {
        LogUtil.logTagged(TAG, "onEntLdapFrontStageNotify event : " + event.toString());
        // Loading is dismissed and the timer cancelled for every event, including those with
        // another flag, before the flag is checked.
        notifyView(IView::dismissLoading);
        cancelDisposable();
        if (infoFlag == null || !infoFlag.equals(TAG)) {
            return;
        }
        // Failure codes passed to the view: 1 for a failed search, 2 for not found, 3 for any
        // other event.
        switch (event) {
            case SEARCH_CONTACTS_FAILED:
                notifyView(view -> view.getContactFail(1));
                break;
            case SEARCH_CONTACTS_NOT_FOUND:
                notifyView(view -> view.getContactFail(2));
                break;
            case SEARCH_CONTACTS_COMPLETE:
                // The complete event is expected to carry a
                // TsdkOnEvtSearchLdapContactsResult.Param.
                extracted((TsdkOnEvtSearchLdapContactsResult.Param) data);
                break;
            default:
                notifyView(view -> view.getContactFail(3));
        }

    }

    /**
     * Stores the cookie for the next page, then groups the accumulated contacts. hasMore is true
     * only when the cookie length is positive and the cookie is non-null.
     */
    private void extracted(TsdkOnEvtSearchLdapContactsResult.Param param) {
        LogUtil.logTagged(TAG, "extracted searchParamResult : " + param.toString());
        // A null list is treated as empty, so the paging state still updates.
        ArrayList<TsdkLdapContactsInfo> contacts = param.getSearchResultData().getLdapContactList();
        if (contacts == null) {
            contacts = new ArrayList<>();
        }
        mCookieLength = param.getCookieLen();
        mPageCookie = param.getPageCookie();
        List<InviteContactSection> sections = groupByLdapContacts(contacts);
        boolean hasMore = mCookieLength > 0 && mPageCookie != null;
        notifyView(view -> view.getContactsSuccess(sections, hasMore));
    }

    /**
     * Appends the new page to the accumulated list, then re-sorts and regroups the whole list, so
     * each result holds every page so far.
     */
    private List<InviteContactSection> groupByLdapContacts(ArrayList<TsdkLdapContactsInfo> contacts) {
        mLdapContactSections.addAll(contacts);
        // Sorts by first letter, breaking ties by the name's first character through sortAscII.
        Collections.sort(mLdapContactSections, (info, other) -> {
            if (FirstLetterUtil.getFirstLetter(info.getName()).compareTo(FirstLetterUtil.getFirstLetter(other.getName())) == 0) {
                return sortAscII(info, other);
            }
            return FirstLetterUtil.getFirstLetter(info.getName()).compareTo(FirstLetterUtil.getFirstLetter(other.getName()));
        });
        List<InviteContactSection> sections = new ArrayList<>();
        // Contacts with an empty UcAcc are dropped. The LinkedHashMap keeps groups in sorted
        // order.
        mLdapContactSections.stream().filter(info -> !TextUtils.isEmpty(info.getUcAcc()))
                .collect(Collectors.groupingBy(
                        info -> FirstLetterUtil.getFirstLetter(info.getName()).toUpperCase(),
                        LinkedHashMap::new,
                        Collectors.toList()))
                .forEach((letter, group) -> {
                    // The header text is the first letter of the first contact's name in the
                    // group.
                    sections.add(new InviteContactSection(false, FirstLetterUtil.getFirstLetter(group.stream().findFirst().map(info -> info.getName()).orElse(""))));
                    sections.addAll(group.stream().map(info -> {
                        InviteContactSection section = new InviteContactSection(info);
                        String terminal = LoginMangerV2.getInstance().getTerminal();
                        String account = LoginMangerV2.getInstance().getAccount();
                        // Marks the entry whose UcAcc matches the logged-in terminal or account.
                        if (info.getUcAcc().equals(terminal) || info.getUcAcc().equals(account)) {
                            section.setSelf(true);
                        }
                        return section;
                    }).collect(Collectors.toList()));
                });
        // The title header and footer are added only when there is at least one directory section.
        // The footer with type 4 is added only after the last page, when the cookie length is zero
        // and the cookie is null.
        if (!sections.isEmpty()) {
            sections.add(0, new InviteContactSection(true, mContext.getString(R.string.cloudLink_contacts_businessAddressBook)));
            if (mCookieLength == 0 && mPageCookie == null) {
                sections.add(new InviteContactSection(false,
                        mContext.getString(R.string.cloudLink_contacts_noMoreData), 4));
            }
        }
        // Snapshot of the local sections taken under the lock. The directory sections are appended
        // outside it.
        List<InviteContactSection> _mergeSections;
        synchronized (mAllContactSections) {
            _mergeSections = new ArrayList<>(mAllContactSections);
        }
        _mergeSections.addAll(sections);
        return _mergeSections;
    }

    /**
     * Example: eight contacts with isLookMore false are cut to five before grouping, and the type
     * 3 "more" footer is added because 8 > 5. With exactly five contacts, no footer is added.
     */
    private List<InviteContactSection> groupByLocalContacts(List<TsdkLdapContactsInfo> infos, boolean isLookMore) {
        List<InviteContactSection> sections = new ArrayList<>();
        // An empty or missing list yields no sections, not even a header.
        if (ListTools.isEmpty(infos)) {
            return sections;
        }
        LinkedHashMap<String, List<TsdkLdapContactsInfo>> group = isLookMore
                ? infos.stream().collect(Collectors.groupingBy(
                info -> FirstLetterUtil.getFirstLetter(info.getName()).toUpperCase(),
                LinkedHashMap::new,
                Collectors.toList()))
                : infos.stream().limit(5).collect(Collectors.groupingBy(
                info -> FirstLetterUtil.getFirstLetter(info.getName()).toUpperCase(),
                LinkedHashMap::new,
                Collectors.toList()));
        group.forEach((letter, list) -> {
            sections.add(new InviteContactSection(false,
                    FirstLetterUtil.getFirstLetter(list.stream().findFirst().map(item -> item.getName()).orElse(""))));
            sections.addAll(list.stream().map(item -> {
                InviteContactSection section = new InviteContactSection(item);
                String terminal = LoginMangerV2.getInstance().getTerminal();
                String account = LoginMangerV2.getInstance().getAccount();
                if (item.getUcAcc().equals(terminal) || item.getUcAcc().equals(account)) {
                    section.setSelf(true);
                }
                return section;
            }).collect(Collectors.toList()));
        });
        if (!sections.isEmpty()) {
            sections.add(0, new InviteContactSection(true, mContext.getString(R.string.cloudLink_contacts_collectionContact)));
            if (!isLookMore && infos.size() > 5) {
                sections.add(new InviteContactSection(false,
                        mContext.getString(R.string.cloudLink_contacts_collectionContactMore), 3));
            }
        }

        return sections;
    }

    @Override
    public void lookMoreLocalContacts() {
        // Keeps later getLocalContacts calls showing the full local list.
        mIsLookedMore = true;
        List<InviteContactSection> inviteContactSections = groupByLocalContacts(mLocalContactSections, true);
        synchronized (mAllContactSections) {
            mAllContactSections.clear();
            mAllContactSections.addAll(inviteContactSections);
        }
        boolean hasMore = mCookieLength > 0 && mPageCookie != null;
        // An empty page adds no contacts, so this re-sorts and regroups the accumulated directory
        // contacts and merges them with the expanded local sections.
        notifyView(view -> view.getContactsSuccess(groupByLdapContacts(new ArrayList<>()), hasMore));
    }

    @Override
    public void detachView() {
        // Cancels the timer and unregisters before the base class detaches the view, so no later
        // callback reaches it.
        cancelDisposable();
        LdapFrontstageMgr.getInstance().unregisterNotification(this, TAG);
        super.detachView();
    }

    private void notifyView(Consumer<InviteContactContract.View> consumer) {
        // getView may be null after detach, in which case the update is skipped.
        Optional.ofNullable(getView()).ifPresent(consumer);
    }

    public void setOverTime() {
        // Cancels any previous timer, so only one timeout runs at a time.
        cancelDisposable();
        disposable = Observable.timer(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    dismissLoading();
                });
    }

    public void cancelDisposable() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Compares only the first character of each name, as one-character strings. An empty name on
     * either side counts as equal. Example: "Ann" vs "bob" compares "A" (65) with "b" (98) and
     * returns -1.
     */
    private int sortAscII(TsdkLdapContactsInfo leftContact, TsdkLdapContactsInfo rightContact) {
        if (TextUtils.isEmpty(leftContact.getName()) || TextUtils.isEmpty(rightContact.getName())) {
            return 0;
        }
        if (String.valueOf(leftContact.getName().charAt(0)).compareTo(String.valueOf(rightContact.getName().charAt(0))) > 0) {
            return 1;
        } else if (String.valueOf(leftContact.getName().charAt(0)).compareTo(String.valueOf(rightContact.getName().charAt(0))) < 0) {
            return -1;
        } else {
            return 0;
        }
    }

}
