/*
 * Wraps one FoundFansListRequest for a start/size window in a session request and exposes its data
 * list through the public items field, which starts empty. items is replaced only when exactly one
 * result comes back with code 200; otherwise parseList returns false.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.FoundFansListRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class SimpleListRequest extends SessionApiRequest {
    public List items = new ArrayList();

    public SimpleListRequest(Context context, int start, int size, ApiCallback callback) {
        super(context, callback);
        FoundFansListRequest simpleRequest =
                new FoundFansListRequest(context, start, size, null);
        innerRequest.addRequests(simpleRequest);
    }

    @Override
    protected boolean parseList(List items) {
        if (items == null || items.size() != 1)
            return false;
        ApiResult result = (ApiResult) items.get(0);
        if (((Integer) result.code).intValue() != 200)
            return false;
        // Each success replaces the list; pages are not merged.
        this.items = (List) result.data;
        return true;
    }
}
