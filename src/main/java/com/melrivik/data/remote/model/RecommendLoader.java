/*
 * Fetches two lists, from RecommendOnlineGamesRequest and RecommendConsoleGamesRequest, and stores
 * them in the public fields banners and notices, which callers read directly. The second result is
 * only inspected after the first returns 200, and success needs both.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiRequest;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.RecommendConsoleGamesRequest;
import com.melrivik.net.request.RecommendOnlineGamesRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class RecommendLoader extends SessionApiRequest {


    /**
     * Both fields start as empty lists, so they are not null before the first load.
     */
    public List banners = new ArrayList();
    public List notices = new ArrayList();


    public RecommendLoader(Context context,ApiCallback requestListener) {
        super(context, requestListener);
        ApiRequest request = new RecommendOnlineGamesRequest(context,null);
        ApiRequest request2 = new RecommendConsoleGamesRequest(context,null);
        innerRequest.addRequests(request,request2);
    }

    @Override
    protected boolean parseList(List list) {
        boolean isSucces = false;
        // Any size other than two leaves both fields unchanged and returns false.
        if (list != null&&list.size() == 2)
        {
            ApiResult bannerListResult = (ApiResult) list.get(0);
            if ((Integer) bannerListResult.code == 200) {
                // banners is replaced before the second code is checked, so a failed second
                // request still leaves banners updated while returning false.
                banners = (List) bannerListResult.data;
                ApiResult noticeListResult = (ApiResult) list.get(1);
                if ((Integer) noticeListResult.code == 200) {
                    isSucces = true;
                    notices = (List) noticeListResult.data;
                }
            }
        }
        return isSucces;
    }




}
