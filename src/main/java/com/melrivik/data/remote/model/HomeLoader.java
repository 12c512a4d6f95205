/*
 * Loads the home screen's six sections in one session call. The constructor queues celebrities,
 * three video feeds (top, newgame, hour_hot, each items 0 to 3), new papers and recommended games.
 * parseList copies each result's data into a list field by position. Every field starts as an
 * empty list, and success needs all six codes to be 200.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.GetNewPapersProtocol;
import com.melrivik.net.request.HomeCelebrityRequest;
import com.melrivik.net.request.RecommendedGamesRequest;
import com.melrivik.net.request.VideosRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class HomeLoader extends SessionApiRequest {
    private List bannerItems = new ArrayList<>();
    private List topItems = new ArrayList<>();
    private List newGameItems = new ArrayList<>();
    private List hourHotItems = new ArrayList<>();
    private List channelItems = new ArrayList<>();
    private List tagItems = new ArrayList<>();

    public HomeLoader(Context context, ApiCallback listener) {
        super(context, listener);
        GetNewPapersProtocol request1 = new GetNewPapersProtocol(context,null);
        HomeCelebrityRequest request2 = new HomeCelebrityRequest(context,null);
        VideosRequest request3 = new VideosRequest(context,"top",0,4,null);
        VideosRequest request4 = new VideosRequest(context,"newgame",0,4,null);
        VideosRequest request5 = new VideosRequest(context,"hour_hot",0,4,null);
        RecommendedGamesRequest request6 = new RecommendedGamesRequest(this.context,null);
        // Queue order, not declaration order, fixes positions: 0 HomeCelebrityRequest, 1 top
        // videos, 2 newgame videos, 3 GetNewPapersProtocol, 4 hour_hot videos, 5
        // RecommendedGamesRequest. parseList stores these in bannerItems, topItems, newGameItems,
        // channelItems, hourHotItems and tagItems in that order, so reordering this call changes
        // what each getter returns.
        innerRequest.addRequests(request2,request3,request4,request1,request5,request6);
    }

    @Override
    protected boolean parseList(List<ApiResult> results) {
        boolean success = false;
        // Any count other than six fails at once. Within the chain, a non-200 code stops parsing:
        // earlier fields stay replaced and later ones are untouched.
        if(results != null && results.size() == 6){
            ApiResult result = results.get(0);
            int code = (Integer) result.code;
            if(code == 200){
                bannerItems = (List) result.data;
                result = results.get(1);
                code = (Integer) result.code;
                if(code == 200){
                    topItems = (List) result.data;
                    result = results.get(2);
                    code = (Integer) result.code;
                    if(code == 200){
                        newGameItems = (List) result.data;
                        result = results.get(3);
                        code = (Integer) result.code;
                        if(code == 200){
                            // Slot 3 goes to channelItems, while hourHotItems takes slot 4.
                            channelItems = (List) result.data;
                            result = results.get(4);
                            code = (Integer) result.code;
                            if(code == 200){
                                hourHotItems = (List) result.data;
                                result = results.get(5);
                                code = (Integer) result.code;
                                if(code == 200){
                                    success = true;
                                    tagItems = (List) result.data;
                                }
                            }
                        }
                    }
                }
            }
        }
        return success;
    }

    public List getBannerItems() {
        return bannerItems;
    }

    public List getTopItems() {
        return topItems;
    }

    public List getNewGameItems() {
        return newGameItems;
    }

    public List getHourHotItems() {
        return hourHotItems;
    }

    public List getChannelItems() {
        return channelItems;
    }

    public List getTagItems() {
        return tagItems;
    }
}
