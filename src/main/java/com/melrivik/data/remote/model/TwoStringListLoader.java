/*
 * Fetches the next page of comments for a post id and order through GetNextCommentsProtocol. When
 * exactly one result with code 200 arrives, it keeps that result's data list.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiRequest;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.GetNextCommentsProtocol;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

public class TwoStringListLoader extends SessionApiRequest {


    /**
     * Null until a successful parse, unlike ThreeStringListLoader whose list starts empty.
     */
    private List items;

    public TwoStringListLoader(Context context, String post_id, String order,int start,int size,ApiCallback requestListener) {
        super(context, requestListener);

        // Note the argument order: start is passed before size, the same as
        // ThreeStringListLoader.
        ApiRequest request = new GetNextCommentsProtocol(context, post_id, order, start, size, null);
        innerRequest.addRequests(request);
    }

    @Override
    protected boolean parseList(List list) {
        boolean isSucces = false;
        // Exactly one result is accepted; null, empty or longer lists return false and keep items.
        if (list != null&&list.size() == 1)
        {
            ApiResult chapterResult = (ApiResult) list.get(0);
            if ((Integer) chapterResult.code == 200) {
                isSucces = true;
                // The result's list replaces items outright; earlier pages are not kept.
                items = (List) chapterResult.data;
            }
        }
        return isSucces;
    }

    public List getItems() {
        return items;
    }

}
