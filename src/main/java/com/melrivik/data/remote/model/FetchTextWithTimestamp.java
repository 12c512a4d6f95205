/*
 * Sends a CommitVideoPostRequest built from userId, postTitle, content, gamePkg, gameName,
 * imageId, the vids list and videoSize, and expects one result. On code 200, applyResult assigns
 * that result's data to text and true is returned. On any other code, text keeps its "" default or
 * earlier value, and the return is false.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.CommitVideoPostRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

public class FetchTextWithTimestamp extends SessionApiRequest {

    private String text = "";


    public FetchTextWithTimestamp(Context context,
                                  String userId,
                                  String postTitle,
                                  String content,
                                  String gamePkg,
                                  String gameName,
                                  String imageId,
                                  List vids,
                                  long videoSize,
                                  ApiCallback callback) {
        super(context, callback);
        CommitVideoPostRequest commitVideoPostRequest = new CommitVideoPostRequest(context,userId,postTitle,content,gamePkg,gameName,imageId,vids,videoSize,null);
        innerRequest.addRequests(commitVideoPostRequest);


    }
    @Override
    protected boolean parseList(List list) {
        boolean success = false;
        // A null list, or one not of size one, returns false without calling applyResult.
        if(null!= list &&list.size()==1){
            ApiResult apiResult = (ApiResult) list.get(0);
            if((Integer) apiResult.code == 200){
                applyResult(apiResult);
                success = true;
            }
            // Otherwise means failure
        }
        return success;
    }

    /**
     * The cast assumes a String payload; anything else throws ClassCastException, so the caller
     * never reaches the success assignment.
     */
    private void applyResult(ApiResult result) {
        this.text = (String) result.data;
    }
}
