/*
 * Exposes seven SQLite tables (downloads, video_downloads, system_msg, poster_upload,
 * video_part_upload, package_info, post_history) as a ContentProvider. Each table is reachable by
 * a table URI and by a row URI ending in a numeric id. initUris must run first: it fills the
 * shared static UriMatcher and the public Uri fields, and until it does every URI fails to match
 * and each operation throws. Every operation maps the match code to a table name, works on the
 * database from the helper built in onCreate, and notifies the content resolver so that cursors
 * from query can reload.
 */
package com.melrivik.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class DBProvider extends ContentProvider{
	/**
	 * Shared by all instances and filled only by initUris; a URI that was never registered matches
	 * as NO_MATCH and falls to the default branch of each switch.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	
	/**
	 * Codes come in pairs per table, one for the whole-table URI and one for a single-row URI with
	 * a numeric id; the AT_ pair serves video_part_upload.
	 */
	private static final int AT_TABLE_URI_MATCH = 2;
	private static final int AT_TABLE_VALUE_URI_MATCH = 1;
	private static final int POSTER_UPLOAD_TABLE_URI_MATCH = 3;
	private static final int POSTER_UPLOAD_TABLE_VALUE_URI_MATCH = 4;
	private static final int SYSTEM_MSG_TABLE_URI_MATCH = 5;
	private static final int SYSTEM_MSG_TABLE_VALUE_URI_MATCH = 6;
	private static final int DOWNLOAD_TABLE_URI_MATCH = 7;
	private static final int DOWNLOAD_TABLE_VALUE_URI_MATCH = 8;
	private static final int PACKAGE_INFO_TABLE_URI_MATCH = 9;
	private static final int PACKAGE_INFO_VALUE_URI_MATCH = 10;
	private static final int POST_HISTORY_TABLE_URI_MATCH = 11;
	private static final int POST_HISTORY_VALUE_URI_MATCH = 12;
	private static final int VIDEO_DOWNLOAD_TABLE_URI_MATCH = 13;
	private static final int VIDEO_DOWNLOAD_VALUE_URI_MATCH = 14;
	
	/**
	 * Also serves as the guard that lets initUris register everything only once.
	 */
	private static String authority = null;
	/**
	 * Public base URIs that clients use and that insert appends new row ids to; they stay null
	 * until initUris runs.
	 */
	public static Uri downloadsUri = null;
	public static Uri videoDownloadsUri = null;
	public static Uri systemMsgUri = null;
	public static Uri posterUploadUri = null;
	public static Uri videoPartUploadUri = null;
	public static Uri packageInfoUri = null;
	public static Uri postHistoryUri = null;

	/**
	 * Only the first call has any effect; later calls, even with a different authority, leave the
	 * first registration in place. For each table it builds the public content URI and registers
	 * two patterns, where "#" matches one numeric segment, so "downloads/12" yields
	 * DOWNLOAD_TABLE_VALUE_URI_MATCH and "downloads/abc" matches nothing.
	 */
	public static void initUris(String authority) {
		if (DBProvider.authority == null) {
			DBProvider.authority = authority;

			downloadsUri = Uri.parse("content://" + DBProvider.authority + "/downloads");
			uriMatcher.addURI(DBProvider.authority, "downloads", DOWNLOAD_TABLE_URI_MATCH);
			uriMatcher.addURI(DBProvider.authority, "downloads/#", DOWNLOAD_TABLE_VALUE_URI_MATCH);

			
			videoDownloadsUri = Uri.parse("content://" + DBProvider.authority + "/video_downloads");
			uriMatcher.addURI(DBProvider.authority, "video_downloads", VIDEO_DOWNLOAD_TABLE_URI_MATCH);
			uriMatcher.addURI(DBProvider.authority, "video_downloads/#", VIDEO_DOWNLOAD_VALUE_URI_MATCH);

			systemMsgUri = Uri.parse("content://" + DBProvider.authority + "/system_msg");
			uriMatcher.addURI(DBProvider.authority, "system_msg", SYSTEM_MSG_TABLE_URI_MATCH);
			uriMatcher.addURI(DBProvider.authority, "system_msg/#", SYSTEM_MSG_TABLE_VALUE_URI_MATCH);
			
			posterUploadUri = Uri.parse("content://" + DBProvider.authority + "/poster_upload");
			uriMatcher.addURI(DBProvider.authority, "poster_upload", POSTER_UPLOAD_TABLE_URI_MATCH);
			uriMatcher.addURI(DBProvider.authority, "poster_upload/#", POSTER_UPLOAD_TABLE_VALUE_URI_MATCH);
			
			videoPartUploadUri = Uri.parse("content://" + DBProvider.authority + "/video_part_upload");
			uriMatcher.addURI(DBProvider.authority, "video_part_upload", AT_TABLE_URI_MATCH);
			uriMatcher.addURI(DBProvider.authority, "video_part_upload/#", AT_TABLE_VALUE_URI_MATCH);
			
			packageInfoUri = Uri.parse("content://" + DBProvider.authority + "/package_info");
			uriMatcher.addURI(DBProvider.authority, "package_info", PACKAGE_INFO_TABLE_URI_MATCH);
			uriMatcher.addURI(DBProvider.authority, "package_info/#", PACKAGE_INFO_VALUE_URI_MATCH);
			
			postHistoryUri = Uri.parse("content://" + DBProvider.authority + "/post_history");
			uriMatcher.addURI(DBProvider.authority, "post_history", POST_HISTORY_TABLE_URI_MATCH);
			uriMatcher.addURI(DBProvider.authority, "post_history/#", POST_HISTORY_VALUE_URI_MATCH);
		}
	}
	
	/**
	 * Created in onCreate; the database file is opened on the first getWritableDatabase or
	 * getReadableDatabase call.
	 */
	private SQLiteOpenHelper dbHelper;


	/**
	 * Accepts only the package_info and post_history table URIs. Each row goes through replace, so
	 * a row that clashes with an existing unique key overwrites it instead of failing. All rows
	 * share one transaction that is committed once. The return value is values.length, the number
	 * of ContentValues passed, not a count of rows written, and one notification covers the whole
	 * batch.
	 */
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		int length = 0;
		int match = uriMatcher.match(uri);
		String tableName = null;
		switch (match) {
			case PACKAGE_INFO_TABLE_URI_MATCH:
				tableName = "package_info";
				break;
			case POST_HISTORY_TABLE_URI_MATCH:
				tableName = "post_history";
				break;

			default:
				throw new IllegalArgumentException("Cannot insert into URL: " + uri);
		}
		
		SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();
		// Without setTransactionSuccessful, the endTransaction in finally rolls back, so an
		// exception inside the try, including one from a null values array, leaves no rows
		// written.
		sqlDB.beginTransaction();
		try {
			length = values.length;
			for (int index = 0; index < length; index++) {
				sqlDB.replace(tableName, null, values[index]);
			}
			
			sqlDB.setTransactionSuccessful();
		} finally {
			sqlDB.endTransaction();
		}
		getContext().getContentResolver().notifyChange(uri, null);
		
		return length;
	}

	
	/**
	 * Table URIs pass the caller's where and selectionArgs straight through, and a null where
	 * removes every row of the table. Row URIs take the id from path segment 1 and put it in front
	 * of any caller clause, so deleting ".../downloads/7" with where "state=?" runs "id=7
	 * AND(state=?)". The resolver is notified on the given URI even when no row was removed.
	 */
	@Override
	public int delete(Uri uri, String where, String[] selectionArgs) {
		int count = 0;
		String segment;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		switch (uriMatcher.match(uri)) {
			case VIDEO_DOWNLOAD_TABLE_URI_MATCH:
				count = db.delete("video_downloads", where, selectionArgs);
				break;
				
			case VIDEO_DOWNLOAD_VALUE_URI_MATCH:
				// Segment 0 is the table name and segment 1 is the digits that the "#" pattern
				// matched.
				segment = uri.getPathSegments().get(1);
				if (TextUtils.isEmpty(where)) {
					where = "id=" + segment;
				} else {
					where = "id=" + segment + " AND(" + where + ")";
				}
				count = db.delete("video_downloads", where, selectionArgs);
				break;
				
			case DOWNLOAD_TABLE_URI_MATCH:
				count = db.delete("downloads", where, selectionArgs);
				break;
				
			case DOWNLOAD_TABLE_VALUE_URI_MATCH:
				segment = uri.getPathSegments().get(1);
				if (TextUtils.isEmpty(where)) {
					where = "id=" + segment;
				} else {
					where = "id=" + segment + " AND(" + where + ")";
				}
				count = db.delete("downloads", where, selectionArgs);
				break;
				
			case SYSTEM_MSG_TABLE_URI_MATCH:
				count = db.delete("system_msg", where, selectionArgs);
				break;
				
			case SYSTEM_MSG_TABLE_VALUE_URI_MATCH:
				segment = uri.getPathSegments().get(1);
				if (TextUtils.isEmpty(where)) {
					where = "id=" + segment;
				} else {
					where = "id=" + segment + " AND(" + where + ")";
				}
				count = db.delete("system_msg", where, selectionArgs);
				break;
				
			case POSTER_UPLOAD_TABLE_URI_MATCH:
				count = db.delete("poster_upload", where, selectionArgs);
				break;
				
			case POSTER_UPLOAD_TABLE_VALUE_URI_MATCH:
				segment = uri.getPathSegments().get(1);
				if (TextUtils.isEmpty(where)) {
					where = "id=" + segment;
				} else {
					where = "id=" + segment + " AND(" + where + ")";
				}
				count = db.delete("poster_upload", where, selectionArgs);
				break;
				
			case AT_TABLE_URI_MATCH:
				count = db.delete("video_part_upload", where, selectionArgs);
				break;

			case AT_TABLE_VALUE_URI_MATCH:
				segment = uri.getPathSegments().get(1);
				if (TextUtils.isEmpty(where)) {
					where = "id=" + segment;
				} else {
					where = "id=" + segment + " AND(" + where + ")";
				}
				count = db.delete("video_part_upload", where, selectionArgs);
				break;
				
			case PACKAGE_INFO_TABLE_URI_MATCH:
				count = db.delete("package_info", where, selectionArgs);
				break;
				
			case PACKAGE_INFO_VALUE_URI_MATCH:
				segment = uri.getPathSegments().get(1);
				if (TextUtils.isEmpty(where)) {
					where = "id=" + segment;
				} else {
					where = "id=" + segment + " AND(" + where + ")";
				}
				count = db.delete("package_info", where, selectionArgs);
				break;
				
			case POST_HISTORY_TABLE_URI_MATCH:
				count = db.delete("post_history", where, selectionArgs);
				break;
				
			case POST_HISTORY_VALUE_URI_MATCH:
				segment = uri.getPathSegments().get(1);
				if (TextUtils.isEmpty(where)) {
					where = "id=" + segment;
				} else {
					where = "id=" + segment + " AND(" + where + ")";
				}
				count = db.delete("post_history", where, selectionArgs);
				break;
				
				
			default:
				throw new IllegalArgumentException("Cannot delete from URL: " + uri);
		}
		
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	/**
	 * Table URIs map to a "vnd.android.cursor.dir/" type and row URIs to a
	 * "vnd.android.cursor.items/" type, with the table name as the subtype; unmatched URIs throw
	 * rather than return null.
	 */
	@Override
	public String getType(Uri uri) {
		switch (uriMatcher.match(uri)) {
			case DOWNLOAD_TABLE_URI_MATCH:
				return "vnd.android.cursor.dir/downloads";
			case DOWNLOAD_TABLE_VALUE_URI_MATCH:
				return "vnd.android.cursor.items/downloads";
			case VIDEO_DOWNLOAD_TABLE_URI_MATCH:
				return "vnd.android.cursor.dir/video_downloads";
			case VIDEO_DOWNLOAD_VALUE_URI_MATCH:
				return "vnd.android.cursor.items/video_downloads";

			case SYSTEM_MSG_TABLE_URI_MATCH:
				return "vnd.android.cursor.dir/system_msg";
			case SYSTEM_MSG_TABLE_VALUE_URI_MATCH:
				return "vnd.android.cursor.items/system_msg";
				
			case POSTER_UPLOAD_TABLE_URI_MATCH:
				return "vnd.android.cursor.dir/poster_upload";
			case POSTER_UPLOAD_TABLE_VALUE_URI_MATCH:
				return "vnd.android.cursor.items/poster_upload";
				
			case AT_TABLE_URI_MATCH:
				return "vnd.android.cursor.dir/video_part_upload";
			case AT_TABLE_VALUE_URI_MATCH:
				return "vnd.android.cursor.items/video_part_upload";
				
			case PACKAGE_INFO_TABLE_URI_MATCH:
				return "vnd.android.cursor.dir/package_info";
			case PACKAGE_INFO_VALUE_URI_MATCH:
				return "vnd.android.cursor.items/package_info";
				
			case POST_HISTORY_TABLE_URI_MATCH:
				return "vnd.android.cursor.dir/post_history";
			case POST_HISTORY_VALUE_URI_MATCH:
				return "vnd.android.cursor.items/post_history";
				
			default:
				throw new IllegalArgumentException("Unknown URL");
		}
	}

	/**
	 * Only table URIs are accepted; a row URI such as ".../downloads/3" falls to the default
	 * branch and throws. On success it returns the table's public URI with the new row id
	 * appended, so row 42 in downloads comes back as ".../downloads/42".
	 */
	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		// Validate the requested uri
		String tableName;
		Uri contentUri;
		switch (uriMatcher.match(uri)) {
			case VIDEO_DOWNLOAD_TABLE_URI_MATCH:
				tableName = "video_downloads";
				contentUri = videoDownloadsUri;
				break;

			case DOWNLOAD_TABLE_URI_MATCH:
				tableName = "downloads";
				contentUri = downloadsUri;
				break;

			case SYSTEM_MSG_TABLE_URI_MATCH:
				tableName = "system_msg";
				contentUri = systemMsgUri;
				break;
			
			case POSTER_UPLOAD_TABLE_URI_MATCH:
				tableName = "poster_upload";
				contentUri = posterUploadUri;
				break;
				
			case AT_TABLE_URI_MATCH:
				tableName = "video_part_upload";
				contentUri = videoPartUploadUri;
				break;

			case PACKAGE_INFO_TABLE_URI_MATCH:
				tableName = "package_info";
				contentUri = packageInfoUri;
				break;
				
			case POST_HISTORY_TABLE_URI_MATCH:
				tableName = "post_history";
				contentUri = postHistoryUri;
				break;
				
			default:
				throw new IllegalArgumentException("Cannot insert into URL: " + uri);
		}
	
		// Copies the values so the caller's object is never modified; null input becomes an empty
		// set.
		ContentValues values = (initialValues != null) ? new ContentValues(initialValues) : new ContentValues();
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// "reserve" is the null-column hack: when values is empty, SQLite cannot build an INSERT
		// without a column, so this column is set to NULL instead.
		long rowID = db.insert(tableName, "reserve", values);
		
		// If record is added successfully
		if (rowID >= 0) {
			Uri result = ContentUris.withAppendedId(contentUri, rowID);
			// The notification goes to the new row URI. Cursors registered on the table URI
			// through setNotificationUri also watch descendant URIs, so they receive it too.
			getContext().getContentResolver().notifyChange(result, null);
			return result;
		}
		
		throw new SQLException("Failed to insert row into " + uri);
	}

	/**
	 * Returning true reports the provider as loaded; the helper is only constructed here and opens
	 * the file later.
	 */
	@Override
	public boolean onCreate() {
		dbHelper = new DbHelper(getContext());
		return true;
	}

	/**
	 * For row URIs, appendWhere adds "id=<segment>", and SQLiteQueryBuilder joins it with the
	 * caller's selection. For example, ".../system_msg/5" with selection "read=0" reads rows
	 * matching "(id=5) AND (read=0)". No grouping or having is applied; projection, selectionArgs
	 * and sortOrder pass through unchanged.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

		switch (uriMatcher.match(uri)) {
		
			case VIDEO_DOWNLOAD_TABLE_URI_MATCH:
				queryBuilder.setTables("video_downloads");
				break;
			case VIDEO_DOWNLOAD_VALUE_URI_MATCH:
				queryBuilder.setTables("video_downloads");
				// The two appendWhere calls join with no separator and give, for example, "id=5".
				queryBuilder.appendWhere("id=");
				queryBuilder.appendWhere(uri.getPathSegments().get(1));
				break;
				
			case DOWNLOAD_TABLE_URI_MATCH:
				queryBuilder.setTables("downloads");
				break;
			case DOWNLOAD_TABLE_VALUE_URI_MATCH:
				queryBuilder.setTables("downloads");
				queryBuilder.appendWhere("id=");
				queryBuilder.appendWhere(uri.getPathSegments().get(1));
				break;
			case SYSTEM_MSG_TABLE_URI_MATCH:
				queryBuilder.setTables("system_msg");
				break;
			case SYSTEM_MSG_TABLE_VALUE_URI_MATCH:
				queryBuilder.setTables("system_msg");
				queryBuilder.appendWhere("id=");
				queryBuilder.appendWhere(uri.getPathSegments().get(1));
				break;
				
			case POSTER_UPLOAD_TABLE_URI_MATCH:
				queryBuilder.setTables("poster_upload");
				break;
			case POSTER_UPLOAD_TABLE_VALUE_URI_MATCH:
				queryBuilder.setTables("poster_upload");
				queryBuilder.appendWhere("id=");
				queryBuilder.appendWhere(uri.getPathSegments().get(1));
				break;

			case AT_TABLE_URI_MATCH:
				queryBuilder.setTables("video_part_upload");
				break;
			case AT_TABLE_VALUE_URI_MATCH:
				queryBuilder.setTables("video_part_upload");
				queryBuilder.appendWhere("id=");
				queryBuilder.appendWhere(uri.getPathSegments().get(1));
				break;
				
			case PACKAGE_INFO_TABLE_URI_MATCH:
				queryBuilder.setTables("package_info");
				break;
			case PACKAGE_INFO_VALUE_URI_MATCH:
				queryBuilder.setTables("package_info");
				queryBuilder.appendWhere("id=");
				queryBuilder.appendWhere(uri.getPathSegments().get(1));
				break;
				
			case POST_HISTORY_TABLE_URI_MATCH:
				queryBuilder.setTables("post_history");
				break;
			case POST_HISTORY_VALUE_URI_MATCH:
				queryBuilder.setTables("post_history");
				queryBuilder.appendWhere("id=");
				queryBuilder.appendWhere(uri.getPathSegments().get(1));
				break;
				
			default:
				throw new IllegalArgumentException("Unknown URL " + uri);
		}

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
		// A null cursor is only logged and is returned to the caller as null.
		if (c == null) {
			Log.v("QUERY", "query failed!");

		} else {
			// Ties the cursor to the request URI, so a later notifyChange on that URI, or on a row
			// under a watched table URI, tells the cursor's observers to requery.
			c.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return c;
	}

	/**
	 * Table URIs apply the caller's selection and selectionArgs. Row URIs parse the id with
	 * Long.parseLong and use only "id=<id>", ignoring any caller selection; delete, by contrast,
	 * combines the two. Unmatched URIs throw UnsupportedOperationException instead of the
	 * IllegalArgumentException that the other operations throw.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = 0;
		// Stays 0 for table URIs; only the log line below reads it.
		long rowId = 0;
		int match = uriMatcher.match(uri);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		switch (match) {
			case VIDEO_DOWNLOAD_TABLE_URI_MATCH:
				count = db.update("video_downloads", values, selection, selectionArgs);
				break;
			case VIDEO_DOWNLOAD_VALUE_URI_MATCH:
				rowId = Long.parseLong(uri.getPathSegments().get(1));
				count = db.update("video_downloads", values, "id=" + rowId, null);
				break;

			case DOWNLOAD_TABLE_URI_MATCH:
				count = db.update("downloads", values, selection, selectionArgs);
				break;
			case DOWNLOAD_TABLE_VALUE_URI_MATCH:
				rowId = Long.parseLong(uri.getPathSegments().get(1));
				count = db.update("downloads", values, "id=" + rowId, null);
				break;
			case SYSTEM_MSG_TABLE_URI_MATCH:
				count = db.update("system_msg", values, selection, selectionArgs);
				break;
			case SYSTEM_MSG_TABLE_VALUE_URI_MATCH:
				rowId = Long.parseLong(uri.getPathSegments().get(1));
				count = db.update("system_msg", values, "id=" + rowId, null);
				break;
				
			case POSTER_UPLOAD_TABLE_URI_MATCH:
				count = db.update("poster_upload", values, selection, selectionArgs);
				break;
			case POSTER_UPLOAD_TABLE_VALUE_URI_MATCH:
				rowId = Long.parseLong(uri.getPathSegments().get(1));
				count = db.update("poster_upload", values, "id=" + rowId, null);
				break;
				
			case AT_TABLE_URI_MATCH:
				count = db.update("video_part_upload", values, selection, selectionArgs);
				break;
			case AT_TABLE_VALUE_URI_MATCH:
				rowId = Long.parseLong(uri.getPathSegments().get(1));
				count = db.update("video_part_upload", values, "id=" + rowId, null);
				break;

			case PACKAGE_INFO_TABLE_URI_MATCH:
				count = db.update("package_info", values, selection, selectionArgs);
				break;
			case PACKAGE_INFO_VALUE_URI_MATCH:
				rowId = Long.parseLong(uri.getPathSegments().get(1));
				count = db.update("package_info", values, "id=" + rowId, null);
				break;
				
			case POST_HISTORY_TABLE_URI_MATCH:
				count = db.update("post_history", values, selection, selectionArgs);
				break;
			case POST_HISTORY_VALUE_URI_MATCH:
				rowId = Long.parseLong(uri.getPathSegments().get(1));
				count = db.update("post_history", values, "id=" + rowId, null);
				break;
				
			default:
				throw new UnsupportedOperationException("Cannot update URL: " + uri);
		}
		
		Log.v("UPDATE", "*** notifyChange() rowId: " + rowId + " url " + uri);
		// The notification is sent even when count is 0.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

}
