/*
 * Opens the SQLite file "JiakekeNotify.db" at schema version 1 and creates its single NoticeList
 * table the first time the file is opened; NoticeDao reaches the database only through this
 * helper.
 */
package com.solrazo.appjkkc.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    
    public DBHelper(Context context) {
        super(context, "JiakekeNotify.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is assigned by SQLite, type is INTEGER so range filters compare numerically, and
        // isNotice and isRead hold one-character flags.
        db.execSQL("CREATE TABLE NoticeList"
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", userId VARCHAR(20), data TEXT, timeStamp VARCHAR(20)"
                + ", mess TEXT, type INTEGER, title TEXT"
                + ", isNotice VARCHAR(1), isRead VARCHAR(1), uuid VARCHAR(20))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
