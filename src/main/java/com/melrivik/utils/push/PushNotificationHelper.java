/*
 * Builds and posts the app's status-bar notifications, one method per destination screen. Most
 * show methods follow one order: cancel a fixed id, get a bare notification from
 * buildNotification, build an Intent with FLAG_ACTIVITY_NEW_TASK and screen-specific extras, wrap
 * it in a PendingIntent with FLAG_UPDATE_CURRENT, fill title, text and tap target through
 * bindNotificationInfo, then post under that id. showGameNotification and showClassNotification
 * instead fill a custom RemoteViews layout and hand it, with the notification, to an image
 * listener that reposts under the same id as the icon resolves. Apart from showIntentNotification,
 * ids are hard-coded per method, so a later call of the same kind replaces the earlier one.
 */
package com.melrivik.utils.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.melrivik.R;
import com.melrivik.activities.GameDetailActivity;
import com.melrivik.activities.MainActivity;
import com.melrivik.activities.SplashActivity;
import com.melrivik.activities.activity.ActivityDetailActivity;
import com.melrivik.activities.find.GiftCenterActivity;
import com.melrivik.activities.usercenter.MyMessagesActivity;
import com.melrivik.activities.usercenter.MyScoreActivity;
import com.melrivik.activities.usercenter.MyScreenshotsActivity;
import com.melrivik.activities.usercenter.MyVideosActivity;
import com.melrivik.activities.video.PostDetailActivity;
import com.melrivik.activities.video.VideoEssenceOrNewActivity;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.text.EmojiParser;

import java.util.HashMap;
import java.util.Set;

public class PushNotificationHelper {

	/**
	 * Returns a notification without posting it, so the caller decides how it is shown; tapping it
	 * opens the settings intent from AppUtils. Request code 0 with no flags means an existing
	 * matching PendingIntent is reused unchanged.
	 */
	public static Notification buildRunningNotification(Context context) {
		final Intent settingsIntent = AppUtils.getAppSettingsIntent(context);
		final PendingIntent contentIntent = PendingIntent.getActivity(context, 0, settingsIntent, 0x00);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		// Ticker and title carry the same fixed text, so the status-bar ticker and the expanded
		// title match.
		final Notification notification = builder.setTicker("\"碉堡神器\"正在运行").setSmallIcon(R.drawable.ic_launcher).setContentText("触摸即可了解详情或停止应用").setContentTitle("\"碉堡神器\"正在运行")
				.setContentIntent(contentIntent).build();

		return notification;
	}

