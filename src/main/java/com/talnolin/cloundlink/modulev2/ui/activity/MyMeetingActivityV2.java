/*
 * Shows the user's meetings as a paged list in a pull-to-refresh layout and, when opened in scan
 * mode, lets the user join a listed meeting from a scanned device instead of opening its details.
 * initData sends page 0 to the presenter through queryMeetingList. The result comes back in
 * queryOrRefreshConfList, which passes it to setData. setData drops incomplete entries and hands
 * the list to the presenter's sortMeetingList, and updateMeetingList then puts the MeetingSection
 * items into the adapter. The index field is the shared page counter: pull-to-refresh, load-more,
 * the broadcast receiver and actionCallEnd all set it, and setData treats index 0 as a full
 * refresh. The local broadcast receiver registered in initView is unregistered in onDestroy.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.huawei.ecterminalsdk.base.TsdkVmrInfo;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.adapter.meeting.MeetingSectionAdapter;
import com.talnolin.cloundlink.bean.LiveData.ConfLiveData;
import com.talnolin.cloundlink.bean.meeting.ConfBaseInfo;
import com.talnolin.cloundlink.bean.meeting.MeetingSection;
import com.talnolin.cloundlink.modulev2.common.constant.TSDKErrorConstant;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.MyMeetingContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.impl.MyMeetingPresenterImpl;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.utils.ActivityUtilV2;
import com.talnolin.cloundlink.modulev2.utils.AppUtil;
import com.talnolin.cloundlink.modulev2.utils.ListTools;
import com.talnolin.cloundlink.modulev2.widget.ScanCloudLinkDialog;
import com.talnolin.cloundlink.permission.camera.CameraFactory;
import com.talnolin.cloundlink.permission.mic.RecordAudioFactory;
import com.talnolin.cloundlink.permission.phone_state.PhoneStateFactory;
import com.talnolin.cloundlink.utils.ActivityUtil;
import com.talnolin.cloundlink.utils.DialogUtil;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.common.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Description:我的会议列表界面
 */
public class MyMeetingActivityV2 extends BaseMvpActivityV2<MyMeetingPresenterImpl> implements MyMeetingContract.View {

    private static final String TAG = MyMeetingActivityV2.class.getSimpleName();

    /**
     * The toolbar id comes from the global R class, while the other four bindings use this
     * module's R; the binding class resolves them the same way.
     */
    @BindView(com.talnolin.cloundlink.global.R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rec_main)
    RecyclerView recMain;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    @BindView(R.id.tv_connecting_device)
    TextView tvScanDeviceConnect;

    @BindView(R.id.tv_join_meeting_by_id)
    TextView tvScanJoinMeetingById;

    //当前页码
    private int index = 0;
    //服务端返回的每页显示条数
    private final int PAGE_MAX_NUM=8;
    /**
     * Bundle keys read from this activity's own intent and passed on to JoinMeetingByIdActivity
     * and ScanMeetingSuccessActivityV2; METTING_ID carries the meeting's access number.
     */
    public static final String IS_SCAN = "is_scan";
    public static final String SCAN_ById = "scan_byid";
    public static final String SCAN_Title = "scan_title";
    public static final String SCAN_Name = "scan_name";
    public static final String METTING_ID = "netting_id";
    public static final String SCAN_ADDRESS = "scan_address";

