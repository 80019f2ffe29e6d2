/*
 * Confirms a successful scan by showing a connected message followed by the scanned name taken
 * from the launching intent. initIntent stores the "scan_name" extra in scanName, and initView
 * appends it to the text. The name therefore appears only if initIntent has run before initView.
 */
package com.talnolin.cloundlink.modulev2.ui.activity

import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.talnolin.cloundlink.global.R
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2
import com.talnolin.cloundlink.modulev2.mvp.contract.ScanMeetingSuccessContract
import com.talnolin.cloundlink.modulev2.mvp.presenter.impl.ScanMeetingSuccessPresenterImpl

class ScanMeetingSuccessActivityV2 : BaseMvpActivityV2<ScanMeetingSuccessPresenterImpl>(), ScanMeetingSuccessContract.View {
    override fun getLayoutId(): Int = com.talnolin.cloundlink.R.layout.activity_scan_meeting_success

    private lateinit var tvScanDeviceConnect: TextView
    private var scanName: String = ""

    override fun initIntent() {
        // A missing extras bundle or a missing key both leave scanName empty, so only the prefix
        // text is shown.
        scanName = intent.extras?.getString("scan_name", "") ?: ""
    }

    override fun initView() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        tvScanDeviceConnect = findViewById(com.talnolin.cloundlink.R.id.tv_connecting_device)
        initToolBar(toolbar, true, getString(com.talnolin.cloundlink.R.string.scan_meeting_success))
        tvScanDeviceConnect.text = getString(com.talnolin.cloundlink.R.string.join_meeting_connected) + scanName
    }

    override fun initData() = Unit

    override fun createPresenter(): ScanMeetingSuccessPresenterImpl = ScanMeetingSuccessPresenterImpl()

    /**
     * The back press closes the activity through finish before the default back handling runs.
     */
    override fun onBackPressed() {
        finish()
        super.onBackPressed()
    }
}
