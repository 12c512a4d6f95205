/*
 * Completes the submit request on the reject-update screen. Either outcome dismisses the loading
 * dialog and shows submitTask's text as a long toast; success also closes the screen.
 */
package com.melrivik.activities.video;

import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

class VideoUpdateRejectCallback implements ApiCallback
{

    final VideoUpdateRejectVideoActivity activity;

    VideoUpdateRejectCallback(VideoUpdateRejectVideoActivity rejectvideoactivity)
    {
        activity = rejectvideoactivity;
    }

    @Override
    public void onError(int code, String msg)
    {
        if(!activity.isFinishing())
        {
            activity.dismissLoadingDialog();
            ToastUtils.showLongToast(activity.context, activity.submitTask.getText());
        }
        // submitTask is cleared even when the activity is finishing, after its text has been read
        // above.
        activity.submitTask = null;
    }

    @Override
    public void onSuccess(Object obj)
    {
        if(!activity.isFinishing())
        {
            activity.dismissLoadingDialog();
            ToastUtils.showLongToast(activity.context, activity.submitTask.getText());
            activity.finish();
        }
        activity.submitTask = null;
    }
}
