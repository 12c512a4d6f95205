/*
 * Loads one page of game-area videos for a game and user. The caller's start, size and isEssence
 * values are passed straight into a GameAreaVideoRequest, and parseList adds the page to items
 * instead of replacing the list.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.GameAreaVideoRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class ItemsAppendLoader extends SessionApiRequest {
    private List items = new ArrayList<>();

    public ItemsAppendLoader(Context context,String gameId,String userId,int start,int size,int isEssence,ApiCallback listener) {
        super(context, listener);
        GameAreaVideoRequest request = new GameAreaVideoRequest(context,gameId,userId,
                start,size,isEssence,null);
        innerRequest.addRequests(request);
    }

    @Override
    protected boolean parseList(List<ApiResult> results) {
        boolean success = false;
        if(results != null && results.size() == 1){
            ApiResult result = results.get(0);
            if((Integer) result.code == 200){
                // addAll keeps the same list object that getItems returns, so a caller holding
                // that reference sees the new items appear.
                items.addAll((List) result.data);
                success = true;
            }
        }
        return success;
    }

    public List getItems() {
        return items;
    }
}
