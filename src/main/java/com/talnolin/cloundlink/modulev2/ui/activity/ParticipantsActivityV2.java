/*
 * Shows the meeting's members in an in-meeting tab and a left tab, with keyword search and a
 * bottom bar for either the host or a guest. The presenter pushes the full member list into
 * refreshMemberList, which caches it in allMembers and reapplies the current tab through
 * showGroup. The tab passes allMembers and groupFlag to setMemberListByGroup, and the list the
 * presenter returns through upAdapterData is narrowed by keyword before it reaches the adapter.
 * Switching tabs or typing reruns the same path on the cached list, so neither has to wait for a
 * new report. Chairman, mute, hand-up and invite actions go to the presenter, and its results
 * return through the View callbacks.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.huawei.ecterminalsdk.base.TsdkConfSpeaker;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.ParticipantsContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.impl.ParticipantsPresenterImpl;
import com.talnolin.cloundlink.modulev2.ui.adapter.ConfListAdapterV2;
import com.talnolin.cloundlink.modulev2.utils.UiUtils;
import com.talnolin.cloundlink.modulev2.widget.CloudBottomSheetDialogV2;
import com.talnolin.cloundlink.modulev2.widget.CloudLinkDialog;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.view.BaseBottomSheetDialog;
import com.talnolin.cloundlink.view.sliderecycleview.SlideRecycleView;
import com.talnolin.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Participants of the running meeting (opened from the meeting screens): members in and out of
 * the meeting, search, and the host's or a guest's actions.
 */
public class ParticipantsActivityV2 extends BaseMvpActivityV2<ParticipantsPresenterImpl> implements ParticipantsContract.View {

