/*
 * Holds one row of a user ranking: the rank text from num and the user fields from the nested
 * user_info object.
 */
package com.melrivik.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRankBean {
    public String rank;
    public String userId;
    public String userName;
    public String userIcon;
    public int sex;

    public UserRankBean(){}

    public UserRankBean(JSONObject jobj){
        this.rank = jobj.optString("num");
        try {
            // getJSONObject throws when user_info is missing or not an object. The trace is
            // printed and only rank stays set.
            JSONObject juser = jobj.getJSONObject("user_info");
            if (juser != null){
                this.userName = juser.optString("user_name");
                this.userId = juser.optString("user_id");
                this.userIcon = juser.optString("user_icon");
                this.sex = juser.optInt("sex");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
