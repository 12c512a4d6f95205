/*
 * Holds a store's name, address and icon. A missing key stops parsing silently and leaves that
 * field and the later fields null.
 */
package com.melrivik.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreBean {
    public String name, address , iconUrl;
    public StoreBean() {

    }
    public StoreBean(JSONObject j) {
        try {
            iconUrl = j.getString("icon_url");
            name = j.getString("name");
            address = j.getString("addr");
        } catch (JSONException e) {
        }
    }
}
