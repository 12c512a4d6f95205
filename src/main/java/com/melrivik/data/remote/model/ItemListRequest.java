/*
 * Wraps one VideoListTask for a type and a start/size window in a session request and swaps in its
 * data list on a parse where exactly one result has code 200. On failure parseList returns false
 * and items keeps its last value.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.VideoListTask;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches entries of one type by start and size; the list starts empty so getItems() never returns
 * null before a parse.
 */
public class ItemListRequest extends SessionApiRequest {

    private List items = new ArrayList();

    public ItemListRequest(Context context, String type, int start, int size, ApiCallback callback) {
        super(context, callback);
        VideoListTask listRequest = new VideoListTask(context, type, start, size, null);
        innerRequest.addRequests(listRequest);
    }

    public List getItems() {
        return items;
    }

    @Override
    protected boolean parseList(List items) {
        if (items == null || items.size() != 1)
            return false;
        ApiResult result = (ApiResult) items.get(0);
        if (((Integer) result.code).intValue() != 200)
            return false;
        // The field is reached via this.items because the parameter of the same name hides it.
        this.items = (List) result.data;
        return true;
    }


}
