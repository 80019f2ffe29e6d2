/*
 * Shows the meeting tab. In initView a tip text is chosen depending on UIUtil.isService3, and
 * clicks on five layouts are sent to the meeting screens. Starting, joining and virtual-room
 * meetings first ask MeetingController and show a toast while isMinimize or isAux is true; booking
 * and my meetings open without that check.
 */
package com.talnolin.cloundlink.modulev2.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpFragmentV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.MeetingContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.impl.MeetingPresenterImpl;
import com.talnolin.cloundlink.modulev2.ui.activity.BookMeetingActivityV2;
import com.talnolin.cloundlink.modulev2.ui.activity.InitiateMeetingActivityV2;
import com.talnolin.cloundlink.modulev2.ui.activity.JoinMeetingActivityV2;
import com.talnolin.cloundlink.modulev2.ui.activity.MyMeetingActivityV2;
import com.talnolin.cloundlink.modulev2.ui.activity.VirtualMeetingActivityV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.utils.ActivityUtilV2;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.common.utils.ToastUtil;

/**
 * 界面—会议主界面
 *
 * @ClassName MeetingFragmentV2
 */
public class MeetingFragmentV2 extends BaseMvpFragmentV2<MeetingPresenterImpl> implements MeetingContract.View {

    /**
     * Bound before initView runs, since init writes to it.
     */
    @BindView(R.id.tv_meeting_count_tip)
    TextView tvMeetingCountTip;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_meeting;
    }

    private void init() {
        // Chooses between the two count tips; no other state is read.
        if (UIUtil.isService3()) {
            tvMeetingCountTip.setText(getString(R.string.cloudLink_meeting_count_3));
        } else {
            tvMeetingCountTip.setText(getString(R.string.cloudLink_meeting_count_2));
        }
    }

    @OnClick({R.id.lyt_create_meeting, R.id.lyt_join_meeting, R.id.lyt_yy_meeting, R.id.lyt_vmr, R.id.lyt_my_meeting})
    public void onClick(View view) {
        // Each id here must match one listed in the annotation above, or its click never arrives.
        switch (view.getId()) {
            case R.id.lyt_create_meeting:
                //跳到发起会议
                initiateMeeting();
                break;
            case R.id.lyt_join_meeting:
                //跳到参加会议
                joinMeeting();
                break;
            case R.id.lyt_yy_meeting:
                //跳到预约会议
                startActivity(new Intent(getActivity(), BookMeetingActivityV2.class));
                break;
            case R.id.lyt_vmr:
                //跳到vmr会议
                virtualMeeting();
                break;
            case R.id.lyt_my_meeting:
                //跳到我的会议
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_scan", false);
                bundle.putString("scan_address", "");
                ActivityUtilV2.startActivity(getActivity(), MyMeetingActivityV2.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * 发起会议
     */
    private void initiateMeeting() {
        // The same guard appears in joinMeeting and virtualMeeting; keep the three in step.
        if (!(MeetingController.getInstance().isMinimize() || MeetingController.getInstance().isAux())) {
            Intent intent = new Intent(getActivity(), InitiateMeetingActivityV2.class);
            startActivity(intent);
        } else {
            //在会议中无法执行当前操作
            ToastUtil.toast(getString(R.string.cloudLink_meeting_isMeeting));
        }
    }

    /**
     * 加入会议
     */
    private void joinMeeting() {
        if (!(MeetingController.getInstance().isMinimize() || MeetingController.getInstance().isAux())) {
            Intent intent = new Intent(getActivity(), JoinMeetingActivityV2.class);
            // The join screen receives an action extra of 1.
            intent.putExtra("action", 1);
            startActivity(intent);
        } else {
            //在会议中无法执行当前操作
            ToastUtil.toast(getString(R.string.cloudLink_meeting_isMeeting));
        }
    }

    /**
     * vmr会议
     */
    private void virtualMeeting() {
        if (!(MeetingController.getInstance().isMinimize() || MeetingController.getInstance().isAux())) {
            Intent intent = new Intent(getActivity(), VirtualMeetingActivityV2.class);
            startActivity(intent);
        } else {
            //在会议中无法执行当前操作
            ToastUtil.toast(getString(R.string.cloudLink_meeting_isMeeting));
        }
    }

    @Override
    protected MeetingPresenterImpl createPresenter() {
        return new MeetingPresenterImpl();
    }

    /**
     * A plain factory with no arguments.
     */
    public static MeetingFragmentV2 getInstance() {
        MeetingFragmentV2 meetingFragmentV2 = new MeetingFragmentV2();
        return meetingFragmentV2;
    }

}
