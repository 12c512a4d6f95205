/*
 * Feeds fetched comments to a DanmakuView as scrolling overlay text while a player is playing.
 * start loads a first page of 20 into items. A 500 ms handler tick then shows the next unshown
 * item once playback is past the opening seconds, enough time has passed and the view is idle.
 * When every fetched item has been shown, it fetches the next page, using the current list size as
 * the offset. The lifecycle calls start, pause and stop the tick and the view.
 */
package com.melrivik.widget.danmaku;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.melrivik.bean.TextBean;
import com.melrivik.data.remote.model.FetchListAndCount;
import com.melrivik.utils.AppPrefs;
import com.melrivik.utils.DensityUtils;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.text.EmojiParser;

import java.util.ArrayList;
import java.util.List;

public class DanmakuController implements SharedPreferences.OnSharedPreferenceChangeListener {
    private DanmakuView view;
    private long lastShowTime;
    List items;
    /**
     * Index into items of the next comment to show; it grows only when a comment is actually
     * handed to the view.
     */
    private int count;
    private PlayerControl player;
    private String key;
    private ControllerHandler tickHandler;
    FetchListAndCount firstLoader;
    /**
     * Non-null while a next-page fetch is pending or after a short page; while it is set, no
     * further page is requested.
     */
    FetchListAndCount moreLoader;
    private Context context;
    /**
     * Cleared by onPause so that a first page arriving later does not restart the tick; set again
     * by onResume.
     */
    boolean enabled;

    public DanmakuController(Context context, DanmakuView view) {
        this.context = context;
        this.view = view;
        this.items = new ArrayList();
        this.tickHandler = new ControllerHandler(this);
        AppPrefs.registerPrefsListener(context, this);
        this.enabled = true;
    }

    private void showComment(String comment) {
        if (this.view != null) {
            DanmakuItem item = new DanmakuItem();
            item.text = EmojiParser.parse(this.context, comment);
            item.type = 5;
            item.textSize = DensityUtils.spToPx(this.context, 14.0f);
            item.textColor = -1;
            item.shadowColor = -16777216;
            this.view.addDanmaku(item);
            this.count++;
        }
    }

    private void loadFirstPage() {
        // The offset is the current list size and the page size is 20. On success,
        // FirstPageCallback appends the page and resumes if enabled.
        this.firstLoader = new FetchListAndCount(this.context, this.key, this.items.size(), 20, new FirstPageCallback(this));
        this.firstLoader.execute();
    }

    private void loadNextPage() {
        // Only one next-page fetch runs at a time. NextPageCallback clears moreLoader after a full
        // page, and onSharedPreferenceChanged clears it before a retry.
        if (this.moreLoader == null) {
            this.moreLoader = new FetchListAndCount(this.context, this.key, this.items.size(), 20, new NextPageCallback(this));
            this.moreLoader.execute();
        }
    }

    private void scheduleTick() {
        if (this.tickHandler != null) {
            this.tickHandler.sendEmptyMessageDelayed(1, 500);
        }
    }

    private void cancelTick() {
        if (this.tickHandler != null) {
            this.tickHandler.removeMessages(1);
        }
    }

    private boolean isPlaying() {
        return this.player != null && this.player.isPlaying();
    }

    private int getPosition() {
        if (this.player != null) {
            return this.player.getCurrentPosition();
        }
        return 0;
    }

    public void start() {
        loadFirstPage();
    }

    public void handleTick(Message message) {
        // Once playback passes 3 seconds, show one comment at most every 2.5 seconds
        if (isPlaying() && getPosition() > 3000 && this.view != null) {
            if (this.count < this.items.size()) {
                // lastShowTime moves on even if the view is busy, so the same comment is retried
                // only after another 2.5 s.
                if (System.currentTimeMillis() - this.lastShowTime > 2500) {
                    this.lastShowTime = System.currentTimeMillis();
                    if (this.view.isIdle()) {
                        showComment(((TextBean) this.items.get(this.count)).content);
                    }
                }
            } else if (this.moreLoader != null) {
                // All loaded items have been shown and a fetch is pending or the last page was
                // short, so ticking stops until resume or onResume schedules it again.
                cancelTick();
                return;
            } else {
                loadNextPage();
            }
        }
        scheduleTick();
    }

    public void setPlayer(PlayerControl player) {
        this.player = player;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void resume() {
        if (this.enabled) {
            if (this.view != null) {
                this.view.start();
            }
            cancelTick();
            scheduleTick();
        }
    }

    public void pause() {
        cancelTick();
        if (this.view != null) {
            this.view.pause();
        }
    }

    public void onResume() {
        cancelTick();
        scheduleTick();
        if (this.view != null) {
            // A paused view is restarted in its prepare state; otherwise it is put into its resume
            // state.
            if (this.view.isPaused()) {
                this.view.start();
            } else {
                this.view.resume();
            }
        }
        this.enabled = true;
    }

    public void onPause() {
        if (this.view != null) {
            this.view.finish();
        }
        cancelTick();
        this.enabled = false;
    }

    public void hideComments() {
        if (this.view != null) {
            this.view.clearItems();
        }
        cancelTick();
    }

    public void release() {
        if (this.tickHandler != null) {
            // Drops every queued tick before nulling the handler. items becomes null, which
            // onSharedPreferenceChanged checks before fetching.
            this.tickHandler.removeCallbacksAndMessages(null);
            this.tickHandler = null;
        }
        if (this.view != null) {
            this.view.release();
            this.view = null;
        }
        if (this.items != null) {
            this.items.clear();
            this.items = null;
        }
        this.firstLoader = null;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // On this preference key with a network connection, any pending or stalled next-page fetch
        // is discarded and a new one is requested.
        if (this.items != null && key.equals("new_work_state_") && AppUtils.isNetworkConnected(this.context)) {
            this.moreLoader = null;
            loadNextPage();
        }
    }
}
