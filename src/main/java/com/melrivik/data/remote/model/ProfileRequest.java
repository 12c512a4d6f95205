/*
 * Fetches a FollowDevelopments object through a GetFollowDevelopmentsRequest that takes no id, and
 * exposes it through getProfile. parseList sets profile only when exactly one result has code 200,
 * so getProfile returns null until then and keeps any earlier value after a failed parse.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.bean.FollowDevelopments;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.GetFollowDevelopmentsRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

public class ProfileRequest extends SessionApiRequest {
    private FollowDevelopments profile;

    public ProfileRequest(Context context, ApiCallback callback) {
        super(context, callback);
        // The inner request carries a null callback; the caller's callback goes only to super.
        GetFollowDevelopmentsRequest profileRequest =
                new GetFollowDevelopmentsRequest(context, null);
        innerRequest.addRequests(profileRequest);
    }

    @Override
    protected boolean parseList(List items) {
        if (items == null || items.size() != 1)
            return false;
        ApiResult result = (ApiResult) items.get(0);
        if (((Integer) result.code).intValue() != 200)
            return false;
        this.profile = (FollowDevelopments) result.data;
        return true;
    }

    public FollowDevelopments getProfile() {
        return profile;
    }
}
