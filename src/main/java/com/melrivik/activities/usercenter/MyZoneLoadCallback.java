package com.melrivik.activities.usercenter;

import com.melrivik.bean.UserInfoBean;
import com.melrivik.net.ApiCallback;

import java.util.List;

/**
 * Fills the zone page from the finished request.
 */
class MyZoneLoadCallback implements ApiCallback {
    final MyZoneActivity activity;

    MyZoneLoadCallback(MyZoneActivity a) {
        activity = a;
    }

    @Override
    public void onError(int i, String s) {
        // Views are only touched while the activity is alive; the request is dropped in every
        // case.
        if (!activity.isFinishing()) {
            activity.loadingView.showError(activity.errorHint);
        }
        activity.zoneRequest = null;
    }

    @Override
    public void onSuccess(Object obj) {
        if (!activity.isFinishing()) {
            UserInfoBean userinfobean = activity.zoneRequest.getUserInfo();
            if (activity.followView != null) {
                // isFollow equal to 1 means followed.
                activity.followView.setFollowed(activity.userId, userinfobean.isFollow == 1);
            }
            activity.titleText.setText((new StringBuilder()).append(userinfobean.userName).append("的空间").toString());
            activity.headerView.setUserInfo(activity.userId, userinfobean.isFollow, userinfobean.userIcon, userinfobean.userName, userinfobean.userLevel, userinfobean.fans, userinfobean.signature, userinfobean.userTip, userinfobean.userRanking, userinfobean.starPostId, userinfobean.authReason, userinfobean.sex);
            activity.authView.setAuth(userinfobean.isAuth, "", userinfobean.authReason);
            List list = activity.zoneRequest.getContentItems();
            activity.contentSection.setContent(list);
            List list1 = activity.zoneRequest.getListItems();
            // The last argument is true when there are more than four list items, and the board
            // flag when more than ten.
            activity.listSection.setData(list1, activity.userId, userinfobean.userName, list1.size() > 4);
            List list2 = activity.zoneRequest.getBoardItems();
            activity.boardSection.setData(list2, list2.size() > 10);
            activity.boardSection.bind(activity.userId, activity);
            activity.loadingView.hide();
        }
        activity.zoneRequest = null;
    }
}
