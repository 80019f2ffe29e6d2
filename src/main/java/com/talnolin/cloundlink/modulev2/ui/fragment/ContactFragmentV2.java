/*
 * Shows the contacts tab. On each resume it asks the presenter for local contacts, and the
 * presenter answers through getLocalContactSuccess. With no contact sections that callback shows a
 * three-row shortcut list under a header; otherwise it shows a sectioned contact list that opens
 * with a favourites header and fills the letter side bar. The side bar and the list follow each
 * other: touching a letter scrolls the list to that letter's first row, and scrolling the list
 * updates the side bar's letter. The top text views and the shortcut rows open the enterprise
 * address book, recent calls and the dialler, and the dialler is refused while MeetingController
 * reports isMinimize or isAux.
 */
package com.talnolin.cloundlink.modulev2.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.adapter.ContactAndMeetingNoDataAdapter;
import com.talnolin.cloundlink.adapter.contact.ContactSectionAdapter;
import com.talnolin.cloundlink.bean.MainItem;
import com.talnolin.cloundlink.bean.contact.ContactSection;
import com.talnolin.cloundlink.bean.contact.ContactSort;
import com.talnolin.cloundlink.module.contact.ui.DialActivity;
import com.talnolin.cloundlink.module.contact.ui.EnterpriseAddressBookActivity;
import com.talnolin.cloundlink.module.contact.ui.RecentCallsActivity;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpFragmentV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.ContactContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.impl.ContactPresenterImpl;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.utils.ActivityUtilV2;
import com.talnolin.cloundlink.modulev2.utils.ListTools;
import com.talnolin.cloundlink.modulev2.widget.LetterSideBar;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.view.TryLinearLayoutManager;
import com.talnolin.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人界面
 *
 * @ClassName ContactFragmentV2
 */
public class ContactFragmentV2 extends BaseMvpFragmentV2<ContactPresenterImpl> implements ContactContract.View {

    private static final String TAG = ContactFragmentV2.class.getSimpleName();
    /**
     * The three top entries; clickView tells them apart by view id.
     */
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;
    // 主界面的列表
    @BindView(R.id.rec_main)
    RecyclerView recMain;

    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    // #~Z排序
    @BindView(R.id.sideBar)
    LetterSideBar sideBar;
    /**
     * Passed to the side bar in initSideBar as the view it shows the touched letter on.
     */
    @BindView(R.id.tv_dialog)
    TextView mBarDialog;
    /**
     * Stays null until the first non-empty contact result, so until then the side-bar and scroll
     * listeners do nothing.
     */
    private ContactSectionAdapter contactSectionAdapter;
    // 本地联系人列表
    private List<ContactSection> ldapContactsList = new ArrayList<>();

    /**
     * Last scroll state from the scroll listener, or -1 once the side bar has been updated after
     * scrolling stopped.
     */
    private int mScrollState;

    @Override
    protected ContactPresenterImpl createPresenter() {
        return new ContactPresenterImpl();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initSideBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Contacts are fetched again on every resume, so returning from another screen refreshes
        // the list. The swipe gesture is turned off each time, so pulling down starts no refresh.
        if (mPresenter != null) {
            mPresenter.getLocalContacts();
            refresh.setEnabled(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_meeting_contact;
    }

    public static ContactFragmentV2 getInstance() {
        ContactFragmentV2 contactFragmentV2 = new ContactFragmentV2();
        return contactFragmentV2;
    }

    /**
     * 获取本地联系人成功的回调
     */
    @Override
    public void getLocalContactSuccess(ContactSort sort) {
        // A null result leaves whatever list is already showing untouched.
        if (sort == null) {
            return;
        }
        // Any exception while rebuilding the views is only logged, so the screen can be left part
        // way through an update.
        try {
            // 判断是否获取到联系人数据
            if (sort.getContactSections() == null || sort.getContactSections().size() <= 0) {
                // 没有联系人,显示默认入口列表
                sideBar.setVisibility(View.GONE);
                // INVISIBLE keeps the top bar's space in the layout, while the side bar is removed
                // completely with GONE.
                llTop.setVisibility(View.INVISIBLE);
                // The rows come from getData, and setOnclick maps a clicked position to its
                // screen, so the two must keep the same order.
                ContactAndMeetingNoDataAdapter baseQuickAdapter = new ContactAndMeetingNoDataAdapter(R.layout.item_main_content, getData());
                //头布局
                View viewHead = View.inflate(getActivity(), R.layout.item_main_header_view, null);
                baseQuickAdapter.addHeaderView(viewHead);
                setOnclick(baseQuickAdapter);
                recMain.setAdapter(baseQuickAdapter);
            } else {
                // The favourites header is added first, so it always sits at position 0, ahead of
                // the sections from the presenter.
                ldapContactsList.clear();
                // 初始化常用联系人
                ldapContactsList.add(new ContactSection(true, getString(R.string.cloudLink_contacts_collectionContact)));
                // 初始化联系人
                ldapContactsList.addAll(sort.getContactSections());
                llTop.setVisibility(View.VISIBLE);
                contactSectionAdapter = new ContactSectionAdapter(R.layout.item_contact_first_name, ldapContactsList,
                        getActivity(),3, null, false);
                recMain.setAdapter(contactSectionAdapter);
                // The side bar is only made visible when letters exist; otherwise it keeps its
                // previous state, for example GONE after an empty result.
                if (!ListTools.isNull(sort.getSideBars())) {
                    sideBar.setVisibility(View.VISIBLE);
                    sideBar.setSortData(sort.getSideBars());
                }
            }
            // A new layout manager is set on every successful call. The side-bar code checks for
            // LinearLayoutManager and falls back if this is not one.
            recMain.setLayoutManager(new TryLinearLayoutManager(getActivity()));
        } catch (Exception e) {
            LogUtil.logTaggedObjects(TAG, "catch()", e.getMessage());
        }
    }

    /**
     * 单击事件
     *
     * @param view
     */
    @OnClick({R.id.tv_one, R.id.tv_three, R.id.tv_two})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.tv_one:
                //跳到企业通讯录
                Bundle bundle = new Bundle();
                // The same key and value are sent from setOnclick; change both together.
                bundle.putInt("param_enterprise_address_book", 2);
                ActivityUtilV2.startActivity(getActivity(), EnterpriseAddressBookActivity.class, bundle);
                break;
            // The dialler opens only when neither isMinimize nor isAux is true; otherwise a toast
            // explains that a meeting is in progress.
            case R.id.tv_two:
                //跳到拨号
                if (!(MeetingController.getInstance().isMinimize() || MeetingController.getInstance().isAux())) {
                    ActivityUtilV2.startActivity(getActivity(), DialActivity.class);
                } else {
                    //在会议中无法执行当前操作
                    ToastUtil.toast(getResources().getString(R.string.cloudLink_meeting_isMeeting));
                }
                break;
            case R.id.tv_three:
                //跳到最近通话记录
                ActivityUtilV2.startActivity(getActivity(), RecentCallsActivity.class);
                break;
        }

    }

