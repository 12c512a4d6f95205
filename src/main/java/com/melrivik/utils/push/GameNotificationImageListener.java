package com.melrivik.utils.push;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.melrivik.R;

/**
 * Reposts notification 152 each time the loader calls one of these overrides, so the icon that was
 * set last is the one shown. Every path except a bitmap that is not null falls back to the
 * launcher icon.
 */
class GameNotificationImageListener extends com.b.a.b.f.c {
	private final RemoteViews remoteViews;
	private final Context context;
	private final Notification notification;

	GameNotificationImageListener(RemoteViews remoteViews, Context context, Notification notification) {
		this.remoteViews = remoteViews;
		this.context = context;
		this.notification = notification;
	}

	@Override
	public void a(String s, View view) {
		super.a(s, view);
		remoteViews.setImageViewResource(R.id.notification_push_game_layout_icon, R.drawable.ic_launcher);
		PushNotificationHelper.postNotification(context, 152, notification);
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		super.a(imageUri, view, loadedImage);
		// A null bitmap gets the launcher icon, so setBitmap is never given null.
		if (loadedImage == null)
			remoteViews.setImageViewResource(R.id.notification_push_game_layout_icon, R.drawable.ic_launcher);
		else remoteViews.setBitmap(R.id.notification_push_game_layout_icon, "setImageBitmap", loadedImage);
		PushNotificationHelper.postNotification(context, 152, notification);
	}

	@Override
	public void a(String imageUri, View view, com.b.a.b.a.b_2 failReason) {
		super.a(imageUri, view, failReason);
		remoteViews.setImageViewResource(R.id.notification_push_game_layout_icon, R.drawable.ic_launcher);
		PushNotificationHelper.postNotification(context, 152, notification);
	}

	@Override
	public void b(String imageUri, View view) {
		super.b(imageUri, view);
		remoteViews.setImageViewResource(R.id.notification_push_game_layout_icon, R.drawable.ic_launcher);
		PushNotificationHelper.postNotification(context, 152, notification);
	}
}
