/*
 * Sends a PostMsgBoardsRequest with boardsId, content, msgId and userAt, then keeps the single
 * result's data as text on success or failure. The return value alone tells whether the code was
 * 200.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.PostMsgBoardsRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

public class FetchTextWithList extends SessionApiRequest{

    /**
     * Null until parseList receives exactly one entry.
     */
    private String text;

    public FetchTextWithList(Context context,String boardsId, String content, String msgId, List userAt, ApiCallback callback) {
        super(context, callback);
        PostMsgBoardsRequest postMsgBoardsRequest = new PostMsgBoardsRequest(context,boardsId,content,msgId,userAt,null);
        innerRequest.addRequests(postMsgBoardsRequest);
    }

    @Override
    protected boolean parseList(List list) {
        boolean success = false;
        // A null list, or any other size, returns false without assigning text.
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
