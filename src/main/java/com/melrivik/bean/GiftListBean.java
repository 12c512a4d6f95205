/*
 * Parses a paged gift list into GiftBean entries, alongside the reported total.
 */
package com.melrivik.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftListBean {
    public List gifts = new ArrayList();
    public int totalCount;

    public GiftListBean(JSONObject j) {
        try {
            totalCount = j.optInt("total_count");
            JSONArray ja = j.optJSONArray("gifts");
            // Without a gifts array the list stays empty, but totalCount has already been set.
            if (ja == null)
                return;

            // Any exception, such as an element that is not an object, stops the loop silently and
            // keeps the gifts parsed so far.
            for (int i = 0; i < ja.length(); i++) {
                GiftBean gift = new GiftBean(ja.getJSONObject(i));
                gifts.add(gift);
            }
        } catch (Exception e) {
            // do nothing
        }
    }

}
