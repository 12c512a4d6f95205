/*
 * Gathers a game's feature-page data with five requests in one session call. The results become
 * banner, top, extra and feature lists plus a recommended ActivityBanner. The constructor queues
 * the requests in a fixed order and parseList reads the results by the same positions, so the two
 * must change together. Only the area-video request uses the caller's start and size; the
 * hot-video request always asks for items 0 to 3.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.bean.ActivityBanner;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.GameAreaVideoRequest;
import com.melrivik.net.request.GameHotVideoRequest;
import com.melrivik.net.request.GetGameBannerRequest;
import com.melrivik.net.request.PostTagsRequest;
import com.melrivik.net.request.TopUserRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class FeatureLoader extends SessionApiRequest {
    private List bannerList;
    private List topList;
    private List extraList;
    /**
     * This field is public and also returned by getFeatureList. A successful parse replaces the
     * list object, so a caller holding the old reference does not see the new data.
     */
    public List featureList;
    private ActivityBanner recommendInfo;
    public FeatureLoader(Context context,String gameId,int start,int size,ApiCallback listener) {
        super(context,listener);
        bannerList = new ArrayList<>();
        topList = new ArrayList<>();
        extraList = new ArrayList<>();
        featureList = new ArrayList<>();

        GameHotVideoRequest request1 = new GameHotVideoRequest(context,gameId,0,4,null);
        TopUserRequest request2 = new TopUserRequest(context,gameId,null);
        GameAreaVideoRequest request4 = new GameAreaVideoRequest(context,gameId,"",
                start,size,1,null);
        PostTagsRequest request5 = new PostTagsRequest(context,gameId,null);
        GetGameBannerRequest request6 = new GetGameBannerRequest(context,gameId,null);
        // The queue order fixes result positions: 0 hot videos, 1 top users, 2 area videos, 3 post
        // tags, 4 game banner.
        innerRequest.addRequests(request1,request2,request4,request5,request6);
    }

    @Override
    protected boolean parseList(List<ApiResult> results) {
        boolean success = false;
        // Each step runs only if the previous code was 200, so parsing stops at the first failure.
        // Fields already reached keep their new values even though false is returned.
        if(results != null && results.size() == 5){
            ApiResult result = results.get(0);
            int code = (Integer)result.code;
            if(code == 200){
                bannerList = (List) result.data;
                result = results.get(1);
                code = (Integer)result.code;
                if(code == 200){
                    topList = (List) result.data;
                    result = results.get(2);
                    code = (Integer)result.code;
                    if(code == 200){
                        // Unlike the other fields, extraList is appended to rather than replaced,
                        // so two parses on one instance would hold both pages.
                        extraList.addAll((List) result.data);
                        result = results.get(3);
                        code = (Integer)result.code;
                        if(code == 200){
                            featureList = (List) result.data;
                            result = results.get(4);
                            code = (Integer)result.code;
                            if(code == 200){
                                success = true;
                                // The fifth result's data must be an ActivityBanner; the cast
                                // throws on any other type.
                                recommendInfo = (ActivityBanner) result.data;
                            }
                        }
                    }
                }
            }
        }
        return success;
    }

    public List getBannerList() {
        return bannerList;
    }

    public List getTopList() {
        return topList;
    }

    public List getExtraList() {
        return extraList;
    }

    public List getFeatureList() {
        return featureList;
    }

    public ActivityBanner getRecommendInfo() {
        return recommendInfo;
    }
}
