/*
 * Forwards the events of the pre-check step to VideoUploader. On completion it moves on to
 * startUploadVideo, but only while preCheckTask reports not started.
 */
package com.melrivik.download.task;

class PreCheckCallback
    implements TaskListener
{

    PreCheckCallback(VideoUploader videouploader)
    {
        super();
        uploader = videouploader;
    }

    @Override
    public void onCompleted()
    {
        if(!uploader.preCheckTask.isStarted())
            uploader.startUploadVideo();
    }

    @Override
    public void onError(String s)
    {
        // The error string is not passed on.
        uploader.notifyPostFailed();
    }

    @Override
    public void onFinished(boolean flag)
    {
        uploader.notifyFinished(flag);
    }

    @Override
    public void onSuccess()
    {
        uploader.notifyPreCheck();
    }

    final VideoUploader uploader;
}
