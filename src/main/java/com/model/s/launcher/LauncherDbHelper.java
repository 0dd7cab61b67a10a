/*
 * Opens launcher.db at schema version 1 and creates the favorites table the first time the
 * database is opened. get hands out one shared helper bound to the application context.
 */
package com.model.s.launcher;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The launcher's database: one table of desktop items, folders and the apps inside folders. */
public class LauncherDbHelper extends SQLiteOpenHelper {
    static final String TABLE = "favorites";
    private static LauncherDbHelper sInstance;

    static synchronized LauncherDbHelper get(Context context) {
        Context app = context.getApplicationContext();
        // A new helper is built only when none exists or the application context has changed, so
        // callers that pass an Activity still share one helper.
        if (sInstance == null || sInstance.mContext != app) sInstance = new LauncherDbHelper(app);
        return sInstance;
    }

    private final Context mContext;

    private LauncherDbHelper(Context context) {
        super(context, "launcher.db", null, 1);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, intent TEXT,"
                + " container INTEGER, screen INTEGER, cellX INTEGER, cellY INTEGER, itemType INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
