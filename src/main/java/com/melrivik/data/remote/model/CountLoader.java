/*
 * Queues three requests: a RealScoreRequest for the given item id, then UserAddressRequest and
 * UserInfoRequest. An int count is read from the first result only. The other two results must be
 * present to pass the size check, but their contents are not examined here.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiRequest;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.RealScoreRequest;
import com.melrivik.net.request.UserAddressRequest;
import com.melrivik.net.request.UserInfoRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

public class CountLoader extends SessionApiRequest {

    /**
     * Zero until a parse succeeds; a failed parse keeps the last value.
     */
    private int count;

    public CountLoader(Context context, String itemId, ApiCallback requestListener) {
        super(context, requestListener);
        ApiRequest request = new RealScoreRequest(this.context, itemId, null);
        ApiRequest request2 = new UserAddressRequest(context, null);
        ApiRequest request3 = new UserInfoRequest(context, null);
        innerRequest.addRequests(request, request2, request3);
    }

    @Override
    protected boolean parseList(List list) {
        boolean isSucces = false;
        // Any size other than three returns false, even if the first result alone came back with
        // code 200.
        if (list != null && list.size() == 3) {
            ApiResult dailyListResult = (ApiResult) list.get(0);
            if ((Integer) dailyListResult.code == 200) {
                isSucces = true;
                // Casting Object to int unboxes through Integer, so data that is not an Integer
                // throws ClassCastException and null throws NullPointerException.
                count = (int) dailyListResult.data;
            }
        }
        return isSucces;
    }

    public int getCount() {
        return count;
    }
}
