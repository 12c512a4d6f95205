/*
 * Sends an ItemExchangeRequest for one id together with a UserAddressRequest, and keeps the first
 * response's data as a ScoredItem. parseList requires exactly two results, so the address request
 * must stay in addRequests even though its result is never read.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.bean.ScoredItem;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.ItemExchangeRequest;
import com.melrivik.net.request.UserAddressRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

public class HomeDataRequest extends SessionApiRequest {
    private ScoredItem data;

    public HomeDataRequest(Context context, String id, ApiCallback callback) {
        super(context, callback);
        ItemExchangeRequest exchangeRequest = new ItemExchangeRequest(this.context, id, null);
        UserAddressRequest addressRequest = new UserAddressRequest(this.context, null);
        innerRequest.addRequests(exchangeRequest, addressRequest);
    }

    @Override
    protected boolean parseList(List items) {
        if (items == null || items.size() != 2)
            return false;
        // only the first response is read; the second one is not checked
        ApiResult result = (ApiResult) items.get(0);
        if (((Integer) result.code).intValue() != 200)
            return false;
        // data stays null until a parse where the first result has code 200; a failed parse keeps
        // any earlier value.
        this.data = (ScoredItem) result.data;
        return true;
    }

    public ScoredItem getData() {
        return data;
    }
}
