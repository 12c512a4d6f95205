/*
 * Loads two lists in one session call. The constructor queues a page of GetNewGiftsProtocol and an
 * InstalledGiftsRequest built from the given JSON parameters. parseList fills listOne and listTwo
 * from the first and second result. Both fields start as empty lists.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.GetNewGiftsProtocol;
import com.melrivik.net.request.InstalledGiftsRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class DoubleListLoader extends SessionApiRequest {
    private List listOne = new ArrayList<>();
    private List listTwo = new ArrayList<>();

    public DoubleListLoader(Context context,int start,int size,JSONArray params,ApiCallback listener) {
        super(context, listener);
        GetNewGiftsProtocol protocol = new GetNewGiftsProtocol(this.context,start,size,null);
        InstalledGiftsRequest request = new InstalledGiftsRequest(this.context,params,null);
        innerRequest.addRequests(protocol,request);
    }

    @Override
    protected boolean parseList(List<ApiResult> results) {
        boolean success = false;
        // Exactly two results are required; any other count fails at once. If the first code is
        // 200 but the second is not, listOne is still replaced while false is returned.
        if(results != null && results.size() == 2){
            ApiResult result = results.get(0);
            int code = (Integer) result.code;
            if(code == 200){
                listOne = (List) result.data;
                result = results.get(1);
                code = (Integer) result.code;
                if(code == 200){
                    success = true;
                    listTwo = (List) result.data;
                }
            }
        }
        return success;
    }

    public List getListOne() {
        return listOne;
    }

    public List getListTwo() {
        return listTwo;
    }
}
