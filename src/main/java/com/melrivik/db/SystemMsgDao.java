/*
 * Stores push messages per user in the system_msg table through DBProvider.systemMsgUri and splits
 * them by action into three groups: replies (new_msg_reply and new_video_reply), push_at_me, and
 * everything else. Each group has a matching bulk update and an unread check, where is_unread = 1
 * marks a message as unread. queryMsgPage pages through messages newest first.
 */
package com.melrivik.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.melrivik.bean.content.PushMessage;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgDao {
	
	/**
	 * Never returns null. Selecting max(id) alongside plain columns makes SQLite return one row
	 * whose plain columns come from the row with the largest id. The loop therefore runs once and
	 * yields this user's newest message.
	 */
	public static PushMessage queryLatestMsg(ContentResolver resolver, String uid){
		PushMessage res = new PushMessage();
		Cursor cursor = resolver.query(DBProvider.systemMsgUri, new String[] {"max(id)", "id", "action", "data", "msg", "is_unread", "send_time"},
				 "user_id = ?", new String[]{uid}, null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				res.id = readInt(cursor, "id");
				res.action = readString(cursor, "action");
				res.data = readString(cursor, "data");
				res.message = readString(cursor, "msg");
				res.isUnread = readInt(cursor, "is_unread");
				res.time = readInt(cursor, "send_time");
			} while (cursor.moveToNext());
			cursor.close();
		}
		return res;
	}
	
	//一般推送消息，non-"new_msg_reply", non-"new_video_reply"
	public static List queryMsgPage(ContentResolver resolver, String uid, int number){
		// number is a row offset, and each page holds 10 rows through the LIMIT appended to the
		// sort order. For example, number 20 gives the 21st to 30th newest messages. This filter
		// keeps push_at_me rows, while updateGeneralMsgs excludes them.
		List result = new ArrayList();
		Cursor cursor = resolver.query(DBProvider.systemMsgUri, null,
				"user_id = ? and " +
				"action != 'new_video_reply' and " +
				"action != 'new_msg_reply'",
				new String[]{uid}, "id DESC LIMIT " + number + " , " + 10 );
		if (cursor != null && cursor.moveToFirst()) {
			do {
				PushMessage pm = new PushMessage();
				pm.id = readInt(cursor, "id");
				pm.action = readString(cursor, "action");
				pm.data = readString(cursor, "data");
				pm.message = readString(cursor, "msg");
				pm.isUnread = readInt(cursor, "is_unread");
				pm.time = readInt(cursor, "send_time");
				result.add(pm);
			} while (cursor.moveToNext());
			cursor.close();

		}
		return result;
	}
	
	public static void insertMsg(ContentResolver resolver, ContentValues values) {
		resolver.insert(DBProvider.systemMsgUri,values);
	}
	
	//一般推送消息，non-"new_msg_reply", non-"new_video_reply", non-"push_at_me"
	public static void updateGeneralMsgs(ContentResolver resolver, ContentValues values, String uid){
		// Updates every row of this user whose action is none of the three special ones. Rows with
		// a null action are not matched, because a != comparison with null is not true in SQL.
		resolver.update(DBProvider.systemMsgUri, values,
				"user_id = ? and " +
				"action != 'new_msg_reply' and " +
				"action != 'new_video_reply' and " +
				"action != 'push_at_me'",
				new String[] { String.valueOf(uid) });
	}
	
	public static void updateReplyMsgs(ContentResolver resolver, ContentValues values, String uid){
		// The parentheses keep the or inside the user filter, so only this user's reply rows
		// change.
		resolver.update(DBProvider.systemMsgUri, values,
				"user_id = ? and " +
				"(" +
				"action = 'new_msg_reply' or " +
				"action = 'new_video_reply'" +
				")",
				new String[] { String.valueOf(uid) });
	}
	
	public static void updatePushAtMe(ContentResolver resolver, ContentValues values, String uid){
		resolver.update(DBProvider.systemMsgUri, values,
				"user_id = ? and " +
				"(" +
				"action = 'push_at_me'" +
				")",
				new String[] { String.valueOf(uid) });
	}
	
	/**
	 * True if this user has at least one unread message of any action; only the first row is
	 * checked.
	 */
	public static boolean hasUnread(ContentResolver resolver, String uid){
		Cursor cursor= resolver.query(DBProvider.systemMsgUri, new String[] { "id" },
				"is_unread = 1 and " +
				"user_id = ? ",
				new String[]{uid}, null);
		boolean res = cursor.moveToFirst();
		cursor.close();
		return res;
	}
	
	public static boolean hasUnreadReply(ContentResolver resolver, String uid){
		Cursor cursor= resolver.query(DBProvider.systemMsgUri, new String[] { "id" },
				"is_unread = 1 and " +
				"user_id = ? and " +
				"(" +
				"action = 'new_video_reply' or " +
				"action = 'new_msg_reply'" +
				")",
				new String[]{uid}, null);
		boolean res = cursor.moveToFirst();
		cursor.close();
		return res;
	}
	
	public static boolean hasUnreadPush(ContentResolver resolver, String uid){
		Cursor cursor= resolver.query(DBProvider.systemMsgUri, new String[] { "id" },
				"is_unread = 1 and " +
				"user_id = ? and " +
				"action = 'push_at_me'",
				new String[]{uid}, null);
		boolean res = cursor.moveToFirst();
		cursor.close();
		return res;
	}
	
	/**
	 * Checks the same group of messages that updateGeneralMsgs updates.
	 */
	public static boolean hasUnreadGeneral(ContentResolver resolver, String uid){
		Cursor cursor= resolver.query(DBProvider.systemMsgUri, new String[] { "id" },
				"is_unread = 1 and " +
				"user_id = ? and " +
				"action != 'new_video_reply' and " +
				"action != 'new_msg_reply' and " +
				"action != 'push_at_me'",
				new String[]{uid}, null);
		boolean res = cursor.moveToFirst();
		cursor.close();
		return res;
	}

    private static String readString(Cursor cursor,String column){
        String result = null;
        try{
            result = cursor.getString(cursor.getColumnIndex(column));
        }catch (Exception e){

        }
        return  result;
    }

    private static  int readInt(Cursor cursor,String column){
        int result = -1;
        try{
            result = cursor.getInt(cursor.getColumnIndex(column));
        }catch (Exception e){

        }
        return result;
    }
}
