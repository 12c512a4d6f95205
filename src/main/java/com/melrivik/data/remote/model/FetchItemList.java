/*
 * Wraps a VideosRequest built from type, position and pageSize. On a code 200 result it keeps the
 * result data as the list returned by getItems. items is null until a successful parse.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.VideosRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

public class FetchItemList extends SessionApiRequest {

    private List items;

    public FetchItemList(Context context, String type, int position, int pageSize, ApiCallback callback) {
        super(context, callback);

        VideosRequest postsRicommendRequests = new VideosRequest(context, type, position, pageSize, null);

        this.innerRequest.addRequests(postsRicommendRequests);
    }

    @Override
    protected boolean parseList(List list) {
        boolean success = false;
        // Unlike the sibling classes, this accepts any non-empty list and reads only index 0, so
        // extra entries are ignored.
        if (null != list && !list.isEmpty()) {
            ApiResult result = (ApiResult) list.get(0);
            if ((Integer) result.code == 200) {
                applyResult(result);
                success = true;
            }
        }
        return success;
    }

    /**
     * items then refers to the same List object as result.data, replacing whatever it held before.
     */
    private void applyResult(ApiResult result) {
        this.items = (List) result.data;

    }

    public List getItems() {
        return this.items;
    }
}
