/*
 * Exercises the contact pages of a logged-in app. It adds and deletes a saved contact, checks the
 * directory list grouped by letter, favourites a directory contact, and searches the saved
 * contacts and then the directory. Each screen is built from the intent the previous screen
 * started. List contents are read through ContactSectionAdapter, whose data puts letter headers
 * between contacts.
 */
package com.talnolin.cloundlink.module.contact.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.adapter.contact.ContactSectionAdapter;
import com.talnolin.cloundlink.bean.contact.ContactSection;
import com.talnolin.cloundlink.modulev2.MainActivityV2;
import com.talnolin.cloundlink.modulev2.ui.activity.AddContactActivityV2;
import com.talnolin.cloundlink.utils.contact.ContactUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Saved contacts and the company directory, from the main screen the app reaches after login. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactCallJobsTest extends ContactCallScreens {

    @Test
    public void addedContactIsListedUnderItsLetterAndItsDetailDeletesIt() throws Exception {
        // Login must end on MainActivityV2, the main screen that the later steps build again.
        assertEquals(MainActivityV2.class, logIn("alice", "Alice@2026").getClass());

        Activity add = Robolectric.buildActivity(AddContactActivityV2.class).setup().get();
        add.findViewById(R.id.save_contact_button).performClick();
        // Saving with an empty name is refused with a toast before anything is stored.
        assertEquals(add.getString(R.string.cloudLink_contacts_nameEmpty), toast());
        ((EditText) add.findViewById(R.id.add_contact_name)).setText("Zoe Wu");
        ((EditText) add.findViewById(R.id.add_contact_terminal)).setText("80009");
        add.findViewById(R.id.save_contact_button).performClick();
        assertEquals(add.getString(R.string.cloudLink_saveSuccess), toast());
        // With a name and a terminal number filled in, the save succeeds and the add screen
        // finishes itself.
        assertTrue(add.isFinishing());

        // back on the main screen, the contacts tab reloads the saved contacts
        Activity main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_contacts);
        RecyclerView list = main.findViewById(R.id.rec_main);
        idleUntil(() -> list.getAdapter() instanceof ContactSectionAdapter);
        ContactSectionAdapter adapter = (ContactSectionAdapter) list.getAdapter();
        // Item 1 is the Z header and item 2 is Zoe. getSortLettersFirstPosition("Z") returns the
        // header's index, 1, which is where the sidebar's letter jump lands.
        assertEquals("Z", adapter.getData().get(1).getLdapContactsInfo().getName());
        ContactSection zoe = adapter.getData().get(2);
        assertEquals("Zoe Wu", zoe.getLdapContactsInfo().getName());
        assertEquals(1, adapter.getSortLettersFirstPosition("Z"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.sideBar).getVisibility());

        // its row opens the detail, whose delete removes it after a confirmation
        list.scrollToPosition(2);
        // The scroll and idle lay out position 2, so it has a view holder whose row can be
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_name).performClick();
        Intent detailIntent = shadowOf(main).getNextStartedActivity();
        // A saved contact opens its detail as LocalContact, whereas ContactCallScreens.detail
        // opens directory entries as MailContact.
        assertEquals("LocalContact", detailIntent.getStringExtra("contacts_type"));
        Activity detail = Robolectric.buildActivity(ContactDetailActivity.class, detailIntent).setup().get();
        detail.findViewById(R.id.delete_contact_btn).performClick();
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.yes).performClick();
        assertEquals(detail.getString(R.string.cloudLink_contacts_deleteSuccess), toast());
        assertTrue(detail.isFinishing());
        // The contact store itself, read through ContactUtils and not through any list on screen,
        // no longer holds the contact.
        assertTrue(ContactUtils.getAllContacts(detail, null).isEmpty());
    }
    @Test
    public void directoryListsEveryoneAndADirectoryContactIsFavouritedAndFoundBySearch() throws Exception {
        Activity main = logIn("alice", "Alice@2026");
        main.findViewById(R.id.tv_one).performClick();
        Activity book = Robolectric.buildActivity(EnterpriseAddressBookActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = book.findViewById(R.id.rec_contact);
        // The directory loads off the main thread, so the test waits for the adapter's data to be
        // non-empty.
        idleUntil(() -> !((ContactSectionAdapter) list.getAdapter()).getData().isEmpty());
        ContactSectionAdapter adapter = (ContactSectionAdapter) list.getAdapter();
        List<String> names = new ArrayList<>();
        for (ContactSection section : adapter.getData()) {
            // Headers, which carry their letter in the name field, get a leading = so the expected
            // list can tell letters from names.
            names.add((section.getItemType() == ContactSection.TEXT_NAME ? "" : "=") + section.getLdapContactsInfo().getName());
        }
        // A to M each get one header. Meeting Room 301 sorts under M after Mia and gets no header
        // of its own.
        assertEquals(Arrays.asList("=A", "Alice Chen", "=B", "Bob Li", "=C", "Carol Zhang", "=D", "David Zhao",
                "=E", "Eva Sun", "=F", "Frank Zhou", "=G", "Grace Wu", "=H", "Henry Xu", "=I", "Ivy Ma",
                "=J", "Jack Hu", "=K", "Kate Lin", "=L", "Leo Wang", "=M", "Mia Tang", "Meeting Room 301"), names);
        // one page holds everyone: the list ends with its footer
        assertEquals(1, adapter.getFooterLayoutCount());

        // David's row opens his detail, where the star keeps him among the saved contacts
        int david = names.indexOf("David Zhao");
        // names has one entry per adapter item, headers included, so David's index in it is his
        // adapter position. Scrolling there binds his row.
        list.scrollToPosition(david);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(david).itemView.findViewById(R.id.rl_name).performClick();
        Activity detail = Robolectric.buildActivity(ContactDetailActivity.class,
                shadowOf(book).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.collection, 0);
        // The toolbar's collection item saves him, and he is then the first of the saved contacts.
        assertEquals(detail.getString(R.string.cloudLink_contacts_collectionSuccess), toast());
        assertEquals("David Zhao", ContactUtils.getAllContacts(detail, null).get(0).getName());

        // the toolbar's search finds him among the saved contacts, then, by its footer, in the directory
        shadowOf(main).clickMenuItem(R.id.action_search);
        // Search opens from the main screen's toolbar; that main screen, reached at login, is
        // still alive.
        Activity search = Robolectric.buildActivity(SearchContactActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("david");
        RecyclerView found = search.findViewById(R.id.rec_contact);
        ContactSectionAdapter results = (ContactSectionAdapter) found.getAdapter();
        // The footer appears once the search of the saved contacts has finished, and the first row
        // is then the saved-contacts section header.
        idleUntil(() -> results.getFooterLayoutCount() == 1);
        assertEquals(search.getString(R.string.cloudLink_contacts_collectionContact), firstRowText(found));
        assertEquals("David Zhao", results.getData().get(1).getLdapContactsInfo().getName());
        // Tapping the footer's first child moves the search to the directory. The header row then
        // changes to the business address book text, which is what the next wait checks.
        results.getFooterLayout().getChildAt(0).performClick();
        idleUntil(() -> search.getString(R.string.cloudLink_contacts_businessAddressBook).equals(firstRowText(found)));
        assertEquals("David Zhao", results.getData().get(1).getLdapContactsInfo().getName());
    }
}
