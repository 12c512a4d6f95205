/*
 * Wraps a BarrageRequest for postId, paged by start and pageSize. On a code 200 result it replaces
 * the list field with the result data. getList returns the empty ArrayList from the field
 * initialiser until then.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.BarrageRequest;

import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class FetchListAndCount extends SessionApiRequest{

    private List list = new ArrayList();

    public FetchListAndCount(Context context, String postId, int start, int pageSize, ApiCallback callback) {
        super(context, callback);
        BarrageRequest barrageRequest = new BarrageRequest(context,postId,start,pageSize,null);
        innerRequest.addRequests(barrageRequest);
    }

    @Override
    protected boolean parseList(List list) {
        boolean success = false;
        // The parameter shadows the field named list, hence this.list below. A null list, or one
        // not of size one, returns false.
        if(null!= list &&list.size()==1){
            ApiResult apiResult = (ApiResult) list.get(0);
            if((Integer) apiResult.code == 200){
                this.list = (List) apiResult.data;
                success = true;
            }
        }
        return success;
    }

    public List getList() {
        return list;
    }
}
