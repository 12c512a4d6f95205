/*
 * Sends a ReportRequest for postId, reportType and reasonId. The single result's data is stored in
 * the public text field before the code is checked, so it is set on failure too. Only code 200
 * returns true.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.ReportRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

public class FetchTextResult extends SessionApiRequest {

    public String text;

    public FetchTextResult(Context context, String postId, int reportType, int reasonId, ApiCallback callback) {
        super(context, callback);
        // Passes the inherited this.context field, not the constructor parameter.
        ReportRequest reportRequest = new ReportRequest(this.context,postId,reportType,reasonId,null);
        innerRequest.addRequests(reportRequest);
    }

    @Override
    protected boolean parseList(List list) {
        boolean success = false;
        // Null or wrong-size lists leave text unchanged, which is null if no parse has succeeded
        // in reaching the assignment.
        if(null!= list &&list.size()==1){
            ApiResult apiResult = (ApiResult) list.get(0);
            text = (String) apiResult.data;
            if((Integer) apiResult.code == 200){
                success = true;
            }
        }
        return success;
    }
}
