package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiRequest;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.RejectPostListRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

/**
 * Wraps a single RejectPostListRequest filtered by type, and keeps its data
 * list.
 */
public class SearchListLoader extends SessionApiRequest {


    private List items;

    public SearchListLoader(Context context, int type,int start, int size,ApiCallback requestListener) {
        super(context, requestListener);

        ApiRequest request = new RejectPostListRequest(context,type, start, size, null);
        innerRequest.addRequests(request);
    }

    @Override
    protected boolean parseList(List list) {
        boolean isSucces = false;
        // Only the first result is read; any extra results are ignored.
        if (list != null&&!list.isEmpty())
        {
            ApiResult chapterResult = (ApiResult) list.get(0);
            if ((Integer) chapterResult.code == 200) {
                isSucces = true;
                items = (List) chapterResult.data;
            }
        }
        return isSucces;
    }


    /**
     * Returns null until a successful parse has happened.
     */
    public List getItems() {
        return items;
    }
}
