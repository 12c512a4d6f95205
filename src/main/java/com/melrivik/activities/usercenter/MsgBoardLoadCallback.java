/*
 * Handles the first page of the message board. Errors show the empty state. Success appends the
 * page to messages and shows either the list or an empty-board text. loadFirstPageTask is cleared
 * in every outcome.
 */
package com.melrivik.activities.usercenter;

import com.melrivik.net.ApiCallback;

import java.util.List;

class MsgBoardLoadCallback implements ApiCallback {
    final MyZoneMsgBoardsActivity activity;

    MsgBoardLoadCallback(MyZoneMsgBoardsActivity host) {
        activity = host;
    }

    @Override // com.melrivik.net.ApiCallback
    public void onError(int errorCode, String error) {
        if (!activity.isFinishing()) {
            activity.showEmpty();
        }
        activity.loadFirstPageTask = null;
    }

    @Override // com.melrivik.net.ApiCallback
    public void onSuccess(Object obj) {
        if (!activity.isFinishing()) {
            activity.listView.onRefreshComplete();
            List msgBoardsBeans = (List) activity.loadFirstPageTask.getItems();
            activity.messages.addAll(msgBoardsBeans);
            activity.adapter.notifyDataSetChanged();
            if (!activity.messages.isEmpty()) {
                activity.showContent();
                // a full page of 10 means more may follow
                if (activity.messages.size() == 10) {
                    activity.listView.setOnScrollListener(activity);
                }
            } else {
                activity.showMessageAt("当前留言板没有内容~", 0);
            }
        }
        activity.loadFirstPageTask = null;
    }
}
