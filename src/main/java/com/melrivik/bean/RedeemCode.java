/*
 * Holds a redeem code's verify flag and serial number. There is no null check, so a null object
 * throws NullPointerException.
 */
package com.melrivik.bean;

import org.json.JSONObject;

public class RedeemCode
{
    public int needVerify;

    public String serialNum;

    public RedeemCode(JSONObject json)
    {
        needVerify = json.optInt("need_verify");
        serialNum = json.optString("serial_num");
    }
}
