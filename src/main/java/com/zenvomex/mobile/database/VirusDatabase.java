package com.zenvomex.mobile.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

// Signature store: one row per known malicious APK, keyed by the MD5 of the file.
public class VirusDatabase extends SQLiteOpenHelper {
    private SQLiteDatabase database;

    public VirusDatabase(Context context) {
        super(context, "virus.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE virus (_id INTEGER PRIMARY KEY AUTOINCREMENT, md5 TEXT NOT NULL UNIQUE, name TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void create() throws IOException {
        getWritableDatabase();
    }

    public void open() throws SQLException {
        database = getReadableDatabase();
    }

    // 0 when no signature has this MD5
    public int getVirusId(String md5) {
        try (Cursor cursor = database.rawQuery("SELECT _id FROM virus WHERE md5 = ?", new String[]{md5})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public String getVirusName(int id) {
        try (Cursor cursor = database.rawQuery("SELECT name FROM virus WHERE _id = ?", new String[]{String.valueOf(id)})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
