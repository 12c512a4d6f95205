/*
 * Queues a GiftDetailRequest for one gift id. When the first result carries code 200, its data is
 * kept as a GiftDetailBean for getUserInfo; the field stays null until then.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.bean.GiftDetailBean;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.GiftDetailRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

/**
 * Loads the details of one gift via GiftDetailRequest.
 */
public class UserInfoLoader extends SessionApiRequest {
    private GiftDetailBean userInfo;

    public UserInfoLoader(Context context, String giftId, ApiCallback listener) {
        super(context, listener);
        GiftDetailRequest request = new GiftDetailRequest(context,giftId,null);
        innerRequest.addRequests(request);
    }

    @Override
    protected boolean parseList(List<ApiResult> results) {
        boolean success = false;
        // Only emptiness is checked, so results after the first are not read. The cast of data to
        // GiftDetailBean throws on another type.
        if(results != null && !results.isEmpty()){
            ApiResult result = results.get(0);
            if((Integer) result.code == 200){
                success = true;
                userInfo = (GiftDetailBean) result.data;
            }
        }
        return success;
    }

    public GiftDetailBean getUserInfo(){
        return userInfo;
    }
}
