/*
 * Sends a PostCommentRequest with postId, content, followId, floor and the userAt list. The single
 * result's data becomes text for any code, and only code 200 returns true.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.PostCommentRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

public class FetchTextWithItems extends SessionApiRequest{

    /**
     * This field has no default value, so getText returns null until a one-entry list is parsed.
     */
    private String text;

    public FetchTextWithItems(Context context, String postId, String content, String followId, String floor, List userAt, ApiCallback callback) {
        super(context, callback);
        PostCommentRequest postCommentRequest = new PostCommentRequest(context,postId,content,followId,floor,userAt,null);
        innerRequest.addRequests(postCommentRequest);
    }

    @Override
    protected boolean parseList(List list) {
        boolean success = false;
        // Example: code 403 with data "no" sets text to "no" and returns false. A null list, or
        // any other size, returns false.
        if(null!= list &&list.size()==1){
            ApiResult apiResult = (ApiResult) list.get(0);
            if((Integer) apiResult.code == 200){
                text = (String) apiResult.data;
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
