/*
 * Wraps one GetItemListRequest for a start/size window in a session request and keeps its data
 * list as the categories once it returns. parseList accepts the result only when exactly one
 * arrives with code 200; on any other outcome the earlier list stays in place.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.GetItemListRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches a slice of entries by start and size; categories starts empty so the getter never returns
 * null before a parse.
 */
public class CategoryListRequest extends SessionApiRequest {
    private List categories = new ArrayList();

    public CategoryListRequest(Context context, int start, int size, ApiCallback callback) {
        super(context, callback);
        GetItemListRequest categoryRequest =
                new GetItemListRequest(context, start, size, null);
        innerRequest.addRequests(categoryRequest);
    }

    @Override
    protected boolean parseList(List items) {
        if (items == null || items.size() != 1)
            return false;
        ApiResult result = (ApiResult) items.get(0);
        // Only 200 counts as success; any other code, such as 201, leaves categories unchanged.
        if (((Integer) result.code).intValue() != 200)
            return false;
        this.categories = (List) result.data;
        return true;
    }

    public List getCategories() {
        return categories;
    }
}
