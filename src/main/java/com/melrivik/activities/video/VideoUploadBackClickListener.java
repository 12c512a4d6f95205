package com.melrivik.activities.video;

import android.view.View;

import com.melrivik.utils.AppNavigator;

/**
 * Back button on the upload screen; delegates navigation to the app navigator.
 */
class VideoUploadBackClickListener implements android.view.View.OnClickListener
{

    final VideoUploadActivity activity;

    VideoUploadBackClickListener(VideoUploadActivity uploadvideoactivity)
    {
        activity = uploadvideoactivity;
    }

    @Override
    public void onClick(View view)
    {
        AppNavigator.goBack(activity);
    }
}
