/*
 * Loads one page of invited users through InvitedUsersRequest. When the code of the single result
 * is 200, its data is stored in items.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.InvitedUsersRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class RecommendItemsLoader extends SessionApiRequest {
    private List items = new ArrayList<>();

    public RecommendItemsLoader(Context context, int start, int size, ApiCallback listener) {
        super(context, listener);
        InvitedUsersRequest request = new InvitedUsersRequest(context,start,size,null);
        innerRequest.addRequests(request);
    }

    @Override
    protected boolean parseList(List<ApiResult> results) {
        boolean success = false;
        // Only a count of exactly one passes. Otherwise, or on a non-200 code, false comes back
        // and items is unchanged; it starts as an empty list.
        if(results != null && results.size() == 1){
            ApiResult result = results.get(0);
            if((Integer) result.code == 200){
                items = (List) result.data;
                success = true;
            }
        }
        return success;
    }

    public List getItems() {
        return items;
    }
}
