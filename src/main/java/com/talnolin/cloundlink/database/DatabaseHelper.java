/*
 * Builds and migrates the app's local SQLite database of five tables: LocalContacts, RecentCalls,
 * securityparameters, JoinMeetingHistory and JoinSiteNmeTable. The Android open helper calls
 * onCreate on a fresh database, which builds every table at its latest shape. It calls onUpgrade
 * when the stored version is lower than the one given to the constructor. onUpgrade runs one step
 * per version crossed, and most steps check before acting, with isColumnNotExist for column
 * additions or tabbleIsExist for two table creations, so a step whose change is already present
 * does nothing. Every table creation uses IF NOT EXISTS, so repeating one does not fail.
 */
package com.talnolin.cloundlink.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnolin.cloundlink.utils.LogUtil;

/**
 * @desc : 数据库的更新操作<br>
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * 每次更新数据库版本号都要做相应的变化
     */
    public final static int DB_VERSION = 17; // 数据库版本
    /**
     * File name of the database; the constructor takes its name as a parameter rather than reading
     * this constant, so callers pass it in themselves.
     */
    public static final String DB_NAME = "cloundlink.db"; // 数据库名称

    private static final String CLEAR_TABLE_DATA = "delete from "; // 删除该表中的所有数据
    private static final String DROP_TABLE = "drop table if exists "; // 删除该表

    /**
     * @desc : 更新数据库需要传递进去 context source、db name、cursor factory、version <br>
     */
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The base helper keeps the version; on the first getReadableDatabase or
        // getWritableDatabase call it runs onCreate if no database exists, or onUpgrade if the
        // stored version is lower.
        super(context, name, factory, version);
    }

    /**
     * @desc : 首次数据库生成时的创建操作<br>
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 联系人
        db.execSQL("create table IF NOT EXISTS " + "LocalContacts" + "(id integer primary key autoincrement, "
                + "name text, " + "first_name text, " + "user_name text, " + "uc_acc text, " + "phone text, " + "company text, "
                + "dept text, " + "position text, " + "mail text, " + "address text, " + "remark text, " + "signature text, "
                + "contact_times integer, " + "is_collection text default '0', " + "add_time "
                + "DATETIME DEFAULT(datetime('now', 'localtime')), " + "add_user text, " + "add_type text, " + "gender text, " + "personal_id text, "
                + "attendeeType text, " + "fax text, " + "officePhone text, " + "terminalType text, " + "tpSpeed text, " + "webSite text, " + "is_enable text default '1') ");
        // 记录表
        db.execSQL("create table IF NOT EXISTS " + "RecentCalls" + "(id integer primary key autoincrement, " + "account text, name text, "
                + "number text, " + "isVideo text default '0', " + "isCaller integer default '0', " + "talkTime text, " + "time text, " + "conf_id text, " + "is_conf integer default '0', "
                + "serviceType integer default '2', " + "status integer default '1') ");
        //新增安全参数表
        db.execSQL("create table IF NOT EXISTS " + "securityparameters" + "(id integer primary key autoincrement, " + "userName text, "
        		+ "mSrtpMod integer default '0', " + "mSipTransportMode integer default '0', " + "mTunnelMode integer default '0') ");
        //入会历史记录
        db.execSQL("create table IF NOT EXISTS " + "JoinMeetingHistory" + "(id integer primary key autoincrement, " + "account text, "
                + "version text, " + "title text, " + "accountnumber text, " + "meetingpassword text, " + "addtime text, " + "other text ) ");
        //入会方式切换中的入会IP记录
        db.execSQL("create table IF NOT EXISTS " + "JoinSiteNmeTable" + "(id integer primary key autoincrement, " + "account text, "
                + "siteName text, " + "address text ) ");
    }

    /**
     * @desc : 数据库更新<br>
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The case for each version after oldVersion up to newVersion runs in order. For example,
        // going from 15 to 17 runs case 16 and then case 17. A downgrade or same version runs no
        // case, so nothing changes.
        for (int version = oldVersion + 1; version <= newVersion; version++)
        switch (version) {

            // Versions 1 and 3 share this step, which creates LocalContacts with every column
            // through webSite. For example, upgrading from 2 to 17 creates the full table here, so
            // the column checks in cases 5, 10, 11, 12, 14 and 15 all find their column and skip.
            case 1:
            case 3:
                db.execSQL("create table IF NOT EXISTS " + "LocalContacts" + "(id integer primary key autoincrement, "
                        + "name text, " + "first_name text, " + "user_name text, " + "uc_acc text, " + "phone text, " + "company text, "
                        + "dept text, " + "position text, " + "mail text, " + "address text, " + "remark text, "
                        + "signature text, " + "contact_times integer, " + "is_collection text default '0', "
                        + "add_time DATETIME DEFAULT(datetime('now', 'localtime')), " + "add_user text, " + "add_type text, " + "gender text, " + "personal_id text, "
                        + "attendeeType text, " + "fax text, " + "officePhone text, " + "terminalType text, " + "tpSpeed text, " + "webSite text, "
                        + "is_enable text default '1') ");

                break;

            // RecentCalls is created already holding conf_id, is_conf and serviceType, so cases 15
            // and 16 skip their additions when this step ran.
            case 2:
                db.execSQL("create table IF NOT EXISTS " + "RecentCalls" + "(id integer primary key autoincrement, "
                        + "account text, " + "name text, " + "number text, " + "isVideo text default '0', "
                        + "isCaller integer default '0', " + "talkTime text, " + "time text, " + "conf_id text, " 
                        + "is_conf integer default '0', " + "serviceType integer default '2', " + "status integer default '1') ");

                break;

            // Versions 5 to 7 share this step; in an upgrade crossing several of them, only the
            // first adds add_type and the check turns the rest into no-ops. No case exists for
            // versions 4 and 8, so crossing them changes nothing.
            case 5:
            case 6:
            case 7:
                if (isColumnNotExist(db, "LocalContacts", "add_type")) {
                    //在表LocalContacts中增加 VARCHAR(1000) 类型的字段
                    String sql = "ALTER TABLE LocalContacts ADD COLUMN add_type VARCHAR(1000) NULL";
                    // In SQLite a VARCHAR(1000) column gets TEXT affinity and no length limit, so
                    // it stores the same values as the text column onCreate declares.
                    db.execSQL(sql);
                }
                break;

            case 9:
            	// tabbleIsExist returns false on any exception; because the create statement uses
            	// IF NOT EXISTS, a false result still leaves an existing table untouched.
            	if (!tabbleIsExist("securityparameters")) {
            		// 新增安全参数表
            		db.execSQL("create table IF NOT EXISTS " + "securityparameters" + "(id integer primary key autoincrement, " + "userName text, " 
            				+ "mSrtpMod integer default '0', " + "mSipTransportMode integer default '0', " + "mTunnelMode integer default '0') ");
				}
            	break;
            	
            case 10:
                if (isColumnNotExist(db, "LocalContacts", "user_name")) {
                    // ALTER TABLE ADD COLUMN without a default leaves the new column NULL in
                    // existing rows.
                    String sql = "ALTER TABLE LocalContacts ADD COLUMN user_name text";
                    db.execSQL(sql);
                    LogUtil.logTagged("DatabaseHelper", "数据库执行添加操作 ");
                }
                break;
                
            case 11:
                // Case 15 repeats this check and the personal_id check below; whichever step runs
                // first adds the column and the other skips.
                if (isColumnNotExist(db, "LocalContacts", "gender")) {
                    String sql = "ALTER TABLE LocalContacts ADD COLUMN gender text";
                    db.execSQL(sql);
                    LogUtil.logTagged("DatabaseHelper", "数据库执行添加操作 ");
                }
                break;
                
            case 12:
                if (isColumnNotExist(db, "LocalContacts", "personal_id")) {
                    String sql = "ALTER TABLE LocalContacts ADD COLUMN personal_id text";
                    db.execSQL(sql);
                    LogUtil.logTagged("DatabaseHelper", "数据库执行添加操作 ");
                }
                break;
            case 13:
                // 入会历史记录
                db.execSQL("create table IF NOT EXISTS " + "JoinMeetingHistory" + "(id integer primary key autoincrement, " + "account text, "
                        + "version text, " + "title text, " + "accountnumber text, " + "meetingpassword text, " + "addtime text, " + "other text ) ");
                break;
            // Versions 13 to 15 each may issue the JoinMeetingHistory create; IF NOT EXISTS makes
            // every create after the first a no-op.
            case 14:
                // Runs only when the upgrade started at version 12; in that pass case 13 has just
                // run, and IF NOT EXISTS keeps this create from failing.
                if(oldVersion == 12){
                    // 入会历史记录
                    db.execSQL("create table IF NOT EXISTS " + "JoinMeetingHistory" + "(id integer primary key autoincrement, " + "account text, "
                            + "version text, " + "title text, " + "accountnumber text, " + "meetingpassword text, " + "addtime text, " + "other text ) ");
                }
                // Each column is added only when it is missing: on an upgrade from version 2 or
                // older, case 3 has already created the table with all of them.
                if (isColumnNotExist(db, "LocalContacts", "attendeeType")) {
                    db.execSQL("ALTER TABLE LocalContacts ADD COLUMN attendeeType text");
                }
                if (isColumnNotExist(db, "LocalContacts", "fax")) {
                    db.execSQL("ALTER TABLE LocalContacts ADD COLUMN fax text");
                }
                if (isColumnNotExist(db, "LocalContacts", "officePhone")) {
                    db.execSQL("ALTER TABLE LocalContacts ADD COLUMN officePhone text");
                }
                if (isColumnNotExist(db, "LocalContacts", "terminalType")) {
                    db.execSQL("ALTER TABLE LocalContacts ADD COLUMN terminalType text");
                }
                if (isColumnNotExist(db, "LocalContacts", "tpSpeed")) {
                    db.execSQL("ALTER TABLE LocalContacts ADD COLUMN tpSpeed text");
                }
                if (isColumnNotExist(db, "LocalContacts", "webSite")) {
                    db.execSQL("ALTER TABLE LocalContacts ADD COLUMN webSite text");
                }
                break;
            // Case 15 re-applies the additions from cases 11, 12, 13 and 14 under existence
            // checks, then adds two RecentCalls columns.
            case 15:
                if (isColumnNotExist(db, "LocalContacts", "gender")) {
                    String sql = "ALTER TABLE LocalContacts ADD COLUMN gender text";
                    db.execSQL(sql);
                    LogUtil.logTagged("DatabaseHelper", "数据库执行添加操作 ");
                }
                
                if (isColumnNotExist(db, "LocalContacts", "personal_id")) {
                    String sql = "ALTER TABLE LocalContacts ADD COLUMN personal_id text";
                    db.execSQL(sql);
                    LogUtil.logTagged("DatabaseHelper", "数据库执行添加操作 ");
                }
                
                // For example, going from 12 to 17 reaches this create after cases 13 and 14 have
                // issued the same one, so the table is created only once.
                if(oldVersion < 13){
                    // 入会历史记录
                    db.execSQL("create table IF NOT EXISTS " + "JoinMeetingHistory" + "(id integer primary key autoincrement, " + "account text, "
                            + "version text, " + "title text, " + "accountnumber text, " + "meetingpassword text, " + "addtime text, " + "other text ) ");
                }

                if (isColumnNotExist(db, "LocalContacts", "attendeeType")) {
                    String sql = "ALTER TABLE LocalContacts ADD COLUMN attendeeType text";
                    db.execSQL(sql);
                    LogUtil.logTagged("DatabaseHelper", "数据库执行添加操作 ");
                }
                
                if (isColumnNotExist(db, "LocalContacts", "fax")) {
                    String sql = "ALTER TABLE LocalContacts ADD COLUMN fax text";
                    db.execSQL(sql);
                    LogUtil.logTagged("DatabaseHelper", "数据库执行添加操作 ");
                }
                
                if (isColumnNotExist(db, "LocalContacts", "officePhone")) {
                    String sql = "ALTER TABLE LocalContacts ADD COLUMN officePhone text";
                    db.execSQL(sql);
                    LogUtil.logTagged("DatabaseHelper", "数据库执行添加操作 ");
                }

                if (isColumnNotExist(db, "LocalContacts", "terminalType")) {
                    String sql = "ALTER TABLE LocalContacts ADD COLUMN terminalType text";
                    db.execSQL(sql);
                    LogUtil.logTagged("DatabaseHelper", "数据库执行添加操作 ");
                }
                
                if (isColumnNotExist(db, "LocalContacts", "tpSpeed")) {
                    String sql = "ALTER TABLE LocalContacts ADD COLUMN tpSpeed text";
                    db.execSQL(sql);
                    LogUtil.logTagged("DatabaseHelper", "数据库执行添加操作 ");
                }
                
                if (isColumnNotExist(db, "LocalContacts", "webSite")) {
                    String sql = "ALTER TABLE LocalContacts ADD COLUMN webSite text";
                    db.execSQL(sql);
                    LogUtil.logTagged("DatabaseHelper", "数据库执行添加操作 ");
                }
                
                // Because the column has a default, SQLite fills existing rows with 2 rather than
                // NULL; is_conf below likewise gets 0 in existing rows.
                if (isColumnNotExist(db, "RecentCalls", "serviceType")) {
                    String sqlCall = "ALTER TABLE RecentCalls ADD COLUMN serviceType integer default '2'";
                    db.execSQL(sqlCall);
                }
                
                if (isColumnNotExist(db, "RecentCalls", "is_conf")) {
                    String sqlCall = "ALTER TABLE RecentCalls ADD COLUMN is_conf integer default '0'";
                    db.execSQL(sqlCall);
                }
                
                break;
            case 16:
            	//RecentCalls表新增一个字段
            	if (isColumnNotExist(db, "RecentCalls", "conf_id")) {
            		// No default is given, so rows already in RecentCalls read conf_id as NULL.
            		String sqlCall = "ALTER TABLE RecentCalls ADD COLUMN conf_id text ";
            		db.execSQL(sqlCall);
				}
                break;
            // onCreate builds this table too, so a database created at version 17 never reaches
            // this step.
            case 17://新增入会界面中切换入会方式中的入会IP记录
            	if (!tabbleIsExist("JoinSiteNmeTable")) {
            		db.execSQL("create table IF NOT EXISTS " + "JoinSiteNmeTable" + "(id integer primary key autoincrement, " + "account text, "
            				+ "siteName text, " + "address text ) ");
				}
            	break;
        }

    }

    /**
     * @desc : 判断数据库的某个表是否存在该字段 <br>
     */
    private static boolean isColumnNotExist(SQLiteDatabase db, String tableName, String columnName) {
        // Returns true only when the table exists and lacks the column; a missing table gives
        // false, so callers skip the ALTER instead of failing.
        Cursor cursor = null;
        try {
            // LIMIT 0 fetches no rows, yet the cursor still reports every column name of the
            // table, so the check reads no data.
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            // getColumnIndex gives -1 when no column has this name; any other index means the
            // column is present.
            if (cursor != null && cursor.getColumnIndex(columnName) == -1) {
                return true;
            }
        } catch (Exception e) {
            // A failed query, such as SELECT on a table that does not exist, is logged here and
            // the method falls through to return false.
            LogUtil.e("DatabaseHelper", e.getMessage());
        } finally {
            // The cursor is closed on every path, including after an early return or an exception.
            if (cursor != null)
                cursor.close();
        }
        return false;
    }
    
	/**
	 * @desc 判断表数据是否存在
	 */
    public boolean tabbleIsExist(String tabName) {
		// Stays false unless the count query succeeds and finds a match; a null name returns false
		// before any database access.
		boolean result = false;
		if (tabName == null) {
			return false;
		}
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			// Opens the database through the helper itself rather than using a database passed in
			// by the caller.
			db = getReadableDatabase();
			// sqlite_master holds one row per schema object; counting rows of type table with the
			// given name gives 1 if the table exists and 0 if not.
			String sql = "select count(*) as c from Sqlite_master  where type ='table' and name =? ";
			// The name is trimmed and bound as a parameter, so " JoinSiteNmeTable " matches the
			// table JoinSiteNmeTable.
			cursor = db.rawQuery(sql, new String[] {tabName.trim()});
            // count(*) always yields exactly one row, so moveToNext succeeds whenever the query
            // itself ran.
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
		} catch (Exception e) {
			// Any exception while opening or querying is printed and leaves the result false.
			e.printStackTrace();
		} finally {
			// Both the database and the cursor are closed in finally, whether the query succeeded
			// or threw.
			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}
			
		}
		return result;

	}
}
