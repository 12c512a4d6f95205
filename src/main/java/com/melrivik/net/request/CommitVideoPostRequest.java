/*
 * Builds and parses the "commit_post" API call that submits a video post. The constructor captures
 * every field, buildParams turns them into a one-element JSON array holding an action name and a
 * params object, and parseResponse reads the server's one-element reply into an ApiResult. That
 * result carries the state code with either the "data" or the "msg" string. Both methods log the
 * JSON they handle at verbose level under the same tag.
 */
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

public class CommitVideoPostRequest extends ApiRequest {
    private String userId;
    private String postTitle;
    private String content;
    private String imageId;
    /**
     * Raw list of video identifiers, copied element by element into the "video_id" JSON array in
     * list order.
     */
    private List videoIds;
    private String gamePkg;
    private String gameName;
    private long videoSize;

    public CommitVideoPostRequest(Context context, String userId, String postTitle, String content, String gamePkg, String gameName, String imageId, List videoIds, long videoSize, ApiCallback callback) {
        super(context, callback);
        this.userId = userId;
        this.postTitle = postTitle;
        this.content = content;
        this.imageId = imageId;
        this.videoIds = videoIds;
        this.gamePkg = gamePkg;
        this.gameName = gameName;
        this.videoSize = videoSize;
    }

    @Override
    public Object parseResponse(JSONArray response) {
        // Only a reply of exactly one element is read; a null, empty or multi-element reply falls
        // through to the inherited errorResult.
        if ((response != null) && (response.length() == 1)) {
            LogUtils.verboseFormat("TAG1", new Object[]{"commit_post return : " + response.toString()});
            try {
                JSONObject json = response.getJSONObject(0);
                int state = json.getInt("state");
                // State 200 pairs the code with the "data" string, while any other state, such as
                // 403, pairs it with "msg". Callers must check the code to know which text they
                // got. If the chosen key is missing, getString throws and errorResult is returned.
                if (state == 200) {
                    String data = json.getString("data");
                    ApiResult result = new ApiResult(Integer.valueOf(state), data);
                    return result;
                }
                String msg = json.getString("msg");
                ApiResult result = new ApiResult(Integer.valueOf(state), msg);
                return result;
            } catch (JSONException e) {
                return errorResult;
            }
        }
        return errorResult;
    }

    @Override
    public JSONArray buildParams() {
        JSONArray array = new JSONArray();
        JSONObject request = new JSONObject();
        try {
            request.put("action", "commit_post");
            JSONObject params = new JSONObject();
            params.put("type", "video");
            params.put("user_id", this.userId);
            params.put("post_title", this.postTitle);
            params.put("content", this.content);
            params.put("image_id", this.imageId);
            // A null list leaves "video_id" out of the request entirely; a list of "a" and "b"
            // produces "video_id":["a","b"].
            if (this.videoIds != null) {
                JSONArray videoIdArray = new JSONArray();
                for (int i = 0; i < this.videoIds.size(); i++) {
                    videoIdArray.put(this.videoIds.get(i));
                }
                params.put("video_id", videoIdArray);
            }
            params.put("game_pkg", this.gamePkg);
            params.put("game_name", this.gameName);
            params.put("video_size", this.videoSize);
            request.put("params", params);

        } catch (JSONException e) {
        }
        // The request object is appended after the try block, so the returned array always has
        // exactly one element.
        array.put(request);
        LogUtils.verboseFormat("TAG1", new Object[]{"commit_post : " + array.toString()});
        return array;
    }
}
