/*
 * Fetches a game's banner through "games/get_game_banner" by game id. parseResponse returns the
 * reply's state code together with a banner whatever that state is. A present "data" object fills
 * the banner, otherwise an empty ActivityBanner is used. Only a missing state, a reply that is not
 * one element, or a JSON error gives errorResult.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.bean.ActivityBanner;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetGameBannerRequest extends ApiRequest
{
  private final String action = "games/get_game_banner";
  private String gameId;

  public GetGameBannerRequest(Context context, String gameId, ApiCallback callback)
  {
    super(context, callback);
    this.gameId = gameId;
  }

  @Override
  public Object parseResponse(JSONArray response)
  {
    // Only the length is checked here, so calling this with a null response throws a
    // NullPointerException.
    if (response.length() != 1)
      return errorResult;
    try
    {
      JSONObject json = response.getJSONObject(0);
      int state = json.getInt("state");
      JSONObject data = json.optJSONObject("data");
      // A missing or non-object "data" gives a default banner instead of an error, so callers must
      // check the state in the result rather than rely on errorResult.
      ActivityBanner banner = data != null ? new ActivityBanner(data) : new ActivityBanner();
      ApiResult result = new ApiResult(Integer.valueOf(state), banner);
      return result;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return errorResult;
  }

  @Override
  public JSONArray buildParams()
  {
    JSONArray array = new JSONArray();
    try
    {
      JSONObject request = new JSONObject();
      request.put("action", "games/get_game_banner");
      JSONObject params = new JSONObject();
      params.put("game_id", this.gameId);
      request.put("params", params);
      array.put(request);
      return array;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return array;
  }
}
