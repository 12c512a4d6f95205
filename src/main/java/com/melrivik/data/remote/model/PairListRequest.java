/*
 * Sends an ExquisiteOnlineGameRequest and an ExquisiteConsoleGameRequest, neither taking
 * arguments, in one session request and stores their results in first and second. Both fields are
 * public and start empty. parseList reads by position, so fRequest must stay ahead of sRequest in
 * addRequests.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.ExquisiteConsoleGameRequest;
import com.melrivik.net.request.ExquisiteOnlineGameRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class PairListRequest extends SessionApiRequest {
    public List first = new ArrayList();
    public List second = new ArrayList();

    public PairListRequest(Context context, ApiCallback callback) {
        super(context, callback);
        ExquisiteOnlineGameRequest fRequest = new ExquisiteOnlineGameRequest(context, null);
        ExquisiteConsoleGameRequest sRequest = new ExquisiteConsoleGameRequest(context, null);
        innerRequest.addRequests(fRequest, sRequest);
    }

    @Override
    protected boolean parseList(List items) {
        if (items == null || items.size() != 2)
            return false;
        ApiResult result1 = (ApiResult) items.get(0);
        if (((Integer) result1.code).intValue() != 200)
            return false;
        this.first = (List) result1.data;

        // first is already replaced here, so a non-200 second result returns false yet leaves
        // first updated.
        ApiResult result2 = (ApiResult) items.get(1);
        if (((Integer) result2.code).intValue() != 200)
            return false;
        this.second = (List) result2.data;

        return true;
    }
}
