package com.melrivik.background;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.baidu.android.pushservice.PushConstants;
import com.melrivik.AppDriver;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

/** What the system and the push service do to start the app's background jobs, and what they show. */
final class Jobs {

	private Jobs() {
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The notification posted under the id, or null. */
	static Notification posted(int id) {
		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getNotification(id);
	}

	/** Waits until a notification shows under the id. */
	static Notification postedSoon(int id) {
		// Returns null if nothing shows within ten seconds; the result of the wait is not checked
		// here.
		AppDriver.idleUntil(() -> posted(id) != null, 10000);
		return posted(id);
	}

	/** The notification showing the title, or null. */
	static Notification titled(String title) {
		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// The first notification with that title, whatever its id.
		for (Notification notification : shadowOf(manager).getAllNotifications()) {
			if (title.equals(title(notification))) {
				return notification;
			}
		}
		return null;
	}

	static String title(Notification notification) {
		// A notification without a title gives the string "null" here, not null.
		return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
	}

	static String text(Notification notification) {
		return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
	}

	/** The screen a tap on the notification opens. */
	static Intent target(Notification notification) {
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	/** The alarm set for the action, or null. */
	private static PendingIntent alarm(String action) {
		AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
			// Matched by the action of the intent the alarm carries; the first match wins.
			if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
				return alarm.operation;
			}
		}
		return null;
	}

	/** Fires the alarm the app set for the action, as the alarm manager does when it is due. */
	static void fire(String action) throws PendingIntent.CanceledException {
		// The app sets its alarms after it starts, so this waits for the alarm before sending it.
		if (!AppDriver.idleUntil(() -> alarm(action) != null, 10000)) {
			throw new AssertionError("no alarm is set for " + action);
		}
		alarm(action).send();
		AppDriver.idleFor(0);
	}

	/** Lets a request the job sent come back, for jobs that are to show nothing. */
	static void settle() {
		// The condition is never true, so this always runs the full 1500 ms.
		AppDriver.idleUntil(() -> false, 1500);
	}

	static void dismiss(int id) {
		((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
	}

	/** Hands a pass-through message to the app's push receiver, as the push service does. */
	static void push(String action, JSONObject data, String message) throws JSONException {
		// The data goes in as a JSON string inside the message, not as a nested object.
		JSONObject push = new JSONObject().put("action", action).put("data", data.toString()).put("msg", message);
		// Set to this app's package so only its receivers get the message.
		Intent intent = new Intent(PushConstants.ACTION_MESSAGE).setPackage(app().getPackageName());
		intent.putExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING, push.toString());
		app().sendBroadcast(intent);
		AppDriver.idleFor(0);
	}

	/**
	 * Delivers a system broadcast that carries data (a package: address) to the receivers the
	 * manifest declares for it, as the system resolves them: Robolectric's own broadcasts match
	 * manifest receivers by action only, so they never reach a filter with a data scheme.
	 */
	static void deliver(Intent intent) throws ReflectiveOperationException {
		// Throws when nothing matches, so a receiver dropped from the manifest fails here instead
		// of passing silently.
		List<ResolveInfo> receivers = app().getPackageManager().queryBroadcastReceivers(intent, 0);
		if (receivers.isEmpty()) {
			throw new AssertionError("no receiver in the manifest takes " + intent);
		}
		// Each receiver is a fresh instance made with its no-argument constructor and called on
		// the test's thread.
		for (ResolveInfo receiver : receivers) {
			((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app(), intent);
		}
		AppDriver.idleFor(0);
	}
}
