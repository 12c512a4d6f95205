/*
 * Wraps one FoundListRequest for a start/size page in a session request and replaces items with
 * the response data when exactly one result arrives with code 200. The parameter of parseList
 * shadows the field, so the field is reached through this.items.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.FoundListRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches one page by start and size; the list starts empty so getItems() never returns null
 * before a parse.
 */
public class GroupListRequest extends SessionApiRequest {
    private List items = new ArrayList();

    public GroupListRequest(Context context, int start, int size, ApiCallback callback) {
        super(context, callback);
        FoundListRequest groupsRequest =
                new FoundListRequest(context, start, size, null);
        innerRequest.addRequests(groupsRequest);
    }

    @Override
    protected boolean parseList(List items) {
        if (items == null || items.size() != 1)
            return false;
        ApiResult result = (ApiResult) items.get(0);
        if (((Integer) result.code).intValue() != 200)
            return false;
        // Replaces rather than appends, so each successful parse shows only the latest page.
        this.items = (List) result.data;
        return true;
    }

    public List getItems() {
        return items;
    }
}
