/*
 * Holds one rule's title and content. A null object leaves both null.
 */
package com.melrivik.bean;

import org.json.JSONObject;

public class RuleBean {
    public String title;
    public String content;
    public RuleBean(JSONObject jobj){
        if (jobj != null) {
            title = jobj.optString("rule_title");
            content = jobj.optString("rule_content");
        }
    }
}
