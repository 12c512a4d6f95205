/*
 * Hides actionView whenever the watched view on the upload screen loses focus; gaining focus
 * changes nothing.
 */
package com.melrivik.activities.video;

import android.view.View;

class VideoUploadFocusListener implements android.view.View.OnFocusChangeListener
{

    final VideoUploadActivity activity;

    VideoUploadFocusListener(VideoUploadActivity uploadvideoactivity)
    {
        activity = uploadvideoactivity;
    }

    @Override
    public void onFocusChange(View view, boolean flag)
    {
        if(!flag)
            activity.actionView.setVisibility(View.GONE);
    }
}
