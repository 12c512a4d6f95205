/*
 * Queues one request on the inherited innerRequest. parseList reports success only when exactly
 * one result with code 200 arrives, and getItems then returns that result's list.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiRequest;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.RejectPostListRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

/**
 * Wraps a single RejectPostListRequest filtered by type and keeps the data list of its result.
 */
public class CountListLoader extends SessionApiRequest {


    /**
     * Null before the first successful load, and kept unchanged by any failed parse.
     */
    private List items;

    public CountListLoader(Context context, int type,int start, int size,ApiCallback requestListener) {
        super(context, requestListener);

        ApiRequest request = new RejectPostListRequest(context,type, start, size, null);
        innerRequest.addRequests(request);
    }

    @Override
    protected boolean parseList(List list) {
        boolean isSucces = false;
        // Size must be exactly one; SearchListLoader sends the same request but accepts any
        // non-empty list.
        if (list != null&&list.size() == 1)
        {
            ApiResult chapterResult = (ApiResult) list.get(0);
            // The code is cast to Integer and unboxed, so a null code throws NullPointerException
            // and a non-Integer one ClassCastException.
            if ((Integer) chapterResult.code == 200) {
                isSucces = true;
                items = (List) chapterResult.data;
            }
        }
        return isSucces;
    }


    public List getItems() {
        return items;
    }
}