    @BindView(com.talnolin.cloundlink.global.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_no_people)
    TextView mTvNoPeople;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.view_div)
    View mViewDiv;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.ll_have_people)
    LinearLayout mLlHavePeople;
    @BindView(R.id.rec_conf)
    SlideRecycleView mRecConf;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.ll_bottom_chairman)
    LinearLayout mLlBottomChairman;
    @BindView(R.id.tv_handup)
    TextView mTvHandUp;
    @BindView(R.id.tv_requestchairman)
    TextView mTvRequestChairman;
    @BindView(R.id.tv_all_mute)
    TextView mTvAllMute;
    @BindView(R.id.tv_all_unmute)
    TextView mTvAllUnMute;
    @BindView(R.id.tv_more)
    TextView mTvThird;
    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;
    @BindView(R.id.et_search_conf)
    EditText mEtSearchConf;
    @BindView(R.id.iv_search_clear)
    ImageView mIvSearchClear;

    /**
     * Built in initView and used by every refresh, so the View callbacks rely on initView having
     * run first.
     */
    private ConfListAdapterV2 mAdapter;
    /** Every member of the meeting, as last reported. */
    private final List<Member> allMembers = new ArrayList<>();
    /**
     * Tracks which tab is shown. Each refresh and each search keystroke reuses it, so the selected
     * tab survives new member reports.
     */
    private String groupFlag = ParticipantsPresenterImpl.FLAG_IN_CONF;
    /**
     * Holds the trimmed search text. When it is empty, upAdapterData shows the group's list
     * unfiltered.
     */
    private String keyword = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_participants;
    }

    @Override
    protected ParticipantsPresenterImpl createPresenter() {
        return new ParticipantsPresenterImpl();
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initView() {
        // The title starts at zero people until upParticipantsSize reports the real count.
        initToolBar(mToolbar, true, getString(R.string.cloudLink_meeting_conferee, 0));
        mTvLeft.setText(R.string.screens_in_meeting);
        mTvRight.setText(R.string.screens_not_in_meeting);
        mTvLeft.setOnClickListener(v -> showGroup(ParticipantsPresenterImpl.FLAG_IN_CONF));
        mTvRight.setOnClickListener(v -> showGroup(ParticipantsPresenterImpl.FLAG_LEAVED));
        mAdapter = new ConfListAdapterV2(R.layout.item_conf_list, this, UiUtils.isService3());
        // Tapping a row asks the presenter for that member's menu entries, then has it show them
        // in a bottom sheet.
        mAdapter.setOnItemClickListener((ConfListAdapterV2.OnItemClickListener) (view, member, position) ->
                mPresenter.showBottomSheetDialog(this, member, mPresenter.getMemberDialogContents(this, member)));
        mRecConf.setLayoutManager(new LinearLayoutManager(this));
        mRecConf.setAdapter(mAdapter);
        mEtSearchConf.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so whitespace-only input counts as empty: it hides the
                // clear button and drops the filter.
                keyword = s.toString().trim();
                mIvSearchClear.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
                mAdapter.setKeyWord(keyword);
                // The current tab is rebuilt from the cached allMembers, so the new keyword
                // applies at once.
                mPresenter.setMemberListByGroup(allMembers, groupFlag);
            }
        });
        // Setting empty text fires afterTextChanged, which resets the keyword and reloads the
        // unfiltered tab.
        mIvSearchClear.setOnClickListener(v -> mEtSearchConf.setText(""));
        mTvHandUp.setOnClickListener(v -> mPresenter.handUpSelf());
        mTvRequestChairman.setOnClickListener(v -> requestChairmanDialog());
        mTvAllMute.setOnClickListener(v -> mPresenter.muteConf(true));
        mTvAllUnMute.setOnClickListener(v -> mPresenter.muteConf(false));
        mTvThird.setOnClickListener(v -> showMoreDialog());
    }

    @Override
    protected void initData() {
        mPresenter.registerParticipantsBroadcast();
        // The broadcast is registered before the first list is requested.
        mPresenter.initMemberList();
        // the meeting's invite entry opens the list straight at the contact picker
        if (getIntent().getBooleanExtra("isAutoJump", false)) {
            invite();
        }
    }

    /**
     * Request code 18 is the one onActivityResult checks. The extra tells the picker it was opened
     * from the attendee list.
     */
    private void invite() {
        startActivityForResult(new Intent(this, InviteContactActivityV2.class)
                .putExtra("is_from_attendeelist", true), 18);
    }

    /**
     * Exactly one tab ends up selected. Any flag other than FLAG_IN_CONF selects the right tab.
     */
    private void showGroup(String flag) {
        groupFlag = flag;
        mTvLeft.setSelected(ParticipantsPresenterImpl.FLAG_IN_CONF.equals(flag));
        mTvRight.setSelected(!mTvLeft.isSelected());
        mPresenter.setMemberListByGroup(allMembers, flag);
    }

    /**
     * The entered password is passed to requestChairman as typed, even when empty. The outcome
     * comes back later through handleChairmanResult.
     */
    private void requestChairmanDialog() {
        CloudLinkDialog dialog = new CloudLinkDialog(this);
        dialog.editText_message(true, getString(R.string.layout_password));
        dialog.setYes(getString(R.string.cloudLink_sure), null, () -> {
            mPresenter.requestChairman(dialog.getEditTextMessage());
            dialog.dismiss();
        });
        dialog.setNo(getString(R.string.cloudLink_cancel), null, dialog::dismiss);
        dialog.show();
    }

    private void showMoreDialog() {
        List<String> contents = mPresenter.getMoreDialogContents(this);
        CloudBottomSheetDialogV2 dialog = new CloudBottomSheetDialogV2(this);
        dialog.show();
        dialog.setData(contents);
        // The dialog is dismissed before the action runs. Position 0 invites, 1 shares, and any
        // other position releases chairman, so this mapping must follow the order of
        // getMoreDialogContents.
        dialog.setOnItemClickListener((adapter, view, position) -> {
            dialog.dismiss();
            if (position == 0) {
                invite();
            } else if (position == 1) {
                mPresenter.showShareDialog(this);
            } else {
                releaseChairman();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, cancelled pickers and results without data are ignored.
        if (requestCode != 18 || resultCode != RESULT_OK || data == null) {
            return;
        }
        // The picked contacts arrive as a serialized list under "book_conf_list_data". A missing
        // list stops here, but an empty one still reaches addMembers as an empty attendee list.
        List<com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo> contacts =
                (List<com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo>) data.getSerializableExtra("book_conf_list_data");
        if (contacts == null) {
            return;
        }
        List<com.huawei.ecterminalsdk.base.TsdkConfAttendeeInfo> attendees = new ArrayList<>();
        // Each contact becomes one attendee whose number is its UcAcc account and whose display
        // name is its name. Other attendee fields keep their defaults.
        for (com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo contact : contacts) {
            com.huawei.ecterminalsdk.base.TsdkConfAttendeeInfo attendee = new com.huawei.ecterminalsdk.base.TsdkConfAttendeeInfo();
            attendee.setNumber(contact.getUcAcc());
            attendee.setDisplayName(contact.getName());
            attendees.add(attendee);
        }
        mPresenter.addMembers(attendees);
    }

    @Override
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateSpeaker(String[] speakers, boolean isSpeaker) {
        // The names are added to the adapter's speaker list. notifyNoSpeaker receives the inverse
        // of isSpeaker, and a full redraw follows.
        mAdapter.addSpeaker(Arrays.asList(speakers));
        mAdapter.notifyNoSpeaker(!isSpeaker);
        notifyDataSetChanged();
    }

    @Override
    public void notifySpeakerList(List<TsdkConfSpeaker> speakerList, int speakerListNum) {
        // The array length is capped by both the reported count and the real list size. For
        // example, speakerListNum 3 with two entries gives two names, never an index past the
        // list. No names means isSpeaker is false.
        String[] names = new String[Math.min(speakerListNum, speakerList.size())];
        for (int i = 0; i < names.length; i++) {
            names[i] = speakerList.get(i).getBaseInfo().getDisplayName();
        }
        updateSpeaker(names, names.length > 0);
    }

    @Override
    public void toast(String msg) {
        ToastUtil.toast(msg);
    }

    @Override
    public void toast(int resId) {
        ToastUtil.toast(getString(resId));
    }

    @Override
    public void updateParView(boolean isShowHoldLayout) {
        // The list container and the empty-state text are always shown opposite each other.
        mLlHavePeople.setVisibility(isShowHoldLayout ? View.VISIBLE : View.GONE);
        mTvNoPeople.setVisibility(isShowHoldLayout ? View.GONE : View.VISIBLE);
    }

    @Override
    public void watchText(String memberId) {
        startActivity(new Intent(this, WatchAllTextActivityV2.class).putExtra("all_text", memberId));
    }

    @Override
    public void refreshBottomMenu(boolean isChairman) {
        // The host bar and the guest bar are mutually exclusive.
        mLlBottomChairman.setVisibility(isChairman ? View.VISIBLE : View.GONE);
        mLlBottom.setVisibility(isChairman ? View.GONE : View.VISIBLE);
    }

    @Override
    public void upParticipantsSize(Long length) {
        // A null count is shown as 0.
        mToolbar.setTitle(getString(R.string.cloudLink_meeting_conferee, length == null ? 0 : length.intValue()));
    }

    @Override
    public void upAdapterData(List<Member> memberList) {
        // The keyword filter runs here on whatever group list the presenter delivers. An empty
        // result switches to the no-people text.
        List<Member> shown = TextUtils.isEmpty(keyword) ? memberList : mPresenter.getMemberListByKeyword(memberList, keyword);
        mAdapter.setNewData(shown);
        updateParView(!shown.isEmpty());
    }

    @Override
    public void releaseChairman() {
        CloudLinkDialog dialog = new CloudLinkDialog(this);
        dialog.setStr_message(getString(R.string.cloudLink_meeting_releaseChairmanTip), null);
        dialog.setYes(getString(R.string.cloudLink_sure), null, () -> {
            mPresenter.releaseChairman();
            dialog.dismiss();
        });
        dialog.setNo(getString(R.string.cloudLink_cancel), null, dialog::dismiss);
        dialog.show();
    }

    @Override
    public void showBottomSheetDialog(BaseBottomSheetDialog baseBottomSheetDialog) {
        baseBottomSheetDialog.show();
    }

    @Override
    public void showShareDialog(BottomSheetDialog dialog) {
        dialog.show();
    }

    @Override
    public void handleChairmanResult(Constant.ParticipantEvent participantEvent, String accountnumber, int res) {
        // Only the three named events get their own toast. Every other event shows the
        // release-failed toast.
        switch (participantEvent) {
            case REQUEST_CHAIRMAN_SUCCESS:
                toast(R.string.cloudLink_meeting_requestChairmanSuccess);
                break;
            case REQUEST_CHAIRMAN_FAILED:
                toast(R.string.cloudLink_meeting_requestChairmanFailed);
                break;
            case RELEASE_CHAIRMAN_SUCCESS:
                toast(R.string.cloudLink_meeting_releaseChairmanSuccess);
                break;
            default:
                toast(R.string.cloudLink_meeting_releaseChairmanFailed);
                break;
        }
        // The host bar stays or appears only after a successful request or a failed release, the
        // two outcomes where the user still holds chairman. Every other event shows the guest bar.
        refreshBottomMenu(participantEvent == Constant.ParticipantEvent.REQUEST_CHAIRMAN_SUCCESS
                || participantEvent == Constant.ParticipantEvent.RELEASE_CHAIRMAN_FAILED);
    }

    @Override
    public void handupDialog() {
        toast(R.string.screens_hand_raised);
    }

    @Override
    public void refreshMemberList(List<Member> memberList) {
        allMembers.clear();
        if (memberList != null) {
            allMembers.addAll(memberList);
        }
        // The in-meeting count is computed over the whole cache, not the filtered view.
        mPresenter.getConfInMemberCount(allMembers);
        // Reapplying the current tab redraws the list with the new members and keeps the tab
        // selection.
        showGroup(groupFlag);
    }
}
