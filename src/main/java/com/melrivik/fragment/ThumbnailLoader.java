/*
 * Runs on handler3 and shows a cached thumbnail JPEG from the cache directory in a row's ImageView
 * through ImageUtils. Its videoPath field holds the row-position string that setThumbnail passes,
 * and it is matched against the view's tag.
 */
package com.melrivik.fragment;

import android.net.Uri;
import android.widget.ImageView;

import com.melrivik.utils.ImageUtils;

import java.io.File;

class ThumbnailLoader implements Runnable {

    final LocalVideoFragment owner;
    private final ImageView imageView;
    private final String videoPath;
    private final String thumbName;

    ThumbnailLoader(LocalVideoFragment fragment, ImageView view, String key, String thumb) {
        owner = fragment;
        imageView = view;
        videoPath = key;
        thumbName = thumb;
    }

    @Override
    public void run() {
        Object tag = imageView.getTag();
        // The tag must already be set on the view, since toString is called on it. String.valueOf
        // turns the stored key into the form it is compared in.
        String expected = String.valueOf(videoPath);
        // Skip if the view has been recycled for another row
        if (tag.toString().equals(expected)) {
            // Uri.decode turns the file URI back into a plain string for ImageUtils.
            ImageUtils.displayImage(
                    Uri.decode(Uri.fromFile(
                            new File(owner.hostActivity.getCacheDir(), thumbName))
                            .toString()),
                    imageView,
                    ImageUtils.getVideoIconOptions());
        }
    }

}
