/*
 * Holds the SQL text for the app's SQLite schema. For each table there is a name constant, a
 * create statement and a drop statement. BeldaRenDBHelper runs the seven BELDAREN create and drop
 * statements. The three EASE tables are defined here in the same way. Any query must use these
 * table and column names exactly as written.
 */
package com.beldaren.app.db;

/**
 * 数据表定义类
 */
public class BeldaRenTable {

    /**
     * 用户登录信息表
     */
    public static final String BELDAREN_USERLOGIN = "beldaren_userlogin";
    /**
     * The tabs and spaces between a column name and its type are only whitespace to SQLite. TOKEN
     * and USERID are NOT NULL, so inserting a login row without either one fails. _ID uses
     * AUTOINCREMENT, so ids of deleted rows are never given out again.
     */
    public static final String BELDAREN_USERLOGIN_CREATE = "create table if not exists " + BELDAREN_USERLOGIN +
            "(" +
            "_ID    \t\t\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
            "TOKEN      \t\t\tTEXT NOT NULL," +
            "USERID     \t\t\tTEXT NOT NULL," +
            "USERNAME        \t\tTEXT," +
            "NICKNAME        \t\tTEXT," +
            "USERHEADERIMAGEURL   TEXT," +
            "ISSIGN        \t\tINT," +
            "ISAUTHENTICATION     INT," +
            "WORKROOMTYPEID       INT," +
            "WORKROOMAUDITID      INT," +
            "INTRODUCERCODE       TEXT," +
            "HOSPITALID           TEXT," +
            "SUBJECTID            TEXT," +
            "SECDATA              TEXT," +
            "YUNXINUSERNAME       TEXT," +
            "YUNXINTOKEN          TEXT," +
            "WORKROOMID          TEXT" +
            ");";
    /**
     * Each constant ending in _EXISTS is a drop statement. It removes its table with all rows, and
     * does nothing if the table is absent.
     */
    public static final String BELDAREN_USERLOGIN_EXISTS = "drop table if exists " + BELDAREN_USERLOGIN;

    /**
     * 下载信息表
     */
    public static final String BELDAREN_WFDOWNLOAD = "beldaren_wfdownload";
    /**
     * DOWNLOAD_ID is the autoincrement key. Every other column may be null, and DOWNLOAD_TIME is
     * stored as text.
     */
    public static final String BELDAREN_WFDOWNLOAD_CREATE = "create table if not exists " + BELDAREN_WFDOWNLOAD +
            "(" +
            "DOWNLOAD_ID    \t\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
            "FILE_NAME      \t\tTEXT," +
            "ARTICLE_ID     \t\tTEXT," +
            "ARTICLE_TITLE        TEXT," +
            "DOWNLOAD_TIME        TEXT," +
            "USER_ID              TEXT" +
            ");";
    public static final String BELDAREN_WFDOWNLOAD_EXISTS = "drop table if exists " + BELDAREN_WFDOWNLOAD;

    /**
     * 医院查询数据表
     */
    public static final String BELDAREN_BASIC_HOSPITAL = "beldaren_basic_hospital";
    /**
     * The key is the text column Id, not _ID, so inserting a second row with the same Id fails
     * unless the insert uses a replace conflict rule. Here _ID is a plain nullable integer. SQLite
     * reads BOOLEAN INTEGER as a type name that contains INT, which gives DELETED integer
     * affinity.
     */
    public static final String BELDAREN_BASIC_HOSPITAL_CREATE = "create table if not exists " + BELDAREN_BASIC_HOSPITAL +
            "(" +
            "_ID    \t\t\t\tINTEGER," +
            "Id              \t\tTEXT PRIMARY KEY," +
            "NAME      \t\t\tTEXT," +
            "ADDRESS     \t\t\tTEXT," +
            "DISTRICTID        \tTEXT," +
            "DELETED        \t\tBOOLEAN INTEGER," +
            "SECDATA        \t\tTEXT" +
            ");";
    public static final String BELDAREN_BASIC_HOSPITAL_EXISTS = "drop table if exists " + BELDAREN_BASIC_HOSPITAL;

    /**
     * 区域地址查询数据表
     */
    public static final String BELDAREN_BASIC_DISTRICT = "beldaren_basic_district";
    /**
     * The key rule is the same as in the hospital table. PARENTID and FULLIDPATH are text and
     * LEVEL is an integer, so parent links are compared as strings.
     */
    public static final String BELDAREN_BASIC_DISTRICT_CREATE = "create table if not exists " + BELDAREN_BASIC_DISTRICT +
            "(" +
            "_ID    \t\t\t\tINTEGER," +
            "Id              \t\tTEXT PRIMARY KEY," +
            "NAME      \t\t\tTEXT," +
            "PARENTID     \t\tTEXT," +
            "LEVEL        \t\tINTEGER," +
            "FULLNAME        \t\tTEXT," +
            "FULLIDPATH           TEXT," +
            "DELETED        \t\tBOOLEAN INTEGER," +
            "SECDATA              TEXT" +
            ");";
    public static final String BELDAREN_BASIC_DISTRICT_EXISTS = "drop table if exists " + BELDAREN_BASIC_DISTRICT;

