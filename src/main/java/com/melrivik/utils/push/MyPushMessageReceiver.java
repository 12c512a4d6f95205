/*
 * Handles callbacks from the Baidu push service: bind results, pass-through messages, notification
 * clicks, tag operations and unbinds. A successful bind stores its ids and bind flag through
 * PushHelper and starts a UserBindTask that sends the push user id to the app's server.
 * Pass-through messages are parsed into a PushMessage and routed by its action. Five actions only
 * post a chat update or raise a notification. The remaining actions are stored as rows in the
 * system message table, with a video_pass that has no post id as the one exception, and may also
 * raise a notification when the message's user_id matches the signed-in user.
 */
package com.melrivik.utils.push;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.melrivik.R;
import com.melrivik.api.ItemUpdateNotifier;
import com.melrivik.bean.content.ChatMessage;
import com.melrivik.bean.content.EditPermission;
import com.melrivik.bean.content.GameInfo;
import com.melrivik.bean.content.GiftInfo;
import com.melrivik.bean.content.ActivityDetail;
import com.melrivik.bean.content.MessageContent;
import com.melrivik.bean.content.ModuleConfig;
import com.melrivik.bean.content.NoticeInfo;
import com.melrivik.bean.content.PostBrief;
import com.melrivik.bean.content.PostInfo;
import com.melrivik.bean.content.PostMessage;
import com.melrivik.bean.content.PushMessage;
import com.melrivik.bean.content.ScoreInfo;
import com.melrivik.db.SystemMsgDao;
import com.melrivik.utils.AppPrefs;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.SessionManager;

import java.util.List;

import org.json.JSONObject;

public class MyPushMessageReceiver extends PushMessageReceiver {
	public static final String TAG = MyPushMessageReceiver.class
			.getSimpleName();

	/**
	 * Returns the user_id string from the JSON data, or an empty string when the key is missing or
	 * the data does not parse, so callers can compare it without a null check.
	 */
	private String extractUserId(String data) {
		String uid = "";
		try {
			uid = new JSONObject(data).optString("user_id");
		} catch (Exception e) {
		}
		return uid;
	}

	/**
	 * Uses the same pattern for the type field, which picks among the set_recommend notifications;
	 * missing keys or bad JSON yield an empty string, which matches none of them.
	 */
	private String extractType(String data) {
		String type = "";
		try {
			type = new JSONObject(data).optString("type");
		} catch (Exception e) {
		}
		return type;
	}

