/*
 * Sends a GiveScoreRequest for userId, pkg, fileMd5 and authCode, and keeps the single result's
 * data as text whatever its code. Only the code decides the return value, and text starts as "".
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.GiveScoreRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

public class FetchStringValue extends SessionApiRequest {

    private String text = "";

    public FetchStringValue(Context context, String userId, String pkg, String fileMd5, String authCode, ApiCallback callback) {
        super(context, callback);
        GiveScoreRequest giveScoreRequest = new GiveScoreRequest(context, userId, pkg, fileMd5, authCode , null);
        innerRequest.addRequests(giveScoreRequest);
    }

    @Override

    protected boolean parseList(List list) {

        boolean success = false;
        // Example: code 200 with data "ok" sets text to "ok" and returns true, while code 400 with
        // data "bad" sets text to "bad" and returns false. Null or wrong-size lists leave text as
        // it was.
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
