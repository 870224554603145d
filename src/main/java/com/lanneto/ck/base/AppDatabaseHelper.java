/*
 * Keeps one SQLiteOpenHelper per process for the database file lanneto.db, creating the user and
 * last_update tables on first open and recreating them on any version change. Callers get the
 * shared object from getInstance, then write through insert, insertWithOnConflict, update and
 * delete, which are synchronized on that one instance and print, rather than throw, any exception.
 * Reads go through query, which is not synchronized and returns null when the query throws.
 */
package com.lanneto.ck.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Process-wide SQLite helper for lanneto.db, holding the user and last_update tables.
 */
public class AppDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper run onUpgrade on the next open, which drops both tables
     * with all their rows.
     */
    private static final int DATABASE_VERSION = 1; // 数据库版本号
    private static final String DATABASE_NAME = "lanneto.db"; // 数据库名称
    private static AppDatabaseHelper instance;
    public static Context appContext;

    /**
     * Only the first caller's application context builds the helper. appContext, however, is
     * replaced by every caller's application context.
     */
    public synchronized static AppDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppDatabaseHelper(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
        }
        appContext = context.getApplicationContext();
        return instance;
    }

    private AppDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public static final String USER_TABLE = "user";
    public static final String LAST_UPDATE_TABLE = "last_update";

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls onCreate when the stored version is 0, so these drops run on
        // creation and remove any same-named tables already in the file before the CREATE
        // statements, which have no IF NOT EXISTS and would otherwise fail.
        if (db.getVersion() == 0) {
            db.execSQL("DROP TABLE IF EXISTS " + USER_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + LAST_UPDATE_TABLE);
        }

        db.execSQL("CREATE TABLE user (UserId VARCHAR,MobilePhone VARCHAR,UserPwd VARCHAR)");
        db.execSQL("CREATE TABLE last_update  (UpdateKey VARCHAR, UpdateValue VARCHAR)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades keep no data: both tables are dropped and rebuilt by onCreate, whatever
        // oldVersion and newVersion are.
        db.execSQL("DROP TABLE IF EXISTS " + USER_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + LAST_UPDATE_TABLE);
        onCreate(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }


    /**
     * Write exceptions are printed and swallowed, so callers get no signal on whether the row was
     * stored; getWritableDatabase sits outside the try and can still throw.
     */
    public synchronized void insert(String table, String nullColumnHack, ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.insert(table, nullColumnHack, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public synchronized void insertWithOnConflict(String table, String nullColumnHack, ContentValues values, int conflictAlgorithm) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.insertWithOnConflict(table, nullColumnHack, values, conflictAlgorithm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public synchronized void update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.update(table, values, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public synchronized void delete(String table, String whereClause, String[] whereArgs) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.delete(table, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns null if the query throws, so callers must null-check before reading; a non-null
     * cursor is left open for the caller to close.
     */
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try {
            c = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;
    }

    /**
     * Selects all columns with no grouping or ordering, for example query(USER_TABLE, "UserId=?",
     * new String[]{id}).
     */
    public Cursor query(String table, String selection, String[] selectionArgs) {
        return this.query(table, null, selection, selectionArgs, null, null, null);
    }
}
