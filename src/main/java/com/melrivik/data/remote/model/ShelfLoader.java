/*
 * Sends one UserAddressRequest through the inherited innerRequest and stores nothing from its
 * response; the class has no fields or getters.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiRequest;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.UserAddressRequest;

import java.util.List;

public class ShelfLoader extends SessionApiRequest {


    public ShelfLoader(Context context,ApiCallback requestListener) {
        super(context, requestListener);
        // The only queued request is built with a null listener of its own.
        ApiRequest request2 = new UserAddressRequest(context, null);
        innerRequest.addRequests(request2);
    }

    @Override
    protected boolean parseList(List list) {
        // The results are not inspected; the load always counts as successful.
        boolean isSucces = true;

        return isSucces;
    }


}
