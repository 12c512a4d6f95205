package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a "commit_post" request of type "video" and reads back either the server's data string or
 * its error message.
 */
public class CommitVideoPostRequest extends ApiRequest {
    private String userId;
    private String postTitle;
    private String content;
    private String imageId;
    private List videoIds;
    private String gamePkg;
    private String gameName;
    private long videoSize;

    /**
     * Argument order differs from field order: the fourth and fifth strings are the game package
     * and name, and the sixth is the image id.
     */
    public CommitVideoPostRequest(Context paramContext, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, List paramList, long paramLong, ApiCallback paramApiCallback) {
        super(paramContext, paramApiCallback);
        this.userId = paramString1;
        this.postTitle = paramString2;
        this.content = paramString3;
        this.imageId = paramString6;
        this.videoIds = paramList;
        this.gamePkg = paramString4;
        this.gameName = paramString5;
        this.videoSize = paramLong;
    }

    @Override
    public Object parseResponse(JSONArray paramJSONArray) {
        // Only a reply holding exactly one element is read; null, empty or longer arrays give
        // errorResult.
        if ((paramJSONArray != null) && (paramJSONArray.length() == 1)) {
            LogUtils.verboseFormat("TAG1", new Object[]{"commit_post return : " + paramJSONArray.toString()});
            try {
                JSONObject localJSONObject = paramJSONArray.getJSONObject(0);
                int j = localJSONObject.getInt("state");
                // State 200 carries its payload under "data"; any other state carries a "msg"
                // string, and both are wrapped with the state code.
                if (j == 200) {
                    String str2 = localJSONObject.getString("data");
                    ApiResult localApiResult2 = new ApiResult(Integer.valueOf(j), str2);
                    return localApiResult2;
                }
                String str1 = localJSONObject.getString("msg");
                ApiResult localApiResult1 = new ApiResult(Integer.valueOf(j), str1);
                return localApiResult1;
            } catch (JSONException localJSONException) {
                // A missing "state", "data" or "msg" key, or a non-integer state, ends up here.
                return errorResult;
            }
        }
        return errorResult;
    }

    @Override
    public JSONArray buildParams() {
        JSONArray localJSONArray = new JSONArray();
        JSONObject localJSONObject1 = new JSONObject();
        try {
            localJSONObject1.put("action", "commit_post");
            JSONObject localJSONObject2 = new JSONObject();
            localJSONObject2.put("type", "video");
            localJSONObject2.put("user_id", this.userId);
            localJSONObject2.put("post_title", this.postTitle);
            localJSONObject2.put("content", this.content);
            localJSONObject2.put("image_id", this.imageId);
            // With a null list the "video_id" key is left out entirely, while an empty list sends
            // an empty array.
            if (this.videoIds != null) {
                JSONArray localJSONArray1 = new JSONArray();
                for (int i = 0; i < this.videoIds.size(); i++) {
                    localJSONArray1.put(this.videoIds.get(i));
                }
                localJSONObject2.put("video_id", localJSONArray1);
            }
            localJSONObject2.put("game_pkg", this.gamePkg);
            localJSONObject2.put("game_name", this.gameName);
            localJSONObject2.put("video_size", this.videoSize);
            localJSONObject1.put("params", localJSONObject2);

        } catch (JSONException localJSONException) {
        }
        localJSONArray.put(localJSONObject1);
        // The whole payload is logged, including the user id and post text.
        LogUtils.verboseFormat("TAG1", new Object[]{"commit_post : " + localJSONArray.toString()});
        return localJSONArray;
    }
}
