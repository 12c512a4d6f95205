package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.bean.ActivityBanner;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the banner for one game.
 */
public class GetGameBannerRequest extends ApiRequest
{
  private final String action = "games/get_game_banner";
  private String gameId;

  public GetGameBannerRequest(Context paramContext, String paramString, ApiCallback paramApiCallback)
  {
    super(paramContext, paramApiCallback);
    this.gameId = paramString;
  }

  @Override
  public Object parseResponse(JSONArray paramJSONArray)
  {
    // No null check here, unlike the other requests: a null reply throws NullPointerException.
    if (paramJSONArray.length() != 1)
      return errorResult;
    try
    {
      JSONObject localJSONObject1 = paramJSONArray.getJSONObject(0);
      int i = localJSONObject1.getInt("state");
      // Missing or non-object "data" yields an empty banner rather than an error.
      JSONObject localJSONObject2 = localJSONObject1.optJSONObject("data");
      ActivityBanner localActivityBanner = localJSONObject2 != null ? new ActivityBanner(localJSONObject2) : new ActivityBanner();
      // Every state is passed through, so callers must check the code themselves.
      ApiResult localApiResult = new ApiResult(Integer.valueOf(i), localActivityBanner);
      return localApiResult;
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    return errorResult;
  }

  @Override
  public JSONArray buildParams()
  {
    JSONArray localJSONArray = new JSONArray();
    try
    {
      JSONObject localJSONObject1 = new JSONObject();
      localJSONObject1.put("action", "games/get_game_banner");
      JSONObject localJSONObject2 = new JSONObject();
      localJSONObject2.put("game_id", this.gameId);
      localJSONObject1.put("params", localJSONObject2);
      localJSONArray.put(localJSONObject1);
      return localJSONArray;
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    return localJSONArray;
  }
}
