/*
 * Reads and writes rows of the downloads table through a ContentResolver aimed at
 * DBProvider.downloadsUri, and maps the columns onto generic SubItem fields. Lookups by URL return
 * a filled SubItem, while list queries return an open Cursor that the caller must close. In the
 * queries here, a state value of 3 marks a finished download.
 */
package com.melrivik.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melrivik.bean.SubItem;

/**
 * Game download database
 */
public class DownloadDao {


    /**
     * Returns null when no row matches. When several rows share one URL, only the one with the
     * earliest start_time is read. String.valueOf turns a null URL into the text "null", and that
     * text is what gets matched.
     */
    public static SubItem queryByUrl(ContentResolver resolver, String downloadUrl) {
        SubItem bean = null;
        Cursor cursor = resolver.query(DBProvider.downloadsUri,
                new String[]{"id", "user_id", "download_url", "icon_url", "package_name", "apk_name",
                        "destination_path", "current_bytes", "total_bytes", "state", "start_time", "completed_time"},
                "download_url=?", new String[]{String.valueOf(downloadUrl)}, "start_time asc");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // SubItem fields hold columns under unrelated names: for example, type holds the
                // row id, position holds the state, and state holds the bytes received so far.
                bean = new SubItem();

                bean.type = readInt(cursor, "id");
                bean.name = readString(cursor, "user_id");
                bean.desc = readString(cursor, "download_url");
                bean.extra = readString(cursor, "icon_url");
                bean.key = readString(cursor, "package_name");
                bean.value = readString(cursor, "apk_name");
                bean.link = readString(cursor, "destination_path");
                bean.state = readInt(cursor, "current_bytes");
                bean.count = readInt(cursor, "total_bytes");
                bean.position = readInt(cursor, "state");
                bean.startTime = readInt(cursor, "start_time");
                bean.endTime = readInt(cursor, "completed_time");
            }
            cursor.close();
        }
        return bean;
    }

    /**
     * Updates the download task with the given url.
     *
     * @param downloadUrl
     * @param values
     */
    public static int updateByUrl(ContentResolver resolver, ContentValues values, String downloadUrl) {
        return resolver.update(DBProvider.downloadsUri, values,
                "download_url=?", new String[]{String.valueOf(downloadUrl)});
    }

    /**
     * Query unfinished tasks, excluding this app's own package
     *
     * @param packageContext
     * @return
     */
    public static Cursor queryUnfinished(Context packageContext) {
        // Rows are sorted by state ascending, and any row whose package_name equals this app's own
        // package is left out. The package name is placed inside quotes directly in the selection
        // text.
        String ORDER_BY = "state ASC";
        String selection = "state!=3 AND "
                + "package_name != '" + packageContext.getPackageName() + "'";
        return packageContext.getContentResolver().query(DBProvider.downloadsUri, promotionQuery, selection, null, ORDER_BY);
    }

    /**
     * Uses the same projection as queryUnfinished but keeps only rows in state 3, newest
     * completion first. The caller must close the returned Cursor.
     */
    public static Cursor queryCompleted(Context context) {
        String ORDER_BY = "completed_time DESC";
        String selection = "state=3 AND "
                + "package_name != '" + context.getPackageName() + "'";
        return context.getContentResolver().query(DBProvider.downloadsUri, promotionQuery, selection, null, ORDER_BY);
    }


    public static void pauseUnfinished(ContentResolver resolver) {
        ContentValues values = new ContentValues();
        // One update moves every row in state 1 or 2 to state 4; rows in other states are
        // untouched.
        values.put("state", 4);
        resolver.update(DBProvider.downloadsUri, values,
                "state=1 OR state=2", null);
    }

    /**
     * Query brief tasks information
     *
     * @param context
     * @param downloadUrl
     * @return
     */
    public static SubItem queryBriefByUrl(Context context, String downloadUrl) {
        // Never returns null: with no matching row the SubItem keeps its defaults. When several
        // rows match, the loop overwrites the fields, so the last row read wins.
        SubItem bean = new SubItem();
        String[] briefQuery = {"download_url",
                "state",
                "destination_path",
                "package_name"};
        String selection = "download_url"
                + " = ? ";
        String[] selectionArgs = {downloadUrl};
        Cursor cursor = context.getContentResolver().query(DBProvider.downloadsUri, briefQuery, selection, selectionArgs, null);
        if (cursor != null) {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                bean.desc = readString(cursor, "download_url");
                bean.position = readInt(cursor, "state");
                bean.link = readString(cursor, "destination_path");
                bean.key = readString(cursor, "package_name");
            }
            cursor.close();
        }
        return bean;
    }

    public static void insertTask(ContentResolver resolver, ContentValues values) {
        resolver.insert(DBProvider.downloadsUri, values);
    }

    public static void deleteByUrl(ContentResolver resolver, String url) {
        resolver.delete(DBProvider.downloadsUri, "download_url=?", new String[]{String.valueOf(url)});
    }

    private static final String[] promotionQuery = {
            "download_url",
            "user_id",
            "current_bytes",
            "total_bytes",
            "apk_name",
            "package_name",
            "icon_url",
            "state",
            "destination_path"};

    /**
     * Like queryBriefByUrl, this returns an empty SubItem when nothing matches, and the last row's
     * user_id when several rows share the package.
     */
    public static SubItem queryUserIdByPackage(Context context, String packageName) {
        SubItem bean = new SubItem();
        String[] briefQuery = {"user_id"};
        String selection = "package_name = ? ";
        String[] selectionArgs = {packageName};
        Cursor cursor = context.getContentResolver().query(DBProvider.downloadsUri, briefQuery, selection, selectionArgs, null);
        if (cursor != null) {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                bean.name = readString(cursor, "user_id");
            }
            cursor.close();
        }
        return bean;
    }

    /**
     * Returns null when the column is absent from the projection or the read throws, so callers
     * get the same null for a stored null and for a missing column.
     */
    public static String readString(Cursor cursor, String columnName) {
        String result = null;
        try {
            result = cursor.getString(cursor.getColumnIndex(columnName));
        } catch (Exception exception) {

        }
        return result;
    }

    /**
     * Returns -1 whenever the lookup or the read throws, so that result cannot be told apart from
     * a stored -1.
     */
    public static int readInt(Cursor cursor, String columnName) {
        int result = -1;
        try {
            result = cursor.getInt(cursor.getColumnIndex(columnName));
        } catch (Exception exception) {

        }
        return result;
    }
}
