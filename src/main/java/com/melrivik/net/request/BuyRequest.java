/*
 * Places an order for an item through the "mall/buy" action, nesting the buyer's contact and
 * shipping details under buyer_info. A state 200 reply carries a user object. parseResponse stores
 * that object in the SessionManager session before returning it, so parsing changes shared session
 * state. Other states return the server message with that state, and malformed replies return
 * errorResult.
 */
package com.melrivik.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.SessionManager;
import com.melrivik.bean.UserInfoBean2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyRequest extends ApiRequest {
    private String itemId;
    private int number;
    private String buyerName;
    private String buyerPhone;
    private String buyerAddress;
    private String buyerZipcode;
    private String buyerNote;

    public BuyRequest(Context context, String itemId, int number, String buyerName, String buyerPhone, String buyerAddress, String buyerZipcode, String buyerNote, ApiCallback callback) {
        super(context, callback);
        this.itemId = itemId;
        this.number = number;
        this.buyerName = buyerName;
        this.buyerPhone = buyerPhone;
        this.buyerAddress = buyerAddress;
        this.buyerZipcode = buyerZipcode;
        this.buyerNote = buyerNote;
    }

    @Override
    public Object parseResponse(JSONArray array) {
        if (array!=null && array.length()==1){
            try {
                JSONObject object = array.getJSONObject(0);
                int state = object.getInt("state");
                if(state == 200){
                    JSONObject data = object.getJSONObject("data");
                    // getJSONObject throws rather than returning null when data is missing or not
                    // an object. That case is therefore handled by the catch below, not by this
                    // check.
                    if (data!=null){
                        UserInfoBean2 user = new UserInfoBean2(data);
                        // The session is updated before the ApiResult is built, so the stored user
                        // and the returned user are the same object.
                        SessionManager.getInstance(context).updateUser(user);
                        return new ApiResult(state, user);
                    }
                }else {
                    String msg = object.getString("msg");
                    return new ApiResult(state, msg);
                }
            } catch (JSONException e) {
                LogUtils.verbose(e.getMessage());
            }
        }
        return errorResult;
    }

    @Override
    public JSONArray buildParams() {
        JSONArray array = new JSONArray();
        JSONObject request = new JSONObject();
        try {
            request.put("action", "mall/buy");
            JSONObject params = new JSONObject();
            params.put("item_id", itemId);
            // number is sent as a JSON integer, while item_id stays a string.
            params.put("number", number);

            // Resulting params:
            // {"item_id":...,"number":2,"buyer_info":{"buyer_name":...,"buyer_phone":...,"buyer_address":...,"buyer_zipcode":...}}.
            JSONObject buyer_info = new JSONObject();
            buyer_info.put("buyer_name", buyerName);
            buyer_info.put("buyer_phone", buyerPhone);
            buyer_info.put("buyer_address", buyerAddress);
            buyer_info.put("buyer_zipcode", buyerZipcode);
            // buyer_note is added only when it is non-empty. A null value in the other four buyer
            // fields is dropped by JSONObject.put.
            if (!TextUtils.isEmpty(buyerNote))
                buyer_info.put("buyer_note", buyerNote);
            params.put("buyer_info", buyer_info);

            request.put("params", params);
        } catch (JSONException e) {
        }
        array.put(request);
        return array;
    }
}