    private void setOnclick(ContactAndMeetingNoDataAdapter baseQuickAdapter) {
        // Positions follow getData: 0 address book, 1 recent calls, 2 dial. This differs from the
        // top bar, where tv_two is the dialler and tv_three is recent calls.
        baseQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            switch (position) {
                case 0:
                    //跳到企业通讯录
                    Bundle bundle = new Bundle();
                    bundle.putInt("param_enterprise_address_book", 2);
                    ActivityUtilV2.startActivity(getActivity(), EnterpriseAddressBookActivity.class, bundle);
                    break;
                case 1:
                    //跳到最近通话记录
                    ActivityUtilV2.startActivity(getActivity(), RecentCallsActivity.class);
                    break;
                case 2:
                    //跳到拨号
                    if (!(MeetingController.getInstance().isMinimize() || MeetingController.getInstance().isAux())) {
                        ActivityUtilV2.startActivity(getActivity(), DialActivity.class);
                    } else {
                        //在会议中无法执行当前操作
                        ToastUtil.toast(getResources().getString(R.string.cloudLink_meeting_isMeeting));
                    }
                    break;
            }
        });
    }


    /**
     * The order of these three items fixes the positions handled in setOnclick.
     */
    private List<MainItem> getData() {
        List<MainItem> data = new ArrayList<>();
        data.add(new MainItem(getString(R.string.cloudLink_contacts_businessAddressBook), getString(R.string.cloudLink_contacts_businessAddressBookTip), R.mipmap.corporate));
        data.add(new MainItem(getString(R.string.cloudLink_contacts_recentCalls), getString(R.string.cloudLink_contacts_recentCallsTip), R.mipmap.recent_calls));
        data.add(new MainItem(getString(R.string.dial), getString(R.string.dial_tip), R.drawable.ic_dial));
        return data;
    }

    /**
     * Called from initView; it uses sideBar, mBarDialog and recMain, so these must already be
     * bound by then.
     */
    private void initSideBar() {
        sideBar.setTextView(mBarDialog);
        sideBar.setOnLetterChangedListener((letter, position) -> {
            if (!TextUtils.isEmpty(letter)) {
                if (contactSectionAdapter != null) {
                    // A result of -1 means no row begins with that letter, and the list then stays
                    // where it is.
                    int localPos = contactSectionAdapter.getSortLettersFirstPosition(letter);
                    if (localPos != -1) {
                        // With an offset of 0 the section header is pinned to the top. The plain
                        // scrollToPosition fallback only brings the row into view.
                        if (recMain.getLayoutManager() instanceof LinearLayoutManager) {
                            ((LinearLayoutManager) recMain.getLayoutManager()).scrollToPositionWithOffset(localPos, 0);
                        } else {
                            recMain.getLayoutManager().scrollToPosition(localPos);
                        }
                    }
                }
            }
        });
        //进行原生右侧边索引条绑定
        recMain.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mScrollState = newState;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // -1 表示滚动停止后已更新过索引
                if (mScrollState == -1) return;
                // With any other layout manager, position 0 is used.
                int firstPosition = recyclerView.getLayoutManager() instanceof LinearLayoutManager ? ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition()
                        : 0;
                if (contactSectionAdapter != null) {
                    sideBar.onItemScrollUpdateText(contactSectionAdapter.getFirstItemName(firstPosition));
                }
                if (mScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    mScrollState = -1;
                }
            }
        });
    }
}
