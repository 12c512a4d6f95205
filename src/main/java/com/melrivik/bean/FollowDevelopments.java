package com.melrivik.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The reply of articles/follow_developments: the feed items ("dynamic_list") and the follow state
 * ("attend_state", 0 or 1) that picks the page type in DynamicLoadCallback. The list is never
 * null.
 */
public class FollowDevelopments {
    public List dynamicList = new ArrayList();
    public int attendState;

    public FollowDevelopments(JSONObject j) {
        // A missing attend_state reads as 0.
        attendState = j.optInt("attend_state");
        JSONArray ja = j.optJSONArray("dynamic_list");
        // Without dynamic_list the list stays empty, not null.
        if (ja == null)
            return;
        for (int i = 0; i < ja.length(); i++) {
            JSONObject item = ja.optJSONObject(i);
            // Entries that are not JSON objects are skipped.
            if (item != null)
                dynamicList.add(new FeedItemBean(item));
        }
    }
}
