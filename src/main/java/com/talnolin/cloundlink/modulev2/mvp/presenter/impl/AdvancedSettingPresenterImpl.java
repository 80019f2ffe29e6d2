/*
 * Presenter for the advanced security settings. setSecurityParam updates either the RTP mode or
 * the transport mode in the ServiceSettingBeanV2 singleton, then pushes both current values to the
 * service manager. The option-list methods and getTransferFcpType convert between stored transport
 * codes and display labels. showSafetyAlert asks for confirmation only when the chosen label
 * matches neither of two given options.
 */
package com.talnolin.cloundlink.modulev2.mvp.presenter.impl;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.bean.ServiceSettingBeanV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.AdvancedSettingContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.widget.CloudLinkDialog;
import com.talnolin.cloundlink.service.ServiceManger;

import java.util.Arrays;
import java.util.List;

public class AdvancedSettingPresenterImpl extends BasePresenterV2<AdvancedSettingContract.View> implements AdvancedSettingContract.Presenter {
    /**
     * Holds at most one confirmation dialog; showSafetyAlert dismisses the previous one before
     * replacing it.
     */
    private CloudLinkDialog safetyDialog = null;

    @Override
    public void setSecurityParam(int type, int state) {
        // Type 1 stores state as the RTP mode unchanged; any other type is treated as a
        // transport-mode selection.
        if (type == 1) {
            ServiceSettingBeanV2.getInstance().setRtpMode(state);
        } else {
            // Maps list positions 0 to 3 onto stored codes 1, 2, 4 and 7. For example, state 2
            // stores 4. Any other state leaves the transport mode as it was, but the next step
            // still runs.
            switch (state) {
                case 0:
                    ServiceSettingBeanV2.getInstance().setBfpTransportMode(1);
                    break;
                case 1:
                    ServiceSettingBeanV2.getInstance().setBfpTransportMode(2);
                    break;
                case 2:
                    ServiceSettingBeanV2.getInstance().setBfpTransportMode(4);
                    break;
                case 3:
                    ServiceSettingBeanV2.getInstance().setBfpTransportMode(7);
                    break;
                default:
                    break;
            }
        }
        // Both values are sent on every call, so a change to one resends the current value of the
        // other.
        ServiceManger.getServiceMgr().securityParam(ServiceSettingBeanV2.getInstance().getRtpMode(), ServiceSettingBeanV2.getInstance().getBfpTransportMode());
    }

    @Override
    public List<String> getRtpOptionList() {
        List<String> rtpOptionList = Arrays.asList(
                getContext().getString(R.string.cloudLink_mine_mediaSrtpModeDisable),
                getContext().getString(R.string.cloudLink_mine_mediaSrtpModeOption),
                getContext().getString(R.string.cloudLink_mine_mediaSrtpModeForce) );
        return rtpOptionList;
    }

    @Override
    public List<String> getTransferTypeOptionList() {
        List<String> transferTypeOptionList = Arrays.asList(
                getContext().getString(R.string.cloudLink_login_sipTransport_UDP),
                getContext().getString(R.string.cloudLink_login_sipTransport_TCP),
                getContext().getString(R.string.cloudLink_login_sipTransport_TLS),
                getContext().getString(R.string.cloudLink_login_sipTransport_Auto) );
        return transferTypeOptionList;
    }

    @Override
    public String getTransferFcpType(int transferType, List<String> optionList) {
        // Inverse of the mapping in setSecurityParam. For example, code 4 returns
        // optionList.get(2), which is the third entry of getTransferTypeOptionList. Any unknown
        // code returns an empty string.
        String transferFcoType = "";
        switch (transferType) {
            case 1:
                transferFcoType = optionList.get(0);
                break;
            case 2:
                transferFcoType = optionList.get(1);
                break;
            case 4:
                transferFcoType = optionList.get(2);
                break;
            case 7:
                transferFcoType = optionList.get(3);
                break;
            default:
                break;
        }
        return transferFcoType;
    }

    @Override
    public void showSafetyAlert(String showString, String option1, String option2, CloudLinkDialog.OnYesOnclickListener listener) {
        // If showString equals either option, the listener runs at once with no dialog. Otherwise
        // the message is formatted with showString, option1 and showString again.
        if (!showString.equals(option1) && !showString.equals(option2)) {
            String str_message = getContext().getString(R.string.cloudLink_login_sipTransport_safety_alert, showString,
                    option1 ,showString);
            if(safetyDialog != null && safetyDialog.isShowing()){
                safetyDialog.dismiss();
            }
            safetyDialog = new CloudLinkDialog(getContext());
            safetyDialog.setStr_message(str_message, 3);
            // On confirm, the dialog is dismissed before the listener runs. Cancel only dismisses,
            // so the listener never runs.
            safetyDialog.setYes(getContext().getString(R.string.cloudLink_sure), null, () -> {
                        safetyDialog.dismiss();
                        listener.onYesClick();
                    }
            );
            safetyDialog.setNo(getContext().getString(R.string.cloudLink_cancel), null, () -> {
                safetyDialog.dismiss();
            });
            safetyDialog.show();
        } else {
            listener.onYesClick();
        }
    }

    @Override
    public void detachView() {
        // Dismisses any showing dialog and drops its reference before the base class clears the view and Context.
        if (safetyDialog != null && safetyDialog.isShowing()) {
            safetyDialog.dismiss();
        }
        safetyDialog = null;
        super.detachView();
    }
}
