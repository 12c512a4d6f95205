package com.melrivik.activities.video;

/**
 * Waits on a background thread until dubbing is ready, then signals the handler.
 */
class VideoDubWaitTask implements Runnable
{

    final VideoDubActivity activity;

    VideoDubWaitTask(VideoDubActivity videodubactivity)
    {
        activity = videodubactivity;
    }

    @Override
    public void run()
    {
        // Busy-wait until the activity is prepared or stops running.
        while(!activity.prepared && activity.running);
        // Message 1 is sent only if the activity is still running.
        if(activity.running)
            activity.handler.sendEmptyMessage(1);
    }
}
