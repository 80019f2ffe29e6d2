/*
 * Edits the participant list of a meeting being booked. participants holds the current entries,
 * and refresh passes them with the delete flag to the presenter, records the mode, and shows the
 * presenter's result in the grid. The contact picker receives the list and hands back a
 * replacement through onActivityResult. Pressing back first leaves delete mode and only then
 * returns the list.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.adapter.meeting.BookParticipantsAdapter;
import com.talnolin.cloundlink.bean.contact.ContactSection;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.BookParticipantsContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.impl.BookParticipantsPresentImpl;
import com.talnolin.cloundlink.modulev2.utils.ListTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Participants of a meeting being booked: the add tile opens the contact picker, the delete tile
 * switches to delete mode. Leaving returns the list under "book_conf_list_data" as
 * TsdkLdapContactsInfo, as BookMeetingActivityV2 reads it.
 */
public class BookParticipantsActivityV2 extends BaseMvpActivityV2<BookParticipantsPresentImpl> implements BookParticipantsContract.View {

    /**
     * Request code matched in onActivityResult to recognise the picker's answer.
     */
    private static final int REQUEST_INVITE = 18;

    private final List<ContactSection> participants = new ArrayList<>();
    private BookParticipantsAdapter mAdapter;
    private Toolbar mToolbar;
    private boolean deleteMode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_participants;
    }

    @Override
    protected BookParticipantsPresentImpl createPresenter() {
        return new BookParticipantsPresentImpl();
    }

    @Override
    protected void initIntent() {
        // A missing or empty extra starts the screen with no participants.
        List<ContactSection> list = (List<ContactSection>) getIntent().getSerializableExtra("book_conf_list_data");
        if (!ListTools.isEmpty(list)) {
            participants.addAll(list);
        }
    }

    @Override
    protected void initView() {
        mToolbar = findViewById(R.id.toolbar);
        RecyclerView rec = findViewById(R.id.rec);
        rec.setLayoutManager(new GridLayoutManager(this, 5));
        mAdapter = new BookParticipantsAdapter(R.layout.item_book_conf_list, this, true);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A tile with picType 20 opens the contact picker with the current list, and picType
            // 21 switches the grid into delete mode. Other tiles do nothing on tap.
            int picType = mAdapter.getItem(position).getPicType();
            if (picType == 20) {
                Intent intent = new Intent(this, InviteContactActivityV2.class);
                intent.putExtra("book_conf_list_data", (Serializable) participants);
                startActivityForResult(intent, REQUEST_INVITE);
            } else if (picType == 21) {
                refresh(true);
            }
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Removes the tapped entry from participants and rebuilds the grid in the current
            // mode, so several deletions in a row stay in delete mode.
            participants.remove(mAdapter.getItem(position));
            refresh(deleteMode);
        });
        rec.setAdapter(mAdapter);
        refresh(false);
    }

    @Override
    protected void initData() {

    }

    private void refresh(boolean delete) {
        deleteMode = delete;
        // The adapter gets its own copy of the presenter's result on each refresh.
        mAdapter.setNewData(new ArrayList<>(mPresenter.getParticipantsData(participants, delete)));
    }

    @Override
    public void initToolBar(boolean hasData) {
        initToolBar(mToolbar, true, getString(R.string.layout_participants));
    }

    @Override
    public void onBackPressed() {
        // In delete mode, back only leaves delete mode; the next back returns the list.
        if (deleteMode) {
            refresh(false);
            return;
        }
        // Each section is turned back into its TsdkLdapContactsInfo, the type the caller reads
        // under the same key.
        List<TsdkLdapContactsInfo> result = participants.stream()
                .map(ContactSection::getLdapContactsInfo)
                .collect(Collectors.toList());
        setResult(Activity.RESULT_OK, new Intent().putExtra("book_conf_list_data", (Serializable) result));
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Another request code, a cancel, or missing data leaves the list as it was, and so does
        // an empty result below.
        if (requestCode != REQUEST_INVITE || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<TsdkLdapContactsInfo> list = (List<TsdkLdapContactsInfo>) data.getSerializableExtra("book_conf_list_data");
        if (ListTools.isEmpty(list)) {
            return;
        }
        // The picker's result replaces the whole list instead of being merged, and the grid
        // returns to normal mode.
        participants.clear();
        for (TsdkLdapContactsInfo info : list) {
            ContactSection section = new ContactSection(0, true);
            section.setLdapContactsInfo(info);
            participants.add(section);
        }
        refresh(false);
    }
}
