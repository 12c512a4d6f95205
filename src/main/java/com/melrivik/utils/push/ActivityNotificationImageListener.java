package com.melrivik.utils.push;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.melrivik.R;

/**
 * Same behaviour as GameNotificationImageListener, but it reposts under id 154. Both use the game
 * layout's icon view, so the id here must match showClassNotification.
 */
class ActivityNotificationImageListener extends com.b.a.b.f.c {
	private final RemoteViews remoteViews;
	private final Context context;
	private final Notification notification;

	ActivityNotificationImageListener(RemoteViews remoteViews, Context context, Notification notification) {
		this.remoteViews = remoteViews;
		this.context = context;
		this.notification = notification;
	}

	@Override
	public void a(String s, View view) {
		super.a(s, view);
		remoteViews.setImageViewResource(R.id.notification_push_game_layout_icon, R.drawable.ic_launcher);
		PushNotificationHelper.postNotification(context, 154, notification);
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		super.a(imageUri, view, loadedImage);
		// A null bitmap falls back to the launcher icon instead of reaching setBitmap.
		if (loadedImage == null)
			remoteViews.setImageViewResource(R.id.notification_push_game_layout_icon, R.drawable.ic_launcher);
		else remoteViews.setBitmap(R.id.notification_push_game_layout_icon, "setImageBitmap", loadedImage);
		PushNotificationHelper.postNotification(context, 154, notification);
	}

	@Override
	public void a(String imageUri, View view, com.b.a.b.a.b_2 failReason) {
		super.a(imageUri, view, failReason);
		remoteViews.setImageViewResource(R.id.notification_push_game_layout_icon, R.drawable.ic_launcher);
		PushNotificationHelper.postNotification(context, 154, notification);
	}

	@Override
	public void b(String imageUri, View view) {
		super.b(imageUri, view);
		remoteViews.setImageViewResource(R.id.notification_push_game_layout_icon, R.drawable.ic_launcher);
		PushNotificationHelper.postNotification(context, 154, notification);
	}
}
