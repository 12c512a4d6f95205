/*
 * Forwards the events of the picture upload step to its VideoUploader. On completion it moves on
 * to the form post, but only while uploadPictureTask reports not started.
 */
package com.melrivik.download.task;

class PictureUploadCallback
    implements TaskListener
{

    PictureUploadCallback(VideoUploader videouploader)
    {
        super();
        uploader = videouploader;
    }

    @Override
    public void onCompleted()
    {
        // If isStarted returns true, completion does nothing and startPostForm is not called.
        if(!uploader.uploadPictureTask.isStarted())
            uploader.startPostForm();
    }

    @Override
    public void onError(String s)
    {
        // The error text is dropped, and only notifyPostFailed is called.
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
        uploader.notifyPictureUpload();
    }

    final VideoUploader uploader;
}
