/*
 * Lists the games in the download center. initViews binds an empty list to GameCenterAdapter.
 * onContextReady starts PairListRequest with a callback given this activity. The activity keeps
 * the same list instance that the adapter shows.
 */
package com.melrivik.activities;

import android.content.Context;
import android.widget.ListView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleLoadingActivity;
import com.melrivik.adapter.GameCenterAdapter;
import com.melrivik.data.remote.model.PairListRequest;

import java.util.ArrayList;
import java.util.List;

public class GameDownloadCenterActivity extends TitleLoadingActivity {

    private ListView listView;
    GameCenterAdapter adapter;
    /**
     * The same instance the adapter was built with, so changes to it are what the list displays.
     */
    List items;
    PairListRequest downloadListTask;

    @Override
    public int initStatusBar() {
        return R.id.game_download_center_frameLayout;
    }
    
    @Override
    protected void onContextReady(Context context) {
    	super.onContextReady(context);
    	// Each call, including from onRetry, starts a new request and replaces downloadListTask.
    	downloadListTask = new PairListRequest(this,new GameDownloadCenterLoadCallback(this));
        downloadListTask.execute();
    }

    @Override
    protected void initSwipeLayout() {
        setTitle(getString(R.string.text_game_download_center));
    }

    @Override
    protected void initViews() {
    	items = new ArrayList<>();
        adapter = new GameCenterAdapter(this,items);
        listView = (ListView) findViewById(R.id.game_download_center_listView);
        listView.setAdapter(adapter);
    }
    
    @Override
    public void onRetry() {
    	super.onRetry();
    	showContent();
        onContextReady(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_download_center;
    }
    
    @Override
    protected void removeContentViews() {
    	if(listView != null){
    		// The adapter is detached before items is cleared, so the list no longer holds the
    		// emptied data.
    		listView.setAdapter(null);
    		listView = null;
    	}
    	adapter = null;
    	if(items !=null){
    		items.clear();
    		items = null;
    	}
    	downloadListTask = null;
    	super.removeContentViews();
    }

}
