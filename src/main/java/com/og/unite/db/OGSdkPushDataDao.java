/*
 * Keeps local-notification tasks in one SQLite table through a single SQLiteOpenHelper built on
 * the application context. Writes turn a task into ContentValues with toValues, and reads rebuild
 * each row through read, ordered by _id. Every public method is synchronized on that one instance,
 * so calls from different threads run one at a time. insert writes the generated row id back onto
 * the task, and update, query and delete then address the row by that id.
 */
package com.og.unite.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.og.unite.data.OGSdkPushData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the notification tasks in one SQLite table; the row id is the task's id.
 */
public class OGSdkPushDataDao extends SQLiteOpenHelper {
    private static final String DB_NAME = "ogsdk_push.db";
    private static final String TABLE = "push_data";
    private static final String ID = "_id";

    /**
     * Built lazily by getInstance and set nowhere else in this class.
     */
    private static OGSdkPushDataDao mInstance;

    private OGSdkPushDataDao(Context context) {
        // Schema version 1 with an empty onUpgrade, so a higher version number would leave the
        // existing table as it is.
        super(context, DB_NAME, null, 1);
    }

    public static synchronized OGSdkPushDataDao getInstance(Context context) {
        if (mInstance == null) {
            // The application context is kept instead of the caller's, so the long-lived singleton
            // never holds a reference to an activity.
            mInstance = new OGSdkPushDataDao(context.getApplicationContext());
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row, so an id that was
        // cancelled is not handed to a later task. The other columns match toValues and read one
        // for one.
        db.execSQL("CREATE TABLE " + TABLE + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, hour INTEGER,"
                + " minute INTEGER, startAfter INTEGER, interval INTEGER, icon INTEGER, ticker TEXT, title TEXT, msg TEXT,"
                + " actPath TEXT, actExtra TEXT, fromto TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the new row id, or -1, and sets it on data.
     */
    public synchronized long insert(OGSdkPushData data) {
        // SQLiteDatabase.insert returns -1 on failure; in that case the task keeps whatever id it
        // already had.
        long id = getWritableDatabase().insert(TABLE, null, toValues(data));
        if (id != -1) {
            data.setId((int) id);
        }
        return id;
    }

    public synchronized int update(OGSdkPushData data) {
        // Returns the number of rows changed, which is 0 when no row has this id; every column
        // except _id is overwritten.
        return getWritableDatabase().update(TABLE, toValues(data), ID + " = ?", new String[]{String.valueOf(data.getId())});
    }

    public synchronized OGSdkPushData query(int id) {
        List<OGSdkPushData> list = read(ID + " = ?", new String[]{String.valueOf(id)});
        // _id is the primary key, so the list holds at most one task; null means no row has that
        // id.
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized void delete(int id) {
        getWritableDatabase().delete(TABLE, ID + " = ?", new String[]{String.valueOf(id)});
    }

    public synchronized void deleteAll(List<OGSdkPushData> list) {
        for (OGSdkPushData data : list) {
            // Each task is a separate DELETE with no shared transaction; the nested synchronized
            // call is allowed because the lock is reentrant. An empty list deletes nothing.
            delete(data.getId());
        }
    }

    /**
     * Every stored task, or null when none is stored.
     */
    public synchronized List<OGSdkPushData> getCount() {
        // An empty table yields null rather than an empty list, so callers must check for null
        // before iterating.
        List<OGSdkPushData> list = read(null, null);
        return list.isEmpty() ? null : list;
    }

    private List<OGSdkPushData> read(String selection, String[] args) {
        List<OGSdkPushData> list = new ArrayList<>();
        // try-with-resources closes the cursor even if a column lookup throws; a null selection
        // and null args read every row, sorted by _id ascending.
        try (Cursor c = getReadableDatabase().query(TABLE, null, selection, args, null, null, ID)) {
            while (c.moveToNext()) {
                OGSdkPushData data = new OGSdkPushData();
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing
                // from the table.
                data.setId(c.getInt(c.getColumnIndexOrThrow(ID)));
                data.setType(c.getInt(c.getColumnIndexOrThrow("type")));
                data.setHour(c.getInt(c.getColumnIndexOrThrow("hour")));
                data.setMinute(c.getInt(c.getColumnIndexOrThrow("minute")));
                // startAfter and interval are read as long, while the other numeric columns are
                // read as int.
                data.setStartAfter(c.getLong(c.getColumnIndexOrThrow("startAfter")));
                data.setInterval(c.getLong(c.getColumnIndexOrThrow("interval")));
                data.setIcon(c.getInt(c.getColumnIndexOrThrow("icon")));
                data.setTicker(c.getString(c.getColumnIndexOrThrow("ticker")));
                data.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                data.setMsg(c.getString(c.getColumnIndexOrThrow("msg")));
                data.setActPath(c.getString(c.getColumnIndexOrThrow("actPath")));
                data.setActExtra(c.getString(c.getColumnIndexOrThrow("actExtra")));
                data.setFromto(c.getString(c.getColumnIndexOrThrow("fromto")));
                list.add(data);
            }
        }
        return list;
    }

    private static ContentValues toValues(OGSdkPushData data) {
        // _id is left out, so an insert lets SQLite assign the id and an update never changes it.
        ContentValues values = new ContentValues();
        values.put("type", data.getType());
        values.put("hour", data.getHour());
        values.put("minute", data.getMinute());
        values.put("startAfter", data.getStartAfter());
        values.put("interval", data.getInterval());
        values.put("icon", data.getIcon());
        values.put("ticker", data.getTicker());
        values.put("title", data.getTitle());
        values.put("msg", data.getMsg());
        values.put("actPath", data.getActPath());
        values.put("actExtra", data.getActExtra());
        values.put("fromto", data.getFromto());
        return values;
    }
}
