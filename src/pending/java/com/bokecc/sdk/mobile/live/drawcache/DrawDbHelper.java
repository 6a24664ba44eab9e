/*
 * Opens the SQLite database that caches replay drawing records, creating its one table from the
 * schema string in ReplayDrawCache the first time the file is created.
 */
package com.bokecc.sdk.mobile.live.drawcache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

@Deprecated
public class DrawDbHelper extends SQLiteOpenHelper {


    private static final String DATABASE_NAME = "hd_draws.db";
    private static final int DATABASE_VERSION = 1;

    public DrawDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs only when the database file does not exist yet, so changing CREATE_TABLE_SQL has no
        // effect on a device that already has the file.
        sqLiteDatabase.execSQL(ReplayDrawCache.CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
