/*
 * Sends a BuyRequest carrying itemId, number and the buyer's name, phone, address, zipcode and
 * note, then reads the single result. Code 200 returns true without touching text; any other code
 * stores the data in text and returns false.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.BuyRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

public class FetchTextWithFilters extends SessionApiRequest {
    /**
     * Package-private and starting as "". It is written only on failure, so after a success it
     * still holds "" unless an earlier failure set it.
     */
    String text = "";

    public FetchTextWithFilters(Context context,
                                String itemId,
                                int number,
                                String buyerName,
                                String buyerPhone,
                                String buyerAddress,
                                String buyerZipcode,
                                String buyerNote,
                                ApiCallback callback) {
        super(context, callback);
        BuyRequest buyRequest = new BuyRequest(context,itemId,number,buyerName,buyerPhone,buyerAddress,buyerZipcode,buyerNote,null);
        innerRequest.addRequests(buyRequest);

    }
    @Override
    protected boolean parseList(List list) {
        boolean success = false;
        // A null list, or one not of size one, returns false and leaves text as it was.
        if(null!= list &&list.size()==1){
            ApiResult apiResult = (ApiResult) list.get(0);
            if((Integer) apiResult.code == 200){
                success = true;
            }else {
                text = (String) apiResult.data;
            }
            // Otherwise means failure
        }
        return success;

    }

    public String getText() {
        return text;
    }
}
