/*
 * Forwards the events of the form post step to its VideoUploader. Success calls notifyPrePostForm,
 * completion calls notifyPostSucceeded, and an error calls notifyPostFailed without its text.
 */
package com.melrivik.download.task;

class PostFormCallback
    implements TaskListener
{

    PostFormCallback(VideoUploader videouploader)
    {
        super();
        uploader = videouploader;
    }

    @Override
    public void onCompleted()
    {
        uploader.notifyPostSucceeded();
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
        uploader.notifyPrePostForm();
    }

    final VideoUploader uploader;
}
