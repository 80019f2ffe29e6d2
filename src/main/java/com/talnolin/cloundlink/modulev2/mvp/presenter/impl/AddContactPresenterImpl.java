/*
 * Presenter for adding a local contact. check validates the form in a fixed order and stops at the
 * first failure, showing a toast. saveContact fills a ContentValues row, rejects a duplicate
 * uc_acc value and, after a successful insert, closes the activity. The two helper methods attach
 * a text watcher that refreshes the save state and append a red required-field asterisk to a
 * label.
 */
package com.talnolin.cloundlink.modulev2.mvp.presenter.impl;

import android.content.ContentValues;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.AddContactContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.utils.contact.ContactUtils;
import com.talnolin.cloundlink.utils.contact.FirstLetterUtil;
import com.talnolin.common.utils.ToastUtil;

import java.util.List;

public class AddContactPresenterImpl extends BasePresenterV2<AddContactContract.View> implements AddContactContract.Presenter {

    private static final String TAG = "AddContactPresenterImpl";

    @Override
    public boolean check(String nickName, String terminal, String mail) {
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.toast(getContext().getString(R.string.cloudLink_contacts_nameEmpty));
            return false;
        }

        if (UIUtil.getSubjectLength(nickName) > 192) {
            //长度校验
            ToastUtil.toast(getContext().getString(R.string.cloudLink_contacts_nameToLong));
            return false;
        }

        if (TextUtils.isEmpty(terminal)) {
            ToastUtil.toast(getContext().getString(R.string.cloudLink_contacts_terminalEmpty));
            return false;
        }

        if (UIUtil.getSubjectLength(terminal) > 255) {
            ToastUtil.toast(getContext().getString(R.string.cloudLink_TerminalLength));
            return false;
        }

        if (!TextUtils.isEmpty(mail)) {
            if (!mail.matches("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")) {
                ToastUtil.toast(getContext().getString(R.string.cloudLink_emailError));
                return false;
            }
        }

        return true;

    }

    @Override
    public void saveContact(String contactName, String ucAcc, String phoneNum, String email, String
            company, String contactId) {
        // Throws if LoginMangerV2 returns a null account, since trim is called on the result
        // without a check.
        String loginUserAcc = LoginMangerV2.getInstance().getAccount();
        loginUserAcc = loginUserAcc.trim();
        // The first_name column holds the full pinyin of the contact name, as returned by
        // FirstLetterUtil.getAllPinYin.
        String firstName = FirstLetterUtil.getAllPinYin(contactName);
        ContentValues mContentValues = new ContentValues();
        mContentValues.put("name", contactName);
        mContentValues.put("phone", ucAcc);
        mContentValues.put("dept", phoneNum);
        mContentValues.put("mail", email);
        mContentValues.put("uc_acc", company);
        mContentValues.put("first_name", firstName);
        mContentValues.put("add_user", loginUserAcc);
        mContentValues.put("gender", String.valueOf(6));
        mContentValues.put("add_type", "LocalContact");
        mContentValues.put("personal_id", contactId);
        // The duplicate test compares company against the existing uc_acc values, because company
        // is what this method stores under uc_acc.
        List<String> list = ContactUtils.getUcAcc(getContext());
        if (list.contains(company)) {
            ToastUtil.toast(getContext().getString(R.string.cloudLink_hasThisMenber));
        } else {
            mContentValues.put("uc_acc", company);
            long result = ContactUtils.addLocalContacts(getContext(), mContentValues);
            LogUtil.logTagged(TAG, "flag=" + result + "," + "contactName=" + LogUtil.commonDisplay(contactName) + "," +
                    "ucAcc=" + LogUtil.commonDisplay(company));
            // addLocalContacts is treated as successful only for a result above zero. Only then is
            // the activity closed; otherwise the form stays open.
            if (result > 0) {
                ToastUtil.toast(getContext().getString(R.string.cloudLink_saveSuccess));
                getView().closeActivity();
            } else {
                ToastUtil.toast(getContext().getString(R.string.cloudLink_saveFail));
            }
        }
    }



    /**
     * Each call adds another watcher to the field. When isRefresh is false, the watcher does
     * nothing.
     */
    public void addTextChangedListener(EditText editText, int type, boolean isRefresh) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isRefresh) {
                    getView().refreshSaveState();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setTextColor(TextView tvView) {
        // Rebuilds the text from its plain string, so any existing styling is lost. Calling this
        // twice appends two asterisks.
        tvView.setText(Html.fromHtml(tvView.getText().toString() + "<font color='#FF3939'>&#160;*</font>", 0));
    }

}
