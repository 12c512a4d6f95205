/*
 * Sends one DeleteRejectPostRequest for a resource id and keeps the response data as text. The
 * text is stored whether or not the code is 200, so after a non-200 result getText holds that
 * response's data while parseList returns false.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.DeleteRejectPostRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

public class SingleTextRequest extends SessionApiRequest {
    private String text = "";

    public SingleTextRequest(Context context, String resourceId, ApiCallback callback) {
        super(context, callback);
        DeleteRejectPostRequest textRequest = new DeleteRejectPostRequest(context, resourceId, null);
        innerRequest.addRequests(textRequest);
    }

    @Override
    protected boolean parseList(List items) {
        // A null or wrong-sized list returns before text is touched, so text keeps its prior
        // value.
        if (items == null || items.size() != 1)
            return false;
        ApiResult result = (ApiResult) items.get(0);
        if (((Integer) result.code).intValue() != 200) {
            text = (String) result.data;
            return false;
        }
        text = (String) result.data;
        return true;
    }

    public String getText() {
        return text;
    }
}
