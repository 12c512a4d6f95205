/*
 * Creates and upgrades the app's single SQLite database of seven tables: download records for apps
 * and for videos, system messages, poster uploads with their video upload parts, installed package
 * info, and post history. SQLiteOpenHelper calls onCreate when the database file is first made,
 * and calls onUpgrade when the stored version is below DATABASE_VERSION. The upgrade path rebuilds
 * the schema through onCreate, so the DAO classes in this package all read the column names
 * defined here.
 */
package com.melrivik.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Owns the com.melrivik.db schema with seven tables.
 */
class DbHelper extends SQLiteOpenHelper {
	/**
	 * Raising this number makes the next open run onUpgrade, which erases every stored row.
	 */
	public static final int DATABASE_VERSION = 12;

	public DbHelper(Context context) {
		super(context, "com.melrivik.db", null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each table uses "if not exists", so running onCreate on a database that already has a
		// table leaves that table as it is. The format arguments fill the placeholders in order:
		// first the table name, then one name per column. Adding a column therefore needs both a
		// new placeholder and a new name in the same position.
		String ddl = String.format("create table if not exists %s " +
				"(" +
				"%s integer primary key," +
				"%s text," +
				"%s text," +
				"%s text," +
				"%s text," +
				"%s text," +
				"%s text," +
				"%s integer," +
				"%s integer," +
				"%s integer," +
				"%s integer," +
				"%s integer," +
				"%s text" + ")",
			 "downloads",
			 "id",
			 "user_id",
			 "download_url",
			 "icon_url",
			 "package_name",
			 "apk_name",
			 "destination_path",
			 "current_bytes",
			 "total_bytes",
			 "state",
			 "start_time",
			 "completed_time",
			 "reserve");
		db.execSQL(ddl);
		//创建视频
		ddl = String.format("create table if not exists %s " +
				"(" +
				"%s integer primary key," +
				"%s text," +
				"%s text," +
				"%s text," +
				"%s text," +
				"%s text," +
				"%s text," +
				"%s integer," +
				"%s integer," +
				"%s integer," +
				"%s integer," +
				"%s integer," +
				"%s text" + ")",
				"video_downloads",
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
				"completed_time",
				"reserve");
		db.execSQL(ddl);

		db.execSQL(String.format("create table if not exists %s (%s integer primary key,%s text,%s text,%s text,%s int,%s text,%s int)",
				"system_msg", "id", "action", "data",
				"msg", "is_unread", "user_id", "send_time"));
		
		// Title, content, stage, progress and create_time are declared not null, so SQLite rejects
		// an insert that lacks any of them.
		db.execSQL(String.format("create table if not exists %s (%s integer primary key,%s text not null,%s text not null," +
				"%s text,%s text,%s text,%s text,%s text,%s integer not null,%s integer not null,%s integer not null)",
				"poster_upload", "id", "title", "content",
				"pictures", "video", "user_id",
				"package_name", "game_name", "stage", "progress",
				"create_time"));
		
		db.execSQL(String.format("create table if not exists %s (%s integer primary key,%s text not null,"
				+"%s bigint,%s integer,%s text,%s text)", "video_part_upload",
                "id", "video_path", "start_pos",
                "part_size", "res_id", "md_five"));

		// Rows here are keyed by the package name text rather than by a numeric id.
		db.execSQL(String.format("create table if not exists %s (%s text primary key,%s int,%s bigint)", "package_info",
				"pkg", "game_id","update_time"));

		db.execSQL(String.format("create table if not exists %s (%s text primary key,%s text,%s text,%s text," +
						"%s text,%s text,%s text,%s text,%s text,%s text,%s text,%s text)",  "post_history",
				"_id", "post_title", "post_author_id", "post_author", "post_author_icon",
				"post_content", "post_imgs", "post_type", "game_id", "time",
				"time_of_day", "user_id"));

	}

	/**
	 * Every table is dropped before the rebuild, whatever the old and new versions are, so an
	 * upgrade keeps no data at all.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.v("UPGRADE", "Upgrading database from version " + oldVersion
				+ " to " + newVersion
				+ ", which will destroy all old data");
		db.execSQL("drop table if exists downloads");
		db.execSQL("drop table if exists video_downloads");
		db.execSQL("drop table if exists system_msg");
		db.execSQL("drop table if exists poster_upload");
		db.execSQL("drop table if exists video_part_upload");
		db.execSQL("drop table if exists package_info");
		db.execSQL("drop table if exists post_history");
		onCreate(db);
	}

}
