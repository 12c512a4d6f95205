/*
 * Sends a RejectPostRequest with postId, postTitle and postContent. It keeps the single result's
 * data in text whatever its code, and returns true only for code 200.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.RejectPostRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

public class FetchTextByKey extends SessionApiRequest {

    private String text= "";

    public FetchTextByKey(Context context, String postId, String postTitle, String postContent, ApiCallback callback) {
        super(context, callback);
        RejectPostRequest rejectPostRequest = new RejectPostRequest(context, postId, postTitle, postContent, null);
        innerRequest.addRequests(rejectPostRequest);
    }

    @Override

    protected boolean parseList(List list) {

        boolean success = false;
        // A null list, or one not of size one, returns false and leaves text as "" or its last
        // value. Both branches below make the same assignment, so only the return value differs.
        if(null!= list &&list.size()==1){
            ApiResult apiResult = (ApiResult) list.get(0);
            if((Integer) apiResult.code == 200){
                text= (String) apiResult.data;
                success = true;
            }else{
                text = (String) apiResult.data;
            }

        }
        return success;

    }

    public String getText() {
        return text;
    }
}
