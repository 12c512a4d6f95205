/*
 * API request for the games/get_exquisite_console_game action, sent with no parameters.
 * parseResponse accepts only a one-element array. A state other than 200 yields an ApiResult with
 * that state and the server's msg. State 200 maps each data object to a PosterGame and returns the
 * list with code 200. A missing field or a malformed item yields the shared errorResult.
 */
package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.PosterGame;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExquisiteConsoleGameRequest extends ApiRequest {

	private final String action = "games/get_exquisite_console_game";
	
	public ExquisiteConsoleGameRequest(Context context, ApiCallback listener) {
		super(context, listener);
	}
	
	@Override
	public Object parseResponse(JSONArray response) {
		if ((response == null) || (1 != response.length())) {
            return errorResult;
        }

        try {
            JSONObject json = response.getJSONObject(0);
            int state = json.getInt("state");
            // The server message is passed on for a non-200 state; if msg is absent, the
            // JSONException path returns errorResult instead.
            if (state != 200) {
                String msg = json.getString("msg");
                return new ApiResult(state,msg);
            }
            
            JSONArray dataArray = json.getJSONArray("data");
            if(dataArray == null) {
            	return errorResult;
            }
            
            List<PosterGame> ret = new ArrayList<PosterGame>();
            // An empty data array gives an empty list, still with code 200.
            for (int i = 0; i < dataArray.length(); i++) {
            	JSONObject item = dataArray.getJSONObject(i);
            	ret.add(new PosterGame(item));
            }
            
            return new ApiResult(200, ret);
            
        } catch (JSONException e) {
        	LogUtils.verbose(e.getMessage());
            return errorResult;
        }
	}

	@Override
	public JSONArray buildParams() {
		JSONArray ret = new JSONArray();
		
		JSONObject data = new JSONObject();
		try {
			data.put("action", action);
			data.put("params", "");
		} catch (JSONException e) {
		}
		// Added outside the try, so the returned array holds one element even if a put failed.
		ret.put(data);
		return ret;
	}

}
