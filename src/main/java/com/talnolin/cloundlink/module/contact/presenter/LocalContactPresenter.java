/*
 * Presenter for the contact screens. Local contacts are read, added, updated and checked through
 * ContactUtils and exported to and imported from a CSV through CSVUtil. Directory contacts are
 * searched page by page through LdapFrontstageMgr under this screen's tag, registered in the
 * constructor and removed by detachView, which also drops the view. Results come back in
 * onEntLdapFrontStageNotify, which ignores other tags. Pages are merged into the adapter's list by
 * sortContacts, grouped by first letter.
 */
package com.talnolin.cloundlink.module.contact.presenter;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSearchLdapContactsResult;
import com.huawei.ecterminalsdk.base.TsdkPageCookieData;
import com.talnolin.cloundlink.bean.contact.ContactSection;
import com.talnolin.cloundlink.bean.contact.ContactSort;
import com.talnolin.cloundlink.module.contact.contract.LocalContactContract;
import com.talnolin.cloundlink.module.contact.manger.LdapFrontstageMgr;
import com.talnolin.cloundlink.module.contact.notification.ILdapFrontstageNotification;
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.constant.LdapFrontstageConstant;
import com.talnolin.cloundlink.utils.contact.CSVUtil;
import com.talnolin.cloundlink.utils.contact.ContactUtils;
import com.talnolin.cloundlink.utils.contact.FirstLetterUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 本地联系人与企业通讯录：本地联系人存取、CSV 导入导出、企业通讯录分页搜索与按首字母分组
 */
public class LocalContactPresenter implements LocalContactContract.Presenter, ILdapFrontstageNotification {
    private static final String TAG = LocalContactPresenter.class.getSimpleName();
    /**
     * Group key that the group comparator puts before every other key.
     */
    private static final String OTHER = "#";
    /**
     * Stored as add_type on imported rows and passed to checkContacts together with the login
     * account.
     */
    private static final String ADD_TYPE = "LocalContact";

    private final Context context;
    private final String tag;
    private LocalContactContract.View view;
    /**
     * 首次搜索显示了加载提示，结果到达时关闭
     */
    private boolean loading;

    /**
     * @param tag 发起搜索的界面标记，只处理自己发起的搜索结果
     */
    public LocalContactPresenter(Context context, LocalContactContract.View view, String tag) {
        this.context = context;
        this.view = view;
        this.tag = tag;
        // Results reach this presenter from construction until detachView. The manager holds a
        // reference to it until then.
        LdapFrontstageMgr.getInstance().registerNotification(this, tag);
    }

    @Override
    public void detachView() {
        LdapFrontstageMgr.getInstance().unregisterNotification(this, tag);
        view = null;
    }

    @Override
    public void exportContacts() {
        List<String> lines = ContactUtils.getAllContactsWithString(context);
        if (CSVUtil.exportCsv(CSVUtil.path, lines) && view != null) {
            view.exportContactsSuccess();
        }
    }

    /**
     * 从导出的 CSV 读回联系人（首行为表头），已存在的账号跳过
     */
    @Override
    public boolean importIntoLocal() {
        List<String> lines = CSVUtil.importCsv(CSVUtil.path + "/contact.csv");
        // One line or fewer means a header only or nothing, so nothing is imported and false is
        // returned.
        if (lines.size() <= 1) {
            return false;
        }
        String account = LoginMangerV2.getInstance().getAccount();
        for (String line : lines.subList(1, lines.size())) {
            // Limit -1 keeps trailing empty columns, so a row ending in commas still has all 12
            // fields. Rows that are short, have an empty name, or whose account is already stored
            // are skipped. Column 2 is never read.
            String[] fields = line.split(",", -1);
            if (fields.length < 12 || TextUtils.isEmpty(fields[0]) || checkContacts(fields[1])) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("name", fields[0]);
            values.put("uc_acc", fields[1]);
            values.put("phone", field(fields[3]));
            values.put("company", field(fields[4]));
            values.put("dept", field(fields[5]));
            values.put("position", field(fields[6]));
            values.put("mail", field(fields[7]));
            values.put("address", field(fields[8]));
            values.put("remark", field(fields[9]));
            values.put("signature", field(fields[10]));
            // trim drops a trailing carriage return or spaces at the end of the line.
            values.put("user_name", field(fields[11].trim()));
            values.put("first_name", FirstLetterUtil.getAllPinYin(fields[0]));
            values.put("add_user", account);
            values.put("add_type", ADD_TYPE);
            addLocalContacts(values);
        }
        // Returns true once the file has data rows, even if every row was skipped. Insert results
        // are not checked.
        return true;
    }

    /** The export writes an empty column as "null": it is stored empty again. */
    private static String field(String value) {
        // For example, a cell holding "null" becomes a null value, while an empty cell stays an
        // empty string.
        return "null".equals(value) ? null : value;
    }

    @Override
    public long addLocalContacts(ContentValues values) {
        return ContactUtils.addLocalContacts(context, values);
    }

    @Override
    public long updateLocalContact(ContentValues values, String contactId) {
        return ContactUtils.updateContacts(context, values, contactId);
    }

    @Override
    public void getLocalContacts(String contactKey) {
        getLocalContacts(contactKey, false);
    }

    @Override
    public void getLocalContacts(String contactKey, boolean canShowLoading) {
        if (view == null) {
            return;
        }
        if (canShowLoading) {
            view.showLoading();
        }
        // The query runs synchronously on the calling thread, so the loading indicator covers only
        // this call.
        ContactSort sort = ContactUtils.sortGroupLocalContact(ContactUtils.getAllContacts(context, contactKey));
        if (canShowLoading) {
            view.hideLoading();
        }
        view.getLocalContactSuccess(sort.getContactSections(), contactKey);
    }

