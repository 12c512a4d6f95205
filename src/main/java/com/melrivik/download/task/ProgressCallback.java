/*
 * Turns byte counts from the video upload into a percentage for VideoUploader.
 */
package com.melrivik.download.task;

class ProgressCallback
    implements ProgressListener
{

    ProgressCallback(VideoUploader videouploader)
    {
        super();
        uploader = videouploader;
    }

    @Override
    public void onProgress(long uploaded, long total, boolean flag)
    {
        // Example: 250 of 1000 bytes gives (100*250)/1000 = 25, with long division that truncates.
        // A total of 0 throws ArithmeticException.
        if(!uploader.uploadVideoTask.isStarted())
            uploader.notifyVideoProgress((100L * uploaded) / total, flag);
    }

    final VideoUploader uploader;
}
