/*
 * Contract for advanced settings; its view adds nothing beyond IView. The presenter sets security
 * parameters as int type/value pairs, shows a confirmation dialog with a CloudLinkDialog yes
 * listener, and supplies the transfer-type and RTP option lists.
 */
package com.talnolin.cloundlink.modulev2.mvp.contract;

import com.talnolin.cloundlink.modulev2.mvp.view.IView;
import com.talnolin.cloundlink.modulev2.widget.CloudLinkDialog;

import java.util.List;

public interface AdvancedSettingContract {
    interface View extends IView {


    }


    interface Presenter {

        void setSecurityParam(int type, int value);

        void showSafetyAlert(String title, String tips, String buttonText, CloudLinkDialog.OnYesOnclickListener listener);

        String getTransferFcpType(int type, List<String> transferList);

        List<String> getTransferTypeOptionList();

        List<String> getRtpOptionList();
    }
}
