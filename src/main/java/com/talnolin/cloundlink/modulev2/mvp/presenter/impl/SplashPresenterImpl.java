/*
 * Shows a warning dialog with a single button and no cancel. Its only action closes the dialog and
 * kills the app's own process, so the user cannot go on past it.
 */
package com.talnolin.cloundlink.modulev2.mvp.presenter.impl;

import android.os.Process;

import androidx.core.content.ContextCompat;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.mvp.contract.SplashContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.widget.CloudLinkDialog;

public class SplashPresenterImpl extends BasePresenterV2<SplashContract.View> implements SplashContract.Presenter {

    @Override
    public void showRootDialog() {
        CloudLinkDialog dialog = new CloudLinkDialog(getContext());
        dialog.setStr_message(getContext().getString(R.string.cloudLink_meeting_root_tip), 1);
        dialog.setYes(getContext().getString(R.string.cloudLink_meeting_root_yes_text), ContextCompat.getColorStateList(getContext(), R.color.dialog_button_yes), () -> {
            dialog.dismiss();
            Process.killProcess(Process.myPid());	//结束当前进程
        });
        dialog.setOnlyYes(true);
        // With cancel turned off and only the yes button shown, the back key and taps outside
        // cannot close it, so killing the process is the only way out.
        dialog.setCancelable(false);
        dialog.show();
    }
}