    /**
     * Chooses between scan mode, where the join button attaches the scanned device, and normal
     * mode, where the user opens details or joins the conference.
     */
    private boolean isScan=false;
    /**
     * Scan data from the launching intent; onActivityResult can later replace scanName with the
     * name returned by JoinMeetingByIdActivity.
     */
    private String scanAddress="";
    private String scanName="";
    /**
     * Kept so the add-attendee failure callback and the join-success broadcast can dismiss the
     * naming dialog.
     */
    private ScanCloudLinkDialog cloudLinkDialog;
    private MeetingSectionAdapter meetingListAdapter;
    /**
     * Inflated once in initView and reused; every caller removes all footers before adding it, so
     * it is never attached twice.
     */
    private View noMoreFoot;
    /**
     * The device name confirmed in the naming dialog, or scanName when the input is empty; it is
     * passed to the success screen.
     */
    private String scanNames;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_meeting;
    }

    @Override
    protected void initIntent() {
        LogUtil.logTagged(TAG, LogUtil.getInstance().getSimpleExtraInfo());
        Bundle extras = getIntent().getExtras();
        // A missing key falls back to normal mode with empty scan address and name.
        isScan = extras.getBoolean(IS_SCAN,false);
        scanAddress = extras.getString(SCAN_ADDRESS,"");
        scanName = extras.getString(SCAN_Name,"");
    }

    @Override
    protected void initView() {
        String title = isScan ? getString(R.string.cloudLink_scan_meeting_list) :
                getString(R.string.cloudLink_meeting_myMeeting);
        initToolBar(toolbar, true, title);
        toolbar.inflateMenu(R.menu.menu_activity_local_share);
        setSupportActionBar(toolbar);
        // The device label and the join-by-ID entry appear only in scan mode.
        if (isScan){
            tvScanDeviceConnect.setVisibility(View.VISIBLE);
            tvScanJoinMeetingById.setVisibility(View.VISIBLE);
            tvScanDeviceConnect.setText(getString(R.string.join_meeting_connected)+scanName);
        }else {
            tvScanDeviceConnect.setVisibility(View.GONE);
            tvScanJoinMeetingById.setVisibility(View.GONE);
        }
        // Both actions are served by the receiver declared at the end of the class.
        IntentFilter intentFilter =new IntentFilter();
        intentFilter.addAction("com.talnolin.cloundlink.joinconfsuccess");
        intentFilter.addAction("com.talnolin.cloundlink.refresh_meetings_list");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,intentFilter);

        // The adapter starts empty; rows arrive only through updateMeetingList.
        meetingListAdapter = new MeetingSectionAdapter(R.layout.item_contact_first_name,new ArrayList<>(),this);
        recMain.setAdapter(meetingListAdapter);
        recMain.setLayoutManager(new LinearLayoutManager(this));

        // Outside scan mode, a tap opens the details screen. The meeting is handed over through
        // the ConfLiveData singleton, not through intent extras, so it must be set before
        // startActivity.
        meetingListAdapter.setOnItemClickListener((adapter, view, position) -> {
            MeetingSection meetingSection = meetingListAdapter.getItem(position);
            if (meetingSection != null && !isScan) {
                Intent intent = new Intent(this, MeetingDetailActivityV2.class);
                ConfLiveData.getInstance().setValue(meetingSection.getMeeting());
                startActivity(intent);
            }
        });
        // In scan mode the join button branches on UIUtil.isService3(). When true, it opens the
        // naming dialog, which ends in addAttendeeByScanCode. When false, it opens
        // JoinMeetingByIdActivity with request code 0 and the meeting's subject and access number.
        // Outside scan mode it joins directly through onJoinConf.
        meetingListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MeetingSection meetingSection = meetingListAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.btn_join:
                    if (meetingSection != null) {
                        if (isScan){
                            if (UIUtil.isService3()){
                                showEditName(meetingSection,scanAddress,scanName);
                            }else {
                                Bundle bundle =new Bundle();
                                bundle.putBoolean(SCAN_ById,false);
                                bundle.putString(SCAN_Title,meetingSection.getMeeting().getSubject());
                                bundle.putString(METTING_ID,meetingSection.getMeeting().getAccessNumber());
                                bundle.putString(SCAN_ADDRESS,scanAddress);
                                bundle.putString(SCAN_Name,scanName);
                                ActivityUtilV2.startActivityForResult(this, JoinMeetingByIdActivity.class,0,bundle);
                            }
                        }else {
                            onJoinConf(meetingSection);
                        }
                    }
                    break;
            }
        });
        // Join-by-ID uses the same request code 0 but sets SCAN_ById to true and sends no meeting
        // ID.
        tvScanJoinMeetingById.setOnClickListener(v ->{
            Bundle bundle = new Bundle();
            bundle.putBoolean(SCAN_ById,true);
            bundle.putString(SCAN_Title,getString(R.string.join_meeting_by_id));
            bundle.putString(SCAN_ADDRESS,scanAddress);
            bundle.putString(SCAN_Name,scanName);
            ActivityUtilV2.startActivityForResult(this, JoinMeetingByIdActivity.class,0,bundle);
        });

        // Load-more starts enabled only when UIUtil.isService3() is true; queryOrRefreshConfList
        // applies the same rule after each response.
        refresh.setEnableLoadMore(UIUtil.isService3());
        noMoreFoot = View.inflate(this, R.layout.item_footer_view, null);
    }

    @Override
    protected void initData() {
        // Setting index to 0 makes setData replace the list rather than append. Load-more stays
        // off until queryOrRefreshConfList turns it back on.
        refresh.setOnRefreshListener(refreshLayout -> {
            index = 0;
            mPresenter.queryMeetingList(index);
            //重置footerview和是否可以加载更多
            refresh.setEnableLoadMore(false);
            meetingListAdapter.removeAllFooterView();
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            //当前的页码
            int pageNum = meetingListAdapter.getRealList().size()/PAGE_MAX_NUM;
            if (pageNum == ++index) {
                mPresenter.queryMeetingList(index);
                // Refresh is blocked while a page loads, so a pull cannot reset index mid-request.
                // queryOrRefreshConfList and the error callbacks re-enable it.
                refresh.setEnableRefresh(false);
            }else {
                // No further page exists, so the spinner is stopped and load-more is switched off.
                hideLoading();
                refresh.finishLoadMore(true);
                refresh.setEnableLoadMore(false);
            }
        });
        // The first load uses page 0, so its result is treated as a refresh.
        showLoading();
        index = 0;
        mPresenter.queryMeetingList(index);
    }

    @Override
    protected MyMeetingPresenterImpl createPresenter() {
        return new MyMeetingPresenterImpl();
    }

    public void onJoinConf(MeetingSection meetingSection) {
        //应用级控制，如果会议时长弹框，加会
        if (MeetingController.getInstance().isMeetingDuration) {
            ToastUtil.toast(getString(R.string.cloudLink_meeting_isMeeting));
            return;
        }
        //快速连击的控制
        if (!UIUtil.isFastClick()) {
            ToastUtil.toast(getString(R.string.cloudLink_fast_click));
            return;
        }
        // The join runs only after the camera, microphone and phone-state permissions are granted;
        // otherwise permissionReconfirm runs. The sponsor flag and the overtime timer are set
        // before joinConf is called.
        checkPermission(() -> {
            showLoading(UIUtil.getContext().getResources().getString(R.string.cloudLink_meeting_joinJonfIng));
            //设置会议方
            MeetingController.getInstance().setSponsorConf(true);
            mPresenter.setOverTime("com.huawei.join_meeting_overtime", -1);
            mPresenter.joinConf(meetingSection.getMeeting());
        }, this::permissionReconfirm,
                new Class[]{CameraFactory.class, RecordAudioFactory.class, PhoneStateFactory.class});
    }

    @Override
    public void showNetworkError() {
        dismissLoading();
        // Posted to the UI thread, so this callback may be called from any thread. It re-enables
        // both gestures so the user can retry.
        runOnUiThread(() -> {
            if (refresh != null) {
                refresh.finishLoadMore(true);
                refresh.setEnableLoadMore(true);
                refresh.setEnableRefresh(true);
            }
        });
    }

    @Override
    public void showToast(int resId) {
        //仅当本界面位于栈顶时提示
        runOnUiThread(() -> {
            // The toast is skipped when another activity is on top, so background responses do not
            // show messages over other screens.
            if (AppUtil.isActivityTop(MyMeetingActivityV2.class, App.getContext())) {
                ToastUtil.toast(getString(resId));
            }
        });
    }


    @Override
    public void queryOrRefreshConfList(List<ConfBaseInfo> tupConfInfoList) {
        if (refresh != null) {
            refresh.setEnableRefresh(true);
            refresh.setEnableLoadMore(UIUtil.isService3());
            refresh.finishRefresh(true);
            refresh.finishLoadMore(true);
            setData(tupConfInfoList, index == 0);
        }
    }


    /**
     * A null or empty list on refresh clears the rows and shows the item_refresh layout as an
     * empty-state header. On load-more it means there are no more pages, so the no-more footer is
     * shown.
     */
    private void setData(List<ConfBaseInfo> tupConfInfoList, boolean isRefresh) {
        if (ListTools.isNull(tupConfInfoList)) {
            LogUtil.logTagged(TAG, "setData() tupConfInfoList is empty");
            if (isRefresh){
                meetingListAdapter.getData().clear();
                meetingListAdapter.notifyDataSetChanged();
                if (meetingListAdapter.getItemCount() == 0){
                    View view = LayoutInflater.from(this).inflate(R.layout.item_refresh,null);
                    meetingListAdapter.addHeaderView(view);
                }
            } else {
                refresh.setEnableLoadMore(false);
                meetingListAdapter.removeAllFooterView();
                meetingListAdapter.addFooterView(noMoreFoot);
            }
            return;
        }
        LogUtil.logTaggedObjects(TAG, "setData()", new Object[]{"tupConfInfoList size = " + tupConfInfoList.size()});
        // Entries with an empty conference ID or start time are removed through the iterator,
        // which changes the caller's list in place.
        Iterator<ConfBaseInfo> iterator = tupConfInfoList.iterator();
        while (iterator.hasNext()) {
            ConfBaseInfo next = iterator.next();
            if (ListTools.isAttrEmpty(next.getConfID()) || ListTools.isAttrEmpty(next.getStartTime())) {
                iterator.remove();
            }
        }
        if (isRefresh){
            //处理列表数据
            if (tupConfInfoList.size() == 0){
                meetingListAdapter.getData().clear();
                meetingListAdapter.notifyDataSetChanged();
                if (meetingListAdapter.getHeaderLayoutCount() == 0){
                    View emptyView =  View.inflate(this, R.layout.item_refresh, null);
                    meetingListAdapter.addHeaderView(emptyView);
                }
            }else {
                // The sorted sections arrive later through updateMeetingList, which also removes
                // the empty-state header.
                mPresenter.sortMeetingList(tupConfInfoList);
                //手机服务管理中没有分页时，下拉刷新没有更多时添加footer
                if (!UIUtil.isService3() && meetingListAdapter.getItemCount() > 8) {
                    meetingListAdapter.removeAllFooterView();
                    meetingListAdapter.addFooterView(noMoreFoot);
                }
            }
        }else {
            List<ConfBaseInfo> allMeeting = meetingListAdapter.getRealList();
            // A short page marks the end. For example, 5 new meetings against PAGE_MAX_NUM 8 add
            // the footer and stop load-more, but those 5 are still appended.
            if(tupConfInfoList.size()<PAGE_MAX_NUM){
                refresh.setEnableLoadMore(false);
                //add footer view "没有更多数据"
                meetingListAdapter.removeAllFooterView();
                meetingListAdapter.addFooterView(noMoreFoot);
            }
            allMeeting.addAll(tupConfInfoList);
            //排序处理
            if (allMeeting.size() > 0 && mPresenter != null) {
                mPresenter.sortMeetingList(allMeeting);
            }
        }
    }

    @Override
    public void updateMeetingList(List<MeetingSection> meetingList) {
        if(meetingListAdapter == null){
            LogUtil.logTagged(TAG, "updateMeetingList() meetingSectionAdapter is null");
            return;
        }
        meetingListAdapter.replaceData(meetingList);
        meetingListAdapter.removeAllHeaderView();
    }


    @Override
    public void showPaginationNoMore() {
        // Stops the load-more spinner, re-enables both gestures, then shows the no-more footer.
        if (refresh != null) {
            refresh.finishLoadMore(true);
            refresh.setEnableLoadMore(true);
            refresh.setEnableRefresh(true);
        }
        //add footer view "没有更多数据"
        if (refresh != null) {
            meetingListAdapter.removeAllFooterView();
            meetingListAdapter.addFooterView(noMoreFoot);
        }
    }


    @Override
    public void actionCallEnd() {
        LogUtil.logTagged(TAG, "actionCallEnd.");
        //会议结束，刷新列表
        index = 0;
        if (mPresenter != null) {
            mPresenter.queryMeetingList(index);
        }
    }

    @Override
    public void addAttendeeByScanCodeSuccess() {
        // Only a foreground activity moves to the success screen and finishes, passing the name
        // confirmed in the dialog.
        if (ActivityUtil.isForeground(this)) {
            Bundle bundle = new Bundle();
            bundle.putString(SCAN_Name, scanNames);
            ActivityUtilV2.startActivity(this,ScanMeetingSuccessActivityV2.class,bundle);
           finish();
        }
    }

    @Override
    public void addAttendeeByScanCodeFail(int messageResId) {
        // The tip dialog needs the activity in the foreground, but the naming dialog is dismissed
        // in every case.
        if (ActivityUtil.isForeground(this)) {
            DialogUtil.tipsDialog(this, getString(messageResId),getString(R.string.cloudLink_meeting_iKnow));
        }
        if (cloudLinkDialog != null) {
            cloudLinkDialog.dismiss();
        }
    }

    /**
     * @Function: getConfListErrorAndLogout
     * @Description: 获取会议列表失败，错误码为67108875时关闭界面
     */
    @Override
    public void getConfListErrorAndLogout(int reasonCode) {
        ToastUtil.toast(getString(R.string.cloudLink_contacts_getConfListFailed));
        //如果刷新失败停止刷新
        if (refresh != null) {
            // Both spinners are marked failed. Refresh is re-enabled because it may still be
            // blocked by a load-more request; the code in the description above closes the screen.
            refresh.finishRefresh(false);
            refresh.finishLoadMore(false);
            refresh.setEnableRefresh(true);
        }
        if (reasonCode == TSDKErrorConstant.TSDK_REQUEST_MESSAGE_EXCEPTION_ERROR_CODE) {
            finish();
        }
    }

    @Override
    public void noticeVrmInfo(TsdkVmrInfo vmrInfo) {
        LogUtil.logTaggedObjects(TAG, "noticeVrmInfo()", new Object[]{" come into VMR"});
    }

    /**
     * 重连后刷新界面
     */
    @Override
    protected void netWorkIsConnect(boolean isOnLine) {
        super.netWorkIsConnect(isOnLine);
        if (meetingListAdapter != null){
            meetingListAdapter.notifyDataSetChanged();
        }
    }

    /***
     * 检测网络
     *
     */
    @Override
    public void onNetError() {
        super.onNetError();
        if (meetingListAdapter != null){
            meetingListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.logTagged(TAG, "onStop");
        if (mPresenter != null) {
            // Runs on every stop, including when the details or join screens cover this one.
            mPresenter.closeDisposable();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 covers both launches of JoinMeetingByIdActivity; the returned "scaname"
        // extra becomes the device name shown on the label.
        if (requestCode == 0 && resultCode == RESULT_OK){
            scanName = data.getStringExtra("scaname");
            tvScanDeviceConnect.setText(getString(R.string.join_meeting_connected)+scanName);
        }
    }

    /**
     * Prefills the dialog with the current device name and rejects empty input. The confirm action
     * does not close the dialog unless the presenter is gone; it stays open until the failure
     * callback or the join-success broadcast dismisses it. The label is updated before the
     * fallback to scanName is applied.
     */
    private void showEditName(MeetingSection meetingSection,String scanAddress,String scanName) {
        cloudLinkDialog = new ScanCloudLinkDialog(this);
        cloudLinkDialog.setStr_message(getString(R.string.join_meeting_name_terminal),Gravity.START);
        cloudLinkDialog.editText_message(true,getString(R.string.join_meeting_scan_name),true);
        cloudLinkDialog.setMessage(scanName);
        cloudLinkDialog.setAllowInputEmpty(false);
        cloudLinkDialog.setYes(getString(R.string.cloudLink_sure), null, () -> {
            cloudLinkDialog.hideSoftKeyBoard();
            scanNames = cloudLinkDialog.getEditTextMessage();
            if (mPresenter == null) {
                cloudLinkDialog.dismiss();
                return;
            }
            tvScanDeviceConnect.setText(getString(R.string.join_meeting_connected)+scanNames);
            if (TextUtils.isEmpty(scanNames)){
                scanNames = scanName;
            }
            mPresenter.addAttendeeByScanCode(meetingSection.getMeeting(),scanAddress,scanNames);

        });
        cloudLinkDialog.setNo(getString(R.string.cloudLink_cancel), null, () -> {
            cloudLinkDialog.hideSoftKeyBoard();
            cloudLinkDialog.dismiss();
        });
        cloudLinkDialog.show();
    }

    /**
     * A refresh broadcast reloads page 0 through refreshMeeting. A join-success broadcast closes
     * the naming dialog and the loading indicator.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.talnolin.cloundlink.refresh_meetings_list":
                    if (mPresenter != null) {
                        hideLoading();
                        index = 0;
                        mPresenter.refreshMeeting(index);
                    }
                    break;
                case "com.talnolin.cloundlink.joinconfsuccess":
                    if (cloudLinkDialog != null) {
                        cloudLinkDialog.dismiss();
                    }
                    hideLoading();
                    break;
            }
        }
    };
}
