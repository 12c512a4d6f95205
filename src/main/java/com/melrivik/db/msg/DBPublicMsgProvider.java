/*
 * Exposes the msg SQLite database under the content authority msg: a public_msg table, a users
 * table, and a read-only public_mul view that left-joins messages to users on user_id. A static
 * UriMatcher maps each incoming URI to a code, and every operation switches on that code to pick a
 * table, adding an id constraint for the numbered /# paths. The helper is created in onCreate and
 * the database opened by each call; writes notify observers of the affected URI once they finish,
 * and unknown URIs throw.
 */
package com.melrivik.db.msg;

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

public class DBPublicMsgProvider extends ContentProvider {

	/**
	 * Table paths and their /# id forms are registered once in the static block below; public_mul
	 * has no id form.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);
	private static String AUTHORITY = "msg";
	public static Uri publicMsgUri = null;
	public static Uri publicMulUri = null;
	public static Uri usersUri = null;
	private static final int PUBLIC_MSG = 1;
	private static final int PUBLIC_MSG_ID = 2;
	private static final int USERS = 3;
	private static final int USERS_ID = 4;
	private static final int PUBLIC_MUL = 5;
	public static Uri reservedUri = null;

	static {
		// public msg
		publicMsgUri = Uri.parse("content://" + AUTHORITY + "/public_msg");
		uriMatcher.addURI(AUTHORITY, "public_msg", PUBLIC_MSG);
		uriMatcher.addURI(AUTHORITY, "public_msg" + "/#", PUBLIC_MSG_ID);

		// user
		usersUri = Uri.parse("content://" + AUTHORITY + "/users");
		uriMatcher.addURI(AUTHORITY, "users", USERS);
		uriMatcher.addURI(AUTHORITY, "users" + "/#", USERS_ID);
		publicMulUri = Uri.parse("content://" + AUTHORITY + "/public_mul");
		uriMatcher.addURI(AUTHORITY, "public_mul", PUBLIC_MUL);
	}

	private SQLiteOpenHelper dbHelper;

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		int match = uriMatcher.match(uri);
		// All rows go in one transaction, so a throw partway rolls back every row already written
		// in this call.
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		int numValues = 0;
		db.beginTransaction();
		try {
			switch (match) {

			case PUBLIC_MSG:
				numValues = values.length;
				for (int i = 0; i < numValues; i++) {
					// replace first deletes any row with the same primary key, so two users with
					// one user_id leave a single row while numValues still counts both.
					db.replace("public_msg", null, values[i]);
				}
				break;

			case USERS:
				numValues = values.length;
				for (int i = 0; i < numValues; i++) {
					db.replace("users", null, values[i]);
				}
				break;

			default:
				// Thrown inside the try, so the finally ends the transaction without marking it
				// successful and no change is notified.
				throw new IllegalArgumentException("Cannot insert into URL: "
						+ uri);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		getContext().getContentResolver().notifyChange(uri, null);
		// The count is the number of values passed in, not a count read back from the database.
		return numValues;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {

		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		int ret;
		switch (uriMatcher.match(uri)) {

		case PUBLIC_MSG:
			ret = db.delete("public_msg", selection,
					selectionArgs);
			break;

		case PUBLIC_MSG_ID:

			// Get the row ID from the URL
			String taskId = uri.getPathSegments().get(1);

			if (TextUtils.isEmpty(selection)) {
				// The id from the path is written into the SQL text; the # pattern only matches
				// digits.
				selection = "id" + "=" + taskId;
				ret = db.delete("public_msg", selection,
						selectionArgs);
			} else {
				// A caller selection is kept and ANDed with the id: for public_msg/7 with status=?
				// this becomes id=7 AND(status=?), with selectionArgs still bound to the caller's
				// placeholders.
				selection = "id" + "=" + taskId
						+ " AND(" + selection + ")";
				ret = db.delete("public_msg", selection,
						selectionArgs);
			}
			break;
		case USERS:
			ret = db.delete("users", selection, selectionArgs);
			break;
		case USERS_ID:
			// Gets the row ID from the incoming URI
			String id = uri.getPathSegments().get(1);

			if (TextUtils.isEmpty(selection)) {
				selection = "id" + "=" + id;
				ret = db.delete("users", selection, selectionArgs);
			} else {
				selection = "id" + "=" + id
						+ " AND(" + selection + ")";
				ret = db.delete("users", selection, selectionArgs);
			}
			break;
		// If the URI is unknown
		default:

			throw new IllegalArgumentException("Cannot delete from URL: " + uri);
		}
		// Observers of the given URI are notified even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri,

		null);

		return ret;
	}

	@Override
	public String getType(Uri uri) {

		String ret;
		switch (uriMatcher.match(uri)) {

		case PUBLIC_MSG:
			ret = "vnd.android.cursor.dir/public_msg";
			break;
		case PUBLIC_MSG_ID:
			// Single-row URIs get an items type and table URIs a dir type; public_mul has no case
			// and throws like an unknown URI.
			ret = "vnd.android.cursor.items/public_msg";
			break;
		case USERS:
			ret = "vnd.android.cursor.dir/users";
			break;
		case USERS_ID:
			ret = "vnd.android.cursor.items/users";
			break;
		default:

			throw new IllegalArgumentException("Unknown URL");
		}

		return ret;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {

		long rowId;

		Uri tableUri;

		ContentValues temp;

		String whichTable;
		// Only the two table URIs accept inserts; a numbered or join URI throws.
		switch (uriMatcher.match(uri)) {

		case PUBLIC_MSG:
			tableUri = publicMsgUri;
			whichTable = "public_msg";
			break;
		case USERS:
			tableUri = usersUri;
			whichTable = "users";
			break;
		default:

			throw new IllegalArgumentException("Cannot insert into URL: " + uri);
		}

		/*
		 * If no values are passed in, create a new, empty ContentValues
		 */
		if (values != null) {

			// Works on a copy of the caller's values; a null argument becomes an empty set.
			temp = new ContentValues(values);
		} else {

			temp = new ContentValues();
		}

		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		rowId = db.insert(whichTable,

		/*
		 * Nullify the dummy column in case temp is empty; otherwise the
		 * database will raise an exception
		 */
		"reserve", temp);

