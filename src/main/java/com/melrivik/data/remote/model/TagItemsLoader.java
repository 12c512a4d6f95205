/*
 * Fetches one page of the user's gifts of the given type via MyGiftsRequest. On code 200 the first
 * result's data is kept in items.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.MyGiftsRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

public class TagItemsLoader extends SessionApiRequest {
    /**
     * This field has no initial value, so getItems returns null until a parse succeeds.
     */
    private List items;

    public TagItemsLoader(Context context, String type, int start, int size, ApiCallback listener) {
        super(context, listener);
        MyGiftsRequest request = new MyGiftsRequest(context,type,start,size,null);
        innerRequest.addRequests(request);
    }

    @Override
    protected boolean parseList(List<ApiResult> results) {
        boolean success = false;
        // Only emptiness is checked, so when there are several results just the first is read.
        if(results != null && !results.isEmpty()){
            ApiResult result = results.get(0);
            if((Integer) result.code == 200){
                items = (List) result.data;
                success = true;
            }
        }
        return success;
    }

    public List getItems(){
        return items;
    }
}
