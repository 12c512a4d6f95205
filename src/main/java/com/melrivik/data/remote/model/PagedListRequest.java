/*
 * Wraps one GetActivitiesRequest for a start/size window in a session request and exposes the
 * resulting list through the public items field, which starts empty. parseList replaces items only
 * when exactly one result arrives with code 200.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.GetActivitiesRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class PagedListRequest extends SessionApiRequest {
    public List items = new ArrayList();

    public PagedListRequest(Context context, int start, int size, ApiCallback callback) {
        super(context, callback);
        GetActivitiesRequest listRequest =
                new GetActivitiesRequest(this.context, start, size, null);
        innerRequest.addRequests(listRequest);

    }

    @Override
    protected boolean parseList(List items) {
        // Any count other than one, including an empty list, is treated as failure.
        if (items == null || items.size() != 1)
            return false;
        ApiResult result = (ApiResult) items.get(0);
        if (((Integer) result.code).intValue() != 200)
            return false;
        this.items = (List) result.data;
        return true;
    }
}
