package com.melrivik.download.task;

/**
 * Runnable that reports the form step (onCancel) of the upload identified by uploader.recordId to the uploader's
 * listener.
 */
class StartTaskRunnable implements Runnable
{
    StartTaskRunnable(VideoUploader videouploader)
    {
        super();
        uploader = videouploader;
    }

    /**
     * Reads listener and recordId from the uploader at run time, not at construction.
     */
    @Override
    public void run()
    {
        uploader.listener.onCancel(uploader.recordId);
    }

    final VideoUploader uploader;
}
