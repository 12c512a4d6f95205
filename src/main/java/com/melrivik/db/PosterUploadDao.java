/*
 * Reads and writes poster upload records and the video parts uploaded for them, using
 * DBProvider.posterUploadUri and DBProvider.videoPartUploadUri. Each poster row becomes a
 * GroupBean: its items are the pictures text split on ";", and its subItems are the part records
 * whose video_path matches the poster's video. Parts become ItemRecordBean objects. queryByUser
 * and existsByVideo leave out poster rows in stage 5, and the private readers return null or -1
 * when a read throws.
 */
package com.melrivik.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.melrivik.bean.ItemRecordBean;
import com.melrivik.bean.GroupBean;
import com.melrivik.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to the poster upload and video part upload tables.
 */
public class PosterUploadDao {

	private static String readString(Cursor cursor, String column){
		String res = null;
		try {
			res = cursor.getString(cursor.getColumnIndex(column));
		} catch (Exception e) {}
		return res;
	}

	private static int readInt(Cursor cursor, String column) {
		int i = -1;
		try {
			i = cursor.getInt(cursor.getColumnIndex(column));
		} catch (Exception e) {}
		return i;
	}

	/**
	 * Lets callers close a cursor whether or not the query returned one.
	 */
	private static void closeCursor(Cursor cursor){
		if(cursor != null){
			cursor.close();
		}
	}

	/**
	 * Returns this user's poster rows, newest id first, excluding stage 5. Each row triggers one
	 * more query on the part table for its video, so n posters cost n+1 queries.
	 */
	public static List queryByUser(ContentResolver resolver, String userId) {
		List result = new ArrayList();
		String select = "stage!=5"
				+ " and " + "user_id=?";
		Cursor cursor = resolver.query(DBProvider.posterUploadUri, queryColumn, select,
				new String[] {String.valueOf(userId)}, "id desc");
		if (cursor != null && cursor.moveToFirst()) {
			do {
				GroupBean bean = new GroupBean();
				bean.groupId = readInt(cursor, "id");
				bean.name = readString(cursor, "title");
				bean.summary = readString(cursor, "content");
				bean.iconUrl = readString(cursor, "video");
				String imgs = readString(cursor, "pictures");
				bean.items.addAll(StringUtils.splitString(imgs, ";", false));
				List infos = queryPartsByVideo(resolver, bean.iconUrl);
				bean.subItems.addAll(infos);
				bean.tag = readString(cursor, "package_name");
				bean.remark = readString(cursor, "game_name");
				bean.count = readInt(cursor, "stage");
				bean.total = readInt(cursor, "progress");
				bean.updateTime = readInt(cursor, "create_time");

				result.add(bean);
			} while (cursor.moveToNext());
		}
		closeCursor(cursor);
		return result;
	}

	/**
	 * Returns null when no row has this id. It fills the same GroupBean fields as queryByUser,
	 * parts included, but applies no stage filter.
	 */
	public static GroupBean queryById(ContentResolver resolver, int id) {
		GroupBean result = null;
		String select = "id=" + id;
		Cursor cursor = resolver.query(DBProvider.posterUploadUri, queryColumn, select, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			result = new GroupBean();
			result.groupId = readInt(cursor, "id");
			result.name = readString(cursor, "title");
			result.summary = readString(cursor, "content");
			result.iconUrl = readString(cursor, "video");
			String imgs = readString(cursor, "pictures");
			result.items.addAll(StringUtils.splitString(imgs, ";", false));
			result.tag = readString(cursor, "package_name");
			result.remark = readString(cursor, "game_name");
			result.count = readInt(cursor, "stage");
			result.total = readInt(cursor, "progress");
			List infos = queryPartsByVideo(resolver, result.iconUrl);
			result.subItems.addAll(infos);
			result.updateTime = readInt(cursor, "create_time");
			// Both branches close the cursor: this one after reading, and the else branch when the
			// query found nothing or returned no cursor.
			cursor.close();
		} else {
			closeCursor(cursor);
		}
		return result;
	}

