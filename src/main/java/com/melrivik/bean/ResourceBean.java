/*
 * Holds a resource's id, checksum and state. Unlike most beans here, its JSON constructor lets the
 * JSONException from a missing key reach the caller.
 */
package com.melrivik.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceBean {
    public String resId;
    public String md5;
    public String state;
    public ResourceBean(){}
    public ResourceBean(JSONObject jobj) throws JSONException {
        resId = jobj.getString("res_id");
        md5 = jobj.getString("md5");
        state = jobj.getString("state");
    }
}
