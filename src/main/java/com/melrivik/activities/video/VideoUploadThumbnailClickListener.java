package com.melrivik.activities.video;

import android.graphics.Bitmap;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Passes the clicked view and the bitmap held by a weak reference to selectItem. If the bitmap has
 * been garbage-collected, selectItem receives null.
 */
class VideoUploadThumbnailClickListener implements android.view.View.OnClickListener
{

    final VideoUploadActivity activity;
    private final WeakReference bitmapReference;

    VideoUploadThumbnailClickListener(VideoUploadActivity uploadvideoactivity, WeakReference weakreference)
    {
        activity = uploadvideoactivity;
        bitmapReference = weakreference;
    }

    @Override
    public void onClick(View view)
    {
        activity.selectItem(view, (Bitmap)bitmapReference.get());
    }
}
