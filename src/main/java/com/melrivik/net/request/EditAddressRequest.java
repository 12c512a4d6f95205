/*
 * Sends the "user/edit_address" action with the user's contact details and, on success, mirrors
 * those details into the session. buildParams sends name, phone, address, zipcode and qq. On state
 * 200, parseResponse copies the values held by this request, not anything from the reply, into a
 * new AddressBean and hands it to SessionManager. It then returns the state with the "data"
 * string. Other states return the state with "msg", and malformed replies return errorResult.
 */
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

public class EditAddressRequest extends ApiRequest {
    /**
     * Address identifier, used only after a successful save, where it is written to the bean's
     * note field.
     */
    private String addressId;
    private String address;
    private String name;
    private String phone;
    private String qq;
    private String zipcode;

    public EditAddressRequest(Context context, String name, String phone, String address, String zipcode, String qq, String addressId, ApiCallback callback) {
        super(context, callback);
        this.name = name;
        this.phone = phone;
        this.address = address;
        this.zipcode = zipcode;
        this.qq = qq;
        this.addressId = addressId;
    }

    @Override
    public Object parseResponse(JSONArray response) {
        if ((response != null) && (response.length() == 1)) {
            try {
                JSONObject json = response.getJSONObject(0);
                int state = json.getInt("state");
                // The session is updated only on state 200, so a rejected edit leaves the stored
                // user info unchanged. Because the bean is filled from this request's own fields,
                // the session reflects what was sent rather than what the server returned.
                if (state == 200) {
                    String data = json.getString("data");
                    AddressBean addressBean = new AddressBean();
                    addressBean.address = this.address;
                    addressBean.name = this.name;
                    addressBean.phone = this.phone;
                    addressBean.zipcode = this.zipcode;
                    addressBean.note = this.addressId;
                    addressBean.qq = this.qq;
                    // Runs before the result is returned, so by the time the callback sees success
                    // the session already holds the new details.
                    SessionManager.getInstance(this.context).setUserInfo(addressBean);
                    ApiResult result = new ApiResult(Integer.valueOf(state), data);
                    return result;
                }
                // For any state other than 200 the server's "msg" text is passed back; a missing
                // "msg" key throws and ends in errorResult.
                String msg = json.getString("msg");
                ApiResult result = new ApiResult(Integer.valueOf(state), msg);
                return result;
            } catch (JSONException e) {
                LogUtils.verbose(e.getMessage());
                return errorResult;
            }
        }
        return errorResult;
    }

    @Override
    public JSONArray buildParams() {
        JSONArray array = new JSONArray();
        JSONObject request = new JSONObject();
        try {
            request.put("action", "user/edit_address");
            JSONObject params = new JSONObject();
            params.put("name", this.name);
            params.put("phone", this.phone);
            params.put("address", this.address);
            params.put("zipcode", this.zipcode);
            params.put("qq", this.qq);
            request.put("params", params);

        } catch (JSONException e) {
        }
        array.put(request);
        return array;
    }
}
