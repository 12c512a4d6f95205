/*
 * Fetches one game's gift details. The constructor queues a single GameGiftsRequest for the given
 * game id and page window. parseList keeps the data of the first result as a GameGiftsBean when
 * its code is 200, and getDetail hands it back; it is null until then.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.bean.GameGiftsBean;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.GameGiftsRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

public class DetailLoader extends SessionApiRequest {
    private GameGiftsBean detail;

    public DetailLoader(Context context, String gameId,int start,int size,ApiCallback listener) {
        super(context, listener);
        GameGiftsRequest request = new GameGiftsRequest(context,gameId,start,size,null);
        innerRequest.addRequests(request);
    }

    @Override
    protected boolean parseList(List<ApiResult> results) {
        boolean success = false;
        if(results != null && !results.isEmpty()){
            ApiResult result = results.get(0);
            // The code is unboxed through an Integer cast, so a code of another type throws here
            // instead of returning false.
            if((Integer) result.code == 200){
                detail = (GameGiftsBean) result.data;
                success = true;
            }
        }
        return success;
    }

    public GameGiftsBean getDetail(){
        return detail;
    }
}
