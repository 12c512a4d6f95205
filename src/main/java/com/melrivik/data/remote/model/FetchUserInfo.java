/*
 * Sends a CheckDubFileRequest built from the context alone. On a code 200 result it exposes the
 * data through the public bean field as a FileInfo; bean is null until then.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.bean.FileInfo;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.CheckDubFileRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

public class FetchUserInfo extends SessionApiRequest {

    public FileInfo bean;

    public FetchUserInfo(Context context, ApiCallback callback) {
        super(context, callback);
        // Uses the inherited this.context field rather than the constructor parameter.
        CheckDubFileRequest checkDubFileRequest = new CheckDubFileRequest(this.context, null);
        innerRequest.addRequests(checkDubFileRequest);

    }

    @Override
    protected boolean parseList(List list) {
        boolean success = false;
        // A null list, or one not of size one, returns false and keeps bean unchanged.
        if(null!= list &&list.size()==1){
            ApiResult apiResult = (ApiResult) list.get(0);
            if((Integer) apiResult.code == 200){
                bean = (FileInfo) apiResult.data;
                success = true;
            }
            // Otherwise means failure
        }
        return success;

    }

}