    /**
     * 把新一页联系人并入列表（列表即界面适配器的数据），按首字母重新分组；indexList 为已有的索引字母，
     * 新出现的字母交给界面追加到索引栏
     */
    @Override
    public void sortContacts(List<ContactSection> contacts, List<String> indexList, List<TsdkLdapContactsInfo> contactsInfoList) {
        // Letters sort naturally with OTHER first, so keys B, #, A come out as #, A, B. Equal keys
        // return 0 first so that # compared with # is not ranked below itself.
        Map<String, List<TsdkLdapContactsInfo>> groups = new TreeMap<>((a, b) -> {
            if (a.equals(b)) {
                return 0;
            }
            if (OTHER.equals(a)) {
                return -1;
            }
            return OTHER.equals(b) ? 1 : a.compareTo(b);
        });
        List<TsdkLdapContactsInfo> all = new ArrayList<>();
        // The list already holds headers and contacts from earlier pages. Only contact rows are
        // collected here, and all headers are rebuilt below.
        for (ContactSection section : contacts) {
            if (!section.isHeader && section.getItemType() == ContactSection.TEXT_NAME && section.getLdapContactsInfo() != null) {
                all.add(section.getLdapContactsInfo());
            }
        }
        if (contactsInfoList != null) {
            all.addAll(contactsInfoList);
        }
        List<String> newLetters = new ArrayList<>();
        for (TsdkLdapContactsInfo info : all) {
            String letter = FirstLetterUtil.getFirstChar(info.getQuanPin(), info.getName());
            groups.computeIfAbsent(letter, k -> new ArrayList<>()).add(info);
            // Each letter is reported once even if several contacts share it, and only when the
            // index bar lacks it. A null indexList reports every letter.
            if ((indexList == null || !indexList.contains(letter)) && !newLetters.contains(letter)) {
                newLetters.add(letter);
            }
        }
        // The caller's list is refilled in place so the adapter holding it sees the merged result.
        // Within a group, earlier pages come first, then the new page in arrival order.
        contacts.clear();
        for (Map.Entry<String, List<TsdkLdapContactsInfo>> group : groups.entrySet()) {
            TsdkLdapContactsInfo letterInfo = new TsdkLdapContactsInfo();
            letterInfo.setName(group.getKey());
            contacts.add(new ContactSection(ContactSection.TEXT_FIRST, letterInfo, true));
            for (TsdkLdapContactsInfo info : group.getValue()) {
                contacts.add(new ContactSection(ContactSection.TEXT_NAME, info, true));
            }
        }
        if (view != null) {
            view.getContactsSuccess(contacts, newLetters);
        }
    }

    @Override
    public boolean checkContacts(String contact) {
        return ContactUtils.checkContacts(context, contact, LoginMangerV2.getInstance().getAccount(), ADD_TYPE);
    }

    /**
     * 搜索企业通讯录的一页（调用方按 关键字、BaseDN、排序属性、是否只搜当前层、页大小、cookie 长度、cookie、
     * 是否首次 的顺序传入）；首次搜索显示加载提示
     *
     * @return 0 表示请求已发出
     */
    @Override
    public int searchLdapContacts(String keywords, String currentBaseDN, String sortAttribute, int searchSingleLevel,
                                  int pageSize, int cookieLength, ArrayList<TsdkPageCookieData> pageCookieDataList,
                                  boolean isFirst) {
        if (isFirst && view != null) {
            loading = true;
            view.showLoading();
        }
        int result = LdapFrontstageMgr.getInstance().searchLdapContacts(keywords, currentBaseDN, sortAttribute,
                searchSingleLevel, pageSize, cookieLength, 1, pageCookieDataList, tag);
        // The manager withdraws the tag of a refused request, so no result will reach this
        // presenter. Loading is closed and failure code 1 is shown at once.
        if (result != 0 && view != null) {
            LogUtil.logTagged(TAG, "searchLdapContacts result " + result);
            hideLoading();
            view.getLocalContactFail(1);
        }
        return result;
    }

    @Override
    public void onEntLdapFrontStageNotify(LdapFrontstageConstant.Event event, Object data, String infoFlag) {
        // Drops results of other screens' searches, results arriving after detachView, and null
        // tags from cleared slots unless this presenter's own tag is null.
        if (view == null || !TextUtils.equals(tag, infoFlag)) {
            return;
        }
        hideLoading();
        switch (event) {
            case SEARCH_CONTACTS_COMPLETE:
                // The cast holds because the manager sends COMPLETE only with a non-null result
                // parameter that has a non-empty contact list.
                TsdkOnEvtSearchLdapContactsResult.Param param = (TsdkOnEvtSearchLdapContactsResult.Param) data;
                view.getContactsSuccess(param.getSearchResultData().getLdapContactList(), param.getCookieLen(),
                        param.getPageCookie());
                break;
            case SEARCH_CONTACTS_NOT_FOUND:
                // Code 2 means nothing found; code 1 covers every other outcome.
                view.getLocalContactFail(2);
                break;
            default:
                view.getLocalContactFail(1);
                break;
        }
    }

    private void hideLoading() {
        // Skips the view call when no loading was shown. Callers have already checked that the
        // view is non-null.
        if (loading) {
            loading = false;
            view.hideLoading();
        }
    }
}
