package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.bean.GameDetailBean;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a game's detail with its posts by game id.
 */
public class GetGamePostsRequest extends ApiRequest {
    private String gameId;

    public GetGamePostsRequest(Context paramContext, String paramString, ApiCallback paramApiCallback) {
        super(paramContext, paramApiCallback);
        this.gameId = paramString;
    }

    @Override
    public Object parseResponse(JSONArray paramJSONArray) {
        if ((paramJSONArray != null) && (paramJSONArray.length() == 1))
            try {
                JSONObject localJSONObject1 = paramJSONArray.getJSONObject(0);
                // Only state 200 is parsed; a missing "state" throws and becomes errorResult.
                if (localJSONObject1.getInt("state") == 200) {
                    // getJSONObject throws on a missing or non-object "data", so the following
                    // null check never fires.
                    JSONObject localJSONObject2 = localJSONObject1.getJSONObject("data");
                    if (localJSONObject2 != null) {
                        GameDetailBean localGameDetailBean = new GameDetailBean(localJSONObject2);
                        ApiResult localApiResult = new ApiResult(Integer.valueOf(200), localGameDetailBean);
                        return localApiResult;
                    }
                }
            } catch (JSONException localJSONException) {
                LogUtils.verbose(localJSONException.getMessage());
            }
        // Non-200 states give errorResult without the server message.
        return errorResult;
    }

    @Override
    public JSONArray buildParams() {
        JSONArray localJSONArray = new JSONArray();
        JSONObject localJSONObject1 = new JSONObject();
        try {
            // This action has no path prefix, unlike the "games/" banner request.
            localJSONObject1.put("action", "get_game_posts");
            JSONObject localJSONObject2 = new JSONObject();
            localJSONObject2.put("game_id", this.gameId);
            localJSONObject1.put("params", localJSONObject2);

        } catch (JSONException localJSONException) {
        }
        localJSONArray.put(localJSONObject1);
        return localJSONArray;
    }
}
