/*
 * Sends a ModifyPersonInfoRequest through the session wrapper and reads its single result. Code
 * 200 stores the data as a UserInfoBean2, and any other code stores the data as a String in
 * errorMessage. errorMessage starts empty, so getErrorMessage returns "" after a success or when
 * parseList never ran.
 */
package com.melrivik.data.remote.model;

import android.content.Context;

import com.melrivik.bean.UserInfoBean2;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.SessionApiRequest;
import com.melrivik.net.request.ModifyPersonInfoRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

public class FetchDetailBean extends SessionApiRequest {
    private UserInfoBean2 bean;
    private String errorMessage = "";


    public FetchDetailBean(Context context, String photo, String nickName, String newPwd, String oldPwd, String signature, int sex, ApiCallback callback) {
        super(context, callback);
        ModifyPersonInfoRequest modifyPersonInfoRequest = new ModifyPersonInfoRequest(context, photo, nickName, newPwd, oldPwd, signature, sex , null);
        innerRequest.addRequests(modifyPersonInfoRequest);
    }

    @Override

    protected boolean parseList(List list) {

        boolean success = false;
        // A null list, or one whose size is not exactly one, yields false and leaves both fields
        // untouched.
        if(null!= list &&list.size()==1){
            ApiResult apiResult = (ApiResult) list.get(0);
            if((Integer) apiResult.code == 200){
                bean= (UserInfoBean2) apiResult.data;
                success = true;
            }else{
                // If the failure payload is not a String, this cast throws ClassCastException.
                errorMessage= (String) apiResult.data;
            }

        }
        return success;

    }

    public String getErrorMessage() {
        return errorMessage;
    }

}
