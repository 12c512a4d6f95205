/*
 * Sends a single AtMeRequest with the given start and size, and keeps the data list of its result
 * for getItems when the code is 200.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiRequest;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.AtMeRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

public class PageListLoader extends SessionApiRequest {


    /**
     * Null before the first successful parse; failed parses leave it untouched.
     */
    private List items;

    public PageListLoader(Context context, int start, int size,ApiCallback requestListener) {
        super(context, requestListener);

        ApiRequest request = new AtMeRequest(context, start, size, null);
        innerRequest.addRequests(request);
    }

    @Override
    protected boolean parseList(List list) {
        boolean isSucces = false;
        // Only element 0 is read, so a list with extra results still succeeds if that first code
        // is 200.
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
