/*
 * Sends a ScoreHistoryRequest for the given user and page together with a UserInfoRequest, and
 * keeps only the score-history list. The second result must be present to pass the size check but
 * is never read.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiRequest;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.ScoreHistoryRequest;
import com.melrivik.net.request.UserInfoRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

public class PairListLoader extends SessionApiRequest {


    /**
     * Null until a parse succeeds; failures keep the last stored list.
     */
    private List items;

    public PairListLoader(Context context, String userId, int start,
                         int pageSize,ApiCallback requestListener) {
        super(context, requestListener);
        ApiRequest request2 = new UserInfoRequest(this.context, null);
        ApiRequest request1 = new ScoreHistoryRequest(context, userId, start, pageSize, null);
        // request1 is added first even though request2 was built first, so element 0 read in
        // parseList is taken as the score-history result.
        innerRequest.addRequests(request1,request2);
    }

    @Override
    protected boolean parseList(List list) {
        boolean isSucces = false;
        // Exactly two results are required; one or three returns false even when the first has
        // code 200.
        if (list != null&&list.size() == 2)
        {
            ApiResult chapterResult = (ApiResult) list.get(0);
            if ((Integer) chapterResult.code == 200) {
                isSucces = true;
                items = (List) chapterResult.data;
            }
        }
        return isSucces;
    }

    public List getItems() {
        return items;
    }
}
