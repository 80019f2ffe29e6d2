/*
 * Shows the stored virtual meeting room number and chairman password and joins that conference.
 * initData reads the access number, conference ID and chairman password from EncryptedSPTool. The
 * eye icon toggles between a masked and a plain password, and the start button, after the
 * click-rate, running-meeting, permission and overlay checks, asks TsdkManager's conference
 * manager to join. Presenter callbacks hide the loading view and show errors on the UI thread.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.ecterminalsdk.base.TsdkConfJoinParam;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.manager.CallMgrV2;
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.VirtualMeetingContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.impl.VirtualMeetingPresenterImpl;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.common.utils.ToastUtil;

public class VirtualMeetingActivityV2 extends BaseMvpActivityV2<VirtualMeetingPresenterImpl> implements VirtualMeetingContract.VirtualMeetingView {
    private static final String TAG = VirtualMeetingActivityV2.class.getSimpleName();
    @BindView(R.id.virtual_meeting_num)
    TextView virtualMeetingNum;
    @BindView(R.id.virtual_meetint_psw)
    TextView virtualMeetintPsw;
    @BindView(R.id.iv_eyes)
    ImageView ivEyes;
    @BindView(com.talnolin.cloundlink.global.R.id.toolbar)
    Toolbar toolbar;

    /**
     * Holds "***" while the password is masked and the password itself while it is shown. The eye
     * toggle decides by whether it contains '*'.
     */
    private String temp;

    private String accessNumber; //接入码
    private String confId; //会议ID
    private String chairmanPwd; //主持密码

    @Override
    protected void initView() {
        initToolBar(toolbar,true,getResources().getString(R.string.cloudLink_meeting_virtualMeetingRoom));
    }

    @Override
    protected void initData() {
        accessNumber = EncryptedSPTool.getString("vmr_acceddnumber");
        confId = EncryptedSPTool.getString("vmr_conf_id");
        // The displayed number is the access number and conference ID concatenated, the same
        // string used as the join access number.
        virtualMeetingNum.setText(accessNumber + confId);
        chairmanPwd = EncryptedSPTool.getString("vmr_chairmanpwd");
        virtualMeetintPsw.setText("******");
        // 初始为隐藏状态
        temp = "***";
        ivEyes.setImageResource(R.drawable.ic_password_not_view_black);

    }

    @Override
    protected VirtualMeetingPresenterImpl createPresenter() {
        return new VirtualMeetingPresenterImpl();
    }

    @Override
    public void showLoading() {

    }

    @OnClick({R.id.start_virtual_meeting, R.id.iv_eyes})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.start_virtual_meeting:
                // Continues only when UIUtil.isFastClick() returns true; otherwise it shows the
                // fast-click toast.
                if (UIUtil.isFastClick()) {
                    if(MeetingController.getInstance().isMinimize() || MeetingController.getInstance().isAux()){
                        ToastUtil.toast(getString(R.string.cloudLink_meeting_isMeeting));
                        return;
                    }
                    // Joining also needs permission to draw over other apps. Without it, the
                    // open-permission dialog is shown instead.
                    checkPermission(() -> {
                        if (Settings.canDrawOverlays(this)) {
                            String displayName = EncryptedSPTool.getString("vir_title");
                            TsdkConfJoinParam confJoinInfo = new TsdkConfJoinParam();
                            confJoinInfo.setAccessNumber(accessNumber + confId); //接入码
                            confJoinInfo.setConfPassword(chairmanPwd);//主席密码
                            String vmr_sip_number = EncryptedSPTool.getString("vmr_sip_number");
                            try {
                                // isVMR is set before the join call and reset to false only in the
                                // catch block.
                                MeetingController.getInstance().isVMR = true;
                                String jonName = LoginMangerV2.getInstance().getTerminal();
                                CallMgrV2.setDefPicture();
                                int ret = TsdkManager.getInstance().getConferenceManager().joinConference(confJoinInfo, true, jonName);
                                // 入会中loading
                                showLoading(getResources().getString(R.string.cloudLink_meeting_joinJonfIng));
                                if (ret != 0) {
                                    LogUtil.e(TAG, "join Vmr Conf result ->" + ret);
                                    // For this one return code, the wrong-conference-ID toast is
                                    // shown as well as the log entry.
                                    if (ret == 0x4000050) {
                                        ToastUtil.toast(getString(R.string.cloudLink_error_confid));
                                    }
                                    hideLoading();
                                }
                            } catch (Exception e) {
                                // Any exception undoes the VMR flag, hides loading and shows the
                                // create-meeting failure toast.
                                LogUtil.e("HWCloudLink", "joinVmrMeeting Exception =" + e.getMessage());
                                MeetingController.getInstance().isVMR = false;
                                hideLoading();
                                ToastUtil.toast(getString(R.string.cloudLink_meeting_createMeetingFail));
                            }

                        } else {
                            showOpenPermissionDialog();
                        }
                    });
                } else {
                    ToastUtil.toast(getString(R.string.cloudLink_fast_click));
                }
                break;
            case R.id.iv_eyes:
                // Shows the plain password when masked and masks it again otherwise, switching the
                // eye icon each time.
                if (temp.contains("*")) {
                    virtualMeetintPsw.setText(chairmanPwd);
                    temp = chairmanPwd;
                    ivEyes.setImageResource(R.drawable.ic_eye_black);
                } else if (!temp.contains("*")) {
                    virtualMeetintPsw.setText("******");
                    temp = "***";
                    ivEyes.setImageResource(R.drawable.ic_password_not_view_black);
                }
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_virtual_meeting;
    }

    @Override
    protected void initIntent() {
        // no-op
    }


    @Override
    protected void onDestroy() {
        // The presenter is detached before the base class tears down.
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Leaving the screen removes any loading view left from a join attempt.
        super.hideLoading();
        super.onStop();
    }

    @Override
    public void createFailed() {
        hideLoading();
        ToastUtil.toast(getString(R.string.cloudLink_meeting_createMeetingFail));
    }

    @Override
    public void confEnd() {
        // Presenter callbacks may arrive off the main thread, so the view work is posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        });
    }

    @Override
    public void errorTip(String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                ToastUtil.toast(s);
            }
        });
    }
}
