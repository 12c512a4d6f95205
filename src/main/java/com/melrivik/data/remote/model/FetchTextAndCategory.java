/*
 * Queues a FollowRequest for identifier followed by a UserInfoRequest, and expects two results, of
 * which only index 0 is read. That result's data is stored in text for every code, and true is
 * returned only for code 200.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.FollowRequest;
import com.melrivik.net.request.UserInfoRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

public class FetchTextAndCategory extends SessionApiRequest{

    private String text ="";

    public FetchTextAndCategory(Context context, String identifier, ApiCallback callback) {
        super(context, callback);
        FollowRequest followRequest = new FollowRequest(context,identifier,null);
        // this.context is the inherited field, while the FollowRequest above is built from the
        // constructor parameter.
        UserInfoRequest userInfoRequest = new UserInfoRequest(this.context,null);
        innerRequest.addRequests(followRequest,userInfoRequest);
    }

    @Override

    protected boolean parseList(List list) {

        boolean success = false;
        // A null list, or one not holding exactly two entries, returns false and keeps text as ""
        // or its last value.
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