		/*
		 * If the insert succeeded, then rowId is the new row ID. Otherwise,
		 * throw an exception.
		 */
		if (rowId >= 0) {
			/*
			 * Builds the Uri of the new row
			 */
			Uri ret = ContentUris.withAppendedId(tableUri, rowId);

			/*
			 * Notify any watchers that the data has changed
			 */
			getContext().getContentResolver().notifyChange(ret,

			null);
			return ret;
		}

		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public boolean onCreate() {
		// The database itself is not opened here; it opens on the first getReadableDatabase or
		// getWritableDatabase call.
		dbHelper = new MsgDbHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

		switch (uriMatcher.match(uri)) {

		case PUBLIC_MSG:
			qb.setTables("public_msg");
			break;
		case PUBLIC_MSG_ID:
			qb.setTables("public_msg");
			// appendWhere puts id= and the path digits into the builder's WHERE, which the builder
			// joins to the caller's selection with AND.
			qb.appendWhere("id" + "=");
			qb.appendWhere(uri.getPathSegments().get(1));
			break;
		case USERS:
			qb.setTables("users");
			break;
		case USERS_ID:
			qb.setTables("users");
			qb.appendWhere("id" + "=");
			qb.appendWhere(uri.getPathSegments().get(1));
			break;
		case PUBLIC_MUL:
			// Both tables have a user_id column, so a projection or selection naming it must
			// qualify it with a table name; messages with no matching user still appear, with null
			// user columns.
			qb.setTables("public_msg LEFT JOIN users ON (public_msg.user_id = users.user_id)");
			break;
		default:

			throw new IllegalArgumentException("Unknown URL " + uri);
		}

		final SQLiteDatabase db = dbHelper.getReadableDatabase();

		/*
		 * Does the query against a read-only version of the database
		 */
		Cursor c = qb.query(db, projection, selection, selectionArgs, null,
				null, sortOrder);
		if (c == null) {
			Log.v("QUERY", "query failed!");
		} else {
			// Registers the cursor for change notifications on the queried URI.
			c.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] whereArgs) {
		int count;
		long id = 0;
		int match = uriMatcher.match(uri);
		final SQLiteDatabase db = dbHelper.getWritableDatabase();

		/*
		 * Choose the table name based on the incoming URI pattern
		 */
		switch (match) {
		case PUBLIC_MSG:
			count = db.update("public_msg", values, where,
					whereArgs);
			break;
		case PUBLIC_MSG_ID:
			id = Long.parseLong(uri.getPathSegments().get(1));
			// For numbered URIs the caller's where and whereArgs are ignored and only the id
			// restricts the update, unlike delete, which ANDs them.
			count = db.update("public_msg", values,
					"id" + "=" + id, null);

			break;

		case USERS:
			count = db.update("users", values, where, whereArgs);
			break;
		case USERS_ID:
			id = Long.parseLong(uri.getPathSegments().get(1));
			count = db.update("users", values, "id" + "="
					+ id, null);
			break;

		default:

			throw new UnsupportedOperationException("Cannot update URL: " + uri);
		}

		// id stays 0 in this log line for table URIs.
		Log.v("UPDATE", "*** notifyChange() rowId: " + id + " url " + uri);
		getContext().getContentResolver().notifyChange(uri,

		null);

		return count;
	}
}
