/*
 * Shows one problem's detail page. The "id" extra selects the problem, the "title" extra becomes
 * the title, and GetProblemDetailProtocol fetches the detail for ProblemDetailLoadCallback. The
 * page sits in a WebView with JavaScript on and caching off, next to a VideoViewEx player that
 * starts on resume and pauses on pause. Turning to landscape requests fullscreen through
 * adjustFullscreen, which hides the title and the WebView and sets the window's fullscreen flag.
 * Back first lets the player leave fullscreen.
 */
package com.melrivik.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleLoadingActivity;
import com.melrivik.net.request.GetProblemDetailProtocol;
import com.melrivik.utils.KeyboardUtils;
import com.melrivik.widget.mediaplay.VideoViewEx;

public class NormalProblemDetailActivity extends TitleLoadingActivity {

    WebView webView;
    private WebSettings webSettings;
    GetProblemDetailProtocol detailLoader;
    VideoViewEx videoView;
    String problemTitle;
    private String problemId;

    @Override
    public int initStatusBar() {
        return R.id.activity_normal_problem_detail_content;
    }

    @Override
    protected void onContextReady(Context context) {
        super.onContextReady(context);
        // problemId is read in initViews, so initViews must have run before this call or the
        // loader gets null.
        detailLoader = new GetProblemDetailProtocol(this.context, problemId, new ProblemDetailLoadCallback(this));
        detailLoader.execute();
    }

    /**
     * If the player does not allow landscape, fullscreen follows the player's ready state instead
     * of the requested value. Fullscreen hides the title and shows it again after.
     */
    public void adjustFullscreen(boolean value) {
        boolean isReady = videoView.isReady();
        if (!videoView.isLandscapeAllowed()) {
            value = isReady;
        }
        videoView.setVideoHeight(value);
        if (value) {
            setTitleVisibility(View.GONE);
        } else {
            setTitleVisibility(View.VISIBLE);
        }
    }

    /**
     * The title is read from the "title" extra here rather than in initViews, and is also kept in
     * problemTitle.
     */
    @Override
    protected void initSwipeLayout() {
        problemTitle = getIntent().getStringExtra("title");
        setTitle(problemTitle);
    }

    /**
     * The same visibility value is applied to the WebView, so the page hides and shows with the
     * title. VISIBLE clears FLAG_FULLSCREEN by masking it out of the window flags; any other value
     * sets it. The keyboard is hidden on each change.
     */
    @Override
    protected void setTitleVisibility(int value) {
        super.setTitleVisibility(value);
        KeyboardUtils.hideKeyboard(this);

        webView.setVisibility(value);

        if (value == View.VISIBLE) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
        } else
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    @Override
    protected void initViews() {
        problemId = getIntent().getStringExtra("id");

        webView = (WebView) findViewById(R.id.activity_normal_problem_detail_webview);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load fetch from the network instead of a stored copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new ProblemDetailWebViewClient(this));

        videoView = (VideoViewEx) findViewById(R.id.layout_media_videoview);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        showContent();
        onContextReady(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_normal_problem_detail;
    }

    /**
     * The WebView is destroyed and the player's children are removed before the base teardown, and
     * each field is nulled.
     */
    @Override
    protected void removeContentViews() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if (videoView != null) {
            videoView.removeAllViews();
            videoView = null;
        }
        if (webSettings != null) {
            webSettings = null;
        }
        if (detailLoader != null) {
            detailLoader = null;
        }
        super.removeContentViews();
    }

    /**
     * The player may consume back to leave fullscreen. Only when it does not does the activity
     * handle back.
     */
    @Override
    public void onBackPressed() {
        if (videoView == null || !videoView.exitFullScreenIfNeeded())
            super.onBackPressed();
    }

    /**
     * Reads the orientation from the current resources: landscape asks for fullscreen and portrait
     * asks to leave it. This is skipped while the activity is finishing.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        if (!isFinishing()) {
            adjustFullscreen(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    /**
     * Registers the player through addHorizeScrollviews once creation is complete.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        addHorizeScrollviews(videoView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.start();
    }
}
