/*
 * Names the columns of a recent-calls table and builds its SQLite create statement from those same
 * constants, so changing a constant changes both the column name and the statement. Three ALTER
 * statements add the conference columns with the same types and defaults the create statement
 * uses, so a table lacking them ends up with the same shape.
 */
package com.talnolin.cloundlink.database.table;

public class RecentCallsTable {
    /**
     * 表名
     */
    public static final String TABLE_NAME = "RecentCalls";
    /**
     * 主键id自增长
     */
    public static final String ID = "id";
    /**
     * 帐号
     */
    public static final String ACCOUNT = "account";
    /**
     * 姓名
     */
    public static final String NAME = "name";
    /**
     * 号码
     */
    public static final String NUMBER = "number";
    /**
     * 是否视频
     */
    public static final String ISVIDEO = "isVideo";
    /**
     * 主叫/被叫
     */
    public static final String ISCALLER = "isCaller";
    /**
     * 通话时间
     */
    public static final String TALKTIME = "talkTime";
    /**
     * 呼叫时间
     */
    public static final String TIME = "time";

    /**
     * 会议ID
     */
    public static final String CONFID = "conf_id";

    /**
     * 是否是会议
     */
    public static final String IS_CONF = "is_conf";

    /**
     * 会议的服务类型
     */
    public static final String SERVICE_TYPE = "serviceType";


    /**
     * 呼叫状态
     */
    public static final String STATUS = "status";

    /**
     * 创表语句
     */
    public static final String CREATE_TABLE = "create table IF NOT EXISTS " + RecentCallsTable.TABLE_NAME + "("
            + ID + " integer primary key autoincrement, "
            + ACCOUNT + " text, "
            + NAME + " text, "
            + NUMBER + " text, "
            + ISVIDEO + " text default '0', "
            + ISCALLER + " integer default '0', "
            + TALKTIME + " text, "
            + TIME + " text, "
            + CONFID + " text, "
            + IS_CONF + " integer default '0', "
            + SERVICE_TYPE + " integer default '2', "
            + STATUS + " integer default '1') ";
    /**
     * SQLite rejects ADD COLUMN for a column that already exists, so these statements only work on
     * a RecentCalls table made without conf_id, is_conf or serviceType. The table name is written
     * out here rather than taken from TABLE_NAME.
     */
    public static final String ADD_CONF_ID="ALTER TABLE RecentCalls ADD COLUMN conf_id text ";
    /**
     * Quoted defaults such as '0' and '2' sit in integer columns, where SQLite's integer affinity
     * stores them as the numbers 0 and 2.
     */
    public static final String ADD_IS_CONF="ALTER TABLE RecentCalls ADD COLUMN is_conf integer default '0'";
    public static final String ADD_SERVICE_TYPE="ALTER TABLE RecentCalls ADD COLUMN serviceType integer default '2'";

}
