/*
 * Ends a load-more request on the game search screen. Success appends the fetched page to games
 * and refreshes the adapter; both outcomes hide the footer unless the activity is finishing, and
 * both clear loadMoreTask.
 */
package com.melrivik.activities.video;

import com.melrivik.net.ApiCallback;

import java.util.List;

class GameSearchCallback2 implements ApiCallback
{

    final GameSearchActivity activity;

    GameSearchCallback2(GameSearchActivity gamesearchactivity)
    {
        activity = gamesearchactivity;
    }

    @Override
    public void onError(int code, String msg)
    {
        if(!activity.isFinishing())
            activity.footerView.setContentVisible(false);
        activity.loadMoreTask = null;
    }

    @Override
    public void onSuccess(Object obj)
    {
        if(!activity.isFinishing())
        {
            activity.footerView.setContentVisible(false);
            List list = activity.loadMoreTask.getList();
            activity.games.addAll(list);
            activity.adapter.notifyDataSetChanged();
            // Only a full page of 10 keeps the scroll listener; for example, a page of 7 removes
            // it.
            if(list.size() != 10)
                activity.listView.setOnScrollListener(null);
        }
        activity.loadMoreTask = null;
    }
}