	/**
	 * Returns the id of the first row whose create_time equals the given value, or -1 when no row
	 * matches.
	 */
	public static int queryIdByCreateTime(ContentResolver resolver, long createTime) {
		int result = -1;
		String select = "create_time=" + createTime;
		String[] idColumn = {"id"};
		Cursor cursor = resolver.query(DBProvider.posterUploadUri, idColumn, select, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			result = readInt(cursor, "id");
		}
		closeCursor(cursor);
		return result;
	}

	public static boolean existsByVideo(ContentResolver resolver, String video) {
		String select = "stage!=5"
				+ " AND " + "video=?";
		Cursor cursor = resolver.query(DBProvider.posterUploadUri,
				new String[] {"id"}, select, new String[] {String.valueOf(video)}, null);
		// True as soon as one row outside stage 5 uses this video; the cursor holds only ids.
		boolean result = cursor != null && cursor.moveToFirst();
		closeCursor(cursor);
		return result;
	}

	public static int updateById(ContentResolver resolver, ContentValues values, int id) {
		// Returns the number of rows changed, which is 0 when the id is absent.
		return resolver.update(DBProvider.posterUploadUri, values, "id=" + id, null);
	}

	public static void insertPoster(ContentResolver resolver, ContentValues value) {
		resolver.insert(DBProvider.posterUploadUri, value);
	}

	public static void deleteById(ContentResolver resolver, int id) {
		resolver.delete(DBProvider.posterUploadUri, "id=" + id, null);
	}


	private static final String[] queryColumn = {"id", "title",
			"content", "pictures", "video",
			"package_name", "game_name", "stage",
			"progress", "create_time"};


	/**
	 * Returns the part rows for one video, newest id first. Each ItemRecordBean carries part_size
	 * in count, md_five in icon, res_id in id, start_pos in time, and the video path in title.
	 */
	public static List queryPartsByVideo(ContentResolver resolver, String video) {
		List result = new ArrayList();
		String select = "video_path= ?";
		String[] projection = {"res_id", "start_pos", "part_size", "md_five"};
		Cursor cursor = resolver.query(DBProvider.videoPartUploadUri, projection, select,
				new String[] {String.valueOf(video)}, "id desc");
		if (cursor != null && cursor.moveToFirst()) {
			do {
				ItemRecordBean bean = new ItemRecordBean();
				bean.count = readInt(cursor, "part_size");
				bean.icon = readString(cursor, "md_five");
				bean.id = readString(cursor, "res_id");
				bean.time = readInt(cursor, "start_pos");
				bean.title = video;
				result.add(bean);
			} while (cursor.moveToNext());
		}
		closeCursor(cursor);
		return result;
	}

	/**
	 * Returns the res_id of a part that matches all four values (md5, path, start offset and
	 * size), or null when no such part is recorded.
	 */
	public static String queryResIdByPart(ContentResolver resolver,
			String video, long startPos, int size, String md5) {
		String result = null;
		String select = "md_five=?" + " and "
				+ "video_path=?" + " and "
				+ "start_pos=" + startPos + " and "
				+ "part_size=" + size;
		Cursor cursor = resolver.query(DBProvider.videoPartUploadUri, new String[] {"res_id"}, select,
				new String[] {String.valueOf(md5), String.valueOf(video)}, null);
		if (cursor != null && cursor.moveToFirst()) {
			result = readString(cursor, "res_id");
		}
		closeCursor(cursor);
		return result;
	}

	public static void insertPart(ContentResolver resolver, ContentValues values) {
		resolver.insert(DBProvider.videoPartUploadUri, values);
	}

	/**
	 * A part is found by its video path plus its start offset, and every row matching both is
	 * updated.
	 */
	public static void updatePart(ContentResolver resolver, ContentValues values, String video, long startPos) {
		String select = "video_path=?" + " and "
				+ "start_pos=" + startPos;
		resolver.update(DBProvider.videoPartUploadUri, values, select, new String[] {String.valueOf(video)});
	}

}
