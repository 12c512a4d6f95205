/*
 * Fetches the next page of posts for a game id, type and tag through GetNextPostsProtocol. When
 * exactly one result with code 200 arrives, it keeps that result's data list.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiRequest;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.GetNextPostsProtocol;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class ThreeStringListLoader extends SessionApiRequest {


    /**
     * Starts as an empty list, so getItems is not null before the first successful load.
     */
    private List items = new ArrayList();

    public ThreeStringListLoader(Context context, String game_id,String type, String tag,int start,int size,ApiCallback requestListener) {
        super(context, requestListener);

        // Here start is passed before size. Keep the constructor order in step with the
        // request's parameters.
        ApiRequest request = new GetNextPostsProtocol(context, game_id, type, tag, start, size, null);
        innerRequest.addRequests(request);
    }

    @Override
    protected boolean parseList(List list) {
        boolean isSucces = false;
        // Exactly one result is required; any other size returns false with items unchanged.
        if (list != null&&list.size() == 1)
        {
            ApiResult chapterResult = (ApiResult) list.get(0);
            if ((Integer) chapterResult.code == 200) {
                isSucces = true;
                // A successful parse replaces the list outright rather than appending, so callers
                // combining pages must merge them themselves.
                items = (List) chapterResult.data;
            }
        }
        return isSucces;
    }

    public List getItems() {
        return items;
    }

}
