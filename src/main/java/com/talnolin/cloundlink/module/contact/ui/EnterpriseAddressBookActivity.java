/*
 * Shows a sectioned, letter-indexed contact list: local contacts when type is 1, or the LDAP
 * directory fetched page by page when type is 2 or 5. initIntent reads type and builds the
 * presenter, initView installs an empty adapter and the scroll and side-bar listeners, and
 * initData starts the first query unless the device is offline. Each LDAP page arrives in the
 * entries overload of getContactsSuccess, which stores the paging cookie, re-registers load-more
 * and hands the entries to the presenter for sorting. The sections-and-letters overload then
 * refreshes the adapter and side bar. A failed query turns load-more off; the scroll listener
 * turns it back on once the user scrolls away from the end.
 */
package com.talnolin.cloundlink.module.contact.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo;
import com.huawei.ecterminalsdk.base.TsdkPageCookieData;
import com.huawei.ecterminalsdk.models.ldap.TsdkLdapFrontstageManager;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.adapter.contact.ContactSectionAdapter;
import com.talnolin.cloundlink.bean.contact.ContactSection;
import com.talnolin.cloundlink.module.contact.contract.LocalContactContract;
import com.talnolin.cloundlink.module.contact.presenter.LocalContactPresenter;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.utils.ActivityUtilV2;
import com.talnolin.cloundlink.modulev2.utils.ListTools;
import com.talnolin.cloundlink.modulev2.widget.LetterSideBar;
import com.talnolin.cloundlink.utils.DialogUtil;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.Platform;
import com.talnolin.cloundlink.utils.contact.CSVUtil;
import com.talnolin.cloundlink.view.TryLinearLayoutManager;
import com.talnolin.cloundlink.view.TryRecyclerView;
import com.talnolin.common.utils.ToastUtil;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseAddressBookActivity extends BaseMvpActivityV2 implements LocalContactContract.View {

    private static final String TAG = "EnterpriseAddressBookActivity";

    /**
     * Chooses the data source and title: 1 loads local contacts, 2 and 5 page through LDAP, and
     * any other value, including 0 when the extra is absent, loads nothing.
     */
    private int type;

    private ContactSectionAdapter contactSectionAdapter;

    @BindView(R.id.rec_contact)
    TryRecyclerView recContact;

    @BindView(R.id.sideBar)
    LetterSideBar sideBar;   // 字母筛选栏

    @BindView(R.id.tv_dialog)
    TextView mBarDialog;     // 字母筛选时显示筛选的字母

    private LoadingDialog dialog;
    private Handler mHandler;

    // 企业通讯录相关（分页查询默认属性）
    public static String keyWord = "*";

    // 默认基本信息
    public ArrayList<TsdkPageCookieData> pageCookie;
    /**
     * Static, so the search base, sort attribute and level are shared by every instance and by
     * each page request.
     */
    public static String currentBaseDN = "";
    public static String sortAttribute = "QUANPIN_LOWER";
    public static int searchSingleLevel = 0;
    /**
     * Entries asked for per LDAP request; each page after the first passes the cookie from the
     * previous result.
     */
    public int pageSize = 50;
    public int cookieLen = 0;

    private LocalContactPresenter presenterV2;

    /**
     * Set when a query fails and load-more is disabled; read and cleared by the scroll listener.
     */
    private boolean isLoadMoreFail = false;
    /**
     * Set once the last adapter item has been visible, so re-enabling waits for the user to leave
     * the end of the list.
     */
    private boolean isLast = false;

    private List<String> sideBarList = new ArrayList<>();

    /**
     * -1 means no scroll state has been reported since the last idle; onScrolled updates the
     * side-bar letter only while this is not -1.
     */
    private int mScrollState = -1;

    @Override
    protected void initIntent() {
        mHandler = new Handler();
        if (getIntent().hasExtra("param_enterprise_address_book")) {
            type = getIntent().getExtras().getInt("param_enterprise_address_book", -1);
        }
        LogUtil.logTaggedObjects(TAG, " getIntent()", new Object[]{"type: " + type});


        // The activity keeps its own presenter here rather than through createPresenter, which
        // returns null.
        presenterV2 = new LocalContactPresenter(this, this, TAG);
    }

    @Override
    protected void initView() {

        Toolbar toolbar = findViewById(com.talnolin.cloundlink.global.R.id.toolbar);
        // Type 2 gets the company title, 5 the invitation title, and every other value the local
        // title.
        initToolBar(toolbar, true,
                type == 2 ? getString(R.string.cloudLink_contacts_companyAddressBook)
                        : type == 5 ? getString(R.string.cloudLink_meeting_invitation)
                        : getString(R.string.cloudLink_contacts_localAddressBook));
        setSupportActionBar(toolbar);



        List<ContactSection> datas = new ArrayList<>();
        // A placeholder adapter so the list has one before any data arrives;
        // getLocalContactSuccess swaps in a new adapter, while LDAP pages are sorted into this
        // one's data.
        contactSectionAdapter = new ContactSectionAdapter(R.layout.item_contact_first_name, datas, this, type, null, false);

        // 列表为空时处理
        contactSectionAdapter.disableLoadMoreIfNotFullPage(recContact);
        recContact.setAdapter(contactSectionAdapter);
        recContact.setLayoutManager(new TryLinearLayoutManager(this));
        recContact.setFocusableInTouchMode(false);
        recContact.requestFocus();
        recContact.setOnScrollChangeListener(
                (View.OnScrollChangeListener) (view, i, i1, i2, i3) -> {
                    if (recContact.getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recContact.getLayoutManager();
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        int itemCount = layoutManager.getItemCount();
                        // For example, with 51 items, last visible index 50 equals 51 - 1, so
                        // isLast becomes true.
                        if (lastVisibleItemPosition == itemCount - 1) {
                            isLast = true;
                        }
                        // Load more is re-enabled only after a failure has disabled it and the
                        // user has scrolled back from the last item, so reaching it again loads.
                        if (isLast && isLoadMoreFail && lastVisibleItemPosition != itemCount - 1) {
                            isLast = false;
                            isLoadMoreFail = false;
                            contactSectionAdapter.setEnableLoadMore(true);
                        }
                    }
                }
        );

        sideBar.setTextView(mBarDialog);
        sideBar.setOnLetterChangedListener(new LetterSideBar.OnLetterChangedListener() {

            @Override
            public void onLetterChanged(String letter, int position) {
                if (TextUtils.isEmpty(letter)) {
                    return;
                }
                if (contactSectionAdapter == null) {
                    return;
                }
                // -1 means no section starts with that letter, and the list stays where it is.
                int selection = contactSectionAdapter.getSortLettersFirstPosition(letter);
                if (selection != -1) {
                    // An offset of 0 puts the section header at the top of the list instead of
                    // just scrolling it into view.
                    if (recContact.getLayoutManager() instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) recContact.getLayoutManager())
                                .scrollToPositionWithOffset(selection, 0);
                    } else {
                        recContact.getLayoutManager().scrollToPosition(selection);
                    }

                }
            }
        });

        recContact.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mScrollState = newState;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Layout passes that call onScrolled without a state change leave the side-bar
                // text alone.
                if (mScrollState != -1) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int firstVisiablePosition = 0;
                    if (layoutManager instanceof LinearLayoutManager) {
                        firstVisiablePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    }
                    if (contactSectionAdapter != null){
                        sideBar.onItemScrollUpdateText(contactSectionAdapter.getFirstItemName(firstVisiablePosition));
                    }
                    // Resetting on idle means the next update waits for a new scroll state.
                    if (mScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        mScrollState = -1;
                    }
                }
            }
        });

    }

    @Override
    protected BasePresenterV2 createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_contact;
    }

    @Override
    protected void initData() {
        // When offline only a notice is shown; netWorkIsConnect retries once the connection
        // returns.
        if (MeetingController.getInstance().isNotHaveNet()) {
            DialogUtil.tipsDialog(this,
                    getString(R.string.cloudLink_contacts_networkError),
                    getString(R.string.cloudLink_meeting_iKnow));
        } else {
            preData();
        }
    }

    // 联网时重新加载数据
    @Override
    protected void netWorkIsConnect(boolean status) {
        super.netWorkIsConnect(status);
        if (status) {
            // Reloads only while the adapter reports no items, so returning online after data has
            // loaded does not query again.
            if (contactSectionAdapter.getItemCount() == 0) {
                initData();
            }
        }
    }

    private void preData() {
        if (type == 1) {
            presenterV2.getLocalContacts(null);
        } else if (type == 5 || type == 2) {
            // First page: cookie length 0, pageCookie still null, and true for the last argument,
            // unlike the later load-more requests, which pass false.
            int i = presenterV2.searchLdapContacts(keyWord, currentBaseDN, sortAttribute,
                    searchSingleLevel, pageSize, 0, pageCookie, true);
            if (i == 0) {
                TsdkLdapFrontstageManager.getObject().getSeqNo();
            }
        }
    }


    // 右上角搜索
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_local_contact, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_search) {
            Bundle bundle = new Bundle();
            // Passes type so the search screen queries the same source as this list.
            bundle.putInt("param_search_contact", type);

            ActivityUtilV2.startActivity(this, SearchContactActivity.class, bundle);
        }
        // The base class still handles every item, including the search item.
        return super.onOptionsItemSelected(item);
    }



    @Override
    public void getLocalContactSuccess(List<ContactSection> list, String sortResult) {
        // The list is built into a fresh adapter with a footer; no load-more listener is attached,
        // so local contacts arrive in one batch.
        this.runOnUiThread(() -> {
            contactSectionAdapter =
                    new ContactSectionAdapter(R.layout.item_contact_first_name, list,
                            EnterpriseAddressBookActivity.this, type, null, false);

            // 设置底部界面
            contactSectionAdapter.addFooterView(View.inflate(EnterpriseAddressBookActivity.this, R.layout.item_footer_view, null));
            recContact.setAdapter(contactSectionAdapter);
            recContact.setLayoutManager(new TryLinearLayoutManager(EnterpriseAddressBookActivity.this));
        });
    }

    @Override
    public void exportContactsSuccess() {
        ToastUtil.toast(getString(R.string.cloudLink_contacts_fileImported) + CSVUtil.path);
    }



    @Override
    public void getContactsSuccess(List<TsdkLdapContactsInfo> entries, int cookieLen,
                                   ArrayList<TsdkPageCookieData> pageCookie) {
        // The load-more lambda captures these parameters, not the fields, so each page
        // re-registers the listener with the cookie from the newest result.
        this.cookieLen = cookieLen;
        this.pageCookie = pageCookie;

        // 此处是加载更多
        contactSectionAdapter.setOnLoadMoreListener(() -> {

            presenterV2.searchLdapContacts(keyWord, currentBaseDN, sortAttribute,
                    searchSingleLevel, pageSize, cookieLen, pageCookie, false);
        }, recContact);

        // Passing the adapter's current data and first-name list lets each new page be merged into
        // what is already shown.
        presenterV2.sortContacts(contactSectionAdapter.getData(),
                contactSectionAdapter.getFirstNameList(), entries);
    }

    @Override
    public void getContactsSuccess(List<ContactSection> list, List<String> sideBarData) {
        EnterpriseAddressBookActivity.this.runOnUiThread(() -> {
            // Letters from each page are appended to sideBarList rather than replacing it.
            if (!ListTools.isNull(sideBarData)) {
                sideBarList.addAll(sideBarData);
                sideBar.setSortData(sideBarList);
            }
            contactSectionAdapter.notifyDataSetChanged();
            contactSectionAdapter.loadMoreComplete();
            // A null cookie means the server has no further page: load-more is ended and disabled
            // and the footer is added.
            if (null == pageCookie) {
                contactSectionAdapter.loadMoreEnd();
                contactSectionAdapter.setEnableLoadMore(false);
                contactSectionAdapter.addFooterView(View.inflate(EnterpriseAddressBookActivity.this,
                        R.layout.item_footer_view, null));
            }
        });

    }

    @Override
    public void getLocalContactFail(int failType) {
        Platform.runUi(() -> {
            if (contactSectionAdapter == null) {
                return;
            }
            contactSectionAdapter.loadMoreComplete();
            // 1 picks its message by checking for no network, then for the "upd_tls" setting not
            // being 1, and only then shows the generic message; 2 reports no data and keeps
            // load-more enabled; any other value reports a failed search.
            switch (failType) {
                case 1:
                    if (MeetingController.getInstance().isNotHaveNet()) {
                        ToastUtil.toast(getString(R.string.cloudLink_network_anomaly_contact_query_failed));
                    } else if (EncryptedSPTool.getInt(this, "upd_tls") != 1) {
                        ToastUtil.toast(getString(R.string.cloudLink_login_setting_sip_type));
                    } else {
                        ToastUtil.toast(getString(R.string.cloudLink_contacts_companyContactFailed));
                    }
                    // Load-more stays off until the scroll listener sees the user leave the last
                    // item after reaching it.
                    isLoadMoreFail = true;
                    contactSectionAdapter.setEnableLoadMore(false);
                    break;
                case 2:
                    ToastUtil.toast(getString(R.string.cloudLink_mine_noData));
                    break;
                default:
                    ToastUtil.toast(getString(R.string.cloudLink_mine_searchFail));
                    isLoadMoreFail = true;
                    contactSectionAdapter.setEnableLoadMore(false);
                    break;
            }
        });
    }

    @Override
    public void showLoading() {
        // The back key is blocked for the first 2000 ms after the dialog appears and is then
        // released by the delayed runnable.
        dialog = new LoadingDialog(this)
                .setLoadingText(getString(R.string.cloudLink_login_loadinig))
                .setInterceptBack(false);
        dialog.show();
        dialog.setInterceptBack(true);
        mHandler.postDelayed(() -> {
            if (dialog != null) {
                dialog.setInterceptBack(false);
            }
        }, 2000);
    }

    @Override
    public void hideLoading() {
        this.runOnUiThread(() -> {
            dialog.close();
        });

    }

    @Override
    public void showNetworkError() {

    }

    public void showToast(String msg) {
        ToastUtil.toast(msg);
    }

    @Override
    protected void onDestroy() {
        if (presenterV2 != null) {
            // Detaching before super.onDestroy stops the presenter from reaching this view after
            // it is destroyed.
            presenterV2.detachView();
        }
        super.onDestroy();
    }
}
