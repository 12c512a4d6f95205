/*
 * Fetches two lists at once, from TaskGamesRequest and TaskInfoRequest, and exposes them as hot
 * and new items. The second result is only looked at after the first returns 200, and success
 * needs both.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiRequest;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.TaskGamesRequest;
import com.melrivik.net.request.TaskInfoRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class HotListLoader extends SessionApiRequest {

    /**
     * Both lists start empty, so the getters return an empty list rather than null before the
     * first successful load.
     */
    private List hotItems = new ArrayList();
    private List newItems = new ArrayList();

    public HotListLoader(Context context, ApiCallback requestListener) {
        super(context, requestListener);
        ApiRequest request = new TaskGamesRequest(this.context, null);
        ApiRequest request2 = new TaskInfoRequest(this.context, null);
        innerRequest.addRequests(request, request2);
    }

    @Override
    protected boolean parseList(List list) {
        boolean isSucces = false;
        // A list of any size other than two changes neither field.
        if (list != null && list.size() == 2) {
            ApiResult dailyListResult = (ApiResult) list.get(0);
            if ((Integer) dailyListResult.code == 200) {
                // hotItems is replaced before the second code is checked, so a 200 followed by a
                // failure updates hotItems, keeps newItems and returns false.
                hotItems = (List) dailyListResult.data;
                ApiResult newListResult = (ApiResult) list.get(1);
                if ((Integer) newListResult.code == 200) {
                    isSucces = true;
                    newItems = (List) newListResult.data;
                }
            }

        }
        return isSucces;
    }


    public List getHotItems() {
        return hotItems;
    }

    public List getNewItems() {
        return newItems;
    }

}
