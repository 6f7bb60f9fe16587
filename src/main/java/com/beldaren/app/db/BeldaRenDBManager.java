/*
 * Builds one BeldaRenDBHelper the first time it is needed and hands out its writable database.
 * Callers pair getDatabase with closeDatabase. With the no-argument constructor, the context
 * passed to the helper is null.
 */
package com.beldaren.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * BeldaRenDBManager 数据库管理类
 */
public class BeldaRenDBManager {
    /**
     * 变量、常量
     */
    private BeldaRenDBHelper mHelper = null;
    private SQLiteDatabase database = null;
    private Context mContext = null;

    public BeldaRenDBManager() {
    }

    public BeldaRenDBManager(Context context) {
        mContext = context;
    }

    public SQLiteDatabase getDatabase() {
        if (null == mHelper)
            mHelper = new BeldaRenDBHelper(mContext);
        database = mHelper.getWritableDatabase();
        return database;
    }

    public void closeDatabase() {
        // Closes only the last database handed out. The helper stays cached, so a later
        // getDatabase opens it again.
        if (null != database)
            database.close();
    }
}
