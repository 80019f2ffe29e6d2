/*
 * Stores and reads call-history rows in the RecentCalls table of the app's SQLite database.
 * Insert, update and delete each run one statement on a fresh writable connection from
 * DatabaseHelper; update and the single delete match rows by conf_id. getAllRecentCalls filters by
 * account, service type and the current meeting's conference id, maps each row through parseOrder
 * and keeps only the last count rows, while deleteRecentCalls trims the table from the lowest ids.
 */
package com.talnolin.cloundlink.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnolin.cloundlink.bean.contact.RecentCallsBean;
import com.talnolin.cloundlink.database.DatabaseHelper;
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;

import java.util.ArrayList;
import java.util.List;

public class RencentCallsUtils {

    //通话记录消息表
    public static long addRecentCalls(Context context, ContentValues values) {
        long insertId;
        // Each method opens its own connection to DatabaseHelper.DB_NAME at DatabaseHelper.DB_VERSION
        // and closes it before returning, so no handle is shared between calls.
        SQLiteDatabase db = new DatabaseHelper(context, DatabaseHelper.DB_NAME, null,
                DatabaseHelper.DB_VERSION).getWritableDatabase();
        // Returns the new row id, or -1 when SQLite rejects the insert, for example on a
        // constraint failure.
        insertId = db.insert("RecentCalls", null, values);
        db.close();
        return insertId;
    }

    //通话记录消息表
    public static long updateRecentCalls(Context context, ContentValues values, String id) {
        long insertId;
        SQLiteDatabase db = new DatabaseHelper(context, DatabaseHelper.DB_NAME, null,
                DatabaseHelper.DB_VERSION).getWritableDatabase();
        // Every row sharing this conf_id is changed, and the returned value is the number of rows
        // affected, not an id.
        insertId = db.update("RecentCalls", values,
                "conf_id=?", new String[]{id});
        db.close();
        return insertId;
    }

    public static int deleteRecentCall(Context context, String id) {
        SQLiteDatabase db = new DatabaseHelper(context, DatabaseHelper.DB_NAME,
                null, DatabaseHelper.DB_VERSION).getWritableDatabase();
        // Returns how many rows were removed; 0 means no row had this conf_id.
        int count = db.delete("RecentCalls",
                "conf_id=?",
                new String[]{id});
        db.close();
        return count;
    }


    // 对应条数最近通话码
    public static List<RecentCallsBean> getAllRecentCalls(Context context, String account, int count) {
        // Stays empty when nothing matches, so callers get an empty list rather than null.
        List<RecentCallsBean> returnList = new ArrayList<RecentCallsBean>();
        List<RecentCallsBean> recentCallsBeanList;

        SQLiteDatabase db = new DatabaseHelper(context, DatabaseHelper.DB_NAME,
                null, DatabaseHelper.DB_VERSION).getWritableDatabase();

        // During an active meeting the ongoing call's id is excluded from the results; otherwise
        // "0" is used, which only excludes rows whose conf_id is "0".
        String confId = MeetingController.getInstance().isMeetingDuration && MeetingController.getInstance().getCall() != null ?
                String.valueOf(MeetingController.getInstance().getCall().getCallInfo().getCallId()) : "0";

        // No ORDER BY is given, so rows arrive in whatever order SQLite returns them, and the tail
        // kept below depends on that order.
        Cursor cursor = db.query("RecentCalls", null,
                "account =? and serviceType=? and conf_id != ?",
                new String[]{account, UIUtil.isService3() ? "3" : "2", confId},
                null, null, null);
        if (cursor.getCount() > 0) {
            recentCallsBeanList = new ArrayList<RecentCallsBean>(cursor.getCount());
            while (cursor.moveToNext()) {
                recentCallsBeanList.add(parseOrder(cursor));
            }
            // Keeps the tail of the list: with 12 rows and count 10, subList(2, 12) returns rows 3
            // through 12.
            if (recentCallsBeanList.size() > count) {
                returnList.addAll(recentCallsBeanList.subList(recentCallsBeanList.size() - count, recentCallsBeanList.size()));
            } else {
                returnList.addAll(recentCallsBeanList);
            }
        }

        cursor.close();
        db.close();
        return returnList;
    }

    private static RecentCallsBean parseOrder(Cursor cursor) {

        RecentCallsBean recentCallsBean = new RecentCallsBean();
        // The account is taken from the current login, not read from the row's account column.
        recentCallsBean.setAccount(LoginMangerV2.getInstance().getAccount());

        // Boolean flags are stored as integers where 1 means true; any other value reads as false.
        recentCallsBean.setCaller(cursor.getInt(cursor.getColumnIndex("isCaller")) == 1 ? true : false);
        recentCallsBean.setId(cursor.getInt(cursor.getColumnIndex("id")));
        recentCallsBean.setName(cursor.getString(cursor.getColumnIndex("name")));
        recentCallsBean.setNumber(cursor.getString(cursor.getColumnIndex("number")));
        recentCallsBean.setTalkTime(cursor.getString(cursor.getColumnIndex("talkTime")));
        recentCallsBean.setTime(cursor.getString(cursor.getColumnIndex("time")));
        recentCallsBean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        // isVideo is read as text and compared with "1", unlike the integer flags around it.
        recentCallsBean.setVideo(cursor.getString(cursor.getColumnIndex("isVideo")).equals("1") ? true : false);
        recentCallsBean.setConf(cursor.getInt(cursor.getColumnIndex("is_conf")) == 1 ? true : false);
        recentCallsBean.setServeType(cursor.getInt(cursor.getColumnIndex("serviceType")));
        recentCallsBean.setConfId(cursor.getString(cursor.getColumnIndex("conf_id")));

        return recentCallsBean;
    }

    public static void deleteRecentCalls(Context context, int count) {

        SQLiteDatabase db = new DatabaseHelper(context, DatabaseHelper.DB_NAME,
                null, DatabaseHelper.DB_VERSION).getWritableDatabase();

        // Removes the count rows with the smallest id values.
        db.execSQL("delete from RecentCalls order by id limit " + count);
        db.close();
    }
}
