/*
 * Loads one page of an activity's videos. Results land in public fields: items on code 200,
 * otherwise errorMessage, which takes the result's data as a String.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.ActivityVideoRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class ItemsWithErrorLoader extends SessionApiRequest {
    public List items = new ArrayList<>();
    public String errorMessage;
    public ItemsWithErrorLoader(Context context,String activityId,int start,int size,ApiCallback listener) {
        super(context, listener);
        ActivityVideoRequest request = new ActivityVideoRequest(this.context,activityId,start,
                size,null);
        innerRequest.addRequests(request);
    }

    @Override
    protected boolean parseList(List<ApiResult> results) {
        boolean success = false;
        if(results != null && results.size() == 1){
            if((Integer) results.get(0).code == 200){
                items = (List) results.get(0).data;
                success = true;
            } else {
                // On failure the data is cast to String, so a payload of another type throws. A
                // later success does not clear an errorMessage set by an earlier failed parse on
                // the same instance.
                errorMessage = (String) results.get(0).data;
            }
        }
        return success;
    }
}
