/*
 * Any click, on whatever view, calls stopDub on the dub activity; the listener keeps no state of
 * its own.
 */
package com.melrivik.activities.video;

import android.view.View;

/**
 * Confirms stopping an unfinished dub.
 */
class VideoDubStartClickListener implements android.view.View.OnClickListener
{

    final VideoDubActivity activity;

    VideoDubStartClickListener(VideoDubActivity videodubactivity)
    {
        activity = videodubactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.stopDub();
    }
}
