/*
 * While the description field has focus, a click hides the keyboard and shows actionView again. A
 * click with the field unfocused or null does nothing.
 */
package com.melrivik.activities.video;

import android.view.View;

import com.melrivik.utils.KeyboardUtils;

class VideoUpdateRejectClickListener implements android.view.View.OnClickListener
{

    final VideoUpdateRejectVideoActivity activity;

    VideoUpdateRejectClickListener(VideoUpdateRejectVideoActivity rejectvideoactivity)
    {
        activity = rejectvideoactivity;
    }

    @Override
    public void onClick(View view)
    {
        if(activity.describeInput != null && activity.describeInput.isFocused())
        {
            KeyboardUtils.hideKeyboard(activity.context, activity.describeInput);
            activity.actionView.setVisibility(View.VISIBLE);
        }
    }
}
