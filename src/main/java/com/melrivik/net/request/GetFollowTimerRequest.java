/*
 * Fetches a page of feed items from "articles/follow_timer" using start and size paging values,
 * turning each object of the reply's "data" array into a FeedItemBean. State 200 returns the list
 * with code 200. Other states, missing keys, non-object elements and replies that are not a single
 * element return errorResult.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.bean.FeedItemBean;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFollowTimerRequest extends ApiRequest
{
  private int size;
  private int start;

  public GetFollowTimerRequest(Context context, int start, int size, ApiCallback callback)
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
        // getInt throws when "state" is missing, so such a reply goes through the catch to
        // errorResult.
        if (json.getInt("state") == 200)
        {
          JSONArray data = json.getJSONArray("data");
          ArrayList feedItems = new ArrayList();
          int i = 0;
          // Items are added in server order; an empty "data" array gives an empty list with code
          // 200.
          while (i < data.length())
          {
            feedItems.add(new FeedItemBean(data.getJSONObject(i)));
            i++;
          }
          ApiResult result = new ApiResult(Integer.valueOf(200), feedItems);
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
    JSONObject request = new JSONObject();
    try
    {
      request.put("action", "articles/follow_timer");
      JSONObject params = new JSONObject();
      params.put("start", this.start);
      params.put("size", this.size);
      request.put("params", params);

    }
    catch (JSONException e)
    {
    }
    // The request is appended after the try block, so the array always holds exactly one element.
    array.put(request);
    return array;
  }
}
