/*
 * Wraps one content string. A null object leaves it null.
 */
package com.melrivik.bean;

import org.json.JSONObject;

public class TextBean {
    public String content;

    public TextBean(JSONObject jobj){
        if (jobj != null){
            content = jobj.optString("content");
        }
    }
}
