package com.melrivik.download.task;

/**
 * Runnable that reports the success (onRemove) of the upload identified by uploader.recordId to the uploader's
 * listener.
 */
class PauseTaskRunnable implements Runnable
{

    PauseTaskRunnable(VideoUploader videouploader)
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
        uploader.listener.onRemove(uploader.recordId);
    }

    final VideoUploader uploader;
}
