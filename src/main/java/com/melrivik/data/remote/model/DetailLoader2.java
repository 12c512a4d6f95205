/*
 * Sends an UnfollowGameRequest for the given game id together with a UserFollowedGamesRequest. On
 * success, it hands the second result's list to ItemEventDispatcher. title holds the first
 * result's data whatever that result's code was.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.api.ItemEventDispatcher;
import com.melrivik.net.ApiRequest;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.UnfollowGameRequest;
import com.melrivik.net.request.UserFollowedGamesRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

public class DetailLoader2 extends SessionApiRequest {


    private String title;

    public DetailLoader2(Context context, String game_id,ApiCallback requestListener) {
        super(context, requestListener);

        ApiRequest request = new UnfollowGameRequest(context, game_id, null);
        // Passes 0 and 4 as the paging values of the followed-games request.
        ApiRequest request2 = new UserFollowedGamesRequest(this.context, 0, 4, null);
        innerRequest.addRequests(request,request2);
    }

    @Override
    protected boolean parseList(List list) {
        boolean isSucces = false;
        // title is only touched when exactly two results arrive; otherwise it keeps its old value
        // and false is returned.
        if (list != null&&list.size() == 2)
        {
            ApiResult chapterResult = (ApiResult) list.get(0);
            if ((Integer) chapterResult.code == 200) {
                title = (String) chapterResult.data;
                ApiResult commentsResult = (ApiResult) list.get(1);
                if ((Integer) commentsResult.code == 200) {
                    // The dispatcher is notified only when both codes are 200, which is also the
                    // only path that returns true.
                    ItemEventDispatcher.getInstance().notifyListChanged((List) commentsResult.data);
                    isSucces = true;
                }
            }
            else
            {
                // On a non-200 code the data is still stored as title, so getTitle returns it
                // after a failed first request; the cast throws ClassCastException if the data is
                // not a String.
                title = (String) chapterResult.data;
            }
        }
        return isSucces;
    }

    public String getTitle() {
        return title;
    }

}
