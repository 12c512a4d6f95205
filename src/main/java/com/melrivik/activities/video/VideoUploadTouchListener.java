package com.melrivik.activities.video;

import android.view.MotionEvent;
import android.view.View;

import com.melrivik.utils.KeyboardUtils;

/**
 * Any touch on the watched upload view hides actionView and raises the keyboard for the
 * description field. Returning false lets the view still handle the event.
 */
class VideoUploadTouchListener implements android.view.View.OnTouchListener
{

    final VideoUploadActivity activity;

    VideoUploadTouchListener(VideoUploadActivity uploadvideoactivity)
    {
        activity = uploadvideoactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        activity.actionView.setVisibility(View.GONE);
        KeyboardUtils.showKeyboard(activity.context, activity.describeInput);
        return false;
    }
}
