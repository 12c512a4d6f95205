/*
 * Shows the detail page of one activity. initViews reads the activity id and title from the
 * launching intent and looks up each section view. onContextReady then starts a DetailRequest
 * whose ActivityDetailCallback fills those views. The callback reads the parsed result from the
 * loader field and calls addVideoItems to build the video rows, so the loader and the view fields
 * must still be set when the request finishes. onRetry repeats the request, and removeContentViews
 * drops the views and the loader.
 */
package com.melrivik.activities.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleLoadingActivity;
import com.melrivik.bean.VideoPostRefBean;
import com.melrivik.data.remote.model.DetailRequest;
import com.melrivik.utils.ViewUtils;
import com.melrivik.utils.push.PushNotificationHelper;
import com.melrivik.view.WrapHeightImageView;
import com.melrivik.widget.ActivityDetailVideoView;
import com.melrivik.widget.home.HomeTitleLayout;
import com.melrivik.widget.video.VideoCoverImageView;

import java.util.List;

public class ActivityDetailActivity extends TitleLoadingActivity {

    /**
     * Read from the "activity_id" extra; it is sent with the detail request and is also read by
     * the more listener when it opens the highlight list.
     */
    String activityId;
    VideoCoverImageView videoCover;
    TextView gameDesc;
    LinearLayout victorLayout;
    WrapHeightImageView victorImage;
    HomeTitleLayout titleLayout;
    LinearLayout videoLayout;
    private LinearLayout videoListLayout;
    LinearLayout ruleLayout;
    /**
     * Kept so that ActivityDetailCallback can read the parsed detail from it once the request
     * succeeds.
     */
    DetailRequest loader;
    private String activityTitle;

    // Two videos per row; the second slot stays invisible when the count is odd.
    void addVideoItems(List list) {
        // Number of rows, rounded up: 4 videos give 4 / 2 = 2 rows, and 5 videos give 5 / 2 + 1 =
        // 3 rows.
        int length = 0;
        if (list.size() % 2 == 0) {
            length = list.size() / 2;
        }else {
            length = (list.size() / 2 + 1);
        }
        // Rows are counted from 1, so row i takes list indexes 2i - 2 and 2i - 1. With 5 videos,
        // row 3 takes index 4, and since 6 > 5 its second slot is hidden.
        for (int i = 1; i <= length; i++) {
            // The row layout must have ActivityDetailVideoView children at positions 0 and 1, or
            // the casts below fail.
            ViewGroup layout = (ViewGroup)ViewUtils.inflateView(context, R.layout.activity_detail_video_layout_item);
            ActivityDetailVideoView videoView1 = (ActivityDetailVideoView) layout.getChildAt(0);
            // Every list element must be a VideoPostRefBean, or this cast throws
            // ClassCastException.
            videoView1.setVideoBean((VideoPostRefBean) list.get((i - 1) * 2));
            ActivityDetailVideoView videoView2 = (ActivityDetailVideoView) layout.getChildAt(1);
            if (i * 2 > list.size()) {
                videoView2.setVisibility(View.INVISIBLE);
            }else {
                videoView2.setVideoBean((VideoPostRefBean) list.get(i * 2 - 1));
            }
            videoListLayout.addView(layout);
        }
    }

    @Override
    public int initStatusBar() {
        return R.id.activity_activity_detail_content;
    }

    @Override
    protected void onContextReady(Context context) {
        super.onContextReady(context);
        showContent();
        // Each call builds a new request and a new callback, so a retry replaces the previous
        // loader that the callback reads results from.
        this.loader = new DetailRequest(this.context, activityId, new ActivityDetailCallback(this));
        this.loader.execute();
    }

    @Override
    protected void initSwipeLayout() {
        
    }

    @Override
    protected void initViews() {
        activityId = getIntent().getStringExtra("activity_id");
        activityTitle = getIntent().getStringExtra("activity_title");
        this.setTitle(activityTitle);
        videoCover = (VideoCoverImageView) findViewById(R.id.activity_activities_detail_post);
        gameDesc = (TextView) findViewById(R.id.activity_activities_detail_game_desc);
        victorLayout = (LinearLayout) findViewById(R.id.activity_activities_detail_victor);
        victorImage = (WrapHeightImageView) findViewById(R.id.activity_activities_detail_victor_post);
        titleLayout = (HomeTitleLayout) findViewById(R.id.activity_activities_detail_title);
        videoLayout = (LinearLayout) findViewById(R.id.activity_activities_detail_video);
        videoListLayout = (LinearLayout) findViewById(R.id.activity_activities_detail_video_list);
        ruleLayout = (LinearLayout) findViewById(R.id.activity_activities_detail_rule);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        showContent();
        onContextReady(context);
    }

    @Override
    public void closeActivity() {
        super.closeActivity();
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activities_detail;
    }

    @Override
    protected void removeContentViews() {
        super.removeContentViews();
        videoCover = null;
        gameDesc = null;
        victorLayout = null;
        victorImage = null;
        titleLayout = null;
        videoLayout = null;
        videoListLayout = null;
        ruleLayout = null;
        loader = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses the notification posted under fixed id 159 each time the page comes to the
        // front.
        PushNotificationHelper.cancelNotification(context, 159);
    }
}
