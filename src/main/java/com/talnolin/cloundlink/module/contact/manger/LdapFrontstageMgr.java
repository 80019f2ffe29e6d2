/*
 * Sends directory searches to the SDK and routes each result event to the listeners together with
 * the tag of the search it answers. The result event carries no tag, so a FIFO of tags is kept.
 * searchLdapContacts appends the caller's tag before sending, and handleSearchLdapContactResult
 * takes the oldest one. Pairing is therefore correct only while results arrive in the order the
 * searches were sent. Each result is classified into one event and delivered on the UI thread to
 * every listener, and each listener filters by tag.
 */
package com.talnolin.cloundlink.module.contact.manger;

import com.huawei.ecterminalsdk.base.TsdkOnEvtSearchLdapContactsResult;
import com.huawei.ecterminalsdk.base.TsdkPageCookieData;
import com.huawei.ecterminalsdk.base.TsdkSearchLdapContactsParam;
import com.huawei.ecterminalsdk.models.TsdkCommonResult;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.huawei.ecterminalsdk.models.ldap.TsdkLdapFrontstageManager;
import com.talnolin.cloundlink.module.contact.notification.ILdapFrontstageNotification;
import com.talnolin.cloundlink.module.meeting.notification.ICallNotification;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.utils.constant.LdapFrontstageConstant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 企业通讯录（LDAP）搜索：发起搜索时记下发起者的标记，搜索结果（事件 7001）按到达顺序对应到标记，
 * 交给所有注册的监听者
 */
public class LdapFrontstageMgr {
    private static final String TAG = LdapFrontstageMgr.class.getSimpleName();

    /**
     * 结果码 1 表示搜索成功
     */
    private static final int SEARCH_SUCCESS = 1;

    private static final LdapFrontstageMgr INSTANCE = new LdapFrontstageMgr();

    /**
     * A copy-on-write list lets the UI-thread loop iterate while other threads register or
     * unregister, without a ConcurrentModificationException.
     */
    private final List<ILdapFrontstageNotification> listeners = new CopyOnWriteArrayList<>();
    /**
     * 已发出、结果未到的搜索的发起者标记，按发出顺序
     */
    private final LinkedList<String> pendingTags = new LinkedList<>();

    private ICallNotification callNotification;

    private LdapFrontstageMgr() {
    }

    public static LdapFrontstageMgr getInstance() {
        return INSTANCE;
    }

    public void regCallServiceNotification(ICallNotification notification) {
        this.callNotification = notification;
    }

    public void registerNotification(ILdapFrontstageNotification notification, String tag) {
        if (notification == null) {
            return;
        }
        // Duplicates are ignored, so each listener is notified once per result. The tag is not
        // stored here; each listener compares the tag passed with every result.
        if (!listeners.contains(notification)) {
            listeners.add(notification);
        }
    }

    public void unregisterNotification(ILdapFrontstageNotification notification, String tag) {
        if (notification == null) {
            return;
        }
        listeners.remove(notification);
    }

    /**
     * 搜索一页联系人
     *
     * @return 0 表示请求已发出，结果随后由 handleSearchLdapContactResult 分发
     */
    public int searchLdapContacts(String keywords, String currentBaseDN, String sortAttribute, int searchSingleLevel,
                                  int pageSize, int cookieLength, int isFilterEmptyAcc,
                                  ArrayList<TsdkPageCookieData> pageCookie, String tag) {
        TsdkManager tsdkManager = TsdkManager.getInstance();
        TsdkLdapFrontstageManager ldapManager = tsdkManager == null ? null : tsdkManager.getLdapFrontstageManager();
        if (ldapManager == null) {
            LogUtil.logTagged(TAG, "searchLdapContacts ldap manager is null");
            return -1;
        }
        TsdkSearchLdapContactsParam param = new TsdkSearchLdapContactsParam(keywords == null ? "" : keywords,
                currentBaseDN, sortAttribute, searchSingleLevel, pageSize, cookieLength, isFilterEmptyAcc, pageCookie);
        // The tag is queued inside the same lock as the SDK call. A result handled on another
        // thread waits for the lock and then finds the tag, and concurrent searches cannot
        // interleave their enqueue and send.
        synchronized (pendingTags) {
            pendingTags.addLast(tag);
            int result = ldapManager.searchLdapContacts(param);
            if (result != 0) {
                // After a non-zero result the tag is withdrawn so it cannot pair with a later
                // result. removeLastOccurrence takes back exactly the entry just added, even when
                // the same tag is queued earlier.
                pendingTags.removeLastOccurrence(tag);
            }
            LogUtil.logTagged(TAG, "searchLdapContacts tag " + tag + " result " + result);
            return result;
        }
    }

    /**
     * 搜索结果事件：成功且有联系人为 COMPLETE，成功无联系人为 NOT_FOUND，其余为 FAILED
     */
    public void handleSearchLdapContactResult(TsdkCommonResult commonResult,
                                              TsdkOnEvtSearchLdapContactsResult.Param searchResultData) {
        String tag;
        synchronized (pendingTags) {
            // pollFirst gives null when the queue is empty or the slot was cleared, and listeners
            // then receive a null tag.
            tag = pendingTags.pollFirst();
        }
        LdapFrontstageConstant.Event event;
        // Failure is checked first. For example, result 1 with an empty contact list gives
        // NOT_FOUND, and result 0 with contacts gives FAILED.
        if (commonResult == null || commonResult.getResult() != SEARCH_SUCCESS || searchResultData == null) {
            event = LdapFrontstageConstant.Event.SEARCH_CONTACTS_FAILED;
        } else if (searchResultData.getSearchResultData() == null
                || searchResultData.getSearchResultData().getLdapContactList() == null
                || searchResultData.getSearchResultData().getLdapContactList().isEmpty()) {
            event = LdapFrontstageConstant.Event.SEARCH_CONTACTS_NOT_FOUND;
        } else {
            event = LdapFrontstageConstant.Event.SEARCH_CONTACTS_COMPLETE;
        }
        LogUtil.logTagged(TAG, "handleSearchLdapContactResult " + event + " tag " + tag);
        UIUtil.runUI(() -> {
            for (ILdapFrontstageNotification listener : listeners) {
                listener.onEntLdapFrontStageNotify(event, searchResultData, tag);
            }
        });
    }

    /**
     * 退出主界面时清除未到达的搜索的发起者标记（保留占位，使其结果不再对应任何发起者）
     */
    public void clearLdapFrontStage() {
        synchronized (pendingTags) {
            // Slots are nulled rather than removed, so each later result still uses up one slot
            // and stays aligned with searches sent afterwards.
            Collections.fill(pendingTags, null);
        }
    }
}
