/*
 * Serves the cached A/B test type to other processes through a content provider. A query on
 * TYPE_URI reads UsersUtil.getCachedAbTestType and returns it as a one-row, one-column cursor.
 * UsersUtil.getAbTestType calls it from non-main processes; insert, update and delete change
 * nothing.
 */
package com.zenvomex.mobile.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.net.Uri;

import logging.AppLog2;

public class GetABTestTypeProvider extends ContentProvider {
    /**
     * The authority and path must match those registered in onCreate, or queries get a null
     * cursor.
     */
    public static final Uri TYPE_URI = Uri.withAppendedPath(Uri.parse("content://com.zenvomex.clean.abtest"),
            "gettype");
    private static final int GET_TYPE = 1;
    public UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * A fixed single-row cursor: AbstractCursor handles positioning, so moveToFirst succeeds and
     * getString(0) returns type.
     */
    public class AbTestCursor extends AbstractCursor {
        public String type;

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public String[] getColumnNames() {
            return new String[]{"type"};
        }

        @Override
        public String getString(int column) {
            if (column == 0) return this.type;
            // Any other column reads as empty, and the numeric getters below read as 0, since only
            // the text column is used.
            return "";
        }

        @Override
        public short getShort(int column) {
            return 0;
        }

        @Override
        public int getInt(int column) {
            return 0;
        }

        @Override
        public long getLong(int column) {
            return 0;
        }

        @Override
        public float getFloat(int column) {
            return 0;
        }

        @Override
        public double getDouble(int column) {
            return 0;
        }

        @Override
        public boolean isNull(int column) {
            // getCachedAbTestType returns a non-null string, so the column is never null.
            return false;
        }
    }

    @Override
    public boolean onCreate() {
        uriMatcher.addURI("com.zenvomex.clean.abtest", "gettype", GET_TYPE);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = uriMatcher.match(uri);
        // An unmatched URI yields null, which getAbTestType turns into an empty type.
        if (match != GET_TYPE) return null;
        String abTestType = UsersUtil.getCachedAbTestType();
        AbTestCursor cursor = new AbTestCursor();
        cursor.type = abTestType;
        AppLog2.print("ABTest", "Get ABTest not main process: " + abTestType);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
