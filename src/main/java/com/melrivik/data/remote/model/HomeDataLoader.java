/*
 * Builds a user's page from four requests for the given user id: zone info, visitors, celebrity
 * videos and message boards, in that order. parseList walks the four results in the same order and
 * stops at the first code other than 200. Fields before that point are updated, and fields after
 * it keep their previous values. Success is reported only when all four return 200.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.bean.UserInfoBean;
import com.melrivik.net.ApiRequest;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.GetCelebrityVideosProtocol;
import com.melrivik.net.request.GetUserVisitorsProtocol;
import com.melrivik.net.request.UserMessageBoardsRequest;
import com.melrivik.net.request.UserZoneInfoRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class HomeDataLoader extends SessionApiRequest {


    private UserInfoBean info;
    /**
     * The three lists start empty, so their getters return an empty list rather than null before
     * the first load.
     */
    private List chapters = new ArrayList();
    private List comments = new ArrayList();
    private List tags = new ArrayList();

    public HomeDataLoader(Context context, String user_id, ApiCallback requestListener) {
        super(context, requestListener);

        ApiRequest infoRequest = new UserZoneInfoRequest(context, user_id, null);
        // Visitors and videos are requested with 0 and 5 as paging values, and message boards with
        // 0 and 11.
        ApiRequest chapterRequest = new GetUserVisitorsProtocol(context, user_id, 0, 5, null);
        ApiRequest commentRequest = new GetCelebrityVideosProtocol(context, user_id, 0, 5, null);
        ApiRequest tagRequest = new UserMessageBoardsRequest(context, user_id, 0, 11, null);
        innerRequest.addRequests(infoRequest, chapterRequest, commentRequest, tagRequest);
    }

    @Override
    protected boolean parseList(List list) {
        boolean isSucces = false;
        // Any list size other than four leaves every field unchanged and returns false.
        if (list != null && list.size() == 4)
        {
            ApiResult infoResult = (ApiResult) list.get(0);
            if ((Integer) infoResult.code == 200) {
                info = (UserInfoBean) infoResult.data;
                ApiResult chapterResult = (ApiResult) list.get(1);
                if ((Integer) chapterResult.code == 200) {
                    chapters = (List) chapterResult.data;
                    ApiResult commentResult = (ApiResult) list.get(2);
                    // Example: codes 200, 200, 500, 200 store info and chapters, leave comments
                    // and tags as they were, and return false.
                    if ((Integer) commentResult.code == 200) {
                        comments = (List) commentResult.data;
                        ApiResult tagResult = (ApiResult) list.get(3);
                        if ((Integer) tagResult.code == 200) {
                            isSucces = true;
                            tags = (List) tagResult.data;
                        }
                    }
                }
            }

        }
        return isSucces;
    }

    public UserInfoBean getInfo() {
        return info;
    }

    public List getChapters() {
        return chapters;
    }

    public List getComments() {
        return comments;
    }

    public List getTags() {
        return tags;
    }
}
