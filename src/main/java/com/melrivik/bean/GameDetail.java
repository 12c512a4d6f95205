/*
 * Adds to the game summary its download count, picture orientation, video and gift counts,
 * summary, version name, company and the pics string list.
 */
package com.melrivik.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameDetail extends GameSummary
{
    public String downloadCount;

    public int picOrientation;

    public List pics;

    public int videoCount;

    public int giftCount;

    public String summary;

    public String versionName;

    public String company;

    public GameDetail(JSONObject json)
    {
        // The superclass reads the shared game fields and itself tolerates a null json, so this
        // call comes before the null check below.
        super(json);
        
        if(json != null)
        {
            downloadCount = json.optString("download_count");
            picOrientation = json.optInt("pic_orientation");
            videoCount = json.optInt("video_count");
            giftCount = json.optInt("gift_count");
            summary = json.optString("summary");
            versionName = json.optString("version_name");
            company = json.optString("company");

            try
            {
                // pics is created before the lookup, so it is an empty list, not null, when "pics"
                // is absent: getJSONArray then throws and the trace is printed. A null json leaves
                // pics null.
                pics = new ArrayList();
                JSONArray array = json.getJSONArray("pics");
                if(array != null)
                {
                    for(int i = 0;i < array.length();i++)
                    {
                        // If getString throws on an element, the loop stops and the elements added
                        // before it are kept.
                        pics.add(array.getString(i));
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }
}
