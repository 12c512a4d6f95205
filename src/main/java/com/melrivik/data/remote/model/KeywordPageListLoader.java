/*
 * Runs the request on the inherited innerRequest, with the inner request given a null listener.
 * parseList keeps the first result's list when its code is 200, and getItems hands that list out.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiRequest;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.MyVideosRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

/**
 * Wraps a single MyVideosRequest built from the type and paging values, and keeps its data
 * list.
 */
public class KeywordPageListLoader extends SessionApiRequest {


    /**
     * Null until a result with code 200 is parsed; a failed parse keeps the previous list.
     */
    private List items;

    public KeywordPageListLoader(Context context, String type,int start, int size,ApiCallback requestListener) {
        super(context, requestListener);

        ApiRequest request = new MyVideosRequest(context, type, start, size, null);
        innerRequest.addRequests(request);
    }

    @Override
    protected boolean parseList(List list) {
        boolean isSucces = false;
        // Any non-empty list is accepted and only its first element is read; null or empty input
        // returns false.
        if (list != null && !list.isEmpty())
        {
            ApiResult chapterResult = (ApiResult) list.get(0);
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
