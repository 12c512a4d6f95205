/*
 * Loads one page of posts for a game id and tag id through GetPostByTagProtocol. When exactly one
 * result with code 200 comes back, it keeps that result's data list.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiRequest;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.GetPostByTagProtocol;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class PagedStringListLoader extends SessionApiRequest {


    private List items;

    public PagedStringListLoader(Context context, String gameId,String tagId,
                        int start, int size,ApiCallback requestListener) {
        super(context, requestListener);
        // Set here rather than at the declaration, with the same effect: getItems returns an empty
        // list, not null, before a successful load.
        items = new ArrayList();
        ApiRequest request = new GetPostByTagProtocol(context, gameId, tagId, start, size, null);
        innerRequest.addRequests(request);
    }

    @Override
    protected boolean parseList(List list) {
        boolean isSucces = false;
        // Exactly one result is required; any other size returns false and keeps items.
        if (list != null&&list.size() == 1)
        {
            ApiResult chapterResult = (ApiResult) list.get(0);
            if ((Integer) chapterResult.code == 200) {
                isSucces = true;
                // The cast replaces items with the result's list; if the data is null, items
                // becomes null.
                items = (List) chapterResult.data;
            }
        }
        return isSucces;
    }

    public List getItems() {
        return items;
    }
}
