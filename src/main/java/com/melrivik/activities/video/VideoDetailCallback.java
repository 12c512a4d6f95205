package com.melrivik.activities.video;

import android.view.View;

import com.melrivik.bean.GameDetailBean;
import com.melrivik.net.ApiCallback;

import java.util.List;

/**
 * Fills the game detail screen from the detail task, including the celebrity sections.
 */
class VideoDetailCallback
implements ApiCallback
{

    final VideoDetailActivity activity;

    VideoDetailCallback(VideoDetailActivity videodetailactivity)
    {
        activity = videodetailactivity;
    }

    private void showCelebrities(List list)
    {
        // With no celebrity videos, the divider and title are hidden.
        if(list == null || list.isEmpty())
        {
            activity.celebrityDividerView.setVisibility(View.GONE);
            activity.celebrityTitleView.setVisibility(View.GONE);
            return;
        } else
        {
            if(activity.celebrityListView != null)
            {
                activity.celebrityListView.setData(list, activity);
                activity.celebrityListView.setSelection(0);
            }
            return;
        }
    }

    @Override
    public void onError(int i, String s)
    {
        if(!activity.isFinishing())
            activity.showLoadErrorView();
    }

    @Override
    public void onSuccess(Object obj)
    {
        if(!activity.isFinishing())
        {
            activity.hideLoadingView();
            GameDetailBean gamedetailbean = (GameDetailBean)activity.detailTask.getResult();
            // A null bean skips the game fields, but the celebrity lists are still applied.
            if(gamedetailbean != null)
            {
                activity.packageNames = gamedetailbean.packages;
                activity.gameId = gamedetailbean.gameId;
                activity.setTitle(gamedetailbean.title);
                activity.headerView.setTitle(gamedetailbean.description);
                activity.headerView.setGameIcon(gamedetailbean.iconUrl);
                activity.headerView.setDownladInfo(gamedetailbean.gameInfo);
                // A game id of "-1" hides the attend control.
                activity.headerView.setAttendVisible(!activity.gameId.equals("-1"));
                activity.headerView.setCompany(gamedetailbean.company);
                activity.headerView.setAttendState(activity.gameId, gamedetailbean.attended == 1);
                activity.videoListView.setData(gamedetailbean.posts);
                // Load-more starts only after the first posts are in place.
                activity.videoListView.setLoadMoreEnabled(true);
            }
            List list = activity.detailTask.getCelebrityList();
            activity.headerView.setCelebrityList(list);
            List list1 = activity.detailTask.getCelebrityVideoList();
            showCelebrities(list1);
        }
    }
}
