/*
 * Fetches business contact information via "systems/get_business_info", which takes no arguments,
 * so an empty params object is sent. On state 200 the reply's "data" object becomes a
 * ContactInfoBean returned with code 200; anything else returns errorResult.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.bean.ContactInfoBean;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBusinessInfoRequest extends ApiRequest
{
  private final String action = "systems/get_business_info";

  public GetBusinessInfoRequest(Context context, ApiCallback callback)
  {
    super(context, callback);
  }

  @Override
  public Object parseResponse(JSONArray response)
  {
    if ((response != null) && (response.length() == 1))
    {
      try
      {
        JSONObject json = response.getJSONObject(0);
        // optInt gives 0 for a missing "state", so such a reply goes to errorResult without
        // throwing.
        if (json.optInt("state") == 200)
        {
          // optJSONObject returns null when "data" is absent or not an object, and that null is
          // passed to the bean constructor.
          ContactInfoBean contactInfo = new ContactInfoBean(json.optJSONObject("data"));
          ApiResult result = new ApiResult(Integer.valueOf(200), contactInfo);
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
      request.put("action", "systems/get_business_info");
      // The empty params object keeps the same action-plus-params shape the other requests send.
      request.put("params", new JSONObject());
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
