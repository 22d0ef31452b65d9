/*
 * SQLite helper for a virus table looked up by MD5. create() fills the table from the assets file,
 * and open() must run before getVirusId or getVirusName, which use the database it stores. A
 * lookup takes two steps: MD5 to row id, then row id to name.
 */
package com.zenvomex.mobile.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

// Signature store: one row per known malicious APK, keyed by the MD5 of the file. The app ships
// its signatures in assets/virus_signatures.csv, one "md5,name" a line.
public class VirusDatabase extends SQLiteOpenHelper {
    private final Context context;
    private SQLiteDatabase database;

    public VirusDatabase(Context context) {
        super(context, "virus.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // UNIQUE on md5 lets the INSERT OR IGNORE in create() skip duplicate lines instead of
        // failing.
        db.execSQL("CREATE TABLE virus (_id INTEGER PRIMARY KEY AUTOINCREMENT, md5 TEXT NOT NULL UNIQUE, name TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // Installs the shipped signatures while the store is still empty
    public void create() throws IOException {
        SQLiteDatabase db = getWritableDatabase();
        // Any existing row stops the import, so the asset is only ever read into an empty table.
        if (DatabaseUtils.queryNumEntries(db, "virus") > 0) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("virus_signatures.csv"), StandardCharsets.UTF_8))) {
            // One transaction makes the import all or nothing and avoids a commit for each row.
            db.beginTransaction();
            try {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    // Limit 2 splits at the first comma only, so a name with commas stays whole,
                    // e.g. "abc,Trojan,X" gives md5 "abc" and name "Trojan,X"; lines with no comma
                    // are skipped.
                    String[] row = line.split(",", 2);
                    if (row.length == 2) {
                        db.execSQL("INSERT OR IGNORE INTO virus (md5, name) VALUES (?, ?)", row);
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    public void open() throws SQLException {
        // Both lookups use this field, so calling them before open() throws NullPointerException.
        database = getReadableDatabase();
    }

    // 0 when no signature has this MD5
    public int getVirusId(String md5) {
        try (Cursor cursor = database.rawQuery("SELECT _id FROM virus WHERE md5 = ?", new String[]{md5})) {
            // AUTOINCREMENT ids start at 1, so the 0 returned here never matches a real row;
            // UNIQUE md5 means at most one row matches.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public String getVirusName(int id) {
        try (Cursor cursor = database.rawQuery("SELECT name FROM virus WHERE _id = ?", new String[]{String.valueOf(id)})) {
            // Also null for the 0 that getVirusId returns for an unknown MD5.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
