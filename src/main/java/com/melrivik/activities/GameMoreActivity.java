/*
 * Shows a paged list of games of one type, ten per request. setupWindow reads the "type" extra,
 * and both loaders pass it on. initViews adds a hidden footer and binds an empty list to
 * GameCenterItemAdapter. onContextReady fetches from offset items.size(). onScroll starts loadMore
 * when the last row is visible and loadMoreTask is null, showing the footer first. Results go to
 * separate first-page and next-page callbacks.
 */
package com.melrivik.activities;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ListView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleLoadingActivity;
import com.melrivik.adapter.GameCenterItemAdapter;
import com.melrivik.data.remote.model.ItemsQueryLoader;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.FooterView;

import java.util.ArrayList;
import java.util.List;

public class GameMoreActivity extends TitleLoadingActivity
		implements AbsListView.OnScrollListener {

    ListView listView;
    GameCenterItemAdapter adapter;
    List items;
    FooterView footerView;
    private String type;
    
    /**
     * onScroll starts a load only while loadMoreTask is null. The shown code sets it back to null
     * only in removeContentViews.
     */
    ItemsQueryLoader firstPageTask,loadMoreTask;
    
    private void loadMore(){
    	// The offset is the current item count. With 10 items loaded, the request asks for offset
    	// 10 and count 10.
    	loadMoreTask = new ItemsQueryLoader(context, items
    			.size(), 10, type, new GameMoreNextPageCallback(this));
    	loadMoreTask.execute();
    }

    @Override
    public int initStatusBar() {
        return R.id.layout_content;
    }
    
    @Override
    protected void onContextReady(Context context) {
    	 // Uses items.size() as well: 0 on a fresh list, but a retry after a partial load
    	 // continues from the current size.
    	 firstPageTask = new ItemsQueryLoader(this.context, items
    			.size(), 10, type, new GameMoreFirstPageCallback(this));
    	 firstPageTask.execute();
    }

    @Override
    protected void initSwipeLayout() {
        setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initViews() {
    	listView = (ListView) findViewById(R.id.layout_listview);
        footerView = (FooterView) ViewUtils.inflateView(context, R.layout.layout_footerview);
        // The footer is added before setAdapter, which ListView required before API 19. It then
        // starts hidden.
        listView.addFooterView(footerView);
        footerView.setContentVisible(false);
        items = new ArrayList<>();
        adapter = new GameCenterItemAdapter(context, items);
        listView.setAdapter(adapter);
    }
    
    @Override
    public void onRetry() {
    	showContent();
    	onContextReady(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_listview;
    }
    
    @Override
    protected void removeContentViews() {
    	if(footerView !=null){
    		listView.removeFooterView(footerView);
    		footerView.removeAllViews();
    		footerView = null;
    	}
    	if(listView !=null){
    		listView.setOnScrollListener(null);
    		listView.setAdapter(null);
    		listView = null;
    	}
    	if(items !=null){
    		items.clear();
    		items = null;
    	}
    	adapter = null;
    	firstPageTask = null;
    	loadMoreTask = null;
    	super.removeContentViews();
    }
    
    @Override
    protected void setupWindow() {
    	super.setupWindow();
    	// The type is read here and passed on by both loaders.
    	type = getIntent().getStringExtra("type");
    }

    
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
    		int visibleItemCount, int totalItemCount) {
    	// totalItemCount includes the footer. For example, first 3 plus 8 visible equals a total
    	// of 11 when the footer row is on screen.
    	if (firstVisibleItem + visibleItemCount == totalItemCount
    			&& loadMoreTask == null) {
    		 // The footer is shown before the request is started.
    		 footerView.setContentVisible(true);
             loadMore();
    	}
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
   
}
