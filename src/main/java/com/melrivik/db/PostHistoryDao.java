/*
 * Keeps a history of posts in the post_history table through DBProvider.postHistoryUri. insertPost
 * stamps each entry with the current time and a formatted day label. queryAll and queryDayGroups
 * return cursors sorted newest first, and the read helpers take single columns from the current
 * row of such a cursor. trimHistory caps the table at the newest 100 entries.
 */
package com.melrivik.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melrivik.utils.AppUtils;

public class PostHistoryDao {

	/**
	 * Each reader takes one column from the cursor's current row, so the caller must first move
	 * the cursor onto a row.
	 */
	public static final String readId(Cursor cursor){
		return cursor.getString(cursor.getColumnIndex("_id"));
	}

	public static final String readAuthorId(Cursor cursor){
		return cursor.getString(cursor.getColumnIndex("post_author_id"));
	}

	public static final String readAuthor(Cursor cursor){
		return cursor.getString(cursor.getColumnIndex("post_author"));
	}

	public static final String readPostTitle(Cursor cursor){
		return cursor.getString(cursor.getColumnIndex("post_title"));
	}

	public static final String readAuthorIcon(Cursor cursor){
		return cursor.getString(cursor.getColumnIndex("post_author_icon"));
	}
	
	public static final String readContent(Cursor cursor){
		return cursor.getString(cursor.getColumnIndex("post_content"));
	}
	
	public static final String readType(Cursor cursor){
		return cursor.getString(cursor.getColumnIndex("post_type"));
	}
	
	public static final String readImgs(Cursor cursor){
		return cursor.getString(cursor.getColumnIndex("post_imgs"));
	}
	
	public static final long readTime(Cursor cursor){
		return cursor.getLong(cursor.getColumnIndex("time"));
	}
	
	public static final String readTimeOfDay(Cursor cursor){
		return cursor.getString(cursor.getColumnIndex("time_of_day"));
	}
	
	public static final void insertPost(Context context, String id, String title, String upid, String up, String upIcon, String content,
										String type, String gameId, String imgs, String userId) {
        // A one-element array is built so that the single row can go through bulkInsert.
        ContentValues values[] = new ContentValues[1];
        values[0] = new ContentValues();
        values[0].put("_id", id);
		values[0].put("post_title", title);
        values[0].put("post_author_id", upid);
        values[0].put("post_author", up);
        values[0].put("post_author_icon", upIcon);
        values[0].put("post_content", content);
        values[0].put("post_imgs", imgs);
        values[0].put("post_type", type);
        values[0].put("game_id", gameId);
		// time holds epoch milliseconds, used for sorting and trimming. time_of_day holds a text
		// label from AppUtils.formatDate, which queryDayGroups groups on. The two values come from
		// separate clock reads.
		long time = System.currentTimeMillis();
		values[0].put("time", time);
		String timeOfDay = AppUtils.formatDate(System.currentTimeMillis(), true);
		values[0].put("time_of_day", timeOfDay);
		values[0].put("user_id", userId);

		context.getContentResolver().bulkInsert(DBProvider.postHistoryUri, values);
	}
	
	public static final Cursor queryAll(Context context) {
		return context.getContentResolver().query(DBProvider.postHistoryUri, null, null, null,
                "time  DESC ");
	}
	
	public static final Cursor queryDayGroups(Context context){
        // For each distinct time_of_day, the cursor holds the label, the newest time under it and
        // its number of entries.
        String[] columns = {"time_of_day",
                "max(time)", "count(time_of_day)"};
        // The selection closes the WHERE parentheses to append a GROUP BY clause
        String order = " 0=0) Group by (time_of_day";
        return context.getContentResolver().query(DBProvider.postHistoryUri, columns, order, null, "time  DESC ");
	}
	
	public static final void trimHistory(Context context){
		// The subquery picks the 100 newest _id values ("limit 0, 100" means offset 0, count 100)
		// and deletes every other row. A table with 100 rows or fewer is left unchanged.
		String where = "_id  NOT IN (SELECT _id FROM post_history ORDER BY TIME DESC limit 0, 100)";
		context.getContentResolver().delete(DBProvider.postHistoryUri, where, null);
	}
	
	public static final void deleteAll(Context context){
		// A null selection deletes every row.
		context.getContentResolver().delete(DBProvider.postHistoryUri, null, null);
	}
}
