/*
 * Creates the msg database, version 1, with the public_msg and users tables that
 * DBPublicMsgProvider reads and writes.
 */
package com.melrivik.db.msg;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class MsgDbHelper extends SQLiteOpenHelper {

	public MsgDbHelper(Context context) {
		super(context, "msg", null, 1);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
	    // AUTOINCREMENT keeps public_msg ids from being reused after deletes; users is keyed by
	    // its text user_id, which is what replace in bulkInsert matches on.
	    db.execSQL(String.format("create table if not exists %s (%s integer primary key AUTOINCREMENT,%s text,%s text,%s text,%s int,%s bigint)",
	    		"public_msg", "id", "user_id", "content", "uuid", "status", "time"));
	    db.execSQL(String.format("create table if not exists %s (%s text primary key,%s text,%s text)",
	    		"users", "user_id", "name", "icon"));
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		 // Only a log line is written; no table is changed on a version change.
		 Log.v("UPGRADE", "Upgrading database from version " 
	                + oldVersion + " to "
	                + newVersion + ", which will destroy all old data");
	}

}
