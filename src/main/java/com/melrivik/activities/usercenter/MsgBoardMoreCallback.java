/*
 * Handles a further page of board messages. It hides the footer, appends the page to messages, and
 * clears loadMoreTask in both outcomes, even while finishing.
 */
package com.melrivik.activities.usercenter;

import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

import java.util.List;

class MsgBoardMoreCallback implements ApiCallback {
    final MyZoneMsgBoardsActivity activity;

    MsgBoardMoreCallback(MyZoneMsgBoardsActivity host) {
        activity = host;
    }

    @Override // com.melrivik.net.ApiCallback
    public void onError(int errorCode, String error) {
        if (!activity.isFinishing()) {
            activity.footerView.setContentVisible(false);
        }
        activity.loadMoreTask = null;
    }

    @Override // com.melrivik.net.ApiCallback
    public void onSuccess(Object obj) {
        if (!activity.isFinishing()) {
            activity.footerView.setContentVisible(false);
            List msgBoardsBeans = (List) activity.loadMoreTask.getItems();
            activity.messages.addAll(msgBoardsBeans);
            activity.adapter.notifyDataSetChanged();
            // a page shorter than 10 means the end was reached
            if (msgBoardsBeans.size() != 10) {
                ToastUtils.showLongToast(activity.context, "没有更多留言了~");
                activity.listView.setOnScrollListener(null);
            }
        }
        activity.loadMoreTask = null;
    }
}
