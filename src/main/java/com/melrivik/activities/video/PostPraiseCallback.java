/*
 * Completes a praise request for one item on the post detail screen. Success records the item id
 * as praised in AppPrefs, shows the count passed in plus one in the given TextView, and toasts
 * success. Failure toasts praiseTask's text, or a stock failure message when that text is empty.
 */
package com.melrivik.activities.video;

import android.text.TextUtils;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.AppPrefs;
import com.melrivik.utils.ToastUtils;

class PostPraiseCallback implements ApiCallback
{

    final PostDetailActivity activity;
    private final String praisedId;
    private final TextView countView;
    private final int count;

    PostPraiseCallback(PostDetailActivity host, String itemId, TextView view, int praiseNumber)
    {
        activity = host;
        praisedId = itemId;
        countView = view;
        count = praiseNumber;
    }

    @Override
    public void onError(int code, String msg)
    {
        if(!activity.isFinishing())
            if(TextUtils.isEmpty(activity.praiseTask.getText()))
            {
                ToastUtils.showToast(activity.context, R.string.toast_video_praise_fail);
            } else
            {
                String message = activity.praiseTask.getText();
                ToastUtils.showToast(activity.context, message);
            }
    }

    @Override
    public void onSuccess(Object result)
    {
        if(!activity.isFinishing())
        {
            AppPrefs.setVideoPraised(activity.context, praisedId);
            // The count comes from when the callback was built, not from the response; for
            // example, a praise number of 12 shows 13.
            countView.setText(String.valueOf(1 + count));
            ToastUtils.showToast(activity.context, R.string.toast_video_praise_success);
        }
    }
}
