/*
 * Sends one EditAddressRequest built from name, phone, address, zipcode, qq and an address id, and
 * keeps the response data as text. parseList copies the data into text on both paths, so getText
 * reflects the last response's data on success and on a non-200 code alike.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.EditAddressRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

public class TextFormRequest extends SessionApiRequest {
    private String text = "";

    public TextFormRequest(Context context, String name, String phone, String address, String zipcode,
                           String qq, String addressId, ApiCallback callback) {
        super(context, callback);
        EditAddressRequest editRequest =
                new EditAddressRequest(context, name, phone, address, zipcode, qq, addressId, null);
        innerRequest.addRequests(editRequest);
    }

    @Override
    protected boolean parseList(List items) {
        // Only a null or wrong-sized list skips the assignment, leaving text at its prior value.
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
