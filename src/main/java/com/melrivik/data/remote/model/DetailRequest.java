/*
 * Fetches one activity detail by id through GetActivityDetailRequest and stores the response data
 * in the public detail field when the single result has code 200. detail stays null until a
 * successful parse, and a failed parse leaves any earlier value.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.bean.ActivityDetailBean;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.GetActivityDetailRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

public class DetailRequest extends SessionApiRequest {
    public ActivityDetailBean detail;

    public DetailRequest(Context context, String id, ApiCallback callback) {
        super(context, callback);
        GetActivityDetailRequest detailRequest =
                new GetActivityDetailRequest(this.context, id, null);
        innerRequest.addRequests(detailRequest);
    }

    @Override
    protected boolean parseList(List items) {
        if (items == null || items.size() != 1)
            return false;
        ApiResult result = (ApiResult) items.get(0);
        if (((Integer) result.code).intValue() != 200)
            return false;
        // The cast assumes the data is an ActivityDetailBean.
        this.detail = (ActivityDetailBean) result.data;
        return true;
    }
}
