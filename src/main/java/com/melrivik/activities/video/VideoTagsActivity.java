/*
 * Hosts a single VideoTagFragment in a frame layout and titles the screen as the "title" extra, a
 * colon, and the "tag_name" extra. readIntent collects four extras; initData passes tag_id to
 * setSortType and game_id to setTagName, then commits the fragment into R.id.layout_fragment.
 * onCreate adds initViews and initActionBar after the base setup.
 */
package com.melrivik.activities.video;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.melrivik.R;
import com.melrivik.activities.base.TitleFragmentActivity;
import com.melrivik.fragment.VideoTagFragment;

public class VideoTagsActivity extends TitleFragmentActivity {

    private String title;
    private String tagId;
    private String gameId;
    private String tagName;
    
    private VideoTagFragment fragment;
    
    @Override
    public int getLayoutId() {
        return R.layout.layout_framelayout;
    }

    @Override
    public void initData() {
        // The transaction uses the base class's fragmentManager.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        
        fragment = new VideoTagFragment();
        fragment.setSortType(tagId);
        fragment.setTagName(gameId);
        // The only page is visible from the start, so it loads once its views exist.
        fragment.onVisible(this);
        
        // The fragment is configured before it is added and committed.
        ft.add(R.id.layout_fragment, fragment);
        ft.commit();
    }
    
    @Override
    protected void removeContentViews() {
        fragment = null;
        super.removeContentViews();
    }

    @Override
    protected void initSwipeLayout() {
        setTitle(title + ":" + tagName);
    }

    @Override
    public void readIntent() {
        // With no intent every field stays null, and the title then reads "null:null" through
        // string concatenation.
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            gameId = getIntent().getStringExtra("game_id");
            tagId = getIntent().getStringExtra("tag_id");
            tagName = getIntent().getStringExtra("tag_name");
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initActionBar(rootView);
    }
}