	/**
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id
	 * @param userId
	 *            应用user id
	 * @param channelId
	 *            应用channel id
	 * @param requestId
	 *            向服务端发起的请求id
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);

		// Only error code 0 counts as bound. Any other code clears the flag, so the next
		// PushHelper.startPush calls startWork again.
		if (errorCode == 0) {
			PushHelper.saveBindFlag(context, true);
			BindInfo info = new BindInfo();
			info.setUserId(userId);
			info.setChannelId(channelId);
			PushHelper.saveBindInfo(context, info);
			// Registers the push user id with the app server; on failure, BindCallback retries
			// every 3 seconds through the task's handler.
			new UserBindTask(context, userId).start();
		} else {
			PushHelper.saveBindFlag(context, false);
		}
	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		String messageString = "透传消息 message=\"" + message
				+ "\" customContentString=" + customContentString;
		Log.d(TAG, messageString);

		// Null or empty messages are ignored entirely, so nothing is parsed, shown or stored.
		if (!TextUtils.isEmpty(message)) {
			PushMessage msg = new PushMessage(message);

			// The first five actions only display something and are never written to the system
			// message table.
			if ("push_public_channel".equals(msg.action)) {
				ChatMessage chatMessage = new ChatMessage(msg.data);
				ItemUpdateNotifier.getInstance().notifyUpdate(chatMessage);
			} else if ("push_game_info".equals(msg.action)) {
				GameInfo gameInfo = new GameInfo(msg.data);
				PushNotificationHelper.showGameNotification(context,
						gameInfo.title, gameInfo.info, gameInfo.title,
						gameInfo.gameIcon, gameInfo.gameId);
			} else if ("new_gift".equals(msg.action)) {
				GiftInfo gift = new GiftInfo(msg.data);
				// Gift notifications appear only while AppPrefs reports the main UI as not
				// running, and only when the gift names a game id.
				if (!AppPrefs.isMainRunning(context)
						&& !TextUtils.isEmpty(gift.gameId)) {
					PushNotificationHelper.showGiftCenterNotification(context,
							gift.title, context.getString(R.string.text_gift_info, gift.info),
							gift.gameName, gift.gameId);
				}
			} else if ("push_activity".equals(msg.action)) {
				ActivityDetail activity = new ActivityDetail(msg.data);
				PushNotificationHelper.showActivityDetailNotification(context,
						msg.message, activity.content, activity.activityId,
						activity.title);
			} else if ("push_post".equals(msg.action)) {
				PostInfo postInfo = new PostInfo(msg.data);
				PushNotificationHelper.showPostTitleNotification(context,
						msg.message, postInfo.postContent, postInfo.postId,
						postInfo.postTitle);
			} else {
				// Every action not matched above is recorded here. is_unread starts at 0, and the
				// branches below may change it before the insert at the end.
				ContentValues values = new ContentValues();
				values.put("action", msg.action);
				values.put("data", msg.data);
				values.put("msg", msg.message);
				values.put("is_unread", 0);
				values.put("user_id", extractUserId(msg.data));
				// send_time is stored in whole seconds, so 12345999 ms becomes 12345.
				values.put("send_time",
						System.currentTimeMillis() / 1000);
				String userId = SessionManager.getInstance(context)
						.getUserId();
				// Replies are marked unread even when addressed to another user; only the
				// notification waits for a user_id match.
				if ("new_msg_reply".equals(msg.action)
						|| "new_video_reply".equals(msg.action)) {
					values.put("is_unread", 1);

					// An empty session user id never matches, so a signed-out device stores the
					// row without showing a notification.
					if (!TextUtils.isEmpty(userId)
							&& userId.equals(extractUserId(msg.data))) {
						PostMessage p = new PostMessage(msg.data);
						PushNotificationHelper.showMyMessagesNotification(
								context, msg.message, p.msgContent);
					}
				} else if ("push_at_me".equals(msg.action)) {
					// At-me messages follow the same rule as replies but use a different
					// notification.
					values.put("is_unread", 1);

					if (!TextUtils.isEmpty(userId)
							&& userId.equals(extractUserId(msg.data))) {
						PostMessage p = new PostMessage(msg.data);
						PushNotificationHelper.showMessageTab2Notification(
								context, msg.message, p.msgContent);
					}
				} else {
					// the remaining types are only shown to the user they are addressed to
					if (!TextUtils.isEmpty(userId)
							&& userId.equals(extractUserId(msg.data))) {
						// When the ids do not match, or the action is none of those below, the row
						// is still inserted with is_unread 0.
						if ("video_pass".equals(msg.action)) {
							PostBrief post = new PostBrief(msg.data);
							if (TextUtils.isEmpty(post.postId)) {
								// A video_pass without a post id leaves the method here, so no row
								// is inserted for it.
								return;
							} else {
								PushNotificationHelper.showPostNotification(
										context, "您的视频已通过审核",
										context.getString(R.string.text_click_to_view),
										post.postId, post.postTitle);
							}
						} else if ("video_fail".equals(msg.action)) {
							EditPermission editPermission = new EditPermission(
									msg.data);

							// canEdit is compared to 1, so any other value, including 0, passes
							// false.
							PushNotificationHelper.showVideoRejectNotification(
									context, msg.message,
									context.getString(R.string.text_click_to_view),
									editPermission.canEdit == 1);
						} else if ("set_recommend".equals(msg.action)) {
							// Only three type values raise a notification; any other type,
							// including the empty string from bad JSON, stores the row with no
							// notification.
							String type = extractType(msg.data);

							if ("set_commend_video_essense".equals(type)) {
								PushNotificationHelper.showMainTabNotification(
										context, msg.message,
										context
												.getString(R.string.text_click_to_view));
							} else if ("set_commend_video_new".equals(type)) {
								PushNotificationHelper
										.showMainTabNotificationSecond(context,
												msg.message,
												context.getString(R.string.text_click_to_view));
							} else if ("set_newspaper".equals(type)) {
								PushNotificationHelper
										.showMessageTabNotification(context,
												msg.message,
												context.getString(R.string.text_click_to_view));
							}
						} else if ("set_essence"
								.equals(msg.action)) {
							PushNotificationHelper.showEssenceVideoNotification(
									context, msg.message,
									context.getString(R.string.text_click_to_view));
						} else if ("receive_score".equals(msg.action)) {
							ScoreInfo scoreInfo = new ScoreInfo(msg.data);
							// Title and body are the same text built from the sender name and
							// score; for example, a score of 5 gives a text ending in 5积分.
							PushNotificationHelper.showScoreNotification(
									context,
									scoreInfo.name + "向您送出了"
											+ scoreInfo.score + "积分",
									scoreInfo.name + "向您送出了"
											+ scoreInfo.score + "积分");
						} else if ("push_msg_boards"
								.equals(msg.action)) {
							values.put("is_unread", 1);
							MessageContent messageContent = new MessageContent(
									msg.data);
							PushNotificationHelper.showUnreadMessagesNotification(
									context, msg.message, messageContent.content);
						} else if ("push_system_msg"
								.equals(msg.action)) {
							NoticeInfo notice = new NoticeInfo(msg.data);
							// For system messages the unread state comes from the payload rather
							// than being set to 1. A notification is shown only when isNotice is
							// 1.
							values.put("is_unread",
									notice.isUnread);

							if (notice.isNotice == 1) {
								PushNotificationHelper.showMessageTab3Notification(
										context, notice.content, msg.message);
							}
						} else if ("push".equals(msg.action)) {
							values.put("is_unread", 1);
							ModuleConfig config = new ModuleConfig(msg.data);
							PushNotificationHelper.showClassNotification(
									context, config.title, config.content,
									config.iconUrl, config.className,
									config.values, config.versionCode);
						}
					}
				}
				// The row is inserted after all branches, so it carries whatever is_unread value
				// the chosen branch left.
				SystemMsgDao.insertMsg(context.getContentResolver(), values);
			}

		}
	}

	/**
	 * 接收通知到达的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容
	 */
	@Override
	public void onNotificationArrived(Context context, String title,
			String description, String customContentString) {
	}

	/**
	 * 接收通知点击的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		// Clicks are only logged here.
		String notifyString = "通知点击 title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString;
		Log.d(TAG, notifyString);

	}

	/**
	 * setTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param sucessTags
	 *            设置成功的tag
	 * @param failTags
	 *            设置失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		LogUtils.debugFormat(TAG, responseString);
	}

	/**
	 * delTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param sucessTags
	 *            成功删除的tag
	 * @param failTags
	 *            删除失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		LogUtils.debugFormat(TAG, responseString);
	}

	/**
	 * listTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param tags
	 *            当前应用设置的所有tag。
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		LogUtils.debugFormat(TAG, responseString);

	}

	/**
	 * 解绑定的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示从云推送解绑定成功；非0表示失败。
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		LogUtils.debugFormat(TAG, responseString);

		// 解绑定成功，设置未绑定flag
		if (errorCode == 0) {
			// A failed unbind leaves the flag unchanged, so startPush still treats the app as
			// bound.
			PushHelper.saveBindFlag(context, false);
		}
	}
}
