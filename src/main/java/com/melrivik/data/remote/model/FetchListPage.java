/*
 * Wraps a SearchGamesRequest for keywords, paged by start and size. When the one result has code
 * 200, applyResult stores its data as the list behind getList.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.SearchGamesRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class FetchListPage extends SessionApiRequest {

    public FetchListPage(Context context, String keywords, int start, int size, ApiCallback callback) {
        super(context, callback);
        SearchGamesRequest searchGamesRequest = new SearchGamesRequest(context,keywords,start,size,null);
        innerRequest.addRequests(searchGamesRequest);
    }

    @Override
    protected boolean parseList(List list) {
        boolean success = false;
        // A null or wrong-size input returns false and keeps the previous list.
        if(null!= list &&list.size()==1){
            ApiResult apiResult = (ApiResult) list.get(0);
            if((Integer) apiResult.code == 200){
                applyResult(apiResult);
                success = true;
            }
            // Otherwise means failure
        }
        return success;

    }

    /**
     * This field is declared after parseList but, like any field initialiser, is set before the
     * constructor body runs. So getList returns an empty ArrayList until a successful parse.
     */
    private List list = new ArrayList();
    private void applyResult(ApiResult result) {
        this.list = (List) result.data;
    }

    public List getList() {
        return list;
    }

}
