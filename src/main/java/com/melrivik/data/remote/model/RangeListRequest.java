/*
 * Wraps one GetAttentionListRequest for a user and a start/size window in a session request. items
 * starts empty and is replaced by the response data only when exactly one result arrives with code
 * 200, so getItems never returns null before a parse and keeps the last good list after a failure.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.GetAttentionListRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class RangeListRequest extends SessionApiRequest {
    private List items = new ArrayList();

    public RangeListRequest(Context context, String userId, int start, int size,
                            ApiCallback callback) {
        super(context, callback);
        GetAttentionListRequest rangeRequest =
                new GetAttentionListRequest(context, userId, start, size, null);
        innerRequest.addRequests(rangeRequest);
    }

    @Override
    protected boolean parseList(List items) {
        if (items == null || items.size() != 1)
            return false;
        ApiResult result = (ApiResult) items.get(0);
        if (((Integer) result.code).intValue() != 200)
            return false;
        this.items = (List) result.data;
        return true;
    }

    public List getItems() {
        return items;
    }
}
