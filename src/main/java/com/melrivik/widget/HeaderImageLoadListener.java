/*
 * Receives Universal Image Loader callbacks for the icon that DownloadNotifier.updateHeaderIcon
 * requests and writes the result into the notifier's shared header image. The start, failure and
 * cancel callbacks show the launcher icon; a completed load shows the bitmap only if exactly one
 * task is still listed. Every callback posts again through postNotification, which does nothing
 * once the task list is empty.
 */
package com.melrivik.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.melrivik.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class HeaderImageLoadListener extends SimpleImageLoadingListener
{

    @Override
    public void onLoadingStarted(String imageUri, View view)
    {
        super.onLoadingStarted(imageUri, view);
        owner.remoteViews.setImageViewResource(R.id.iv_notification_header, R.drawable.ic_launcher);
        owner.postNotification();
    }

    @Override
    public void onLoadingComplete(String imageuri, View view, Bitmap bitmap)
    {
        // The task count is checked again because it can change while the image loads; with
        // several tasks a loaded bitmap is not applied, and a null bitmap falls back to the
        // launcher icon.
        if(owner.downloadTasks != null && owner.downloadTasks.size() == 1)
            owner.remoteViews.setBitmap(R.id.iv_notification_header, "setImageBitmap", bitmap);
        else
        if(bitmap == null)
            owner.remoteViews.setImageViewResource(R.id.iv_notification_header, R.drawable.ic_launcher);
        owner.postNotification();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
        super.onLoadingFailed(imageUri, view, failReason);
        owner.remoteViews.setImageViewResource(R.id.iv_notification_header, R.drawable.ic_launcher);
        owner.postNotification();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view)
    {
        super.onLoadingCancelled(imageUri, view);
        owner.remoteViews.setImageViewResource(R.id.iv_notification_header, R.drawable.ic_launcher);
        owner.postNotification();
    }

    final DownloadNotifier owner;

    HeaderImageLoadListener(DownloadNotifier downloadnotifier)
    {
        owner = downloadnotifier;
    }
}
