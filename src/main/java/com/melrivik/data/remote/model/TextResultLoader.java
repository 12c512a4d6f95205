/*
 * Sends an AttendAllRequest with the given JSON parameters together with a UserInfoRequest, and
 * turns the outcome into a message held in the public resultText field.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.AttendAllRequest;
import com.melrivik.net.request.UserInfoRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

import org.json.JSONArray;

public class TextResultLoader extends SessionApiRequest {
    public String resultText;

    public TextResultLoader(Context context, JSONArray params, ApiCallback listener) {
        super(context, listener);
        AttendAllRequest request = new AttendAllRequest(this.context,params,null);
        UserInfoRequest infoRequest = new UserInfoRequest(this.context,null);
        innerRequest.addRequests(request,infoRequest);
    }

    @Override
    protected boolean parseList(List<ApiResult> results) {
        boolean success = false;
        // Both results must be present, yet success and resultText come from the first alone. On
        // code 200 it returns true, otherwise false. In both cases the first result's data is cast
        // to String, so a payload of another type throws.
        if(results != null && results.size() == 2){
            ApiResult result = results.get(0);
            if((Integer) result.code == 200){
                success = true;
                resultText = (String) result.data;
            } else {
                resultText = (String) result.data;
            }
        }
        return success;
    }
}
