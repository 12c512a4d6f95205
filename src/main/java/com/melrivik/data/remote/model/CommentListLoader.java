/*
 * Sends one RepliesToMeRequest with the given start and size, and keeps the data list of its
 * result for getItems when the code is 200.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiRequest;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.RepliesToMeRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

public class CommentListLoader extends SessionApiRequest {


    /**
     * Null until the first successful parse; a result with another code leaves it as it was.
     */
    private List items;

    public CommentListLoader(Context context, int start, int size,ApiCallback requestListener) {
        super(context, requestListener);

        ApiRequest request = new RepliesToMeRequest(context, start, size, null);
        innerRequest.addRequests(request);
    }

    @Override
    protected boolean parseList(List list) {
        boolean isSucces = false;
        // Null or empty input returns false; a longer list still only has its first element read.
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
