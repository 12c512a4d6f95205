/*
 * Wraps a SearchUserRequest for keyword, paged by start and size. On a code 200 result, the public
 * list field is replaced by the returned data. Callers read list directly; it holds an empty
 * ArrayList before a successful parse.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.SearchUserRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class FetchListByType extends SessionApiRequest{

    public List list = new ArrayList();

    public FetchListByType(Context context, String keyword, int start, int size, ApiCallback callback) {
        super(context, callback);
        SearchUserRequest searchUserRequest = new SearchUserRequest(context,keyword,start,size,null);
        innerRequest.addRequests(searchUserRequest);
    }


    @Override
    protected boolean parseList(List list) {
        boolean success = false;
        // A null list, or one not of size one, returns false. this.list is required because the
        // parameter shares its name.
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
}
