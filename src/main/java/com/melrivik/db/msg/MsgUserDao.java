/*
 * Stores one user through the provider's bulkInsert, whose replace overwrites any existing row
 * with the same user_id instead of failing on the key.
 */
package com.melrivik.db.msg;

import android.content.ContentValues;
import android.content.Context;

public class MsgUserDao {
	public static void insertUser(Context context, String id, String name, String iconUrl){
		ContentValues temp[] = new ContentValues[1];
		ContentValues value = new ContentValues();
		value.put("user_id", id);
		value.put("name", name);
		value.put("icon", iconUrl);
		temp[0] = value;
		context.getContentResolver().bulkInsert(DBPublicMsgProvider.usersUri, temp);
	}
}
