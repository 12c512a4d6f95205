/*
 * Holds contact details read from JSON with optString. A null object leaves all three fields null.
 */
package com.melrivik.bean;

import org.json.JSONObject;

public class ContactInfoBean {
    public String qq;
    public String email;
    public String website;
    public ContactInfoBean(JSONObject jobj) {
        if (jobj != null) {
            qq = jobj.optString("qq");
            email = jobj.optString("email");
            website = jobj.optString("website");
        }
    }
}
