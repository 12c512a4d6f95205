/*
 * Fetches one post's details with a single GetPostDetailsProtocol request, queued on the inherited
 * innerRequest. When parseList accepts the result, it keeps the PostPageBean, which callers then
 * read through getInfo.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.bean.PostPageBean;
import com.melrivik.net.ApiRequest;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.GetPostDetailsProtocol;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

public class BookInfoLoader extends SessionApiRequest {


    /**
     * Null until a result with code 200 is parsed; a failed parse leaves the previous bean in
     * place.
     */
    private PostPageBean info;

    public BookInfoLoader(Context context, String postId,String type, ApiCallback requestListener) {
        super(context, requestListener);

        // The inner request is built with a null listener; the ApiCallback given to this loader
        // goes only to the superclass.
        ApiRequest infoRequest = new GetPostDetailsProtocol(context, postId,type, null);
        innerRequest.addRequests(infoRequest);
    }

    @Override
    protected boolean parseList(List list) {
        boolean isSucces = false;
        // Exactly one result is expected; a null, empty or longer list returns false.
        if (list != null&&list.size() == 1)
        {
            ApiResult infoResult = (ApiResult) list.get(0);
            if ((Integer) infoResult.code == 200) {
                info = (PostPageBean) infoResult.data;
                isSucces = true;
            }
        }
        return isSucces;
    }

    public PostPageBean getInfo() {
        return info;
    }
}
