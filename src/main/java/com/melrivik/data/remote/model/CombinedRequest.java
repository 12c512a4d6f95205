/*
 * Sends three requests for one id in one session request (GetGamePostsRequest, TopUserRequest2 and
 * PostTagsRequest) and splits their responses into header, list and items. parseList reads results
 * by position, so the order given to addRequests must match the order checked below. Any code
 * other than 200 stops parsing.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.bean.GameDetailBean;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.GetGamePostsRequest;
import com.melrivik.net.request.PostTagsRequest;
import com.melrivik.net.request.TopUserRequest2;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class CombinedRequest extends SessionApiRequest {
    private GameDetailBean header;
    private List list;
    /**
     * items is public and starts empty, unlike header and list, which stay null until a parse.
     */
    public List items = new ArrayList();

    public CombinedRequest(Context context, String id, ApiCallback callback) {
        super(context, callback);
        GetGamePostsRequest headerRequest = new GetGamePostsRequest(context, id, null);
        TopUserRequest2 listRequest2 = new TopUserRequest2(context, id, null);
        PostTagsRequest itemRequest = new PostTagsRequest(context, id, null);
        innerRequest.addRequests(headerRequest, listRequest2, itemRequest);
    }

    @Override
    protected boolean parseList(List items) {
        if (items == null || items.size() != 3)
            return false;
        ApiResult result1 = (ApiResult) items.get(0);
        if (((Integer) result1.code).intValue() != 200)
            return false;
        this.header = (GameDetailBean) result1.data;

        // header is already assigned at this point, so a failure here or at the third result
        // returns false but leaves header, and possibly list, updated.
        ApiResult result2 = (ApiResult) items.get(1);
        if (((Integer) result2.code).intValue() != 200)
            return false;
        this.list = (List) result2.data;

        ApiResult result3 = (ApiResult) items.get(2);
        if (((Integer) result3.code).intValue() != 200)
            return false;
        this.items = (List) result3.data;

        return true;
    }

    public GameDetailBean getHeader() {
        return header;
    }

    public List getList() {
        return list;
    }

    public List getItems() {
        return items;
    }
}