	/**
	 * Cancelling an id that is not currently shown does nothing.
	 */
	public static void cancelNotification(final Context context, int id) {
		final android.app.NotificationManager notificationManager = (android.app.NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(id);
	}

	/**
	 * Posting under an id that is already showing replaces that notification in place; every show
	 * method and both image listeners go through here.
	 */
	public static void postNotification(Context context, int id, Notification notification) {
		( (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id,
				notification);
	}

	/**
	 * Resolves the title and text through EmojiParser before setting them, and attaches the
	 * tap target. Every notification built by buildNotification needs this call, because that
	 * builder never sets any content text.
	 */
	public static void bindNotificationInfo(final Context context, Notification notification, String contentTitle,
			String contentText, final PendingIntent pendingIntent) {
		// This also sets contentIntent to pendingIntent and replaces contentView with the standard
		// layout, so calling it after a custom RemoteViews is assigned would discard that layout.
		notification.setLatestEventInfo(context, EmojiParser.parse(context, contentTitle),
				EmojiParser.parse(context, contentText), pendingIntent);
	}

	/**
	 * Request code 142 equals the id, which keeps this PendingIntent apart from
	 * showMainTabNotificationSecond's (143), even though both target MainActivity with the same
	 * extras.
	 */
	public static void showMainTabNotification(Context context, String ticker, String text) {
		cancelNotification(context, 142);
		// ticker is passed as both title and ticker here, and again as the title at bind time.
		final Notification notification = buildNotification(context, ticker, text, ticker);
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("current_tab_idx", 1);
		intent.putExtra("HomeFragment_current_tag", 0);
		// FLAG_ACTIVITY_NEW_TASK is needed because the PendingIntent starts the activity from
		// outside any activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final PendingIntent pendingIntent = PendingIntent.getActivity(context, 142, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		bindNotificationInfo(context, notification, ticker, text, pendingIntent);
		postNotification(context, 142, notification);
	}

	public static void showScreenshotNotification(Context context, String title, String content, String ticker) {
		// Opens MyScreenshotsActivity with no extras, replacing any earlier screenshot
		// notification under id 3.
		cancelNotification(context, 3);

		Notification notification = buildNotification(context, title, content, ticker);
		final Intent intent = new Intent(context, MyScreenshotsActivity.class);
		// setFlags replaces every flag on the intent, leaving only NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		bindNotificationInfo(context, notification, title, content, pendingIntent);
		postNotification(context, 3, notification);
	}

	/**
	 * Posts under the caller's id without cancelling first, so reusing an id replaces that
	 * notification. The caller's Intent is modified and its existing flags are overwritten. With
	 * request code 0 and FLAG_UPDATE_CURRENT, a live PendingIntent whose intent matches this one
	 * (extras aside) takes these extras.
	 */
	public static void showIntentNotification(Context context, String title, String content, String ticket, Intent intent, int id) {
		Notification notification = buildNotification(context, title, content, ticket);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		bindNotificationInfo(context, notification, title, content, pendingIntent);
		postNotification(context, id, notification);
	}

	public static void showGiftCenterNotification(Context context, String title, String content, String ticker, String url) {
		cancelNotification(context, 138);
		// title is passed as the ticker as well, so the ticker shows the title.
		final Notification notification = buildNotification(context, title, content, title);
		final Intent intent = new Intent(context, GiftCenterActivity.class);

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		bindNotificationInfo(context, notification, title, content, pendingIntent);
		postNotification(context, 138, notification);
	}

	/**
	 * Posts under 152 without cancelling first. The custom layout carries title, content and the
	 * formatted current time; GameNotificationImageListener fills the icon slot later and reposts
	 * under 152.
	 */
	public static void showGameNotification(Context context, String title, String content, String ticker, String iconUrl, String gameId) {
		final Notification notification = buildNotification(context, title, content, ticker);

		final Intent intent = new Intent(context, GameDetailActivity.class);
		intent.putExtra("game_id", gameId);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		final RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.notification_push_game_layout);
		remoteViews.setTextViewText(R.id.notification_push_game_layout_title, title);
		remoteViews.setTextViewText(R.id.notification_push_game_layout_content, content);
		remoteViews.setTextViewText(R.id.notification_push_game_layout_time,
				AppUtils.formatHourMinute(System.currentTimeMillis()));
		notification.contentView = remoteViews;
		// Request code 0 with GameDetailActivity means two game pushes resolve to one
		// PendingIntent, and FLAG_UPDATE_CURRENT leaves it carrying the latest game_id.
		notification.contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// The listener gets these same RemoteViews and Notification objects, so its icon change
		// alters what is shown here, and whichever post under 152 comes last decides what stays
		// visible.
		ImageUtils.loadImage(context, iconUrl, new GameNotificationImageListener(remoteViews, context, notification));
		postNotification(context, 152, notification);
	}

	public static void showClassNotification(Context context, String title, String content, String iconUrl, String className, HashMap condition, int limitVersionCode) {
		// Posts only when limitVersionCode is at least AppUtils.getVersionCode(context): with a
		// limit of 20, versions 18 and 20 post, and 21 posts nothing.
		if (limitVersionCode >= AppUtils.getVersionCode(context)) {
			final Notification notification = buildNotification(context, title, content, title);

			final Intent intent = new Intent();
			// The class is looked up inside this app's package, so className must name an activity
			// class there.
			intent.setClassName(context, className);
			//把condition中的参数按类型放入intent
			for (final String key : (Set<String>) condition.keySet()) {
				final Object value = condition.get(key);
				// Integer, Boolean and Long values keep their type as extras through toString and
				// parse; any other type becomes a String, e.g. a Double 1.5 arrives as "1.5". A
				// null value matches no branch and throws NullPointerException at toString.
				if (value instanceof Integer)
					intent.putExtra(key, Integer.parseInt(value.toString()));
				else if (value instanceof Boolean)
					intent.putExtra(key, Boolean.parseBoolean(value.toString()));
				else if (value instanceof Long)
					intent.putExtra(key, Long.parseLong(value.toString()));
				else intent.putExtra(key, value.toString());
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			final RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.notification_push_game_layout);
			remoteViews.setTextViewText(R.id.notification_push_game_layout_title, title);
			remoteViews.setTextViewText(R.id.notification_push_game_layout_content, content);
			remoteViews.setTextViewText(R.id.notification_push_game_layout_time,
					AppUtils.formatHourMinute(System.currentTimeMillis()));
			// Same layout as showGameNotification, but the listener and both posts use id 154
			// instead of 152.
			notification.contentView = remoteViews;
			notification.contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			ImageUtils.loadImage(context, iconUrl, new ActivityNotificationImageListener(remoteViews, context, notification));
			postNotification(context, 154, notification);
		}
	}

	public static void showVideoRejectNotification(Context context, String title, String content, boolean isMine) {
		cancelNotification(context, 141);
		final Notification notification = buildNotification(context, title, content, title);
		final Intent intent = new Intent(context, MyVideosActivity.class);
		// Opens MyVideosActivity on tab index 3, then picks the inner reject tab: 0 when isMine is
		// true, 1 otherwise.
		intent.putExtra("MyVideosActivity_current_tab_idx", 3);
		if (isMine)
			intent.putExtra("rejectvideofragment_tab_idx", 0);
		else
			intent.putExtra("rejectvideofragment_tab_idx", 1);

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		bindNotificationInfo(context, notification, title, content, pendingIntent);
		postNotification(context, 141, notification);
	}

	/**
	 * Clears ids 140 through 146, 150, 151 and 153; notifications under 3, 138, 147, 149, 152, 154
	 * and 158 to 161 stay posted.
	 */
	public static void cancelAllNotifications(Context context) {
		final android.app.NotificationManager notificationManager = (android.app.NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		notificationManager.cancel(140);
		notificationManager.cancel(141);
		notificationManager.cancel(142);
		notificationManager.cancel(143);
		notificationManager.cancel(145);
		notificationManager.cancel(146);
		notificationManager.cancel(144); //精华视频更新
		notificationManager.cancel(150);
		notificationManager.cancel(151);
		notificationManager.cancel(153);
	}

	public static void showMainTabNotificationSecond(Context context, String ticker, String text) {
		// Its own id 143 lets this notification sit alongside the one under 142 instead of
		// replacing it.
		cancelNotification(context, 143);

		final Notification notification = buildNotification(context, ticker, text, ticker);
		final Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("current_tab_idx", 1);
		intent.putExtra("HomeFragment_current_tag", 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final PendingIntent pendingIntent = PendingIntent.getActivity(context, 143, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		bindNotificationInfo(context, notification, ticker, text, pendingIntent);
		postNotification(context, 143, notification);
	}

	public static void showSplashNotification(Context context, String title, String content, String ticket) {
		cancelNotification(context, 149);

		// ticket is used only as the ticker; SplashActivity opens with no extras.
		final Notification notification = buildNotification(context, title, content, ticket);
		final Intent intent = new Intent(context, SplashActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		bindNotificationInfo(context, notification, title, content, pendingIntent);
		postNotification(context, 149, notification);
	}

	/**
	 * Posts with id 140, also its request code, so it keeps opening its own post_id and title.
	 */
	public static void showPostNotification(Context context, String title, String content, String postId, String postTitle) {
		cancelNotification(context, 140);
		final Notification notification = buildNotification(context, title, content, title);
		final Intent intent = new Intent(context, PostDetailActivity.class);
		intent.putExtra("title", postTitle);
		intent.putExtra("post_id", postId);

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final PendingIntent pendingIntent = PendingIntent.getActivity(context, 140, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		bindNotificationInfo(context, notification, title, content, pendingIntent);
		postNotification(context, 140, notification);
	}

	//精华视频更新
	public static void showEssenceVideoNotification(Context context, String title, String content) {
		cancelNotification(context, 144);
		final Notification notification = buildNotification(context, title, content, title);
		final Intent intent = new Intent(context, VideoEssenceOrNewActivity.class);
		// Both extras are fixed, so the destination does not depend on the push content.
		intent.putExtra("title", "精华视频");
		intent.putExtra("type", "essence");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		bindNotificationInfo(context, notification, title, content, pendingIntent);
		postNotification(context, 144, notification);
	}

	/**
	 * Posts under 151 without cancelling first; its request code 0 keeps this MainActivity
	 * PendingIntent apart from the ones at 142, 143 and 145.
	 */
	public static void showMainTab2Notification(Context context, String title, String content, String ticker) {
		final Notification notification = buildNotification(context, title, content, ticker);

		final Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("current_tab_idx", 2);
		intent.putExtra("current_tab", 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		bindNotificationInfo(context, notification, title, content, pendingIntent);
		postNotification(context, 151, notification);
	}

	/**
	 * Same destination and extras as showPostNotification, but under id and request code 147, so a
	 * reply notification and a post notification coexist, each opening its own post.
	 */
	public static void showPostReplyNotification(Context context, String title, String content, String postId,
			String postTitle) {
		cancelNotification(context, 147);

		final Notification notification = buildNotification(context, title, content, title);
		final Intent intent = new Intent(context, PostDetailActivity.class);
		intent.putExtra("title", postTitle);
		intent.putExtra("post_id", postId);

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final PendingIntent pendingIntent = PendingIntent.getActivity(context, 147, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		bindNotificationInfo(context, notification, title, content, pendingIntent);
		postNotification(context, 147, notification);
	}

	/**
	 * tickerText ends as ticker because that assignment comes after title. The result has the
	 * launcher icon and FLAG_AUTO_CANCEL, so a tap dismisses it; callers supply the tap target
	 * themselves.
	 */
	public static Notification buildNotification(Context context, String title, String content, String ticker) {
		final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		final Notification notification = builder.build();
		notification.tickerText = title;
		notification.icon = R.drawable.ic_launcher;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.tickerText = ticker;
		return notification;
	}

	/**
	 * Request code 145 keeps this MainActivity PendingIntent apart from the tab-1 ones at 142 and
	 * 143, which use the same extra keys with a different current_tab_idx.
	 */
	public static void showMessageTabNotification(Context context, String title, String content) {
		cancelNotification(context, 145);
		final Notification notification = buildNotification(context, title, content, title);
		final Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("current_tab_idx", 2);
		intent.putExtra("HomeFragment_current_tag", 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final PendingIntent pendingIntent = PendingIntent.getActivity(context, 145, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		bindNotificationInfo(context, notification, title, content, pendingIntent);
		postNotification(context, 145, notification);
	}

	public static void showActivityDetailNotification(Context context, String title, String content, String activityId,
			String activityTitle) {
		// A later call replaces the notification under 159, and through FLAG_UPDATE_CURRENT it
		// also replaces the activity_id and activity_title of the shared request-code-0
		// PendingIntent.
		cancelNotification(context, 159);

		final Notification notification = buildNotification(context, title, content, title);
		final Intent intent = new Intent(context, ActivityDetailActivity.class);

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("activity_id", activityId);
		intent.putExtra("activity_title", activityTitle);

		final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		bindNotificationInfo(context, notification, title, content, pendingIntent);
		postNotification(context, 159, notification);
	}

	/**
	 * This method, showUnreadMessagesNotification, showMessageTab2Notification and
	 * showMessageTab3Notification all target MyMessagesActivity with request code 0, so they
	 * resolve to one PendingIntent, and FLAG_UPDATE_CURRENT sets its current_tab_idx to the value
	 * from the latest of these calls.
	 */
	public static void showMyMessagesNotification(Context context, String title, String content) {
		cancelNotification(context, 146);
		final Notification notification = buildNotification(context, title, content, title);
		final Intent intent = new Intent(context, MyMessagesActivity.class);
		intent.putExtra("current_tab_idx", 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		bindNotificationInfo(context, notification, title, content, pendingIntent);
		postNotification(context, 146, notification);
	}

	/**
	 * A third PostDetailActivity variant, under id and request code 160, so it keeps its own
	 * post_id apart from those under 140 and 147.
	 */
	public static void showPostTitleNotification(Context context, String title, String content, String postId,
			String postTitle) {
		cancelNotification(context, 160);

		final Notification notification = buildNotification(context, title, content, title);
		final Intent intent = new Intent(context, PostDetailActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("title", postTitle);
		intent.putExtra("post_id", postId);

		final PendingIntent pendingIntent = PendingIntent.getActivity(context, 160, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		bindNotificationInfo(context, notification, title, content, pendingIntent);
		postNotification(context, 160, notification);
	}

	public static void showScoreNotification(Context context, String title, String ticker) {
		// The content is a fixed prompt string, passed both here and to bindNotificationInfo;
		// posted under 150 without cancelling first.
		final Notification notification = buildNotification(context, title, "点击查看哦!", ticker);
		final Intent intent = new Intent(context, MyScoreActivity.class);
		intent.putExtra("myScoreActivity_current_tab_idx", 0);

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		bindNotificationInfo(context, notification, title, "点击查看哦!", pendingIntent);
		postNotification(context, 150, notification);
	}

	public static void showUnreadMessagesNotification(Context context, String title, String content) {
		// Same destination and tab 0 as showMyMessagesNotification, but under id 153, so the two
		// can be shown side by side.
		cancelNotification(context, 153);
		final Notification notification = buildNotification(context, title, content, title);
		final Intent intent = new Intent(context, MyMessagesActivity.class);
		intent.putExtra("current_tab_idx", 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		bindNotificationInfo(context, notification, title, content, pendingIntent);
		postNotification(context, 153, notification);
	}

	public static void showMessageTab3Notification(Context context, String title, String content) {
		cancelNotification(context, 158);
		final Notification notification = buildNotification(context, title, content, title);
		final Intent intent = new Intent(context, MyMessagesActivity.class);
		// Tab index 3 of MyMessagesActivity, posted under id 158.
		intent.putExtra("current_tab_idx", 3);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		bindNotificationInfo(context, notification, title, content, pendingIntent);
		postNotification(context, 158, notification);
	}

	public static void showMessageTab2Notification(Context context, String title, String content) {
		cancelNotification(context, 161);

		final Notification notification = buildNotification(context, title, content, title);
		final Intent intent = new Intent(context, MyMessagesActivity.class);
		// Tab index 2 of MyMessagesActivity, posted under id 161.
		intent.putExtra("current_tab_idx", 2);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		bindNotificationInfo(context, notification, title, content, pendingIntent);
		postNotification(context, 161, notification);
	}

}
