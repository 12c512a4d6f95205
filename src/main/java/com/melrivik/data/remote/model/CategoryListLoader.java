/*
 * Loads one page of a user's celebrity videos with a single GetCelebrityVideosProtocol request,
 * and keeps the data list of its result when the code is 200.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiRequest;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.GetCelebrityVideosProtocol;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class CategoryListLoader extends SessionApiRequest {

    /**
     * Starts as an empty list, so getItems returns an empty list rather than null before the first
     * successful load.
     */
    private List items = new ArrayList();

    public CategoryListLoader(Context context, String userId, int start, int size,ApiCallback requestListener) {
        super(context, requestListener);

        ApiRequest request = new GetCelebrityVideosProtocol(context, userId, start, size, null);
        innerRequest.addRequests(request);
    }

    @Override
    protected boolean parseList(List list) {
        boolean isSucces = false;
        // Only a list of exactly one result is accepted; null, empty or larger lists return false
        // and leave items unchanged.
        if (list != null && list.size() == 1)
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
