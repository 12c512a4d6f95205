/*
 * Sends a SendScoreRequest for postId and score. The one result's data is kept as text on success
 * and failure alike, and the return value is true only when the code is 200.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.SendScoreRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

public class FetchTextByName extends SessionApiRequest {

    private String text= "";

    public FetchTextByName(Context context, String postId, String score, ApiCallback callback) {
        super(context, callback);
        SendScoreRequest sendScoreRequest = new SendScoreRequest(context, postId, score, null);
        innerRequest.addRequests(sendScoreRequest);
    }

    @Override

    protected boolean parseList(List list) {

        boolean success = false;
        // Example: code 200 with data "done" gives text "done" and true, while any other code
        // gives its data and false. Null or wrong-size input leaves text unchanged.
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
