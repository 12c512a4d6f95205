/*
 * Sends a DeleteMsgRequest for identifier and stores the single result's data in text whichever
 * code it carries. True is returned only for code 200.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.DeleteMsgRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

public class FetchTextOne extends SessionApiRequest {

    /**
     * Unlike most sibling classes this field has no "" default, so getText returns null until a
     * one-entry list is parsed.
     */
    private String text;

    public FetchTextOne(Context context, String identifier, ApiCallback callback) {
        super(context, callback);
        DeleteMsgRequest deleteMsgRequest = new DeleteMsgRequest(context,identifier,null);
        innerRequest.addRequests(deleteMsgRequest);
    }

    @Override
    protected boolean parseList(List list) {
        boolean success = false;
        // A null list, or any other size, returns false.
        if(null!= list &&list.size()==1){
            ApiResult apiResult = (ApiResult) list.get(0);
            if((Integer) apiResult.code == 200){
                text = (String) apiResult.data;
                success = true;
            }else{
                text = (String) apiResult.data;
            }

        }
        return success;

    }

    public String getText() {
        return text;
    }
}
