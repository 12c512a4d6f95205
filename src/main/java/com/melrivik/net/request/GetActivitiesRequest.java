/*
 * Requests a page of activities via "activity/get_activities" and turns the reply into a list of
 * ActivityBean objects. buildParams sends start and size as paging values. On state 200,
 * parseResponse builds one bean per element of the "data" array and returns them with code 200.
 * Any other state, a missing or malformed field, or a reply that is not exactly one element yields
 * errorResult.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.bean.ActivityBean;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetActivitiesRequest extends ApiRequest
{
  private final String action = "activity/get_activities";
  private int size;
  private int start;

  public GetActivitiesRequest(Context context, int start, int size, ApiCallback callback)
  {
    super(context, callback);
    this.start = start;
    this.size = size;
  }

  @Override
  public Object parseResponse(JSONArray response)
  {
    if ((response != null) && (response.length() == 1))
    {
      try
      {
        JSONObject json = response.getJSONObject(0);
        // optInt returns 0 when "state" is absent, so such a reply is treated like a non-200 state
        // and falls through to errorResult instead of throwing.
        if (json.optInt("state") == 200)
        {
          ArrayList activities = new ArrayList();
          JSONArray data = json.getJSONArray("data");
          int i = 0;
          // An empty "data" array gives an empty list with code 200, not an error; a non-object
          // element throws and ends in errorResult.
          while (i < data.length())
          {
            activities.add(new ActivityBean(data.getJSONObject(i)));
            i++;
          }
          ApiResult result = new ApiResult(Integer.valueOf(200), activities);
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
      request.put("action", "activity/get_activities");
      JSONObject params = new JSONObject();
      params.put("start", this.start);
      params.put("size", this.size);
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
