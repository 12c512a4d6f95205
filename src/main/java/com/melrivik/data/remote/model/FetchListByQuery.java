/*
 * Wraps a SearchPostsRequest for gameId and keywords, paged by start and size. If the single
 * result has code 200, its data replaces the empty list made in the constructor, and getList
 * returns it.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.SearchPostsRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class FetchListByQuery extends SessionApiRequest {

    private List list;

    public FetchListByQuery(Context context, String gameId, String keywords, int start, int size, ApiCallback callback) {
        super(context, callback);
        list = new ArrayList();
        SearchPostsRequest searchPostsRequest = new SearchPostsRequest(context,gameId,keywords,start,size,null);
        innerRequest.addRequests(searchPostsRequest);

    }

    @Override
    protected boolean parseList(List list) {
        boolean success = false;
        // A null list, or a size other than one, returns false and keeps the current list. The
        // parameter shadows the field, so the assignment must go through this.list.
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
