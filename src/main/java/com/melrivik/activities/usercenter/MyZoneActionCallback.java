/*
 * Receives the result of a reply post on the zone screen. Both outcomes show the text held by
 * postReplyTask and close the loading dialog; success also empties the reply input.
 */
package com.melrivik.activities.usercenter;

import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

    class MyZoneActionCallback implements ApiCallback {
        final MyZoneActivity activity;

        MyZoneActionCallback(MyZoneActivity myzoneactivity) {
            activity = myzoneactivity;
        }

        @Override
        public void onError(int code, String msg) {
            // When the activity is finishing, the view work is skipped, but the task field is
            // still cleared below.
            if(!activity.isFinishing()){
                // The toast reads the message from postReplyTask, so the field is cleared only
                // after it is used.
                ToastUtils.showToast(activity.context, activity.postReplyTask.getText());
                activity.dismissLoadingDialog();
            }
            activity.postReplyTask = null;
        }

        @Override
        public void onSuccess(Object obj) {
            if(!activity.isFinishing()){
                activity.replyLayout.clearContent();
                ToastUtils.showToast(activity.context, activity.postReplyTask.getText());
                activity.dismissLoadingDialog();
            }
            // Nulling postReplyTask releases the finished task whether or not the screen was
            // updated.
            activity.postReplyTask = null;
        }
}
