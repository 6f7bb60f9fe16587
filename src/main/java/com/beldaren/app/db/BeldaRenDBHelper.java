/*
 * Creates and upgrades the app's local SQLite database, whose SQL text lives in BeldaRenTable. On
 * first open, onCreate runs seven create statements. When the version rises, onUpgrade drops those
 * seven tables and creates them again, so every stored row is lost. The one-argument constructor
 * uses the database name and version held here. The others let the caller choose the name, the
 * version or a cursor factory.
 */
package com.beldaren.app.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * BeldaRenDBHelper 数据库帮助类
 */
public class BeldaRenDBHelper extends SQLiteOpenHelper {
    private static final String TAG = BeldaRenDBHelper.class.getSimpleName();
    /**
     * Raising this makes onUpgrade run on devices that hold an older version, and that wipes all
     * seven tables.
     */
    private static final int DB_VERSION = 12;
    private static final String DB_NAME = "BELDAREN_DB";
    private Context mContext = null;

    public BeldaRenDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        mContext = context;
    }

    public BeldaRenDBHelper(Context context, String name, int version) {
        super(context, name, null, version);
        mContext = context;
    }

    public BeldaRenDBHelper(Context context, int version) {
        super(context, DB_NAME, null, version);
        mContext = context;
    }

    public BeldaRenDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A failing statement stops the creates after it. The exception is printed and not
        // rethrown, so opening still succeeds and the new version is still recorded.
        try {
            db.execSQL(BeldaRenTable.BELDAREN_USERLOGIN_CREATE);
            db.execSQL(BeldaRenTable.BELDAREN_WFDOWNLOAD_CREATE);
            db.execSQL(BeldaRenTable.BELDAREN_BASIC_HOSPITAL_CREATE);
            db.execSQL(BeldaRenTable.BELDAREN_BASIC_DISTRICT_CREATE);
            db.execSQL(BeldaRenTable.BELDAREN_BASIC_DISEASE_CREATE);
            db.execSQL(BeldaRenTable.BELDAREN_BASIC_SYSTEMENUMS_CREATE);
            db.execSQL(BeldaRenTable.BELDAREN_CERTIFICATION_INFO_CREATE);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "oldVersion=" + oldVersion + "  |  newVersion=" + newVersion);
        // All drops run before any create. The creates use "if not exists", so without the drops
        // the old tables would stay in place with their old columns.
        db.execSQL(BeldaRenTable.BELDAREN_USERLOGIN_EXISTS);
        db.execSQL(BeldaRenTable.BELDAREN_WFDOWNLOAD_EXISTS);
        db.execSQL(BeldaRenTable.BELDAREN_BASIC_HOSPITAL_EXISTS);
        db.execSQL(BeldaRenTable.BELDAREN_BASIC_DISTRICT_EXISTS);
        db.execSQL(BeldaRenTable.BELDAREN_BASIC_DISEASE_EXISTS);
        db.execSQL(BeldaRenTable.BELDAREN_BASIC_SYSTEMENUMS_EXISTS);
        db.execSQL(BeldaRenTable.BELDAREN_CERTIFICATION_INFO_EXISTS);
        // Nothing here catches errors, unlike in onCreate. A failing statement ends the upgrade
        // with an exception, and SQLiteOpenHelper rolls back the transaction it opened around this
        // call.
        db.execSQL(BeldaRenTable.BELDAREN_USERLOGIN_CREATE);
        db.execSQL(BeldaRenTable.BELDAREN_WFDOWNLOAD_CREATE);
        db.execSQL(BeldaRenTable.BELDAREN_BASIC_HOSPITAL_CREATE);
        db.execSQL(BeldaRenTable.BELDAREN_BASIC_DISTRICT_CREATE);
        db.execSQL(BeldaRenTable.BELDAREN_BASIC_DISEASE_CREATE);
        db.execSQL(BeldaRenTable.BELDAREN_BASIC_SYSTEMENUMS_CREATE);
        db.execSQL(BeldaRenTable.BELDAREN_CERTIFICATION_INFO_CREATE);
    }
}
