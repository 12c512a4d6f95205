/*
 * Wraps one GetFollowTimerRequest for a start/size window in a session request and keeps its data
 * list as the chapters after it returns. parseList needs exactly one result whose code is 200;
 * otherwise it returns false and leaves chapters as before.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.GetFollowTimerRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches a slice of entries by start and size; chapters starts empty so callers never see null
 * before a parse.
 */
public class ChapterListRequest extends SessionApiRequest {
    private List chapters = new ArrayList();

    public ChapterListRequest(Context context, int start, int size, ApiCallback callback) {
        super(context, callback);
        // The inner request gets a null callback; only the callback handed to super is held for
        // this request.
        GetFollowTimerRequest chapterRequest =
                new GetFollowTimerRequest(context, start, size, null);
        innerRequest.addRequests(chapterRequest);
    }

    @Override
    protected boolean parseList(List items) {
        if (items == null || items.size() != 1)
            return false;
        ApiResult result = (ApiResult) items.get(0);
        if (((Integer) result.code).intValue() != 200)
            return false;
        this.chapters = (List) result.data;
        return true;
    }

    public List getChapters() {
        return chapters;
    }
}
