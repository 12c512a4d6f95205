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

/**
 * Fetches one page of the follow timeline as feed items.
 */
public class GetFollowTimerRequest extends ApiRequest
{
  private int size;
  private int start;

  public GetFollowTimerRequest(Context paramContext, int paramInt1, int paramInt2, ApiCallback paramApiCallback)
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
        // getInt here throws on a missing "state", unlike the optInt form, but both end in
        // errorResult.
        if (localJSONObject.getInt("state") == 200)
        {
          // A missing or non-array "data" throws and yields errorResult.
          JSONArray localJSONArray = localJSONObject.getJSONArray("data");
          ArrayList localArrayList = new ArrayList();
          int i = 0;
          while (i < localJSONArray.length())
          {
            // Items keep the server's order; one malformed element fails the whole page.
            localArrayList.add(new FeedItemBean(localJSONArray.getJSONObject(i)));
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
      // Any non-200 state is reported as a generic error without its message.
      return errorResult;
    }
    return errorResult;
  }

  @Override
  public JSONArray buildParams()
  {
    JSONArray localJSONArray = new JSONArray();
    JSONObject localJSONObject1 = new JSONObject();
    try
    {
      localJSONObject1.put("action", "articles/follow_timer");
      JSONObject localJSONObject2 = new JSONObject();
      localJSONObject2.put("start", this.start);
      localJSONObject2.put("size", this.size);
      localJSONObject1.put("params", localJSONObject2);

    }
    catch (JSONException localJSONException)
    {
    }
    localJSONArray.put(localJSONObject1);
    return localJSONArray;
  }
}
