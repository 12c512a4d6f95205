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

/**
 * Fetches one page of activities, sized by start and size.
 */
public class GetActivitiesRequest extends ApiRequest
{
  private final String action = "activity/get_activities";
  private int size;
  private int start;

  public GetActivitiesRequest(Context paramContext, int paramInt1, int paramInt2, ApiCallback paramApiCallback)
  {
    super(paramContext, paramApiCallback);
    this.start = paramInt1;
    this.size = paramInt2;
  }

  @Override
  public Object parseResponse(JSONArray paramJSONArray)
  {
    if ((paramJSONArray != null) && (paramJSONArray.length() == 1))
    {
      try
      {
        JSONObject localJSONObject = paramJSONArray.getJSONObject(0);
        // optInt yields 0 when "state" is absent, so a reply without it falls through to
        // errorResult instead of throwing.
        if (localJSONObject.optInt("state") == 200)
        {
          ArrayList localArrayList = new ArrayList();
          // "data" must be an array; if absent, getJSONArray throws and the result is errorResult.
          JSONArray localJSONArray = localJSONObject.getJSONArray("data");
          int i = 0;
          while (i < localJSONArray.length())
          {
            // An element that is not an object aborts the whole list, not just that item.
            localArrayList.add(new ActivityBean(localJSONArray.getJSONObject(i)));
            i++;
          }
          ApiResult localApiResult = new ApiResult(Integer.valueOf(200), localArrayList);
          return localApiResult;
        }
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
      }
      // Non-200 states and parse failures both end here, so the server message is never returned.
      return errorResult;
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
      localJSONObject1.put("action", "activity/get_activities");
      JSONObject localJSONObject2 = new JSONObject();
      localJSONObject2.put("start", this.start);
      localJSONObject2.put("size", this.size);
      localJSONObject1.put("params", localJSONObject2);
      localJSONArray.put(localJSONObject1);
      return localJSONArray;
    }
    catch (JSONException localJSONException)
    {
      // On failure the array may still be empty, because the object is added only after every put
      // succeeds.
      localJSONException.printStackTrace();
    }
    return localJSONArray;
  }
}
