/*
 * Edits the user's personal conference (VMR) settings. doSave checks the network and the password
 * inputs, then sends a TsdkVmrInfo through the SDK conference manager. The final result comes back
 * later through handlerReceive as an update-VMR broadcast. The subtitle language picker keeps one
 * adapter and one bottom-sheet dialog per presenter, both created lazily on first use, and
 * detachView dismisses the dialog.
 */
package com.talnolin.cloundlink.modulev2.mvp.presenter.impl;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.ecterminalsdk.base.TsdkVmrInfo;
import com.huawei.ecterminalsdk.models.TsdkCommonResult;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.adapter.meeting.LanguageSelectAdapter;
import com.talnolin.cloundlink.bean.meeting.SubtitleLanguage;
import com.talnolin.cloundlink.modulev2.common.constant.ConstantsV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.PersonalConferenceIdContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.utils.DialogUtil;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.view.BaseBottomSheetDialog;
import com.talnolin.common.utils.ToastUtil;

import java.util.Arrays;
import java.util.Optional;

public class PersonalConferenceIdPresenterImpl extends BasePresenterV2<PersonalConferenceIdContract.View> implements PersonalConferenceIdContract.Presenter {

    private final static String TAG = PersonalConferenceIdPresenterImpl.class.getSimpleName();

    private BaseBottomSheetDialog mLanguageListDialog;
    private LanguageSelectAdapter mLanguageSelectAdapter;

    @Override
    public void handlerReceive(String action, Object object) {
        // Results that arrive after the view is detached are dropped.
        if (getView() == null) {
            LogUtil.logTaggedObjects(TAG, "onReceive()", "getView() is null");
            return;
        }
        switch (action) {
            case "com.talnolin.cloundlink.conf.updateVmrSucceed":
                // Assumes a non-null TsdkCommonResult payload for this action.
                TsdkCommonResult commonResult = (TsdkCommonResult) object;
                LogUtil.logTaggedObjects(TAG, "handlerReceive()", "update vmr result:" + commonResult.result);
                if (commonResult.result == 0) {
                    getView().setPersonalConferenceSuccess();
                } else {
                    getView().setPersonalConferenceFail();
                    // Both branches first report the failure. The two listed codes then show the
                    // VMR-update message, and every other non-zero code shows the password-setting
                    // message.
                    if (commonResult.result == 67109101 || commonResult.result == 67109102) {
                        getView().showSetPersonalConferenceFail(R.string.cloudLink_update_vmrinfo_failed);
                    } else {
                        getView().showSetPersonalConferenceFail(R.string.cloudLink_update_setting_pwd_failed);
                    }

                }
                break;
            default:
        }
    }

    @Override
    public void changePwdShowStatus(ImageView pwdView, EditText pwdEdit, boolean flag) {
        // When flag is true, the open-eye icon is shown and the text is plain. When false, the
        // text is masked.
        pwdView.setImageResource(flag ? R.drawable.ic_eye_black : R.drawable.ic_password_not_view);
        pwdEdit.setTransformationMethod(flag ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }

    @Override
    public void doSave(boolean setChairPwd, boolean setAttendPwd, String chairPwd, String attendPwd, boolean isSubtitle, int language) {
        if (MeetingController.getInstance().isNotHaveNet()) {
            DialogUtil.tipsDialog(getContext(), getContext().getString(R.string.cloudLink_contacts_networkError), getContext().getString(R.string.cloudLink_meeting_iKnow));
            return;
        }
        // A switched-on password must not be empty. For example, with the chair switch on and
        // chairPwd equal to "", a hint toast is shown and nothing is sent.
        boolean setChairPwdTrue = setChairPwd && chairPwd.length() == 0;
        boolean setAttentPwdTrue = setAttendPwd && attendPwd.length() == 0;
        if (setChairPwdTrue || setAttentPwdTrue) {
            ToastUtil.toast(getContext().getString(R.string.cloudLink_vmr_pwd_hint_tips));
            return;
        }
        // The identical-password check applies only when both switches are on. With chair "1234"
        // and guest "1234", no request is sent.
        if (setChairPwd && setAttendPwd && chairPwd.equals(attendPwd)) {
            ToastUtil.toast(getContext().getString(R.string.cloudLink_vmr_setting_meeting_id_identical));
        } else {
            getView().showLoading();
            TsdkVmrInfo info = new TsdkVmrInfo();
            // A password whose switch is off is sent as empty.
            info.setGuestPwd(setAttendPwd ? attendPwd : "");
            info.setChairmanPwd(setChairPwd ? chairPwd : "");
            info.getWithoutHostEnable();
            int isSupportSubtitle = isSubtitle ? 1 : 0;
            info.setIsSupportSubtitle(isSupportSubtitle);
            info.setLanguage(language);
            // A result of 0 leaves loading shown until the update-VMR broadcast reaches
            // handlerReceive. A non-zero result ends loading here.
            int result = TsdkManager.getInstance().getConferenceManager().updateVmrInfo(info);
            if (result != 0) {
                ToastUtil.toast(getContext().getString(R.string.cloudLink_update_vmrinfo_failed));
                getView().dismissLoading();
            }
            LogUtil.logTaggedObjects(TAG, "updateVmrInfo()", "result: " + result + " save info :" + info.toString());
        }
    }

    @Override
    public void showLanguageList(Context context, int language) {
        // The adapter and its selected language are set only on the first call. Later calls ignore
        // the language argument for the selection, and language must be a valid index into
        // LANGUAGE_LIST_DATA.
        if (mLanguageSelectAdapter == null) {
            mLanguageSelectAdapter = new LanguageSelectAdapter();
            // Choosing an item closes the dialog first, then passes both the index and its
            // SubtitleLanguage to the view.
            mLanguageSelectAdapter.setOnItemSelectedListener(index -> {
                dismissDialog();
                final SubtitleLanguage languageInfo = ConstantsV2.LANGUAGE_LIST_DATA[index];
                getView().updateLanguage(index, languageInfo);
            });

            mLanguageSelectAdapter.setSelectedLang(ConstantsV2.LANGUAGE_LIST_DATA[language]);
        }

        // The dialog is bound to the first context passed in and is reused on later calls.
        if (mLanguageListDialog == null) {
            mLanguageListDialog = new BaseBottomSheetDialog(context);
            mLanguageListDialog.setContentView(R.layout.layout_dialog_language_list);
            RecyclerView recyclerView = mLanguageListDialog.findViewById(R.id.recyclerView);
            if (recyclerView != null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(mLanguageSelectAdapter);
            }
        }

        // The data is refreshed only when the dialog is about to open, so repeated taps while it
        // is showing do nothing.
        if (!mLanguageListDialog.isShowing()) {
            mLanguageSelectAdapter.replaceData(Arrays.asList(ConstantsV2.LANGUAGE_LIST_DATA));
            mLanguageListDialog.show();
        }
    }

    private void dismissDialog() {
        Optional.ofNullable(mLanguageListDialog).ifPresent(dialog -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Runs after super.detachView, so a dialog still showing is closed when the screen goes
        // away.
        dismissDialog();
    }
}
