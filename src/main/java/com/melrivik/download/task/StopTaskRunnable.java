package com.melrivik.download.task;

/**
 * Runnable that reports the pre-check step (onStart) of the upload identified by uploader.recordId to the uploader's
 * listener.
 */
class StopTaskRunnable implements Runnable
{
    StopTaskRunnable(VideoUploader videouploader)
    {
        super();
        uploader = videouploader;
    }

    @Override
    public void run()
    {
        uploader.listener.onStart(uploader.recordId);
    }

    final VideoUploader uploader;
}
