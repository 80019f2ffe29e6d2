/*
 * Edit screen for one stored contact. initIntent reads the contact passed in. initView fills the
 * shared add-contact layout from it and locks the terminal field. save writes the edited fields to
 * the local contact store. The presenter validates the input and watches the name field. After a
 * successful update the same contact object is patched with the new values and returned before the
 * screen closes; after a failed update a toast is shown and the screen stays open.
 */
package com.talnolin.cloundlink.module.contact.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.AddContactContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.impl.AddContactPresenterImpl;
import com.talnolin.cloundlink.utils.contact.ContactUtils;
import com.talnolin.cloundlink.utils.contact.FirstLetterUtil;
import com.talnolin.common.utils.ToastUtil;

/**
 * Edits a saved contact (from ContactDetailActivity's edit menu). The row is found by its terminal
 * number, which therefore stays fixed; the edited contact goes back as "ldapContact".
 */
public class EditContactActivity extends BaseMvpActivityV2<AddContactPresenterImpl> implements AddContactContract.View {

    /**
     * Never null after initIntent, because a missing extra is replaced by an empty object; this is
     * the object sent back after a successful save.
     */
    private TsdkLdapContactsInfo contact;
    private EditText etName;
    private EditText etMobile;
    private EditText etTerminal;
    private EditText etDept;
    private EditText etMail;
    private EditText etPersonalId;
    private Button btnSave;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_cantact;
    }

    @Override
    protected AddContactPresenterImpl createPresenter() {
        return new AddContactPresenterImpl();
    }

    @Override
    protected void initIntent() {
        contact = (TsdkLdapContactsInfo) getIntent().getSerializableExtra("ldapContact");
        if (contact == null) {
            contact = new TsdkLdapContactsInfo();
        }
    }

    @Override
    protected void initView() {
        initToolBar(findViewById(R.id.toolbar), true, getString(R.string.menu_edit));
        etName = findViewById(R.id.add_contact_name);
        etMobile = findViewById(R.id.add_mobile_number);
        etTerminal = findViewById(R.id.add_contact_terminal);
        etDept = findViewById(R.id.add_contact_dept);
        etMail = findViewById(R.id.add_contact_mail);
        etPersonalId = findViewById(R.id.add_contact_personal_id);
        btnSave = findViewById(R.id.save_contact_button);
        etName.setText(contact.getName());
        etMobile.setText(contact.getMobile());
        etTerminal.setText(contact.getUcAcc());
        // save reads the terminal number from contact, not from this field, so the field is only
        // for display.
        etTerminal.setEnabled(false);
        etDept.setText(contact.getDeptName());
        etMail.setText(contact.getEmail());
        etPersonalId.setText(contact.getVmrIdentityNumber());
        // Registers the name field with the presenter; the numeric and boolean arguments are
        // interpreted there.
        mPresenter.addTextChangedListener(etName, 192, true);
        btnSave.setOnClickListener(v -> save());
    }

    @Override
    protected void initData() {

    }

    private void save() {
        String name = etName.getText().toString().trim();
        String mail = etMail.getText().toString().trim();
        // Validation uses the stored terminal number, not the disabled field's text; when check
        // fails, save returns without writing anything.
        if (!mPresenter.check(name, contact.getUcAcc(), mail)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("name", name);
        // first_name holds the full pinyin of the name and is recomputed on every save, so it
        // always matches the new name.
        values.put("first_name", FirstLetterUtil.getAllPinYin(name));
        values.put("phone", etMobile.getText().toString().trim());
        values.put("dept", etDept.getText().toString().trim());
        values.put("mail", mail);
        values.put("personal_id", etPersonalId.getText().toString().trim());
        // The row id comes from the terminal number and goes to updateContacts as a string.
        int id = ContactUtils.getIdForUcAcc(this, contact.getUcAcc());
        // A positive count means a row changed. Only then is contact updated and a result set, so
        // a failed update leaves contact as it was.
        if (ContactUtils.updateContacts(this, values, String.valueOf(id)) > 0) {
            contact.setName(name);
            // Values are read back from the ContentValues, so the returned contact carries exactly
            // the trimmed strings that were written.
            contact.setMobile(values.getAsString("phone"));
            contact.setDeptName(values.getAsString("dept"));
            contact.setEmail(mail);
            contact.setVmrIdentityNumber(values.getAsString("personal_id"));
            ToastUtil.toast(getString(R.string.cloudLink_saveSuccess));
            setResult(Activity.RESULT_OK, new Intent().putExtra("ldapContact", contact));
            finish();
        } else {
            ToastUtil.toast(getString(R.string.cloudLink_saveFail));
        }
    }

    @Override
    public void refreshSaveState() {
        // Enabled while the name has any text; a name of only spaces still enables the button, and
        // save's check then sees the trimmed, empty value.
        btnSave.setEnabled(!TextUtils.isEmpty(etName.getText()));
    }

    @Override
    public void closeActivity() {
        finish();
    }
}
