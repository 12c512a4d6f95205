/*
 * Fetches one activity's details through "activity/get_activity_detail", sending the activity id
 * and wrapping the reply's "data" object in an ActivityDetailBean. Only state 200 produces a
 * result. Other states, JSON errors and replies that are not a single element return errorResult.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.bean.ActivityDetailBean;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetActivityDetailRequest extends ApiRequest
{
  private final String action = "activity/get_activity_detail";
  private String activityId;

  public GetActivityDetailRequest(Context context, String activityId, ApiCallback callback)
  {
    super(context, callback);
    this.activityId = activityId;
  }

  @Override
  public Object parseResponse(JSONArray response)
  {
    if ((response != null) && (response.length() == 1))
    {
      try
      {
        JSONObject json = response.getJSONObject(0);
        // optInt defaults to 0 when "state" is missing, which sends the reply to errorResult
        // rather than the catch block.
        if (json.optInt("state") == 200)
        {
          // optJSONObject yields null when "data" is missing or not an object, so the bean
          // constructor can receive null here; what happens then depends on ActivityDetailBean.
          ActivityDetailBean activityDetail = new ActivityDetailBean(json.optJSONObject("data"));
          ApiResult result = new ApiResult(Integer.valueOf(200), activityDetail);
          return result;
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      return errorResult;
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
      request.put("action", "activity/get_activity_detail");
      JSONObject params = new JSONObject();
      params.put("activity_id", this.activityId);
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
