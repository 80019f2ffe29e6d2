/*
 * Shows a sectioned list of meetings in a RecyclerView inside a SmartRefreshLayout, with an
 * empty-state view and a link to join a meeting by ID. initView binds the views and attaches the
 * shared adapter; initData fills that adapter with three header rows, each followed by two meeting
 * rows. The lateinit view fields are set only in initView, so reading them earlier throws.
 */
package com.talnolin.cloundlink.modulev2.ui.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talnolin.cloundlink.bean.meeting.ConfBaseInfo
import com.talnolin.cloundlink.bean.meeting.MeetingSection
import com.talnolin.cloundlink.global.R
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2
import com.talnolin.cloundlink.modulev2.mvp.contract.ScanMeetingListContract
import com.talnolin.cloundlink.modulev2.mvp.presenter.impl.ScanMeetingListImpl
import com.talnolin.cloundlink.modulev2.ui.adapter.ScanMeetingListAdapter
import com.talnolin.cloundlink.modulev2.utils.ActivityUtilV2
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class ScanMeetingListActivity : BaseMvpActivityV2<ScanMeetingListImpl>(), ScanMeetingListContract.View {

    private lateinit var mSrlScanList: SmartRefreshLayout

    private lateinit var mRcvScanList: RecyclerView

    /**
     * Lazy, so initView and initData both use the one instance, created on first access.
     */
    private val mAdapter: ScanMeetingListAdapter by lazy { ScanMeetingListAdapter() }

    override fun getLayoutId(): Int = com.talnolin.cloundlink.R.layout.activity_scan_metting_list

    override fun initIntent() = Unit

    override fun createPresenter(): ScanMeetingListImpl = ScanMeetingListImpl()

    override fun initView() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        mSrlScanList = findViewById(com.talnolin.cloundlink.R.id.srl_scan_list)
        mRcvScanList = findViewById(com.talnolin.cloundlink.R.id.rcv_scan_list)
        initToolBar(toolbar, true, getString(com.talnolin.cloundlink.R.string.cloudLink_scan_meeting_list))
        // Inflated with a null parent, so root layout params from item_refresh are not applied;
        // the adapter shows this view while its data is empty.
        val view = LayoutInflater.from(this).inflate(com.talnolin.cloundlink.R.layout.item_refresh, null, false)
        mAdapter.setEmptyView(view)
        mRcvScanList.layoutManager = LinearLayoutManager(this)
        mRcvScanList.adapter = mAdapter
        findViewById<TextView>(com.talnolin.cloundlink.R.id.tv_join_meeting_by_id).setOnClickListener {
            ActivityUtilV2.startActivity(this, JoinMeetingByIdActivity::class.java)
        }
    }

    override fun initData() {
        // Builds nine entries in the order header, item, item, repeated three times, which puts
        // headers at positions 0, 3 and 6. Header titles are empty because
        // ScanMeetingListAdapter.convertHead labels headers by adapter position.
        val meetingList = mutableListOf<MeetingSection>()
        meetingList.add(MeetingSection(true, ""))
        meetingList.add(MeetingSection(ConfBaseInfo()))
        meetingList.add(MeetingSection(ConfBaseInfo()))
        meetingList.add(MeetingSection(true, ""))
        meetingList.add(MeetingSection(ConfBaseInfo()))
        meetingList.add(MeetingSection(ConfBaseInfo()))
        meetingList.add(MeetingSection(true, ""))
        meetingList.add(MeetingSection(ConfBaseInfo()))
        meetingList.add(MeetingSection(ConfBaseInfo()))
        // setNewData replaces whatever data the adapter held.
        mAdapter.setNewData(meetingList)
    }

    companion object {
        private val TAG = ScanMeetingListActivity::class.java.simpleName
    }
}
