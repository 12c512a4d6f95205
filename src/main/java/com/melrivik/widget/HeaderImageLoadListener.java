package com.melrivik.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.melrivik.R;

/**
 * Image load callbacks for the download notification's header icon. Every callback reposts the
 * notification so the RemoteViews change is shown.
 */
class HeaderImageLoadListener extends com.b.a.b.f.c
{

    @Override
    public void a(String imageUri, View view)
    {
        super.a(imageUri, view);
        owner.remoteViews.setImageViewResource(R.id.iv_notification_header, R.drawable.ic_launcher);
        owner.postNotification();
    }

    @Override
    public void a(String imageuri, View view, Bitmap bitmap)
    {
        // Applies the bitmap only while exactly one download remains, because with several tasks
        // the header shows the launcher icon.
        if(owner.downloadTasks != null && owner.downloadTasks.size() == 1)
            owner.remoteViews.setBitmap(R.id.iv_notification_header, "setImageBitmap", bitmap);
        else
        if(bitmap == null)
            owner.remoteViews.setImageViewResource(R.id.iv_notification_header, R.drawable.ic_launcher);
        owner.postNotification();
    }

    @Override
    public void a(String imageUri, View view, com.b.a.b.a.b_2 failReason)
    {
        super.a(imageUri, view, failReason);
        owner.remoteViews.setImageViewResource(R.id.iv_notification_header, R.drawable.ic_launcher);
        owner.postNotification();
    }

    @Override
    public void b(String imageUri, View view)
    {
        super.b(imageUri, view);
        owner.remoteViews.setImageViewResource(R.id.iv_notification_header, R.drawable.ic_launcher);
        owner.postNotification();
    }

    /**
     * Strong reference to the notifier. It stays reachable for as long as the image loader holds
     * this listener.
     */
    final DownloadNotifier owner;

    HeaderImageLoadListener(DownloadNotifier downloadnotifier)
    {
        owner = downloadnotifier;
    }
}
