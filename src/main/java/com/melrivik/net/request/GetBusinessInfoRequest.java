package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.bean.ContactInfoBean;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the business contact info; no parameters are needed.
 */
public class GetBusinessInfoRequest extends ApiRequest
{
  private final String action = "systems/get_business_info";

  public GetBusinessInfoRequest(Context paramContext, ApiCallback paramApiCallback)
  {
    super(paramContext, paramApiCallback);
  }

  @Override
  public Object parseResponse(JSONArray paramJSONArray)
  {
    if ((paramJSONArray != null) && (paramJSONArray.length() == 1))
    {
      try
      {
        JSONObject localJSONObject = paramJSONArray.getJSONObject(0);
        // A missing "state" reads as 0 and fails the request.
        if (localJSONObject.optInt("state") == 200)
        {
          // optJSONObject may hand the bean constructor null if "data" is absent.
          ContactInfoBean localContactInfoBean = new ContactInfoBean(localJSONObject.optJSONObject("data"));
          ApiResult localApiResult = new ApiResult(Integer.valueOf(200), localContactInfoBean);
          return localApiResult;
        }
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
      }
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
      JSONObject localJSONObject = new JSONObject();
      localJSONObject.put("action", "systems/get_business_info");
      // An empty params object keeps the envelope shape the server expects.
      localJSONObject.put("params", new JSONObject());
      localJSONArray.put(localJSONObject);
      return localJSONArray;
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    return localJSONArray;
  }
}
