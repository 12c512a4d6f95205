package com.melrivik.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a group and its child lists. Both lists start empty and never null. As a video post upload
 * (table poster_upload, see PosterUploadDao): groupId id, name title, summary content, iconUrl
 * video, items pictures, subItems the uploaded parts, tag package_name, remark game_name, count
 * stage, total progress, updateTime create_time.
 */
public class GroupBean {
    public int groupId;
    public String name;
    public String tag;
    public int count;
    public int total;
    public long updateTime;
    public String iconUrl;
    public String summary;
    public String remark;
    public List items = new ArrayList();
    public List subItems = new ArrayList();

    @Override
    public String toString() {
        // Prints only the id, for example "id:7".
        return "id:" + groupId;
    }
}
