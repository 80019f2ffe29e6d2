/*
 * Searches contacts by keyword, either through the presenter's directory search (type 2) or its
 * local contact lookup (any other type), and shows the results in a sectioned list. Text edits and
 * the keyboard search action post CHANGE_WHAT to QueryHandler, which waits before posting
 * QUERY_WHAT to run the query with the current keyWord. The presenter reports back through the
 * View callbacks. A directory result carrying a page cookie arms the adapter's load-more, which
 * requests the next page with search set to false so existing rows are kept. The search flag, page
 * cookie, isLoadMoreFail and isLast are shared by the callbacks, the scroll listener and the
 * handler, and the local footer lets the user switch to directory search.
 */
package com.talnolin.cloundlink.module.contact.ui;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo;
import com.huawei.ecterminalsdk.base.TsdkPageCookieData;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.adapter.contact.ContactSectionAdapter;
import com.talnolin.cloundlink.bean.contact.ContactSection;
import com.talnolin.cloundlink.module.contact.contract.LocalContactContract;
import com.talnolin.cloundlink.module.contact.presenter.LocalContactPresenter;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.Platform;
import com.talnolin.cloundlink.view.TryLinearLayoutManager;
import com.talnolin.cloundlink.view.TryRecyclerView;
import com.talnolin.common.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchContactActivity extends BaseMvpActivityV2 implements LocalContactContract.View {

    public static String TAG = "SearchContactActivity";
    /**
     * CHANGE_WHAT restarts the wait and QUERY_WHAT runs the query; both are handled only by
     * QueryHandler.
     */
    private static final int CHANGE_WHAT = 123;
    private static final int QUERY_WHAT = 124;
    @BindView(R.id.rec_contact)
    TryRecyclerView recContact;
    private EditText etSearch;
    private ImageView ivClearText;
    private ImageView ivBack;
    private LocalContactPresenter presenter;
    private QueryHandler mHandler;
    private boolean showLoading;
    private ContactSectionAdapter contactSectionAdapter;

    /**
     * true for a new search, false while loading further pages
     **/
    private boolean search = true;
    /**
     * These public fields are the arguments for every directory search; keyWord is overwritten by
     * each edit or search action before a query runs.
     */
    public String keyWord = "*";
    public String currentBaseDN = "";
    public String sortAttribute = "";
    public int searchSingleLevel = 0;
    /**
     * getContactsSuccess checks for at least 50 results as a literal, so changing pageSize without
     * changing that check stops load-more from matching full pages.
     */
    public int pageSize = 50;
    /**
     * pageCookie and cookieLen hold the cookie from the latest directory response; a null
     * pageCookie makes the sorted-result callback end paging.
     */
    public ArrayList<TsdkPageCookieData> pageCookie;
    public int cookieLen = 0;

    private View noMoreFooter;
    private View localFooter;

    /**
     * 2 searches the LDAP contacts, any other value the local contacts
     */
    private int type;
    /**
     * isLoadMoreFail is set when a page request fails, and isLast once the last row has been
     * visible; the scroll listener uses both to turn load-more back on.
     */
    private boolean isLoadMoreFail = false;
    private boolean isLast = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_contact;
    }

    @Override
    protected void initIntent() {
    }

    @Override
    protected void initView() {
        // preData must run first because preView reads type to pick the hint and footer, and
        // initListener needs the views that preView finds.
        preData();
        preView();
        initListener();
    }

    @Override
    protected void netWorkIsConnect(boolean isConnect) {
        // Any connectivity change, whether the connection came up or went down, re-runs the query
        // through the wait, but only when the box holds text.
        super.netWorkIsConnect(isConnect);
        if (!TextUtils.isEmpty(etSearch.getText().toString())) {
            mHandler.sendEmptyMessage(CHANGE_WHAT);
        }
    }

    private void initListener() {
        ivBack.setOnClickListener(v -> finish());
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true consumes the search action; an empty keyword only shows a toast and
            // starts no query.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // showLoading is handed to getLocalContacts when QUERY_WHAT runs.
                showLoading = true;
                keyWord = v.getText().toString();
                if (TextUtils.isEmpty(keyWord)) {
                    ToastUtil.toast(getString(R.string.cloudLink_hint_search_key_null));
                } else {
                    mHandler.sendEmptyMessage(CHANGE_WHAT);
                }
                return true;
            }
            return false;
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    ivClearText.setVisibility(View.VISIBLE);
                } else {
                    ivClearText.setVisibility(View.GONE);
                }
                // Each change restarts the wait, so typing quickly sends one query for the final
                // text.
                showLoading = true;
                keyWord = s.toString();
                LogUtil.logInfo("LocalContactPresenter keyword:" + keyWord);
                // Clearing the box starts no query, so the previous results stay on screen.
                if (!TextUtils.isEmpty(keyWord)) {
                    mHandler.sendEmptyMessage(CHANGE_WHAT);
                }
            }
        });

        // Setting empty text fires afterTextChanged, which hides this clear icon again.
        ivClearText.setOnClickListener(view -> etSearch.setText(""));
    }

    private void preData() {
        // Without the extra, type keeps its default 0 and local search is used.
        if (getIntent().hasExtra("param_search_contact")) {
            type = getIntent().getExtras().getInt("param_search_contact", -1);
        }
        // The presenter is built here, not in createPresenter, and is detached in onDestroy.
        presenter = new LocalContactPresenter(this, this, TAG);
        mHandler = new QueryHandler(this);
    }

    private void preView() {
        ivBack = findViewById(com.talnolin.cloundlink.global.R.id.iv_back);
        ivClearText = findViewById(R.id.clear_text);
        etSearch = findViewById(R.id.et_search);
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();

        // Only the local search inflates localFooter, the footer that offers switching to
        // directory search.
        if (type == 2) {
            etSearch.setHint(getString(R.string.cloudLink_contacts_searchText));
        } else {
            etSearch.setHint(getString(R.string.cloudLink_contacts_searchTextLocal));
            localFooter = View.inflate(this, R.layout.item_footer_to_contacts, null);
        }


        // noMoreFooter is one shared view that getContactsSuccess adds or removes, checking the
        // footer layout first so it is never added twice.
        noMoreFooter = View.inflate(this, R.layout.item_footer_view, null);

        List<ContactSection> contactSectionList = new ArrayList<>();
        // The adapter receives the current type and the search box; switchToContact later changes
        // its type through setType.
        contactSectionAdapter = new ContactSectionAdapter(R.layout.item_contact_first_name, contactSectionList, this, type, etSearch, true);
        recContact.setAdapter(contactSectionAdapter);
        recContact.setLayoutManager(new TryLinearLayoutManager(this));


        // Worked example: with 60 rows, reaching row 59 sets isLast; if that page load then fails,
        // scrolling back so row 55 is the last visible clears both flags and re-enables load-more,
        // so reaching the end again retries.
        recContact.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (recContact.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) recContact.getLayoutManager());
                    int position = linearLayoutManager.findLastVisibleItemPosition();
                    int totalCount = linearLayoutManager.getItemCount();
                    if (position == totalCount - 1) {
                        isLast = true;
                    }

                    // re-enable load more after a failed page load once the user leaves the list
                    // end, so reaching it again loads
                    if (isLast) {
                        if (isLoadMoreFail) {
                            if (position != totalCount - 1) {
                                isLast = false;
                                isLoadMoreFail = false;
                                contactSectionAdapter.setEnableLoadMore(true);
                            }
                        }
                    }


                }
            }
        });
    }

    @Override
    protected BasePresenterV2 createPresenter() {
        // No presenter is supplied through the base class; this activity manages its own
        // LocalContactPresenter.
        return null;
    }

    @Override
    protected void initData() {

    }


    @Override
    public void getLocalContactSuccess(List<ContactSection> contactSectionList, String keyWord) {
        // A null list leaves the current results unchanged.
        if (contactSectionList == null) {
            return;
        }
        runOnUiThread(() -> {
            contactSectionAdapter.replaceData(contactSectionList);
            // The footer count check stops the local footer from being added again on each result,
            // and it is only offered when the network is up.
            if (MeetingController.getInstance().isHaveNet() && contactSectionAdapter.getFooterLayoutCount() == 0) {
                contactSectionAdapter.addFooterView(localFooter);
                switchToContact(localFooter);
            }
        });
    }

    @Override
    public void getContactsSuccess(List<TsdkLdapContactsInfo> searchResultList, int searchCookieLength, ArrayList<TsdkPageCookieData> ldapPageCookie) {
        // Platform.run gets two tasks: the first records the cookie and updates footers and
        // load-more, the second passes the new results to presenter.sortContacts together with the
        // adapter's own data and first-name list.
        Platform.run(() -> {
            cookieLen = searchCookieLength;
            pageCookie = ldapPageCookie;
            // Example: 50 results with cookie length 12 and a cookie arm load-more for another
            // page; 37 results, or a zero-length cookie, show the no-more footer instead.
            if (searchResultList != null && searchResultList.size() >= 50 && searchCookieLength > 0 && ldapPageCookie != null) {
                if (contactSectionAdapter.getFooterLayout() != null) {
                    if (contactSectionAdapter.getFooterLayout().indexOfChild(noMoreFooter) > -1) {
                        contactSectionAdapter.getFooterLayout().removeView(noMoreFooter);
                    }
                }
                contactSectionAdapter.setOnLoadMoreListener(
                        () -> {
                            search = false;
                            // The listener captures this response's cookie length and cookie, so
                            // each load requests the page after the latest one; search false keeps
                            // the rows already shown.
                            presenter.searchLdapContacts(keyWord, currentBaseDN, sortAttribute, searchSingleLevel, pageSize, searchCookieLength, ldapPageCookie, false);
                        }
                        , recContact);
            } else {
                if (contactSectionAdapter.getFooterLayout() != null) {
                    if (contactSectionAdapter.getFooterLayout().indexOfChild(noMoreFooter) < 0) {
                        contactSectionAdapter.addFooterView(noMoreFooter);
                    }
                }

            }
            // On a new search the adapter data is emptied here, so the list handed to sortContacts
            // starts empty rather than mixing in old results.
            if (search) {
                contactSectionAdapter.getData().clear();
                contactSectionAdapter.notifyDataSetChanged();
            }
        }, () -> presenter.sortContacts(contactSectionAdapter.getData(), contactSectionAdapter.getFirstNameList(), searchResultList));
    }

    @Override
    public void getContactsSuccess(List<ContactSection> contactSectionList, List<String> firstNameList) {
        // This overload follows sorting; it resets search to true so any later result counts as a
        // new search unless load-more sets it false again.
        runOnUiThread(() -> {
            search = true;
            contactSectionAdapter.notifyDataSetChanged();
            contactSectionAdapter.loadMoreComplete();
            // A null cookie means no further page, so load-more is ended and disabled and every
            // footer is replaced by a fresh end footer.
            if (pageCookie == null) {
                contactSectionAdapter.loadMoreEnd();
                contactSectionAdapter.setEnableLoadMore(false);
                contactSectionAdapter.removeAllFooterView();
                contactSectionAdapter.addFooterView(View.inflate(this, R.layout.item_footer_view, null));
            }
        });
    }

    @Override
    public void getLocalContactFail(int resultCode) {
        runOnUiThread(() -> {
            // Callbacks can arrive before the adapter exists, so they are ignored then.
            if (contactSectionAdapter == null) {
                return;
            }
            switch (resultCode) {
                case 2:
                    // Code 2 on a new search clears the list and footers and shows the empty view;
                    // during paging it ends load-more and adds a footer only when no footer layout
                    // exists yet.
                    if (search) {
                        contactSectionAdapter.getData().clear();
                        contactSectionAdapter.notifyDataSetChanged();
                        contactSectionAdapter.removeAllFooterView();
                        contactSectionAdapter.setEmptyView(View.inflate(this, R.layout.empty_view, null));
                    } else {
                        contactSectionAdapter.loadMoreEnd();
                        contactSectionAdapter.notifyDataSetChanged();
                        if (contactSectionAdapter.getFooterLayout() == null) {
                            // For directory search the end footer is added; for local search the
                            // switch-to-directory footer is added only with a network.
                            if (type == 2) {
                                contactSectionAdapter.addFooterView(View.inflate(this, R.layout.item_footer_view, null));
                            } else {
                                if (MeetingController.getInstance().isHaveNet()) {
                                    View footer = View.inflate(this, R.layout.item_footer_to_contacts, null);
                                    contactSectionAdapter.addFooterView(footer);
                                    switchToContact(footer);
                                }
                            }
                        }
                    }
                    break;
                case 1:
                    contactSectionAdapter.loadMoreComplete();
                    // The toast says the network is at fault only for directory search while
                    // offline; otherwise it reports the directory query failure.
                    if (type == 2 && MeetingController.getInstance().isNotHaveNet()) {
                        ToastUtil.toast(getString(R.string.cloudLink_network_anomaly_contact_query_failed));
                    } else {
                        ToastUtil.toast(getString(R.string.cloudLink_contacts_companyContactFailed));
                    }
                    // After a failed page, load more stays off until the user scrolls away from
                    // the list end.
                    isLoadMoreFail = true;
                    contactSectionAdapter.setEnableLoadMore(false);
                    break;
                default:
                    contactSectionAdapter.loadMoreComplete();
                    ToastUtil.toast(getString(R.string.cloudLink_mine_searchFail));
                    // Like code 1, any other code blocks load-more until the scroll listener
                    // re-enables it.
                    isLoadMoreFail = true;
                    contactSectionAdapter.setEnableLoadMore(false);
                    break;
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending messages stops a delayed QUERY_WHAT from querying after the activity is
        // gone.
        presenter.detachView();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Clicking the footer turns this activity into directory search for the rest of its life,
     * removes the local footer, and re-runs the current keyword after the usual wait.
     */
    private void switchToContact(View footer) {
        footer.setOnClickListener(v -> {
            LogUtil.logTagged(TAG, "switchToContact: ");
            type = 2;
            contactSectionAdapter.setType(type);
            if (contactSectionAdapter.getFooterLayout() != null) {
                if (contactSectionAdapter.getFooterLayout().indexOfChild(localFooter) > -1) {
                    contactSectionAdapter.removeFooterView(localFooter);
                }
            }
            mHandler.sendEmptyMessage(CHANGE_WHAT);

        });
    }

    @Override
    public void exportContactsSuccess() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetworkError() {

    }


    /**
     * Debounces keyword changes and runs the query one second after the last change.
     */
    public static class QueryHandler extends Handler {

        /**
         * A weak reference keeps delayed messages from holding the activity; once it is collected,
         * messages are ignored.
         */
        private WeakReference<SearchContactActivity> reference;

        public QueryHandler(SearchContactActivity activity) {
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (reference == null || reference.get() == null) {
                return;
            }

            switch (msg.what) {
                case CHANGE_WHAT:
                    // Example: typing "a", "ab" and "abc" less than a second apart removes each
                    // pending QUERY_WHAT, so only "abc" is queried, one second after the last
                    // edit.
                    removeMessages(QUERY_WHAT);
                    sendEmptyMessageDelayed(QUERY_WHAT, 1000);
                    break;
                case QUERY_WHAT: {
                    // Marking a new search makes the result callbacks clear old rows instead of
                    // appending.
                    reference.get().search = true;
                    if (reference.get().type == 2) {

                        if (reference.get().contactSectionAdapter.getFooterLayout() != null) {
                            if (reference.get().contactSectionAdapter.getFooterLayout().indexOfChild(reference.get().localFooter) > -1) {
                                reference.get().contactSectionAdapter.removeFooterView(reference.get().localFooter);
                            }
                        }

                        // A lone space is searched as "*" in the directory and as an empty keyword
                        // in local contacts.
                        if (reference.get().keyWord.equals(" ")) {
                            reference.get().keyWord = "*";
                        }
                        // Unlike the load-more call, this starts from cookie length 0 with no
                        // cookie, that is the first page.
                        int ret = reference.get().presenter.searchLdapContacts(reference.get().keyWord, reference.get().currentBaseDN,
                                reference.get().sortAttribute, reference.get().searchSingleLevel,
                                reference.get().pageSize, 0, null, true);
                        // A nonzero return is treated as a failed request, and the toast depends
                        // on whether the network is down.
                        if (ret != 0) {
                            if (MeetingController.getInstance().isNotHaveNet()) {
                                ToastUtil.toast(reference.get().getString(R.string.cloudLink_network_anomaly_contact_query_failed));
                            } else {
                                ToastUtil.toast(reference.get().getString(R.string.cloudLink_contacts_companyContactFailed));
                            }
                        }
                    } else {
                        if (reference.get().keyWord.equals(" ")) {
                            reference.get().keyWord = "";
                        }

                        // showLoading is whatever the listeners last set; it starts false, and the
                        // network and footer paths do not change it.
                        reference.get().presenter.getLocalContacts(reference.get().keyWord, reference.get().showLoading);
                    }

                }
                break;
                default:
                    break;
            }
        }
    }
}
