/*
 * Stores and reads join-meeting history in the JoinMeetingHistory table. Reads and deletes are
 * limited to the account that LoginMangerV2 reports at call time. Each method opens its own helper
 * and database, runs one statement and closes the database before it returns, so no connection is
 * held between calls. Readers turn each row into a MeetingHistory by column name. Inserts
 * therefore need ContentValues keyed by those same names: account, version, title, accountnumber,
 * meetingpassword, addtime, other.
 */
package com.talnolin.cloundlink.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talnolin.cloundlink.bean.meeting.MeetingHistory;
import com.talnolin.cloundlink.database.DatabaseHelper;
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2;

import java.util.ArrayList;

/**
 * Every method opens DatabaseHelper.DB_NAME at DatabaseHelper.DB_VERSION. All callers must use
 * the same name and version, or SQLiteOpenHelper runs an upgrade or downgrade on open.
 */
public class JoinMeetingHistoryUtils {

    /**
     * Returns the new row id, or -1 when SQLite rejects the insert. The account column is not
     * filled in here, so the caller must put it in values or the account-scoped queries will not
     * find the row.
     */
    public static long addJoinMeetingHistory(Context context,
                                               ContentValues values) {
        DatabaseHelper dbHelper = new DatabaseHelper(context, DatabaseHelper.DB_NAME, null, DatabaseHelper.DB_VERSION);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long rowId = db.insert("JoinMeetingHistory", null, values);
        db.close();
        return rowId;
    }

    /**
     * Returns at most five rows for the current account and version, newest addtime first, and
     * skips rows titled IvrCenter. The LIMIT sits inside the orderBy text, which query places
     * after ORDER BY, so the SQL ends in ORDER BY addtime desc limit 5.
     */
    public static ArrayList<MeetingHistory> getAllMeetingHistory(Context context, String version) {
        Log.e("getAllMeetingHistory", "version = "+version);
        ArrayList<MeetingHistory> items = new ArrayList<>();
        DatabaseHelper dbHelper = new DatabaseHelper(context, DatabaseHelper.DB_NAME, null, DatabaseHelper.DB_VERSION);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        Cursor cursor = db.query("JoinMeetingHistory", null,
                "account= ? and version= ? and title!= ?",
                new String[]{LoginMangerV2.getInstance().getAccount(),version, "IvrCenter"}, null, null, "addtime desc limit 5");
        while (cursor.moveToNext()){
            MeetingHistory meetingHistory = new MeetingHistory();
            meetingHistory.setAccount(cursor.getString(cursor.getColumnIndex("account")));
            meetingHistory.setVersion(cursor.getString(cursor.getColumnIndex("version")));
            meetingHistory.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            meetingHistory.setAccountnumber(cursor.getString(cursor.getColumnIndex("accountnumber")));
            meetingHistory.setMeetingpassword(cursor.getString(cursor.getColumnIndex("meetingpassword")));
            meetingHistory.setOther(cursor.getString(cursor.getColumnIndex("addtime")));
            meetingHistory.setOther(cursor.getString(cursor.getColumnIndex("other")));
            items.add(meetingHistory);
        }
        // The cursor is closed before the database it reads from.
        cursor.close();
        db.close();
        return items;
    }

    /**
     * Returns every row for the account, version and meeting number in ascending id order. There
     * is no limit and no IvrCenter exclusion, and addtime is not copied into the result.
     */
    public static ArrayList<MeetingHistory> getItemMeetingHistory(Context context, String version, String accountnumber) {
        ArrayList<MeetingHistory> items = new ArrayList<>();
        DatabaseHelper dbHelper = new DatabaseHelper(context, DatabaseHelper.DB_NAME, null, DatabaseHelper.DB_VERSION);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        Cursor cursor = db.query("JoinMeetingHistory", null,
                "account= ? and version= ? and accountnumber= ?",
                new String[]{LoginMangerV2.getInstance().getAccount(),version,accountnumber}, null, null, "id");
        while (cursor.moveToNext()){
            MeetingHistory meetingHistory = new MeetingHistory();
            meetingHistory.setAccount(cursor.getString(cursor.getColumnIndex("account")));
            meetingHistory.setVersion(cursor.getString(cursor.getColumnIndex("version")));
            meetingHistory.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            meetingHistory.setAccountnumber(cursor.getString(cursor.getColumnIndex("accountnumber")));
            meetingHistory.setMeetingpassword(cursor.getString(cursor.getColumnIndex("meetingpassword")));
            meetingHistory.setOther(cursor.getString(cursor.getColumnIndex("other")));
            items.add(meetingHistory);
        }
        cursor.close();
        db.close();
        return items;
    }

    /**
     * Removes all of the current account's rows for one version, including the IvrCenter rows that
     * getAllMeetingHistory hides.
     */
    public static void clearAllMeetingHistory(Context context, String version) {
        DatabaseHelper dbHelper = new DatabaseHelper(context, DatabaseHelper.DB_NAME, null, DatabaseHelper.DB_VERSION);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("JoinMeetingHistory","account=? and version= ?",new String[]{LoginMangerV2.getInstance().getAccount(),version});
        db.close();
    }

    /**
     * The match uses only account and meeting number, so the entry is removed from every version
     * at once.
     */
    public static void deleteItemMeetingHistory(Context context, String accountnumber) {
        DatabaseHelper dbHelper = new DatabaseHelper(context, DatabaseHelper.DB_NAME, null, DatabaseHelper.DB_VERSION);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("JoinMeetingHistory","account=? and accountnumber= ?",new String[]{LoginMangerV2.getInstance().getAccount(),accountnumber});
        db.close();
    }
}
