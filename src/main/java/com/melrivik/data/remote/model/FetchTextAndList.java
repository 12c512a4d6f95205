/*
 * Queues a FollowGameRequest for identifier and then a UserFollowedGamesRequest, and needs both
 * results. When the first has code 200, its data becomes text and the second result is checked. If
 * that one also has code 200, its list is handed to ItemEventDispatcher's notifyListChanged and
 * true is returned. text stays null until a two-entry list is parsed.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.api.ItemEventDispatcher;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.FollowGameRequest;
import com.melrivik.net.request.UserFollowedGamesRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

public class FetchTextAndList extends SessionApiRequest {

    private String text;

    public FetchTextAndList(Context context, String identifier, ApiCallback callback) {
        super(context, callback);
        FollowGameRequest followGameRequest = new FollowGameRequest(context,identifier,null);
        // The arguments 0 and 4 are fixed here, and this.context is the inherited field rather
        // than the parameter.
        UserFollowedGamesRequest userFollowedGamesRequest = new UserFollowedGamesRequest(this.context,0,4,null);
        innerRequest.addRequests(followGameRequest,userFollowedGamesRequest);
    }

    @Override

    protected boolean parseList(List list) {

        boolean success = false;
        if(null!= list &&list.size()==2){
            ApiResult apiResult = (ApiResult) list.get(0);
            if((Integer) apiResult.code == 200){
                text= (String) apiResult.data;
                // Example: a first code of 200 with data "ok" but a second code of 500 sets text
                // to "ok", skips the notify call and returns false.
                ApiResult apiResult1 = (ApiResult) list.get(1);
                if((Integer) apiResult1.code == 200){
                    ItemEventDispatcher.getInstance().notifyListChanged((List)apiResult1.data);
                    success = true;
                }
            }else{
                // When the first result fails, the second result is not examined at all.
                text = (String) apiResult.data;
            }

        }
        return success;

    }

    public String getText() {
        return text;
    }
}