    /**
     * 病理查询数据表
     */
    public static final String BELDAREN_BASIC_DISEASE = "beldaren_basic_disease";
    /**
     * The key is again the text column Id. SUBJECTID is also text here, while the certification
     * table stores SubjectId as an integer.
     */
    public static final String BELDAREN_BASIC_DISEASE_CREATE = "create table if not exists " + BELDAREN_BASIC_DISEASE +
            "(" +
            "_ID    \t\t\t\tINTEGER," +
            "Id              \t\tTEXT PRIMARY KEY," +
            "NAME      \t\t\tTEXT," +
            "SUBJECTID     \t\tTEXT," +
            "SUBJECTNAME        \tTEXT," +
            "DELETED        \t\tBOOLEAN INTEGER," +
            "SECDATA        \t\tTEXT" +
            ");";
    public static final String BELDAREN_BASIC_DISEASE_EXISTS = "drop table if exists " + BELDAREN_BASIC_DISEASE;

    /**
     * 系统枚举查询数据表
     */
    public static final String BELDAREN_BASIC_SYSTEMENUMS = "beldaren_basic_systemenums";
    /**
     * Unlike the other basic tables, Id is INTEGER PRIMARY KEY, which SQLite treats as the rowid.
     * It must hold an integer, and an insert without an Id gets one assigned.
     */
    public static final String BELDAREN_BASIC_SYSTEMENUMS_CREATE = "create table if not exists " + BELDAREN_BASIC_SYSTEMENUMS +
            "(" +
            "_ID    \t\t\t\tINTEGER," +
            "Id              \t\tINTEGER PRIMARY KEY," +
            "EnumName      \t\tTEXT," +
            "ParentId     \t\tINTEGER," +
            "Level        \t\tINTEGER," +
            "Sort        \t\t\tINTEGER," +
            "DELETED        \t\tBOOLEAN INTEGER," +
            "Secdata        \t\tTEXT" +
            ");";
    public static final String BELDAREN_BASIC_SYSTEMENUMS_EXISTS = "drop table if exists " + BELDAREN_BASIC_SYSTEMENUMS;

    /**
     * 认证信息表
     */
    public static final String BELDAREN_CERTIFICATION_INFO = "beldaren_certification";
    /**
     * This table has no key and no NOT NULL column, so several rows for the same UserId can exist
     * side by side. SubjectId and TitleId are integers, while HospitalId and DiseaseId are text.
     */
    public static final String BELDAREN_CERTIFICATION_INFO_CREATE = "create table if not exists " + BELDAREN_CERTIFICATION_INFO +
            "(" +
            "_ID    \t\t\t\tINTEGER," +
            "UserId              \tTEXT," +
            "RealName      \t\tTEXT," +
            "Identity          \tTEXT," +
            "IDCardIndate         TEXT," +
            "InviterPhone        \tTEXT," +
            "Hospital        \t    TEXT," +
            "HospitalId        \tTEXT," +
            "Address           \tTEXT," +
            "Subject          \tTEXT," +
            "SubjectId        \tINTEGER," +
            "Disease        \t    TEXT," +
            "DiseaseId        \tTEXT," +
            "OperationAreas       TEXT," +
            "Title             \tTEXT," +
            "TitleId          \tINTEGER," +
            "Certificate        \tTEXT" +
            ");";
    public static final String BELDAREN_CERTIFICATION_INFO_EXISTS = "drop table if exists " + BELDAREN_CERTIFICATION_INFO;

    /**EASE存储联系人信息表*/
    public static final String EASE_USER = "ease_uers";
    /**
     * BeldaRenDBHelper neither creates nor drops the EASE tables. The table name is ease_uers as
     * spelled, and queries must use it exactly.
     */
    public static final String EASE_USER_CREATE = "CREATE TABLE IF NOT EXISTS "
            + EASE_USER
            + " (nickname TEXT, realName TEXT, avatarurl TEXT, username TEXT PRIMARY KEY);";
    /**
     * Like the two EASE drops that follow, this is defined here, but BeldaRenDBHelper's upgrade
     * does not run it.
     */
    public static final String EASE_USER_EXISTS = "drop table if exists " + EASE_USER;
    /**EASE存储邀请信息表*/
    public static final String EASE_INIVTE_MESSAGE = "new_friends_msgs";
    /**
     * id autoincrements. status, isInviteFromMe and unreadMsgCount are integers, and time is
     * stored as text.
     */
    public static final String EASE_INIVTE_MESSAGE_CREATE = "CREATE TABLE IF NOT EXISTS "
            + EASE_INIVTE_MESSAGE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, groupid TEXT, "
            + "groupname TEXT, reason TEXT, status INTEGER, isInviteFromMe INTEGER, unreadMsgCount INTEGER, time TEXT); ";
    public static final String EASE_INIVTE_MESSAGE_EXISTS = "drop table if exists " + EASE_INIVTE_MESSAGE;
    /**EASE存储设置信息表*/
    public static final String EASE_PRE = "pref";
    /**
     * pref has no key column, so it can hold more than one row.
     */
    public static final String EASE_PRE_CREATE = "CREATE TABLE IF NOT EXISTS "
            + EASE_PRE + " (disabled_groups TEXT, disabled_ids TEXT);";
    public static final String EASE_PRE_EXISTS = "drop table if exists " + EASE_PRE;

}
