/*
 * Queues a TaskInfoRequest and then a UserInfoRequest, and expects exactly two results. Only the
 * entry at index 0 is examined: on code 200 its data replaces the list field read by getList. The
 * entry at index 1 is not read here.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.TaskInfoRequest;
import com.melrivik.net.request.UserInfoRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class FetchListPair extends SessionApiRequest{

    private List list = new ArrayList();


    public FetchListPair(Context context, ApiCallback callback) {
        super(context, callback);
        TaskInfoRequest taskInfoRequest = new TaskInfoRequest(context,null);
        UserInfoRequest userInfoRequest = new UserInfoRequest(context,null);
        innerRequest.addRequests(taskInfoRequest,userInfoRequest);
    }

    @Override
    protected boolean parseList(List list) {
        boolean success = false;
        // A null list, or one of any size other than two, returns false and leaves the field as an
        // empty ArrayList or its last value.
        if(null!= list &&list.size()==2){
            ApiResult apiResult = (ApiResult) list.get(0);
            if((Integer) apiResult.code == 200){
                this.list= (List) apiResult.data;
                success = true;
            }
            // Otherwise means failure
        }
        return success;
    }

    public List getList() {
        return list;
    }
}
