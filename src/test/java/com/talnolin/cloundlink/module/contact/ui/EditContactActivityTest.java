/*
 * Adds a local contact through ContactUtils, then opens EditContactActivity with a matching
 * contact in the "ldapContact" extra. It renames the contact through the name field and the save
 * button. It then checks the stored row, found by the id the insert returned, and the result the
 * activity sets.
 */
package com.talnolin.cloundlink.module.contact.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.utils.contact.ContactUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Editing a saved contact writes its row and hands the edited contact back. */
@RunWith(RobolectricTestRunner.class)
public class EditContactActivityTest {

    @Test
    public void savingAnEditUpdatesTheStoredContact() {
        Context context = RuntimeEnvironment.getApplication();
        ContentValues values = new ContentValues();
        values.put("name", "Alice");
        values.put("uc_acc", "2002");
        values.put("add_user", "me");
        values.put("add_type", "LocalContact");
        // The returned row id is kept so the row can be read back after the save. The contact
        // handed to the screen below is built separately, with the same name and account number.
        long id = ContactUtils.addLocalContacts(context, values);

        TsdkLdapContactsInfo contact = new TsdkLdapContactsInfo();
        contact.setName("Alice");
        contact.setUcAcc("2002");
        // setup() takes the activity through create, start and resume, so its layout is inflated
        // and the views looked up below exist.
        Activity activity = Robolectric.buildActivity(EditContactActivity.class,
                new Intent(context, EditContactActivity.class).putExtra("ldapContact", contact)).setup().get();
        ((EditText) activity.findViewById(R.id.add_contact_name)).setText("Alice Smith");
        // No looper is idled between this click and the checks, so the test relies on the save and
        // the result being set within the click.
        activity.findViewById(R.id.save_contact_button).performClick();

        // The id is narrowed to int to match getContactForId. The name is read from the stored
        // row, not from the screen.
        assertEquals("Alice Smith", ContactUtils.getContactForId(context, (int) id).getName());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The edited contact comes back as a Serializable under the same "ldapContact" key that
        // carried it in.
        TsdkLdapContactsInfo edited = (TsdkLdapContactsInfo) shadowOf(activity).getResultIntent().getSerializableExtra("ldapContact");
        assertEquals("Alice Smith", edited.getName());
    }
}
