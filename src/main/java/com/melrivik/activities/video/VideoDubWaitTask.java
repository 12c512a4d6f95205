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
        // Busy-wait until rendering has started or dubbing stops.
        while(!activity.checkPending && activity.isDubbing);
        // Message 1 is sent only while still dubbing.
        if(activity.isDubbing)
            activity.handler.sendEmptyMessage(1);
    }
}
