/*
 * Fetches contact info through a GetBusinessInfoRequest that takes no id, and stores the single
 * response's data in the public item field when its code is 200. item is null until then, and a
 * failed parse leaves the previous value.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.bean.ContactInfoBean;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.GetBusinessInfoRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

public class ItemDetailRequest extends SessionApiRequest {
    public ContactInfoBean item;

    public ItemDetailRequest(Context context, ApiCallback callback) {
        super(context, callback);
        GetBusinessInfoRequest itemDetailRequest = new GetBusinessInfoRequest(this.context, null);
        innerRequest.addRequests(itemDetailRequest);
    }

    @Override
    protected boolean parseList(List items) {
        if (items == null || items.size() != 1)
            return false;
        ApiResult result = (ApiResult) items.get(0);
        if (((Integer) result.code).intValue() != 200)
            return false;
        // The cast assumes the response data is a ContactInfoBean.
        this.item = (ContactInfoBean) result.data;
        return true;
    }
}
