package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.bean.AddressBean;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.result.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the user's address details and, on success, copies them into the stored session.
 */
public class EditAddressRequest extends ApiRequest {
    private String addressId;
    private String address;
    private String name;
    private String phone;
    private String qq;
    private String zipcode;

    /**
     * Argument order is name, phone, address, zipcode, qq, then address id.
     */
    public EditAddressRequest(Context paramContext, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, ApiCallback paramApiCallback) {
        super(paramContext, paramApiCallback);
        this.name = paramString1;
        this.phone = paramString2;
        this.address = paramString3;
        this.zipcode = paramString4;
        this.qq = paramString5;
        this.addressId = paramString6;
    }

    @Override
    public Object parseResponse(JSONArray paramJSONArray) {
        if ((paramJSONArray != null) && (paramJSONArray.length() == 1)) {
            try {
                JSONObject localJSONObject = paramJSONArray.getJSONObject(0);
                int j = localJSONObject.getInt("state");
                // The session is updated only after the server reports 200, so a rejected edit
                // leaves local data unchanged.
                if (j == 200) {
                    String str2 = localJSONObject.getString("data");
                    AddressBean localAddressBean = new AddressBean();
                    localAddressBean.address = this.address;
                    localAddressBean.name = this.name;
                    localAddressBean.phone = this.phone;
                    localAddressBean.zipcode = this.zipcode;
                    // The address id is stored in the bean's note field.
                    localAddressBean.note = this.addressId;
                    localAddressBean.qq = this.qq;
                    // This copy uses the request's own values, not anything echoed by the server.
                    SessionManager.getInstance(this.context).setUserInfo(localAddressBean);
                    ApiResult localApiResult2 = new ApiResult(Integer.valueOf(j), str2);
                    return localApiResult2;
                }
                // Non-200 replies must still carry "msg"; without it the exception path returns
                // errorResult.
                String str1 = localJSONObject.getString("msg");
                ApiResult localApiResult1 = new ApiResult(Integer.valueOf(j), str1);
                return localApiResult1;
            } catch (JSONException localJSONException) {
                LogUtils.verbose(localJSONException.getMessage());
                return errorResult;
            }
        }
        return errorResult;
    }

    @Override
    public JSONArray buildParams() {
        JSONArray localJSONArray = new JSONArray();
        JSONObject localJSONObject1 = new JSONObject();
        try {
            localJSONObject1.put("action", "user/edit_address");
            JSONObject localJSONObject2 = new JSONObject();
            localJSONObject2.put("name", this.name);
            localJSONObject2.put("phone", this.phone);
            localJSONObject2.put("address", this.address);
            localJSONObject2.put("zipcode", this.zipcode);
            // The address id is not sent; it is used only for the local copy above.
            localJSONObject2.put("qq", this.qq);
            localJSONObject1.put("params", localJSONObject2);

        } catch (JSONException localJSONException) {
        }
        localJSONArray.put(localJSONObject1);
        return localJSONArray;
    }
}
