/*
 * Any touch on the watched view hides actionView and raises the keyboard for the description
 * field. Returning false leaves the event unconsumed for the view's own handling.
 */
package com.melrivik.activities.video;

import android.view.MotionEvent;
import android.view.View;

import com.melrivik.utils.KeyboardUtils;

class VideoUpdateRejectTouchListener implements android.view.View.OnTouchListener
{

    final VideoUpdateRejectVideoActivity activity;

    VideoUpdateRejectTouchListener(VideoUpdateRejectVideoActivity rejectvideoactivity)
    {
        activity = rejectvideoactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        activity.actionView.setVisibility(View.GONE);
        KeyboardUtils.showKeyboard(activity.context, activity.describeInput);
        return false;
    }
}
