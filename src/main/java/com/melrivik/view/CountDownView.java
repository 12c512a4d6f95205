/*
 * Shows an activity's countdown, end time or over text, chosen by activityState at bind, then
 * follows timer ticks and expiry for the bound activity's id.
 */
package com.melrivik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.ActivityBean;

public class CountDownView extends TextView implements
        com.melrivik.utils.TaskListener
{
    private ActivityBean activity;

    public CountDownView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void bindActivity(com.melrivik.utils.TaskTimer timers,
            ActivityBean activity)
    {
        this.activity = activity;
        // State 0 shows the formatted timeLeft, 1 the end time and 2 the over text; any other
        // state leaves the previous text in place.
        if (activity.activityState == 0)
        {
            setText("倒计时  : "
                    + com.melrivik.utils.AppUtils
                            .formatElapsed(activity.timeLeft));
        } else if (activity.activityState == 1)
        {
            setText("截止 : " + activity.endTime);
        } else if (activity.activityState == 2)
        {
            setText(getContext().getString(R.string.text_activity_over));
        }
        // Added on every bind; events are filtered by activityId, so only the most recently bound
        // activity changes the text.
        timers.addListener(this);
    }

    @Override
    public void onExpired(String tag)
    {
        if (activity != null && tag.equals(activity.activityId))
        {
            setText("截止 : " + activity.endTime);
        }
    }

    @Override
    public void onTick(String tag, long remaining)
    {
        // Ticks change the text only while the activity is in state 0, whereas expiry switches to
        // the end time whatever the state.
        if (activity != null && tag.equals(activity.activityId)
                && activity.activityState == 0)
        {
            setText("倒计时  : "
                    + com.melrivik.utils.AppUtils.formatElapsed(remaining));
        }
    }

}
