/*
 * Shows a cached video thumbnail in an ImageView only if the view's tag still equals the expected
 * tag, so a view that now shows another item is left alone. The image is loaded from the named
 * file in the cache directory with the video icon options.
 */
package com.melrivik.activities.video;

import android.net.Uri;
import android.widget.ImageView;

import com.melrivik.utils.ImageUtils;

import java.io.File;

class VideoChoiceThumbnailLoader implements Runnable
{

    final VideoChoiceActivity activity;
    private final ImageView imageView;
    private final String expectedTag;
    private final String fileName;

    VideoChoiceThumbnailLoader(VideoChoiceActivity host, ImageView thumbnail, String tag, String cacheName)
    {
        activity = host;
        imageView = thumbnail;
        expectedTag = tag;
        fileName = cacheName;
    }

    @Override
    public void run()
    {
        if(imageView.getTag().toString().equals(String.valueOf(expectedTag)))
        {
            File file = new File(activity.context.getCacheDir(), fileName);
            Uri uri = Uri.fromFile(file);
            // The file URI is decoded before display, so escaped characters in the path are passed
            // on unescaped.
            ImageUtils.displayImage(Uri.decode(uri.toString()), imageView, ImageUtils.getVideoIconOptions());
        }
    }
}
