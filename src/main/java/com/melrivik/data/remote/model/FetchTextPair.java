/*
 * Queues a SignRequest and then a UserInfoRequest, and expects two results but reads only the
 * first. That result's data goes into text for any code, and true comes back only for code 200.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.SignRequest;
import com.melrivik.net.request.UserInfoRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

public class FetchTextPair extends SessionApiRequest {

    private String text = "";

    public FetchTextPair(Context context, ApiCallback callback) {
        super(context, callback);
        SignRequest signRequest = new SignRequest(context,null);
        // Built from the inherited this.context field rather than the constructor parameter.
        UserInfoRequest userInfoRequest = new UserInfoRequest(this.context,null);
        innerRequest.addRequests(signRequest,userInfoRequest);
    }

    @Override
    protected boolean parseList(List list) {
        boolean success = false;
        // A null list, or a size other than two, returns false with text left as "" or its earlier
        // value.
        if(null!= list &&list.size()==2){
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
