/*
 * Reads and writes rows of the video downloads table through the ContentResolver at
 * DBProvider.videoDownloadsUri, keyed by download_url. Rows are split by their state column: a
 * state of 3 forms one group and every other state the other, and pauseUnfinished moves rows in
 * state 1 or 2 to state 4. getDownloadByUrl copies one row into an ExtraItem through the two
 * column helpers, which turn a failed read into null or -1 instead of an exception.
 */
package com.melrivik.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melrivik.bean.ExtraItem;

public class DownloadDao2 {
	public static int updateByUrl(ContentResolver resolver, ContentValues values,
			String url) {
		// Returns how many rows have this download_url; the url is bound as an argument, so it
		// needs no quoting.
		return resolver.update(DBProvider.videoDownloadsUri, values, "download_url=?", new String[] { url });
	}
	public static Cursor getUnfinishedDownloads(Context context){
		final String[] cols = {
				"download_url",
				"user_id",
				"current_bytes",
				"total_bytes",
				"video_name",
				"game_name",
				"image_url",
				
				"state",
				"destination_path"};
		// The caller owns the returned cursor and must close it; it may be null if the provider
		// returns none.
		return context.getContentResolver().query(DBProvider.videoDownloadsUri, cols, "state!=3", null, null);
	}
	
	public static ExtraItem getDownloadByUrl(ContentResolver resolver, String url){
		Cursor c = resolver.query(DBProvider.videoDownloadsUri, 
				new String[] {
				"id", 
				"user_id", 
				"download_url", 
				"image_url",
				"video_name",
				"game_name", 
				"destination_path",
				"current_bytes",
				"total_bytes",
				"state",
				"start_time",
				"completed_time"},
				"download_url=?", new String[] { url }, "start_time asc");
		// Only the first row, the one with the earliest start_time, is read; with no cursor or no
		// rows the result is null, and the cursor is closed here before returning.
		ExtraItem item = null; 
		if(c != null){
			if(c.moveToFirst()){
				item = new ExtraItem();
				item.type = getIntColumn(c, "id");
				item.name = getStringColumn(c, "user_id");
				item.desc = getStringColumn(c, "download_url");
				item.extra = getStringColumn(c, "image_url");
				item.key = getStringColumn(c, "video_name");
				item.value = getStringColumn(c, "game_name");
				item.link = getStringColumn(c, "destination_path");
				item.state = getIntColumn(c, "current_bytes");
				item.count = getIntColumn(c, "total_bytes");
				item.position = getIntColumn(c, "state");
				item.startTime = getIntColumn(c, "start_time");
				item.endTime = getIntColumn(c, "completed_time");
			}
			c.close();
		}
		return item;
	}
	public static String getStringColumn(Cursor c, String columnName){
		String result = null;
		try{
			// If the column is absent or the read throws, the exception is printed and null is
			// returned.
			int idx = c.getColumnIndex(columnName);
			result = c.getString(idx);
		}catch(Exception e){e.printStackTrace();}
		return result;
	}
	
	public static int getIntColumn(Cursor c, String columnName){
		int result = -1;
		try{
			// A read that throws leaves the result at -1, so a failed read cannot be told apart
			// from a stored -1.
			int idx = c.getColumnIndex(columnName);
			result = c.getInt(idx);
		}catch(Exception e){}
		return result;
	}
	public static Cursor getFinishedDownloads(Context context){
		final String[] cols = {
				"download_url",
				"user_id",
				"current_bytes",
				"total_bytes",
				"video_name",
				"game_name",
				"image_url",
				
				"state",
				"destination_path"};
		return context.getContentResolver().query(DBProvider.videoDownloadsUri, cols, "state=3", null, "completed_time DESC");
	}
	
	public static void pauseUnfinished(ContentResolver resolver){
		ContentValues values = new ContentValues();
		
		values.put("state", Integer.valueOf(4));
		
		// Rows in any other state, including 3, are left untouched.
		resolver.update(DBProvider.videoDownloadsUri, values, "state=1 OR state=2", null);
	}
	
	public static void insertDownload(ContentResolver resolver, ContentValues values){
		resolver.insert(DBProvider.videoDownloadsUri, values);
	}
	public static void deleteByUrl(ContentResolver resolver, String url){
		resolver.delete(DBProvider.videoDownloadsUri, "download_url=?", new String[] { url });
	}
}
