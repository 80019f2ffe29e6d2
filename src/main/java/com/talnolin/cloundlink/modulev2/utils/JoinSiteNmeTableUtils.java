/*
 * Keeps one remembered meeting site name for each pair of login account and server address, in the
 * SQLite table JoinSiteNmeTable. The account comes from the LoginMangerV2 singleton and the
 * address from EncryptedSPTool under "login_server_address", so both must be set before any call.
 * addJoinMeetingSiteName first asks getSiteNameAccount whether a row exists for that pair, then
 * inserts or updates. getSiteName reads the stored name back. Each method builds its own
 * DatabaseHelper and closes its database before returning.
 */
package com.talnolin.cloundlink.modulev2.utils;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnolin.cloundlink.database.DatabaseHelper;
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class JoinSiteNmeTableUtils {

    /**
     * 保存搜索的会场名称
     */
    public static long addJoinMeetingSiteName(Context mContext, String trim) {
        // The row carries the same account and address that the lookup and the update use, so an
        // updated row keeps its key.
        ContentValues mContentValues = new ContentValues();

        mContentValues.put("account", LoginMangerV2.getInstance().getAccount());
        mContentValues.put("siteName", trim);
        mContentValues.put("address", EncryptedSPTool.getString(mContext, "login_server_address"));
        DatabaseHelper dbHelper = new DatabaseHelper(mContext, DatabaseHelper.DB_NAME, null, DatabaseHelper.DB_VERSION);
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();

        long insert;
        String account = LoginMangerV2.getInstance().getAccount();
        // The existence check opens and closes its own database through a second helper.
        boolean siteNameAccount = getSiteNameAccount(mContext, account);
        if (!siteNameAccount) {
            // SQLiteDatabase.insert returns the new row id, or -1 on failure.
            insert = writableDatabase.insert("JoinSiteNmeTable", null, mContentValues);
        } else {
            // The update matches on account and server address, so only the row for the current
            // server is rewritten.
            String where = "account= ? and address= ?";
            // In this branch the value returned is the number of rows updated, not a row id.
            insert = writableDatabase.update("JoinSiteNmeTable", mContentValues, where, new String[]{account, EncryptedSPTool.getString(mContext, "login_server_address")});
        }
        writableDatabase.close();
        return insert;
    }

    /**
     * 查询搜索历史
     */
    public static String getSiteName(Context mContext) {
        String siteName = null;
        DatabaseHelper dbHelper = new DatabaseHelper(mContext, DatabaseHelper.DB_NAME, null, DatabaseHelper.DB_VERSION);
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        Cursor cursor;
        String where = "account= ? and address= ?";
        String[] whereArgs = new String[]{LoginMangerV2.getInstance().getAccount(), EncryptedSPTool.getString(mContext, "login_server_address")};
        List<String> names = new ArrayList<>();

        try {
            // "limit 1" is appended to the order-by clause, so at most one row comes back. The
            // ordering has no effect, since the filter fixes the account.
            cursor = writableDatabase.query("JoinSiteNmeTable", null, where, whereArgs, null, null, "account desc limit 1");
            while (cursor.moveToNext()) {
                @SuppressLint("Range") String siteNames = cursor.getString(cursor.getColumnIndex("siteName"));
                names.add(siteNames);
            }
            cursor.close();
        } catch (Throwable e) {
            String mString = "error = " + e.getMessage();
            LogUtil.logTagged("JoinSiteNmeTableUtils", mString);
        }
        writableDatabase.close();
        // isThan(names, 0) is true when at least one row was read.
        if (ListTools.isThan(names, 0)) {
            siteName = names.get(0);
        }
        return siteName;
    }

    /**
     * 根据账号查询搜索历史
     */
    public static boolean getSiteNameAccount(Context mContext, String account) {
        DatabaseHelper dbHelper = new DatabaseHelper(mContext, DatabaseHelper.DB_NAME, null, DatabaseHelper.DB_VERSION);
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        Cursor cursor;
        String where = "account= ? and address= ?";
        String[] whereArgs = new String[]{account, EncryptedSPTool.getString(mContext, "login_server_address")};
        List<String> names = new ArrayList<>();
        try {
            cursor = writableDatabase.query("JoinSiteNmeTable", null, where, whereArgs, null, null, "account desc limit 1");
            while (cursor.moveToNext()) {
                // Only the presence of a row matters here; the account column is read just to fill
                // the list.
                @SuppressLint("Range") String siteNames = cursor.getString(cursor.getColumnIndex("account"));
                names.add(siteNames);
            }
            cursor.close();
        } catch (Throwable e) {
            String mString = "error = " + e.getMessage();
            LogUtil.logTagged("JoinSiteNmeTableUtils", mString);
        }
        writableDatabase.close();
        // True when a row exists for this account and the current server address.
        return ListTools.isThan(names, 0);
    }

}
