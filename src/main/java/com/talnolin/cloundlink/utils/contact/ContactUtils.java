/*
 * Reads and writes the LocalContacts table of the app's SQLite database, and groups contact lists
 * into lettered sections. Each static database method opens its own DatabaseHelper connection and
 * runs one query, insert or update. It then closes the cursor and the database before returning,
 * so calls share no connection state. Several reads filter by add_user, the account that
 * LoginMangerV2 reports, and copy columns onto TsdkLdapContactsInfo objects. sortGroupLocalContact
 * takes such a list, builds header and item ContactSection entries for each first letter, and
 * sorts them, with sortAscII breaking ties.
 */
package com.talnolin.cloundlink.utils.contact;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo;
import com.talnolin.cloundlink.bean.contact.ContactSection;
import com.talnolin.cloundlink.bean.contact.ContactSort;
import com.talnolin.cloundlink.database.DatabaseHelper;
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2;
import com.talnolin.cloundlink.utils.LogUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ContactUtils {

    private final String mChar;

    
    public ContactUtils(){
        mChar="#";
    }

    /**
     * Returns the current account's contacts ordered by first_name. With a non-null search, it
     * keeps only rows where name, user_name, first_name, uc_acc or phone contains the text. For
     * example, search "li" becomes "%li%" in each of the five LIKE slots.
     */
    public static ArrayList<TsdkLdapContactsInfo> getAllContacts(Context context, String search) {
        ArrayList<TsdkLdapContactsInfo> contacts = new ArrayList<>();
        SQLiteDatabase database = new DatabaseHelper(context, DatabaseHelper.DB_NAME, null, DatabaseHelper.DB_VERSION).getWritableDatabase();
        String user = LoginMangerV2.getInstance().getAccount();
        String selection = "add_user= ?";
        String[] selectionArgs = new String[1];
        selectionArgs[0] = user;
        if (search != null) {
            selection = "(name like ? or user_name like ? or first_name like ? or uc_acc like ? or phone like ?) and add_user = ?";
            List<String> selectionArgsList = new ArrayList<>();
            selectionArgsList.add("%" + search + "%");
            selectionArgsList.add("%" + search + "%");
            selectionArgsList.add("%" + search + "%");
            selectionArgsList.add("%" + search + "%");
            selectionArgsList.add("%" + search + "%");
            selectionArgsList.add(user);
            // The argument order must match the placeholders: five patterns first, then the
            // account for add_user.
            selectionArgs = selectionArgsList.toArray(new String[selectionArgsList.size()]);
        }
        Cursor cursor = database.query("LocalContacts"
                , null, selection, selectionArgs, null, null, "first_name");
        while (cursor.moveToNext()) {
            TsdkLdapContactsInfo contact = new TsdkLdapContactsInfo();
            contact.setName(cursor.getString(cursor.getColumnIndex("name")));
            contact.setUcAcc(cursor.getString(cursor.getColumnIndex("uc_acc")));
            contact.setFax(cursor.getString(cursor.getColumnIndex("uc_acc")));
            contact.setMobile(cursor.getString(cursor.getColumnIndex("phone")));
            contact.setDeptName(cursor.getString(cursor.getColumnIndex("dept")));
            contact.setCorpName(cursor.getString(cursor.getColumnIndex("company")));
            contact.setEmail(cursor.getString(cursor.getColumnIndex("mail")));
            contact.setUserName(cursor.getString(cursor.getColumnIndex("user_name")));
            contact.setGender(cursor.getString(cursor.getColumnIndex("gender")));
            contact.setVmrIdentityNumber(cursor.getString(cursor.getColumnIndex("personal_id")));

            // The columns from here down are read only by this method; getContactForId and
            // searchLocalContacts fill fewer fields.
            contact.setAttendeeType(cursor.getString(cursor.getColumnIndex("attendeeType")));
            contact.setFax(cursor.getString(cursor.getColumnIndex("fax")));
            contact.setOfficePhone(cursor.getString(cursor.getColumnIndex("officePhone")));
            contact.setTerminalType(cursor.getString(cursor.getColumnIndex("terminalType")));
            contact.setTpSpeed(cursor.getString(cursor.getColumnIndex("tpSpeed")));
            contact.setWebSite(cursor.getString(cursor.getColumnIndex("webSite")));
            contacts.add(contact);
        }
        cursor.close();
        database.close();
        return contacts;
    }
    /**
     * Looks up the row whose id equals sectionid. The result is never null: with no match it is a
     * fresh TsdkLdapContactsInfo with no fields set, and with several matches the last row's
     * values win. A null sectionid throws when toString is called.
     */
    public static TsdkLdapContactsInfo getContactForId(Context context,Integer sectionid) {

        SQLiteDatabase database = new DatabaseHelper(context, DatabaseHelper.DB_NAME, null, DatabaseHelper.DB_VERSION).getWritableDatabase();
        Cursor cursor = database.query("LocalContacts"
                , null
                , "id=?"
                ,new String[]{sectionid.toString()}
                , null, null, null);
        TsdkLdapContactsInfo contact = new TsdkLdapContactsInfo();
        while (cursor.moveToNext()) {
            contact.setName(cursor.getString(cursor.getColumnIndex("name")));
            contact.setUcAcc(cursor.getString(cursor.getColumnIndex("uc_acc")));
            contact.setFax(cursor.getString(cursor.getColumnIndex("uc_acc")));
            contact.setMobile(cursor.getString(cursor.getColumnIndex("phone")));
            contact.setDeptName(cursor.getString(cursor.getColumnIndex("dept")));
            contact.setCorpName(cursor.getString(cursor.getColumnIndex("company")));
            contact.setEmail(cursor.getString(cursor.getColumnIndex("mail")));
            contact.setUserName(cursor.getString(cursor.getColumnIndex("user_name")));
            contact.setGender(cursor.getString(cursor.getColumnIndex("gender")));
            contact.setVmrIdentityNumber(cursor.getString(cursor.getColumnIndex("personal_id")));
        }

        cursor.close();
        database.close();

        return contact;

    }



    /**
     * Inserts one row as given by values, with no check for an existing entry. It returns the new
     * row ID, or -1 when SQLite reports an error. checkContacts can test for an existing row
     * first.
     */
    public static long addLocalContacts(Context context, ContentValues values) {
        SQLiteDatabase database = new DatabaseHelper(context, DatabaseHelper.DB_NAME, null, DatabaseHelper.DB_VERSION).getWritableDatabase();
        long rowId = database.insert("LocalContacts", null, values);
        database.close();
        return rowId;
    }

    /**
     * Reports whether at least one row matches ucAccount and addUser. It also matches addType when
     * the table has an add_type column; on a schema without that column, addType is ignored. Only
     * the presence of a first cursor row is tested, so the first_name ordering has no effect on
     * the result.
     */
    public static boolean checkContacts(Context context, String ucAccount, String addUser, String addType) {
        SQLiteDatabase database = new DatabaseHelper(context, DatabaseHelper.DB_NAME, null, DatabaseHelper.DB_VERSION).getWritableDatabase();
        String selection;
        String[] strings;
        if (ContactUtils.checkColumnExist(database, "LocalContacts", "add_type")) {
            selection = "uc_acc=? and add_user=? and add_type=?";
            strings = new String[3];
            strings[0] = ucAccount;
            strings[1] = addUser;
            strings[2] = addType;
        } else {
            selection = "uc_acc=? and add_user=?";
            strings = new String[2];
            strings[0] = ucAccount;
            strings[1] = addUser;
        }
        Cursor cursor = database.query("LocalContacts"
                , null
                , selection
                , strings
                , null, null, "first_name");
        boolean hasContacts = cursor.moveToNext();
        cursor.close();
        database.close();
        return hasContacts;
    }

    /**
     * Finds rows for addUser whose uc_acc or name contains trim, limited to add_type
     * 'LocalContact'. When add_type is absent, the selection stays empty and the argument array
     * has zero length. The query then has no WHERE clause and returns every LocalContacts row,
     * whatever its user.
     */
    public static List<TsdkLdapContactsInfo> searchLocalContacts(Context context, String trim, String addUser) {
        SQLiteDatabase database = new DatabaseHelper(context, DatabaseHelper.DB_NAME, null, DatabaseHelper.DB_VERSION).getWritableDatabase();
        String selection = "";
        String[] strings = new String[0];
        if (ContactUtils.checkColumnExist(database, "LocalContacts", "add_type")) {
            selection = "(uc_acc like ? or name like ?) and add_user=? and add_type='LocalContact'";
            strings = new String[3];
            strings[0] = "%" + trim + "%";
            strings[1] = "%" + trim + "%";
            strings[2] = addUser;
        }
        List<TsdkLdapContactsInfo> contactList = new ArrayList<>();
        Cursor cursor = database.query("LocalContacts"
                , null
                , selection
                , strings
                , null, null, "first_name");
        while (cursor.moveToNext()) {
            TsdkLdapContactsInfo info = new TsdkLdapContactsInfo();
            info.setName(cursor.getString(cursor.getColumnIndex("name")));
            info.setUcAcc(cursor.getString(cursor.getColumnIndex("uc_acc")));
            info.setUserName(cursor.getString(cursor.getColumnIndex("user_name")));
            info.setMobile(cursor.getString(cursor.getColumnIndex("phone")));
            info.setDeptName(cursor.getString(cursor.getColumnIndex("dept")));
            info.setEmail(cursor.getString(cursor.getColumnIndex("mail")));
            info.setCorpName(cursor.getString(cursor.getColumnIndex("company")));
            contactList.add(info);
        }
        cursor.close();
        database.close();
        return contactList;
    }

    /**
     * Tells whether the table named by localContacts has the column named by add_type. It runs a
     * zero-row query and looks up the column index. checkContacts and searchLocalContacts use it
     * to choose their query for the schema with or without add_type.
     */
    private static boolean checkColumnExist(SQLiteDatabase database, String localContacts
            , String add_type) {
        boolean result = false;
        Cursor cursor = null;
        try {
            // LIMIT 0 reads only the column names
            cursor = database.rawQuery("SELECT * FROM " + localContacts + " LIMIT 0", null);
            result = (null != cursor && cursor.getColumnIndex(add_type) != -1);
        } catch (Exception e) {
            // a failed query counts as a missing column
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Writes values into the row whose id equals id. SQLiteDatabase.update returns the number of
     * rows changed, so the result is a count, not a row ID: for example, 0 when no row has that
     * id.
     */
    public static long updateContacts(Context context, ContentValues values,String id) {
        SQLiteDatabase database = new DatabaseHelper(context, DatabaseHelper.DB_NAME, null, DatabaseHelper.DB_VERSION).getWritableDatabase();
        long rowId = database.update("LocalContacts",values, "id=?", new String[]{id});
        database.close();
        return rowId;
    }
    /**
     * Returns the id of a row whose uc_acc equals ucaccount, searched across all users, or -1 if
     * none matches. Rows come ordered by id and the loop keeps the last one, so if ids 3 and 8
     * both match, 8 is returned.
     */
    public static int getIdForUcAcc(Context context,String ucaccount) {
        SQLiteDatabase  mDatabase = new DatabaseHelper(context, DatabaseHelper.DB_NAME, null, DatabaseHelper.DB_VERSION).getWritableDatabase();
        Cursor cursor = mDatabase.query("LocalContacts"
                , null
                , "uc_acc=?"
                , new String[]{ucaccount}
                , null, null, "id");
        int id = -1;
        while (cursor.moveToNext()) {
            id = cursor.getInt(cursor.getColumnIndex("id"));
            LogUtil.d("TAG", "getIdForUcAcc: " + id);
        }
        cursor.close();
        mDatabase.close();
        return id;
    }

    /**
     * Turns each of the current account's contacts into one comma-joined string, in first_name
     * order. The fields are name, uc_acc twice, phone, company, dept, position, mail, address,
     * remark, signature and user_name. A null column becomes the text "null" through string
     * concatenation. The last separator is ", " with a space, unlike the others.
     */
    public static List<String> getAllContactsWithString(Context context) {
        List<String> contactList = new ArrayList<>();
        SQLiteDatabase database = new DatabaseHelper(context, DatabaseHelper.DB_NAME, null, DatabaseHelper.DB_VERSION).getWritableDatabase();
        Cursor cursor = database.query("LocalContacts"
                , null
                , "add_user= ?"
                , new String[]{LoginMangerV2.getInstance().getAccount()}
                , null, null, "first_name");
        while (cursor.moveToNext()){
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String mobile = cursor.getString(cursor.getColumnIndex("phone"));
            String fax = cursor.getString(cursor.getColumnIndex("uc_acc"));
            String fb = cursor.getString(cursor.getColumnIndex("uc_acc"));
            String position = cursor.getString(cursor.getColumnIndex("position"));
            String dept = cursor.getString(cursor.getColumnIndex("dept"));
            String remark = cursor.getString(cursor.getColumnIndex("remark"));
            String contactString = name +","+ fax+","+ fb +","+ mobile+","
                    + cursor.getString(cursor.getColumnIndex("company"))+","
                    + dept+","
                    + position+","
                    + cursor.getString(cursor.getColumnIndex("mail"))+","
                    + cursor.getString(cursor.getColumnIndex("address"))+","
                    + remark+","
                    + cursor.getString(cursor.getColumnIndex("signature"))+", "
                    + cursor.getString(cursor.getColumnIndex("user_name"));
            contactList.add(contactString);
        }
        cursor.close();
        database.close();
        return contactList;
    }
    /**
     * Lists the uc_acc of every contact saved by the current account, in first_name order; null
     * column values are added as null entries.
     */
    public static List<String> getUcAcc(Context context){
        List<String> uckey = new ArrayList<>();
        SQLiteDatabase database = new DatabaseHelper(context, DatabaseHelper.DB_NAME, null, DatabaseHelper.DB_VERSION).getWritableDatabase();
        Cursor cursor = database.query("LocalContacts"
                , null
                , "add_user= ?"
                , new String[]{LoginMangerV2.getInstance().getAccount()}
                , null, null, "first_name");
        while (cursor.moveToNext()) {
            String ucaccount = cursor.getString(cursor.getColumnIndex("uc_acc"));
            uckey.add(ucaccount);

        }
        cursor.close();
        database.close();
        return uckey;
    }
    /**
     * Maps a uc_acc number to the contact name saved by the current account. It falls back to the
     * number itself when no row matches. With several matches the last row's name is kept, and a
     * matching row with a null name yields null.
     */
    public static String getNameForNumber(Context context,String number){
        String name = number;
        SQLiteDatabase database = new DatabaseHelper(context, DatabaseHelper.DB_NAME, null, DatabaseHelper.DB_VERSION).getWritableDatabase();
        Cursor cursor = database.query("LocalContacts"
                , null
                , "add_user= ? and uc_acc= ?"
                , new String[]{LoginMangerV2.getInstance().getAccount(), number}
                , null, null, null);
        while (cursor.moveToNext()) {
            name = cursor.getString(cursor.getColumnIndex("name"));
        }
        cursor.close();
        database.close();
        return name;
    }


    /**
     * 分组显示
     */
    public static ContactSort sortGroupLocalContact(ArrayList<TsdkLdapContactsInfo> contactList) {
        // contactSections collects letter headers and their items. contactSections1 collects the
        // "#" group, which is moved to the front after the loop.
        List<ContactSection> contactSections = new ArrayList<>();
        List<ContactSection> contactSections1 = new ArrayList<>();
        // tagList records each tag once, in order of first appearance, and is returned alongside
        // the sections in ContactSort.
        List<String> tagList = new ArrayList<>();
        if (contactList.size()>0){
            for (int i = 0;i< contactList.size();i++){
                // Contacts with a null or empty name are left out of both lists and out of
                // tagList.
                if (!TextUtils.isEmpty(contactList.get(i).getName())){
                    String first = FirstLetterUtil.getFirstLetter(contactList.get(i).getName());
                    String tag = "";
                    // A single digit from FirstLetterUtil is grouped under "#"; any other result
                    // is used as the tag itself.
                    if (first.matches("[0-9]")){
                        tag = "#";
                    }else {
                        tag = first;
                    }
                    if (!tagList.contains(tag)){
                        // A header is a section of type 1 whose info carries only the tag as its
                        // name.
                        TsdkLdapContactsInfo info = new TsdkLdapContactsInfo();
                        info.setName(tag);
                        if (tag.equals("#")){
                            contactSections1.add(new ContactSection(1,info,true));
                        }else {
                            contactSections.add(new ContactSection(1,info,true));
                        }
                        tagList.add(tag);
                    }
                    // When FirstLetterUtil itself returns "#", the tag is also "#", so the "#"
                    // header already sits at index 0 of contactSections1. Inserting at index 1
                    // then puts each such contact directly after the header, newest first.
                    // Digit-led names are appended at the end instead.
                    if (first.equals("#")){
                        contactSections1.add(1,new ContactSection(2, contactList.get(i),true));
                    }else {
                        if (tag.equals("#")){
                            contactSections1.add(new ContactSection(2, contactList.get(i),true));
                        }else {
                            contactSections.add(new ContactSection(2, contactList.get(i),true));
                        }
                    }
                }
            }
            // Example: if FirstLetterUtil returns "B", "7" and "A" for Bob, 7even and Amy, tagList
            // is [B, #, A]. The list before sorting is then [header #, 7even, header B, Bob,
            // header A, Amy].
            contactSections.addAll(0,contactSections1);
            if (contactSections.size()>0){
                // The comparator compares two entries only when both report isCompany() and
                // neither is a header. It orders them by their FirstLetterUtil letter, then by
                // sortAscII when the letters are equal. Every other pair returns 1.
                contactSections.sort((Comparator<ContactSection>) (o1, o2) -> {
                    if (o1.isCompany()&&o2.isCompany()&&!o1.isHeader&&!o2.isHeader){
                        String first = FirstLetterUtil.getFirstLetter(o1.getLdapContactsInfo().getName());
                        String last = FirstLetterUtil.getFirstLetter(o2.getLdapContactsInfo().getName());
                        if (first.compareTo(last)==0){
                            return sortAscII(o1,o2);
                        }else {
                            return first.compareTo(last);
                        }
                    }
                    return 1;
                });
            }
        }
        // For an empty input list, both the sections and tagList in the returned ContactSort are
        // empty.
        return new ContactSort(contactSections,tagList);
    }
    /**
     * Compares the first UTF-16 character of each name, so case matters: "Bob" sorts before "bill"
     * since 'B' is 66 and 'b' is 98. An empty name compares equal.
     */
    private static int sortAscII(ContactSection o1, ContactSection o2) {
        // item type 1 is a header, which comes before the items of its letter
        if (o1.getItemType()==1){
            return -1;
        }else if (o2.getItemType()==1){
            return 1;
        }else if (TextUtils.isEmpty(o1.getLdapContactsInfo().getName()) || TextUtils.isEmpty(o2.getLdapContactsInfo().getName())){
            return 0;
        }else if (String.valueOf(o1.getLdapContactsInfo().getName().charAt(0)).compareTo(String.valueOf(o2.getLdapContactsInfo().getName().charAt(0)))>0){
            return 1;
        }else if (String.valueOf(o1.getLdapContactsInfo().getName().charAt(0)).compareTo(String.valueOf(o2.getLdapContactsInfo().getName().charAt(0)))<0){
            return -1;
        }else {
            return 0;
        }
    }
}
