/*
 * Wraps one feed item from JSON and uses its type field to parse the same object as either a video
 * post or an image post.
 */
package com.melrivik.bean;

import org.json.JSONObject;

public class FeedItemBean {
    public String postId;
    public String type;
    public String title;

    public ImagePostBean articlePost;
    public VideoPostBean videoPost;
    public String authorName;

    public String userId;

    public FeedItemBean(JSONObject jobj) {
        type = jobj.optString("type");
        postId = jobj.optString("id");
        userId = jobj.optString("user_id");
        authorName = jobj.optString("au_name");
        title = jobj.optString("title");

        // Only the exact type "video" yields videoPost. Any other value, including a missing one,
        // fills articlePost, so exactly one of the two is non-null.
        if (type.equals("video")) {
            videoPost = new VideoPostBean(jobj);
        } else {
            articlePost = new ImagePostBean(jobj);
        }
    }

    @Override
    public boolean equals(Object o) {
        // Equality rests on postId alone, and optString never leaves postId null.
        return (o instanceof  FeedItemBean) ? postId.equals(((FeedItemBean) o).postId) : false;
    }
}
