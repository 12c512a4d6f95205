/*
 * Hides actionView whenever the watched view loses focus; gaining focus changes nothing here.
 */
package com.melrivik.activities.video;

import android.view.View;

class VideoUpdateRejectFocusListener implements android.view.View.OnFocusChangeListener
{

    final VideoUpdateRejectVideoActivity activity;

    VideoUpdateRejectFocusListener(VideoUpdateRejectVideoActivity rejectvideoactivity)
    {
        activity = rejectvideoactivity;
    }

    @Override
    public void onFocusChange(View view, boolean flag)
    {
        if(!flag)
            activity.actionView.setVisibility(View.GONE);
    }
}
