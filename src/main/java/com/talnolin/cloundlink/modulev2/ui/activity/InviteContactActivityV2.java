/*
 * Lets the user pick contacts to invite and returns them as the activity result. A list passed in
 * the intent seeds the shared mSelectedContactSections. Loading goes through the presenter: local
 * contacts come first, and getLocalContactsSuccess then asks for LDAP contacts. Typing in the
 * search box schedules a delayed local search with the current keyword. Both adapters and the save
 * button read and update the one selected list through onItemChanged. The screen closes itself
 * when the "meeting_destory" local broadcast arrives.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo;
import com.talnolin.cloundlink.bean.contact.ContactSection;
import com.talnolin.cloundlink.global.R;
import com.talnolin.cloundlink.modulev2.bean.InviteContactSection;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.InviteContactContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.impl.InviteContactPresenterImpl;
import com.talnolin.cloundlink.modulev2.ui.adapter.InviteContactAdapterV2;
import com.talnolin.cloundlink.modulev2.utils.ListTools;
import com.talnolin.cloundlink.modulev2.utils.ScreenUtils;
import com.talnolin.cloundlink.modulev2.widget.MaxLimitRecyclerView;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.DeviceManager;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.view.TryLinearLayoutManager;
import com.talnolin.cloundlink.view.TryRecyclerView;
import com.talnolin.common.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class InviteContactActivityV2 extends BaseMvpActivityV2<InviteContactPresenterImpl> implements InviteContactContract.View, InviteContactAdapterV2.OnContactListChangedListener {
    private static final String TAG = "InviteContactActivityV2";
    /**
     * Actions the receiver below listens for; it is registered in initView and unregistered in
     * onDestroy with this same array.
     */
    private static final String[] BROADCAST_NAMES = new String[]{"meeting_destory"};

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.rec)
    TryRecyclerView mAllContactsRv;

    @BindView(R.id.save_contact_button)
    Button mSaveContactButton;

    @BindView(com.talnolin.cloundlink.R.id.contacts_select_rv)
    MaxLimitRecyclerView mContactsSelectedRv;

    @BindView(com.talnolin.cloundlink.R.id.search)
    SearchView mSearchView;

    /**
     * When true, the adapter gets this flag and saving refuses more than ten selected contacts.
     */
    private boolean isAttendeeList;
    /**
     * Set just before an LDAP request and cleared by loadComplete in the success and failure
     * callbacks, so a load-more scroll cannot start a second overlapping request.
     */
    private boolean mIsLoading;
    private String mKeyword;
    private Handler mHandler;
    /**
     * Kept as one instance so removeCallbacks can cancel the pending search before a new one is
     * posted.
     */
    private Runnable mSearchAction;

    private final LocalBroadcastReceiver mReceiver = (action, info) -> runOnUiThread(this::finish);

    private InviteContactAdapterV2.AllContactsAdapter mAllContactsAdapter;
    private InviteContactAdapterV2.SelectedContactsAdapter mSelectedContactsAdapter;

    /**
     * The single source of truth for the selection: the full-list adapter gets this list, the
     * strip adapter is filled from it, and the count on the save button comes from it.
     */
    private final List<InviteContactSection> mSelectedContactSections = new ArrayList<>(1);

    @Override
    protected void initIntent() {
        isAttendeeList = getIntent().getBooleanExtra("is_from_attendeelist", false);
        mHandler = new Handler();
        // Passes false for isShowLoading, so searches typed by the user run without the loading
        // dialog that the first load shows.
        mSearchAction = () -> {
            Optional.ofNullable(mPresenter)
                    .ifPresent(presenter -> presenter.getLocalContacts(mKeyword, false));
        };
        // The incoming extra holds ContactSection items, while the result written under the same
        // key holds TsdkLdapContactsInfo items. If ListTools.isEmpty reports the list empty,
        // nothing is preselected.
        List<ContactSection> selectedContact = (List<ContactSection>) getIntent()
                .getSerializableExtra("book_conf_list_data");
        if (ListTools.isEmpty(selectedContact)) {
            return;
        }

        // Each preselected contact is wrapped with its LDAP info and marked selected, so both
        // lists show it as already chosen.
        mSelectedContactSections.addAll(selectedContact.stream().map(contact -> {
            InviteContactSection section = new InviteContactSection(contact.getLdapContactsInfo());
            section.setSelected(true);
            return section;
        }).collect(Collectors.toList()));
    }

    @Override
    protected void initView() {
        LocalBroadcast.getInstance().registerBroadcast(mReceiver, BROADCAST_NAMES);
        initToolBar(mToolbar, true, getString(com.talnolin.cloundlink.R.string.cloudLink_meeting_invite));
        EditText mEditText = mSearchView.findViewById(com.talnolin.cloundlink.R.id.search_src_text);
        mEditText.setHintTextColor(getColor(com.talnolin.cloundlink.R.color.hideColor));
        mEditText.setTextColor(getColor(com.talnolin.cloundlink.R.color.contact_text));
        mEditText.setTextSize(16);
        mSearchView.setQueryHint(getString(com.talnolin.cloundlink.R.string.cloudLink_itemSearch));
        mSearchView.setIconifiedByDefault(false);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Skips reposting the search when the text is unchanged.
                if (TextUtils.equals(text, mKeyword)) {
                    return false;
                }
                // Whitespace-only input such as "  " is ignored and the old keyword is kept. Empty
                // text passes, so clearing the box searches with "".
                if (!text.isEmpty() && text.trim().isEmpty()) {
                    return false;
                }
                mKeyword = text;
                // Debounce: search only after input has paused for one second
                Optional.ofNullable(mHandler).ifPresent(handler -> {
                    // Removing the pending action restarts the one-second wait. For example,
                    // typing "a" and then "ab" within a second runs a single search for "ab".
                    handler.removeCallbacks(mSearchAction);
                    handler.postDelayed(mSearchAction, 1000);
                });
                return false;
            }
        });

        mSaveContactButton.setOnClickListener(view -> {
            if (mSelectedContactSections.isEmpty()) {
                return;
            }

            // The ten-person limit applies only in attendee mode. With 11 selected, a toast is
            // shown and the screen stays open.
            if (isAttendeeList && mSelectedContactSections.size() > 10) {
                ToastUtil.toast(getString(com.talnolin.cloundlink.R.string.cloudLink_meeting_invite_mostTenPerson));
            } else {
                List<TsdkLdapContactsInfo> selectedList = mSelectedContactSections.stream()
                        .map(section -> section.t)
                        .collect(Collectors.toList());
                Intent intent = new Intent();
                intent.putExtra("book_conf_list_data", (Serializable) selectedList);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        // Caps the horizontal selected strip at half the screen width.
        mContactsSelectedRv.setMaxWidth(ScreenUtils.getScreenWidth(this) / 2);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only non-phone devices recompute the cap after a configuration change.
        if (!DeviceManager.isPhone()) {
            mContactsSelectedRv.setMaxWidth(ScreenUtils.getScreenWidth(this) / 2);
        }
    }

    @Override
    protected void initData() {
        mAllContactsAdapter = new InviteContactAdapterV2.AllContactsAdapter(this, com.talnolin.cloundlink.R.layout.item_contact_first_name, new ArrayList<>(), mSelectedContactSections);
        mAllContactsAdapter.setIsAttendeeList(isAttendeeList);
        mAllContactsAdapter.setOnContactListChangedListener(this);
        // Fetches the next LDAP page for the current keyword, and the guard drops the request
        // while one is still in flight.
        mAllContactsAdapter.setOnLoadMoreListener(() -> {
            if (mIsLoading) {
                return;
            }
            mIsLoading = true;
            mPresenter.getLdapContacts(mKeyword, false);
        }, mAllContactsRv);
        mAllContactsAdapter.setEmptyView(View.inflate(this, com.talnolin.cloundlink.R.layout.empty_view, null));
        mAllContactsRv.setLayoutManager(new TryLinearLayoutManager(this));
        mAllContactsRv.setAdapter(mAllContactsAdapter);

        mSelectedContactsAdapter = new InviteContactAdapterV2.SelectedContactsAdapter();
        mSelectedContactsAdapter.setOnContactListChangedListener(this);
        mSelectedContactsAdapter.replaceData(mSelectedContactSections);
        mContactsSelectedRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mContactsSelectedRv.setAdapter(mSelectedContactsAdapter);

        // The first load uses an empty keyword and shows the loading dialog (true). The button is
        // refreshed first so it starts disabled if nothing is preselected.
        mKeyword = "";
        refreshSaveContactButton();
        mPresenter.getLocalContacts(mKeyword, true);
    }

    @Override
    protected InviteContactPresenterImpl createPresenter() {
        return new InviteContactPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        return com.talnolin.cloundlink.R.layout.activity_invite_contact;
    }

    @Override
    public void getLocalContactsSuccess(int totalCount, boolean isShowLoading) {
        // Local results only trigger the LDAP fetch. The actual rows arrive later through
        // getContactsSuccess or getContactFail.
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        mPresenter.getLdapContacts(mKeyword, isShowLoading);
    }

    @Override
    public void getContactFail(int ldap) {
        LogUtil.logTagged(TAG, "getContactFail type : " + ldap);
        hideLoading();
        runOnUiThread(() -> {
            if (mAllContactsAdapter != null) {
                // For failure type 2, the list shows the presenter's local sections when
                // isAddLocalContact holds, otherwise it is cleared. For any other type, the
                // current rows stay unless local sections can be added. In every case load-more is
                // turned off.
                if (ldap == 2) {
                    if (isAddLocalContact()) {
                        mAllContactsAdapter.replaceData(mPresenter.getContactSections());
                    } else {
                        mAllContactsAdapter.replaceData(new ArrayList<>());
                    }
                } else {
                    if (isAddLocalContact()) {
                        mAllContactsAdapter.replaceData(mPresenter.getContactSections());
                    }
                }
                mAllContactsAdapter.setEnableLoadMore(false);
                mAllContactsAdapter.loadMoreComplete();
            }
        });
        // Clears the loading flag at once rather than inside the posted runnable.
        loadComplete();
    }

    private boolean isAddLocalContact() {
        // True when the presenter has local sections (per ListTools.isThan with 0) and either the
        // list shows fewer than one row or the presenter reports the keyword changed.
        return ListTools.isThan(mPresenter.getContactSections(), 0)
                && (ListTools.isLess(mAllContactsAdapter.getData(), 1) || mPresenter.isKeyChanged());
    }

    @Override
    public void showLoading() {
        showLoading(getString(com.talnolin.cloundlink.R.string.cloudLink_login_loadinig));
    }

    private void loadComplete() {
        mIsLoading = false;
    }

    @Override
    public void getContactsSuccess(List<InviteContactSection> sectionList, boolean hasMore) {
        // The update is posted to the UI thread. hasMore decides whether the adapter keeps
        // offering load-more.
        runOnUiThread(() -> {
            if (mAllContactsAdapter != null) {
                mAllContactsAdapter.replaceData(sectionList);
                mAllContactsAdapter.setEnableLoadMore(hasMore);
                mAllContactsAdapter.loadMoreComplete();
            }
        });
        loadComplete();
    }

    @Override
    public void onItemChanged(BaseQuickAdapter adapter, InviteContactSection changed) {
        if (mAllContactsAdapter == null || mSelectedContactsAdapter == null) {
            return;
        }

        // The adapter has already set the item's new state, so that state decides whether the item
        // is added to or removed from the shared list.
        final boolean selected = changed.isSelected();
        if (selected) {
            mSelectedContactSections.add(changed);
        } else {
            mSelectedContactSections.remove(changed);
        }

        // A change in the full list is mirrored into the strip, which scrolls to the newly added
        // last item.
        if (adapter == mAllContactsAdapter) {
            if (selected) {
                mSelectedContactsAdapter.addData(changed);
                mContactsSelectedRv.scrollToPosition(mSelectedContactsAdapter.getItemCount() - 1);
            } else {
                mSelectedContactsAdapter.remove(changed);
            }
        }

        // A change in the strip is pushed back so the full list redraws that row with its new
        // state.
        if (adapter == mSelectedContactsAdapter) {
            changed.setSelected(selected);
            mAllContactsAdapter.notifyItemChanged(changed);
        }
        refreshSaveContactButton();
    }

    @Override
    public void onLookMoreClick() {
        mPresenter.lookMoreLocalContacts();
    }

    /**
     * An empty selection gives a gray, disabled button. The label is formatted with the selected
     * count.
     */
    private void refreshSaveContactButton() {
        mSaveContactButton.setBackgroundResource(mSelectedContactSections.isEmpty()
                ? com.talnolin.cloundlink.R.drawable.shape_button_gray
                : com.talnolin.cloundlink.R.drawable.shape_button);
        mSaveContactButton.setEnabled(!mSelectedContactSections.isEmpty());
        mSaveContactButton.setText(String.format(getResources().getString(com.talnolin.cloundlink.R.string.cloudLink_completeNormal), mSelectedContactSections.size()));
    }

    @Override
    protected void onDestroy() {
        // Cancelling the pending search stops a delayed presenter call from running after the
        // activity is destroyed.
        LocalBroadcast.getInstance().unRegisterBroadcast(mReceiver, BROADCAST_NAMES);
        Optional.ofNullable(mHandler).ifPresent(handler -> handler.removeCallbacks(mSearchAction));
        super.onDestroy();
    }
}
