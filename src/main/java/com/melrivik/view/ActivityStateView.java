package com.melrivik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.ActivityBean;

/**
 * Switches its background once the timer reports expiry for the bound activity's id.
 */
public class ActivityStateView extends TextView implements
        com.melrivik.utils.TaskListener
{
    private ActivityBean activity;

    public ActivityStateView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Registers with the timer on every bind; the timer holds each listener once, so a rebound
     * row is told of its newest activity only.
     */
    public void bindActivity(com.melrivik.utils.TaskTimer timers,
            ActivityBean activity)
    {
        this.activity = activity;

        timers.addListener(this);
    }

    @Override
    public void onExpired(String tag)
    {
        // Compares against the activity bound last, so callbacks for other tags are ignored.
        if (tag.equals(activity.activityId))
            setBackgroundResource(R.drawable.activity_ing);
    }

    @Override
    public void onTick(String tag, long remaining)
    {
    }
}
