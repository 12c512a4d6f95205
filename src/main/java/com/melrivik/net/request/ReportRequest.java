/*
 * Reports a post under the fixed "user/report" action with a report type and a reason id, and
 * returns the server's msg in an ApiResult. This parser uses optInt and optString, so missing
 * fields give 0 and an empty string instead of an exception.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportRequest extends ApiRequest{
    /**
     * Action name kept as a constant field and read by buildParams.
     */
    private final String action = "user/report";

    private String postId;
    private int reportType;
    private int reasonId;

    public ReportRequest(Context context,String postId,int reportType,int reasonId ,ApiCallback apiCallback) {
        super(context, apiCallback);
        this.postId = postId;
        this.reportType = reportType;
        this.reasonId = reasonId;
    }

    @Override
    public Object parseResponse(JSONArray response) {
        if (response != null && response.length() == 1) {
            try {
                JSONObject json_ = response.getJSONObject(0);
                // A missing or non-numeric "state" becomes 0, which takes the else branch and
                // returns ApiResult(0, msg).
                int state = json_.optInt("state");
                if (state == 200) {
                    // Both branches return msg; the success branch only fixes the state at 200.
                    return new ApiResult(200, json_.optString("msg"));
                }else{
                    return new ApiResult(state , json_.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return errorResult;
    }

    @Override
    public JSONArray buildParams() {
        JSONArray params = new JSONArray();

        try {
            JSONObject subParent = new JSONObject();
            subParent.put("action",action);
            JSONObject subObject = new JSONObject();
            subObject.put("post_id",postId);
            subObject.put("report_type",reportType);
            subObject.put("reason_id",reasonId);
            subParent.put("params",subObject);
            // params.put is inside the try, so a failed put returns an empty array.
            params.put(subParent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }
}
