/*
 * Forwards the events of the video upload step to VideoUploader. Together with PreCheckCallback
 * and PictureUploadCallback it forms the chain pre-check, then video, then picture, then form
 * post. Each step starts the next only while its task reports not started.
 */
package com.melrivik.download.task;

class VideoUploadCallback
    implements TaskListener
{

    VideoUploadCallback(VideoUploader videouploader)
    {
        super();
        uploader = videouploader;
    }

    @Override
    public void onCompleted()
    {
        if(!uploader.uploadVideoTask.isStarted())
        {
            // The done event is reported before startUploadPicture begins the next step.
            uploader.notifyVideoUploadDone();
            uploader.startUploadPicture();
        }
    }

    @Override
    public void onError(String s)
    {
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
        uploader.notifyVideoUploadStart();
    }

    final VideoUploader uploader;
}
