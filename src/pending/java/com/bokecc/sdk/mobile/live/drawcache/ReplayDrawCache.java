/*
 * Writes replay drawing records into a local SQLite table through one lazily created, process-wide
 * instance. The instance builds its DrawDbHelper from the engine's context, so that context must
 * be set before getInstance is first called. Each insert opens a writable database, stores one row
 * and closes the database again.
 */
package com.bokecc.sdk.mobile.live.drawcache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawData;

@Deprecated
public class ReplayDrawCache {
    public static final String TABLE_NAME = "draws";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_TIME = "time";
    private static final String COLUMN_DATA = "data";
    private static final String COLUMN_PAGE_NUM = "pageNum";
    private static final String COLUMN_DRAW_DATA = "drawData";
    /**
     * Schema used by DrawDbHelper.onCreate; the id column autoincrements, so inserts leave it out
     * of the ContentValues.
     */
    public static final String CREATE_TABLE_SQL = "create table " + TABLE_NAME + "("
            + COLUMN_ID + " integer primary key autoincrement,"
            + COLUMN_TIME + " integer,"
            + COLUMN_DATA + " text,"
            + COLUMN_PAGE_NUM + " PAGE_NUM,"
            + COLUMN_DRAW_DATA + " text" + ")";
    private DrawDbHelper dbHelper;

    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first touched, on the first getInstance call; Java class
         * initialization makes that creation happen once.
         */
        private static ReplayDrawCache INSTANCE = new ReplayDrawCache();

        private SingletonHolder() {}

        public static ReplayDrawCache getInstance() {
            return INSTANCE;
        }
    }

    public static ReplayDrawCache getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 单例模式
     */
    private ReplayDrawCache() {
        dbHelper = new DrawDbHelper(DWLiveEngine.getInstance().getContext());
    }

    /**
     * Accepts any type, but only a ReplayDrawData is stored; null or any other type leaves the
     * table unchanged. Exceptions are printed, not thrown. Synchronized so calls on the shared
     * instance do not overlap.
     */
    public synchronized <T> void insert(T t) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            if(t != null){
                if (t instanceof ReplayDrawData) {
                    ReplayDrawData drawData = (ReplayDrawData) t;
                    ContentValues values = new ContentValues();
                    values.put(COLUMN_TIME, drawData.getTime());
                    values.put(COLUMN_DATA, drawData.getData());
                    values.put(COLUMN_PAGE_NUM, drawData.getPageNum());
                    // Besides the separate fields, the object's whole string form is kept in
                    // drawData.
                    values.put(COLUMN_DRAW_DATA, drawData.toString());
                    db.insert(TABLE_NAME, null, values);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            db.close();
        }
    }
}
