package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.FansListRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches one range for a user by start and size; the list starts empty so the getter never
 * returns null before a parse.
 */
public class IndexedListRequest extends SessionApiRequest {
    private List items = new ArrayList();

    public IndexedListRequest(Context context, String userId, int start, int size,
                              ApiCallback callback) {
        super(context, callback);
        FansListRequest indexRequest =
                new FansListRequest(context, userId, start, size, null);
        innerRequest.addRequests(indexRequest);
    }

    @Override
    protected boolean parseList(List items) {
        // The count must match the single request queued in the constructor.
        if (items == null || items.size() != 1)
            return false;
        ApiResult result = (ApiResult) items.get(0);
        if (((Integer) result.code).intValue() != 200)
            return false;
        // Overwritten only on code 200; a failure keeps the earlier list.
        this.items = (List) result.data;
        return true;
    }

    public List getItems() {
        return items;
    }
}
