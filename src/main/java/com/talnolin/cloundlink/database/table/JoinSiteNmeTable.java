/*
 * Holds the SQLite table name, column names and create statement for a table of site names and
 * addresses per login account. The id column autoincrements, and IF NOT EXISTS lets the statement
 * run again without error once the table exists.
 */
package com.talnolin.cloundlink.database.table;

public class JoinSiteNmeTable {
    //表名
    public static final String TABLE_NAME = "JoinSiteNmeTable";
    //主键id,自增长
    public static final String ID = "id";
    //登录账号
    public static final String ACCOUNT = "account";
    //会场名称
    public static final String SITENAME = "siteName";
    //会场地址
    public static final String ADDRESS = "address";
    //创表语句
    public static final String CREATE_TABLE = "create table IF NOT EXISTS " + JoinSiteNmeTable.TABLE_NAME + "("
            + ID + " integer primary key autoincrement, "
            + ACCOUNT + " text, "
            + SITENAME + " text, "
            + ADDRESS + " text ) ";
}
