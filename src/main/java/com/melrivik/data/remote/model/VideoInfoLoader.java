/*
 * Submits a gift pull with a gift id, phone number and validation code through GiftPullRequest. On
 * code 200 the first result's data is kept as a RedeemCode. Otherwise its data is kept as the
 * error text, and the two getters return whichever was set.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.bean.RedeemCode;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.GiftPullRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

public class VideoInfoLoader extends SessionApiRequest {
    private RedeemCode videoInfo;
    private String errorMessage;
    public VideoInfoLoader(Context context,String giftId,String telNum,String validateCode,ApiCallback listener) {
        super(context, listener);
        GiftPullRequest request = new GiftPullRequest(context,giftId,telNum,validateCode,null);
        innerRequest.addRequests(request);
    }

    @Override
    protected boolean parseList(List<ApiResult> results) {
        boolean success = false;
        if(results != null && !results.isEmpty()){
            ApiResult result = results.get(0);
            if((Integer) result.code == 200){
                videoInfo = (RedeemCode) result.data;
                success = true;
            } else {
                // Neither branch clears the other's field, so on a reused instance both may hold
                // values from different parses.
                errorMessage = (String) result.data;
            }
        }
        return success;
    }

    public RedeemCode getVideoInfo() {
        return videoInfo;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
