/*
 * Sends a single ScoreHistoryRequest for the given user id, start and pageSize, the same request
 * PairListLoader pairs with UserInfoRequest. It keeps the data list when the result's code is 200.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiRequest;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.ScoreHistoryRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

public class SimpleListLoader extends SessionApiRequest {


    /**
     * Null until the first accepted result; failed parses leave it unchanged.
     */
    private List items;

    public SimpleListLoader(Context context, String userId, int start,
                            int pageSize,ApiCallback requestListener) {
        super(context, requestListener);

        ApiRequest request1 = new ScoreHistoryRequest(context, userId, start, pageSize, null);
        innerRequest.addRequests(request1);
    }

    @Override
    protected boolean parseList(List list) {
        boolean isSucces = false;
        // Any non-empty list passes, and only its first element is cast and checked.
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

    public List getItems() {
        return items;
    }
}
