package com.melrivik.activities.video;

import android.view.View;

import com.melrivik.utils.AppNavigator;

/**
 * Add button on the upload screen; opens the video picker, whose result comes back as request 1.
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
        AppNavigator.openVideoChoice(activity);
    }
}
