/*
 * Shows one game's details. initViews reads "game_id" and finds the views, and the download and
 * share listeners are attached to the video-count and gift-count views. onContextReady then sends
 * GameDetailRequest for that id, with the result going to GameDetailLoadCallback. The views are
 * package-private fields. The screenshot strip is registered through addHorizeScrollviews in
 * onPostCreate.
 */
package com.melrivik.activities;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleLoadingActivity;
import com.melrivik.net.request.GameDetailRequest;
import com.melrivik.view.DownloadView;
import com.melrivik.widget.HorizontalScrollImageViews;

public class GameDetailActivity extends TitleLoadingActivity {

    /**
     * Package-private so that other classes in this package, such as the callback given this
     * activity, can reach these views.
     */
    ImageView iconView;
    TextView nameView;
    TextView downloadCountView;
    TextView infoView;
    TextView videoCountView;
    TextView summaryView;
    TextView versionView;
    TextView companyView;
    TextView giftCountView;
    HorizontalScrollImageViews screenshotsView;
    DownloadView downloadView;
    GameDetailRequest detailTask;
    String gameId;



    @Override
    public int initStatusBar() {
        return R.id.activity_game_detail_frameLayout;
    }
    
    @Override
    protected void onContextReady(Context context) {
    	super.onContextReady(context);
    	 // Depends on gameId, which initViews reads from the intent. Each call creates and runs a
    	 // new request.
    	 detailTask = new GameDetailRequest(this.context,  gameId ,new GameDetailLoadCallback(this));
         detailTask.execute();
    }
    
    @Override
    protected void initSwipeLayout() {
        setTitle(getString(R.string.text_game_detail));
    }

    @Override
    protected void initViews() {
    	gameId = getIntent().getStringExtra("game_id");
        iconView = (ImageView) findViewById(R.id.layout_game_detail_icon);
        nameView = (TextView) findViewById(R.id.layout_game_detail_name);
        downloadCountView = (TextView) findViewById(R.id.layout_game_detail_download_count);
        infoView = (TextView) findViewById(R.id.layout_game_detail_info);
        videoCountView = (TextView) findViewById(R.id.activity_game_detail_video_count);
        giftCountView = (TextView) findViewById(R.id.activity_game_detail_gift_count);
        // The video-count and gift-count views open the game's videos and gifts.
        videoCountView.setOnClickListener(new GameDetailDownloadClickListener(this));
        giftCountView.setOnClickListener(new GameDetailShareClickListener(this));

        summaryView = (TextView) findViewById(R.id.activity_game_detail_summary);
        versionView = (TextView) findViewById(R.id.activity_game_detail_version);
        companyView = (TextView) findViewById(R.id.activity_game_detail_company);
        downloadView = (DownloadView) findViewById(R.id.activity_game_detail_download);
        // The screenshot strip found here is the one passed to addHorizeScrollviews in
        // onPostCreate.
        screenshotsView = (HorizontalScrollImageViews) findViewById(R.id.game_detail_scroll_iamge_layout);
    }
    
    @Override
    public void onRetry() {
    	super.onRetry();
    	 // Retry calls the base retry, shows content and then requests the details again.
    	 showContent();
         onContextReady(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_detail_layout;
    }

    @Override
    protected void removeContentViews() {
        iconView = null;
        nameView = null;
        downloadCountView = null;
        infoView = null;
        videoCountView = null;
        summaryView = null;
        versionView = null;
        companyView = null;
        screenshotsView = null;
        downloadView = null;
        detailTask = null;
        super.removeContentViews();
    }
    
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
    	super.onPostCreate(savedInstanceState);
    	// Android calls onPostCreate after onCreate has completed, and here the strip is handed to
    	// addHorizeScrollviews.
    	addHorizeScrollviews(screenshotsView);
    }

}
