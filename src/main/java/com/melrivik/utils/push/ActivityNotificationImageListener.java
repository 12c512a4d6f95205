/*
 * Swaps the icon slot of a custom notification layout to the loaded bitmap, or to the launcher
 * icon when loading starts, fails, is cancelled or yields no bitmap, and after each change posts
 * the same Notification again under id 154 so the shade shows the updated views.
 * showClassNotification hands it to ImageUtils.loadImage, along with the RemoteViews and
 * Notification it shares.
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

class ActivityNotificationImageListener extends SimpleImageLoadingListener {
	private final RemoteViews remoteViews;
	private final Context context;
	private final Notification notification;

	ActivityNotificationImageListener(RemoteViews remoteViews, Context context, Notification notification) {
		this.remoteViews = remoteViews;
		this.context = context;
		this.notification = notification;
	}

	@Override
	public void onLoadingStarted(String s, View view) {
		super.onLoadingStarted(s, view);
		remoteViews.setImageViewResource(R.id.notification_push_game_layout_icon, R.drawable.ic_launcher);
		// Reposting under 154 replaces the notification that showClassNotification posts with that
		// id, rather than adding a second one.
		PushNotificationHelper.postNotification(context, 154, notification);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		// A completion with a null bitmap is treated like a failure; setBitmap calls
		// ImageView.setImageBitmap by name when the views are applied.
		if (loadedImage == null)
			remoteViews.setImageViewResource(R.id.notification_push_game_layout_icon, R.drawable.ic_launcher);
		else remoteViews.setBitmap(R.id.notification_push_game_layout_icon, "setImageBitmap", loadedImage);
		PushNotificationHelper.postNotification(context, 154, notification);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		super.onLoadingFailed(imageUri, view, failReason);
		remoteViews.setImageViewResource(R.id.notification_push_game_layout_icon, R.drawable.ic_launcher);
		PushNotificationHelper.postNotification(context, 154, notification);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		super.onLoadingCancelled(imageUri, view);
		remoteViews.setImageViewResource(R.id.notification_push_game_layout_icon, R.drawable.ic_launcher);
		PushNotificationHelper.postNotification(context, 154, notification);
	}
}
