package com.melrivik.activities.video;

import android.view.View;

import com.melrivik.bean.GameDetailBean;
import com.melrivik.net.ApiCallback;

import java.util.List;

/**
 * Fills the game video screen from the tags request: game header, celebrities, the first posts of
 * the "all" list and the tag panel.
 */
class VideoDetailCallback
implements ApiCallback
{

    final VideoDetailActivity activity;

    VideoDetailCallback(VideoDetailActivity videodetailactivity)
    {
        activity = videodetailactivity;
    }

    private void showTags(List list)
    {
        // With no tags, the tags tab and its line are hidden.
        if(list == null || list.isEmpty())
        {
            activity.tagsLine.setVisibility(View.GONE);
            activity.tagsTab.setVisibility(View.GONE);
            return;
        } else
        {
            if(activity.tagsLayout != null)
            {
                activity.tagsLayout.setData(list, activity);
                activity.tagsLayout.setSelection(0);
            }
            return;
        }
    }

    @Override
    public void onError(int code, String msg)
    {
        if(!activity.isFinishing())
            activity.showEmpty();
    }

    @Override
    public void onSuccess(Object obj)
    {
        if(!activity.isFinishing())
        {
            activity.showContent();
            GameDetailBean gamedetailbean = activity.tagsRequest.getHeader();
            // A null bean skips the game fields, but the celebrities and tags are still applied.
            if(gamedetailbean != null)
            {
                activity.tags = gamedetailbean.packages;
                activity.gameId = gamedetailbean.gameId;
                activity.setTitle(gamedetailbean.title);
                activity.header.setTitle(gamedetailbean.description);
                activity.header.setGameIcon(gamedetailbean.iconUrl);
                activity.header.setDownladInfo(gamedetailbean.gameInfo);
                // A game id of "-1" (no game info) hides the game card.
                activity.header.setGameLayoutVisible(!activity.gameId.equals("-1"));
                activity.header.setCompany(gamedetailbean.company);
                activity.header.setGameAttention(activity.gameId, gamedetailbean.attended == 1);
                // The "all" list takes its first page from here; it loads more pages itself.
                activity.allList.appendVideos(gamedetailbean.posts);
            }
            List list = activity.tagsRequest.getList();
            activity.header.setCelebrityList(list);
            List list1 = activity.tagsRequest.getItems();
            showTags(list1);
        }
    }
}
