/*
 * Fills the icon slot of the game notification layout with the loaded bitmap, or with the launcher
 * icon when loading starts, fails, is cancelled or returns no bitmap, then reposts the shared
 * Notification under id 152. showGameNotification passes it to ImageUtils.loadImage with the same
 * RemoteViews and Notification it posts, so every change made here mutates the visible
 * notification once it is reposted.
 */
package com.melrivik.utils.push;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.melrivik.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class GameNotificationImageListener extends SimpleImageLoadingListener {
	private final RemoteViews remoteViews;
	private final Context context;
	private final Notification notification;

	GameNotificationImageListener(RemoteViews remoteViews, Context context, Notification notification) {
		this.remoteViews = remoteViews;
		this.context = context;
		this.notification = notification;
	}

	@Override
	public void onLoadingStarted(String s, View view) {
		super.onLoadingStarted(s, view);
		remoteViews.setImageViewResource(R.id.notification_push_game_layout_icon, R.drawable.ic_launcher);
		// Reposting under 152 updates the notification showGameNotification already posted in
		// place instead of stacking another one.
		PushNotificationHelper.postNotification(context, 152, notification);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		// No bitmap on completion falls back to the launcher icon; otherwise setBitmap invokes
		// setImageBitmap on the icon view when the layout is applied.
		if (loadedImage == null)
			remoteViews.setImageViewResource(R.id.notification_push_game_layout_icon, R.drawable.ic_launcher);
		else remoteViews.setBitmap(R.id.notification_push_game_layout_icon, "setImageBitmap", loadedImage);
		PushNotificationHelper.postNotification(context, 152, notification);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		super.onLoadingFailed(imageUri, view, failReason);
		remoteViews.setImageViewResource(R.id.notification_push_game_layout_icon, R.drawable.ic_launcher);
		PushNotificationHelper.postNotification(context, 152, notification);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		super.onLoadingCancelled(imageUri, view);
		remoteViews.setImageViewResource(R.id.notification_push_game_layout_icon, R.drawable.ic_launcher);
		PushNotificationHelper.postNotification(context, 152, notification);
	}
}
