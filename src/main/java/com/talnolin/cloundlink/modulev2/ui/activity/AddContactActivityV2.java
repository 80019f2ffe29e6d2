/*
 * Presents a form for entering a new contact and hands the values to an MVP presenter for
 * validation and saving. initView shows the personal-meeting-id row and hides the soft keyboard
 * whenever the form scrolls. It also registers presenter text watchers on three fields and caps
 * their lengths with matching filters. Tapping save trims every field, calls check on name,
 * terminal and mail, and calls saveContact only if check passes. refreshSaveState and
 * closeActivity are the View side of the contract: they toggle the save button and finish the
 * screen.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.talnolin.cloundlink.global.R;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.AddContactContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.impl.AddContactPresenterImpl;
import com.talnolin.cloundlink.modulev2.utils.KeyboardUtils;
import com.talnolin.cloundlink.modulev2.utils.LengthFilter;

public class AddContactActivityV2 extends BaseMvpActivityV2<AddContactPresenterImpl> implements AddContactContract.View {


    /**
     * These fields are package-private so the binding class can assign them by view id; they are
     * null before binding and after unbind.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.save_contact_button)
    Button saveContactButton;
    @BindView(R.id.add_contact_name)
    EditText addContactName;
    @BindView(R.id.add_mobile_number)
    EditText addMobileNumber;
    @BindView(R.id.add_contact_dept)
    EditText addContactDept;
    @BindView(R.id.add_contact_terminal)
    EditText addContactTerminal;
    @BindView(R.id.add_contact_mail)
    EditText addContactMail;
    @BindView(com.talnolin.cloundlink.R.id.sv)
    ScrollView sv;
    @BindView(R.id.add_contact_personal_id)
    EditText etPersonalMeetingId;
    @BindView(R.id.tv_name_title)
    TextView nameTitle;
    @BindView(com.talnolin.cloundlink.R.id.add_contact_personal_id_tips)
    TextView tvPersonalMeetingTag;
    @BindView(R.id.tv_terminal_title)
    TextView terminalTitle;


    @Override
    protected void initIntent() {

    }

    @Override
    protected void initView() {
        initToolBar(mToolbar,true,getString(com.talnolin.cloundlink.R.string.cloudLink_contacts_addContact));
        tvPersonalMeetingTag.setVisibility(View.VISIBLE);
        etPersonalMeetingId.setVisibility(View.VISIBLE);
        // Any scroll change of the form hides the soft keyboard, using the scrolled view as the
        // source.
        sv.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> KeyboardUtils.hideSoftInput(v));
        // Each limit given to a watcher matches the LengthFilter set below for the same field: 256
        // for department, 255 for terminal and 192 for name. The boolean is false only for the
        // department.
        mPresenter.addTextChangedListener(addContactDept, 256,false);
        mPresenter.addTextChangedListener(addContactTerminal, 255,true);
        mPresenter.addTextChangedListener(addContactName, 192,true);

        // The filters cap input at the same lengths the watchers were given, so changing one limit
        // means changing both.
        addContactDept.setFilters(new InputFilter[]{new LengthFilter(256)});
        addContactTerminal.setFilters(new InputFilter[]{new LengthFilter(255)});
        addContactName.setFilters(new InputFilter[]{new LengthFilter(192)});

        saveContactButton.setOnClickListener(v -> handlerSave());
        saveContactButton.setOnClickListener(v -> handlerSave());

        mPresenter.setTextColor(nameTitle);
        mPresenter.setTextColor(terminalTitle);
    }

    private boolean handlerSave() {
        // All six values are trimmed, so a field holding only spaces reaches check as an empty
        // string.
        String name = addContactName.getText().toString().trim();
        String terminal = addContactTerminal.getText().toString().trim();
        String mail = addContactMail.getText().toString().trim();
        String phoneNum = addMobileNumber.getText().toString().trim();
        String dept = addContactDept.getText().toString().trim();
        String personalMeetingId = etPersonalMeetingId.getText().toString().trim();

        // Nothing is saved unless check accepts name, terminal and mail; phone, department and
        // meeting id are passed on without any check here.
        if (mPresenter.check(name, terminal, mail)) {
            mPresenter.saveContact(name, phoneNum, dept, mail,terminal,personalMeetingId);
        }
        return true;
    }
    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void refreshSaveState() {
        // The button is enabled only when both name and terminal hold text. This tests the
        // untrimmed text, so spaces alone count as filled until handlerSave trims them.
        if(!TextUtils.isEmpty(addContactName.getText()) && !TextUtils.isEmpty(addContactTerminal.getText())){
            saveContactButton.setEnabled(true);
        }else {
            saveContactButton.setEnabled(false);
        }
    }
    @Override
    protected int getLayoutId() {
        return com.talnolin.cloundlink.R.layout.activity_add_cantact;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected AddContactPresenterImpl createPresenter() {
        return new AddContactPresenterImpl();
    }


}
