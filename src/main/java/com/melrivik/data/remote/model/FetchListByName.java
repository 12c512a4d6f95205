/*
 * Wraps a SearchRelatedMeRequest for keyword and type, paged by start and size. A code 200 result
 * replaces list with the returned data. list is public and starts as an empty ArrayList set in the
 * constructor, so callers can read it directly or through getList.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.SearchRelatedMeRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class FetchListByName extends SessionApiRequest {

    public List list;

    public FetchListByName(Context context, String keyword, String type, int start, int size, ApiCallback callback) {
        super(context, callback);
        list = new ArrayList();
        SearchRelatedMeRequest searchRelatedMeRequest = new SearchRelatedMeRequest(context,keyword,type,start,size,null);
        innerRequest.addRequests(searchRelatedMeRequest);
    }
    @Override
    protected boolean parseList(List list) {
        boolean success = false;
        // this.list is needed below because the parameter shares the field's name. A wrong size or
        // a null list returns false.
        if(null!= list &&list.size()==1){
            ApiResult apiResult = (ApiResult) list.get(0);
            if((Integer) apiResult.code == 200){
                this.list = (List) apiResult.data;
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
