package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.bean.ActivityDetailBean;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the details of one activity by its id.
 */
public class GetActivityDetailRequest extends ApiRequest
{
  private final String action = "activity/get_activity_detail";
  private String activityId;

  public GetActivityDetailRequest(Context paramContext, String paramString, ApiCallback paramApiCallback)
  {
    super(paramContext, paramApiCallback);
    this.activityId = paramString;
  }

  @Override
  public Object parseResponse(JSONArray paramJSONArray)
  {
    if ((paramJSONArray != null) && (paramJSONArray.length() == 1))
    {
      try
      {
        JSONObject localJSONObject = paramJSONArray.getJSONObject(0);
        // A missing "state" reads as 0 and is treated as failure.
        if (localJSONObject.optInt("state") == 200)
        {
          // optJSONObject gives null when "data" is missing or not an object, so the bean
          // constructor may receive null.
          ActivityDetailBean localActivityDetailBean = new ActivityDetailBean(localJSONObject.optJSONObject("data"));
          ApiResult localApiResult = new ApiResult(Integer.valueOf(200), localActivityDetailBean);
          return localApiResult;
        }
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
      }
      // Any non-200 state returns errorResult without the server's message.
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
      localJSONObject1.put("action", "activity/get_activity_detail");
      JSONObject localJSONObject2 = new JSONObject();
      localJSONObject2.put("activity_id", this.activityId);
      localJSONObject1.put("params", localJSONObject2);
      localJSONArray.put(localJSONObject1);
      // The array is filled only after all puts succeed; on an exception it is returned empty.
      return localJSONArray;
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    return localJSONArray;
  }
}
