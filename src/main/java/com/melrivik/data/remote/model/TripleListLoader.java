/*
 * Loads three sections in one session call: the first four followed games, a page of the game list
 * using the caller's start and size, and notice posts. The followed games are not kept here but
 * passed to ItemEventDispatcher. The other two results become sectionTwo and sectionThree.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.api.ItemEventDispatcher;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.GameListRequest;
import com.melrivik.net.request.GetNoticePostProtocol;
import com.melrivik.net.request.UserFollowedGamesRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class TripleListLoader extends SessionApiRequest {
    private List sectionOne = new ArrayList<>();
    private List sectionTwo = new ArrayList<>();
    private List sectionThree = new ArrayList<>();
    public TripleListLoader(Context context,int start,int size,ApiCallback listener) {
        super(context, listener);
        UserFollowedGamesRequest request1 = new UserFollowedGamesRequest(this.context,
                0,4,null);
        GameListRequest request2 = new GameListRequest(context,start,size,null);
        GetNoticePostProtocol request3 = new GetNoticePostProtocol(this.context,null);
        // Result positions follow this order: 0 followed games, 1 game list, 2 notice posts.
        innerRequest.addRequests(request1,request2,request3);
    }

    @Override
    protected boolean parseList(List<ApiResult> results) {
        boolean success = false;
        if(results != null && results.size() == 3){
            ApiResult result = results.get(0);
            int code = (Integer) result.code;
            if(code == 200){
                // The dispatcher is notified as soon as the first result succeeds, before the
                // later codes are checked. Listeners may therefore get new followed games even
                // when parseList returns false.
                ItemEventDispatcher.getInstance().notifyListChanged((List) result.data);
                result = results.get(1);
                code = (Integer) result.code;
                if(code == 200){
                    sectionTwo = (List) result.data;
                    result = results.get(2);
                    code = (Integer) result.code;
                    if(code == 200){
                        success = true;
                        sectionThree = (List) result.data;
                    }
                }
            }
        }
        return success;
    }

    public List getSectionTwo(){
        return sectionTwo;
    }

    public List getSectionThree(){
        return sectionThree;
    }
}
