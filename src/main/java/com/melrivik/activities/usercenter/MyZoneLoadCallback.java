/*
 * Fills the user zone screen once its info request returns. The user bean, chapters, comments and
 * tags read from zoneInfoTask go to the title, header, auth, visitors, video and message board
 * views. A failure shows the loading layout's fail state instead, and both paths clear
 * zoneInfoTask.
 */
package com.melrivik.activities.usercenter;

import com.melrivik.bean.UserInfoBean;
import com.melrivik.net.ApiCallback;

import java.util.List;

class MyZoneLoadCallback implements ApiCallback {
    final MyZoneActivity activity;

    MyZoneLoadCallback(MyZoneActivity a) {
        activity = a;
    }

    @Override
    public void onError(int code, String msg) {
        if (!activity.isFinishing()) {
            activity.loadingLayout.showFail();
        }
        // Cleared even while finishing, since the task is done either way.
        activity.zoneInfoTask = null;
    }

    @Override
    public void onSuccess(Object obj) {
        if (!activity.isFinishing()) {
            UserInfoBean userinfobean = activity.zoneInfoTask.getInfo();
            // attentionView may be absent, so it is bound only when present; an isFollow of 1
            // counts as followed.
            if (activity.attentionView != null) {
                activity.attentionView.bind(activity.userId, userinfobean.isFollow == 1);
            }
            activity.titleText.setText((new StringBuilder()).append(userinfobean.userName).append("的空间").toString());
            activity.topLayout.setUserInfo(activity.userId, userinfobean.isFollow, userinfobean.userIcon, userinfobean.userName, userinfobean.userLevel, userinfobean.fans, userinfobean.signature, userinfobean.userTip, userinfobean.userRanking, userinfobean.starPostId, userinfobean.authReason, userinfobean.sex);
            activity.authLayout.setAuth(userinfobean.isAuth, "", userinfobean.authReason);
            List list = activity.zoneInfoTask.getChapters();
            activity.visitorsLayout.setContent(list);
            List list1 = activity.zoneInfoTask.getComments();
            // The last flag is true only with more than 4 comments, for example 5 items. The
            // message boards below use more than 10 in the same way.
            activity.videoLayout.setVideos(list1, activity.userId, userinfobean.userName, list1.size() > 4);
            List list2 = activity.zoneInfoTask.getTags();
            activity.msgBoardLayout.setMsgBoards(list2, list2.size() > 10);
            activity.msgBoardLayout.setUserAndActivity(activity.userId, activity);
            activity.loadingLayout.hideCurrent();
        }
        activity.zoneInfoTask = null;
    }
}
