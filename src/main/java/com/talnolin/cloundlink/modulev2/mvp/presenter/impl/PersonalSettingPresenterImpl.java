/*
 * Presenter for the personal settings screen: it joins two stored values into a display string and
 * runs a confirm-then-logout dialog. One CloudLinkDialog is created on the first logout request
 * and reused after that, so a second tap while it is open does nothing. detachView dismisses the
 * dialog and drops it. The confirm action shows the view's loading indicator and calls the login
 * manager's logout. A zero result closes the dialog; any other result hides the loading and,
 * except for one specific code, shows a failure toast.
 */
package com.talnolin.cloundlink.modulev2.mvp.presenter.impl;

import androidx.core.content.ContextCompat;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.PersonalSettingContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.widget.CloudLinkDialog;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.common.utils.ToastUtil;

public class PersonalSettingPresenterImpl extends BasePresenterV2<PersonalSettingContract.View> implements PersonalSettingContract.Presenter{

    private CloudLinkDialog cloudLinkDialog;

    @Override
    public String getVmrNumberId() {
        // The stored access number and conference id are joined in that order, and
        // UIUtil.splitString then formats the combined string.
        String s = EncryptedSPTool.getString("vmr_acceddnumber") + EncryptedSPTool.getString("vmr_conf_id");
        return UIUtil.splitString(s);
    }

    @Override
    public void handlerLogout() {
        if(cloudLinkDialog == null){
            cloudLinkDialog = new CloudLinkDialog(getContext());
        }
        // Returning here stops a repeated tap from setting the callbacks again or showing the open
        // dialog a second time.
        if(cloudLinkDialog.isShowing()){
            return;
        }
        cloudLinkDialog.setStr_message(getContext().getString(R.string.cloudLink_mine_confirmCancel), null);
        cloudLinkDialog.setYes(getContext().getString(R.string.cloudLink_mine_cancellation), ContextCompat.getColorStateList(getContext(), R.color.video_exit), () -> {

                getView().showLoading(getContext().getString(R.string.cloudLink_login_logouting));
                //登出
                int result = LoginMangerV2.getInstance().logout(false);
                if(result == 0){
                    cloudLinkDialog.dismiss();
                }else {
                    getView().dismissLoading();
                    // This one failure code still hides the loading but shows no toast; every
                    // other non-zero result shows the failure toast.
                    if(result != 0x0200_0043){
                        ToastUtil.toast(getContext().getString(R.string.cloudLink_mine_cancellationFail));
                    }
                }
        });
        cloudLinkDialog.setNo(getContext().getString(R.string.cloudLink_cancel), ContextCompat.getColorStateList(getContext(), R.color.dialog_button_yes), () -> {
            cloudLinkDialog.dismiss();
        });
        cloudLinkDialog.show();

    }

    @Override
    public void detachView() {
        // Dismissed and cleared before super.detachView() so its window does not leak and a later
        // handlerLogout never reuses a dialog tied to the old context.
        if (cloudLinkDialog != null && cloudLinkDialog.isShowing()) {
            cloudLinkDialog.dismiss();
        }
        cloudLinkDialog = null;
        super.detachView();
    }
}
