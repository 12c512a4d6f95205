/*
 * Holds a user's profile, counters, flags and session string read from a flat JSON object. Its
 * fields can be overwritten from another instance.
 */
package com.melrivik.bean;

import org.json.JSONObject;

public class UserInfoBean2 {
    public String userId;
    public String userIcon;
    public String userName;
    public String nickName;
    public String videoCount;
    public String videoEssenceCount;
    public int level;
    public String tip;
    public int ranking;
    public int fans;
    public int attention;
    public int score;
    public int signed;
    public int auth;
    public String session;
    public String signature;
    public String inviteCode;
    public int sex;

    public UserInfoBean2(JSONObject jobj) {
        // A null object leaves all fields at their defaults. Otherwise each missing key gives an
        // empty string or 0.
        if (jobj != null) {
            userId = jobj.optString("user_id");
            userName = jobj.optString("user_name");
            nickName = jobj.optString("nick_name");
            userIcon = jobj.optString("user_icon");
            level = jobj.optInt("user_level");
            tip = jobj.optString("user_tip");
            score = jobj.optInt("user_score");
            videoCount = jobj.optString("video_count");
            videoEssenceCount = jobj.optString("video_essence_count");
            ranking = jobj.optInt("user_ranking");
            fans = jobj.optInt("fans");
            attention = jobj.optInt("attention");
            signed = jobj.optInt("is_sign");
            auth = jobj.optInt("is_auth");
            session = jobj.optString("user_session");
            signature = jobj.optString("signature");
            inviteCode = jobj.optString("invite_code");
            sex = jobj.optInt("sex");
        }
    }

    /**
     * Copies every field except session and inviteCode, which keep this object's current values. A
     * copy from a profile without a session therefore does not clear the stored session. A null
     * argument throws NullPointerException.
     */
    public void copyFrom(UserInfoBean2 userInfo) {
        userId = userInfo.userId;
        userName = userInfo.userName;
        nickName = userInfo.nickName;
        userIcon = userInfo.userIcon;
        level = userInfo.level;
        tip = userInfo.tip;
        score = userInfo.score;
        videoCount = userInfo.videoCount;
        videoEssenceCount = userInfo.videoEssenceCount;
        ranking = userInfo.ranking;
        fans = userInfo.fans;
        attention = userInfo.attention;
        signed = userInfo.signed;
        auth = userInfo.auth;
        signature = userInfo.signature;
        sex = userInfo.sex;
    }
}
