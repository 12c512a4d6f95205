/*
 * Runs a SearchGiftsRequest inside the session request wrapper. When its one result comes back
 * with code 200, it keeps that result's data as a GiftListBean for getBean. The constructor queues
 * the inner request, and parseList is the only place bean is set, so getBean returns null until a
 * successful parse.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.bean.GiftListBean;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.SearchGiftsRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

public class FetchBeanPage extends SessionApiRequest {
    private GiftListBean bean;
    public FetchBeanPage(Context context, String keywords, int start, int size, ApiCallback callback) {
        super(context, callback);
        // The inner request gets a null callback; the callback passed in goes only to the
        // superclass.
        SearchGiftsRequest searchGiftsRequest = new SearchGiftsRequest(context,keywords,start,size,null);
        innerRequest.addRequests(searchGiftsRequest);
    }


    @Override
    protected boolean parseList(List list) {
        boolean success = false;
        // A null list, or any size other than one, returns false and leaves bean unchanged.
        if(null!= list &&list.size()==1){
            ApiResult apiResult = (ApiResult) list.get(0);
            if((Integer) apiResult.code == 200){
                bean = (GiftListBean) apiResult.data;
                success = true;
            }
            // Otherwise means failure
        }
        return success;
    }

    public GiftListBean getBean() {
        return bean;
    }
}
