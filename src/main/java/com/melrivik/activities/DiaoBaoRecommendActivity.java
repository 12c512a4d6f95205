/*
 * Shows a grid of recommended users to follow, nine at a time, and sends one follow request for
 * every user whose bean is marked visible. The "show_ui" intent extra chooses the mode. With 1 and
 * a parcelable "list" extra, that list is shown as is and a menu action that finishes the screen
 * is added. With 0, the page at pageOffset is requested from the server for the session's user id.
 * "Next group" moves pageOffset on by nine and reloads. "Attend all" gathers the selected user ids
 * into a JSONArray for TextResultLoader. Both requests report to callback objects that are given
 * this activity.
 */
package com.melrivik.activities;

import android.view.View;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleLoadingActivity;
import com.melrivik.bean.RecommendCelebrityBean;
import com.melrivik.data.remote.model.TextResultLoader;
import com.melrivik.net.request.RecommendCelebrityRequest;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.ToastUtils;
import com.melrivik.widget.DiaoBaoRecommendNineBlockBoxView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class DiaoBaoRecommendActivity extends TitleLoadingActivity implements View.OnClickListener{

    private TextView nextGroupButton,attendAllButton;
    DiaoBaoRecommendNineBlockBoxView recommendGrid;
    RecommendCelebrityRequest recommendTask;
    TextResultLoader attendTask;
    /**
     * Raw list of RecommendCelebrityBean, handed to the grid by setRecommendCelebrityList.
     * attendSelectedCelebrities casts every element, so only that type may be added.
     */
    List celebrities = new ArrayList();
    /**
     * Mode from the intent: 0 loads from the server and shows the title, 1 uses the passed list.
     * Any other value loads nothing in initViews and hides the title.
     */
    int showUi = 0;
    /**
     * Offset of the page on screen. Each "next group" tap adds 9 and the shown code never resets
     * it, so after two taps it is 18.
     */
    int pageOffset = 0;


    @Override
    public int initStatusBar() {
        return R.id.activity_diao_bao_recommend_framelayout;
    }
    
    @Override
    protected void onMenuClick(int id) {
    	super.onMenuClick(id);
    	// Finishes whatever id was clicked. A menu is only set in mode 1.
    	finish();
    }
    
    @Override
    protected void initSwipeLayout() {

    }

    @Override
    protected void initViews() {
        showUi = getIntent().getIntExtra("show_ui", 0);
        setTitle(getString(R.string.text_attend_interest_anchor));
        recommendGrid = (DiaoBaoRecommendNineBlockBoxView) findViewById(R.id.activity_diao_bao_recommend_gridview);
        nextGroupButton = (TextView) findViewById(R.id.activity_diao_bao_recommend_next_group);
        attendAllButton = (TextView) findViewById(R.id.activity_diao_bao_recommend_attend_all);
        nextGroupButton.setOnClickListener(this);
        attendAllButton.setOnClickListener(this);
        // If mode is 1 but the list extra is null, the else-if branch does not match either, so
        // nothing is loaded or shown.
        if(showUi ==1 && getIntent().getParcelableArrayListExtra("list") != null){
        	setActionBarMenu(R.string.text_pass_activity);
    		celebrities.clear();
    		List list = getIntent().getParcelableArrayListExtra("list");
    		celebrities.addAll(list);
    		recommendGrid.setRecommendCelebrityList(celebrities);
    		showContent();
        }
        else if(showUi == 0){
        	 loadCelebrities(pageOffset,9);
        }
       
        
    }

    void loadCelebrities(int offset,int count) {
        // A new request is built on every call and replaces recommendTask; its result goes to
        // RecommendLoadCallback.
        recommendTask = new RecommendCelebrityRequest(context,
        		SessionManager.getInstance(context).getUserId(),offset, count, new RecommendLoadCallback(this));
        recommendTask.execute();
    }
    
    @Override
    public void onRetry() {
    	super.onRetry();
    	  // Shows content, then repeats the same pageOffset, so a failed page is retried rather
    	  // than skipped.
    	  showContent();
    	 loadCelebrities(pageOffset,9);
    }

    @Override
    protected boolean isTitleVisible() {
        return showUi == 0;
    }

    @Override
    public void closeActivity() {
        super.closeActivity();
        finish();
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_diao_bao_recommend;
    }

    @Override
    protected void removeContentViews() {
        if (recommendGrid != null) {
        	recommendGrid.removeAllViews();
            recommendGrid = null;
        }
        nextGroupButton = null;
        attendAllButton = null;
        recommendTask = null;
        attendTask = null;
        // References are dropped first and the base teardown runs last.
        super.removeContentViews();
    }

    @Override
    public void onClick(View v) {
    	 if (v.getId() == nextGroupButton.getId()) {
    		 // The offset is advanced before the request. From 0, the request asks for offset 9
    		 // and count 9.
    		 showLoadingDialog(getString(R.string.dialog_loading));
    		 pageOffset += 9;
    		 loadCelebrities(pageOffset,9);
         } else if (v.getId() == attendAllButton.getId()) {
    		 attendSelectedCelebrities();
    	 }
    	
    }
    
    
    private void attendSelectedCelebrities() {
       JSONArray arr = new JSONArray();
       for(Object object:celebrities){
    	   RecommendCelebrityBean recommendCelebrityBean = (RecommendCelebrityBean) object;
    	   // The bean's visible flag marks a user as chosen for following.
    	   if(recommendCelebrityBean.visible){
    		   arr.put(recommendCelebrityBean.userId);
    	   }
       }
       // With nothing chosen, a toast is shown and no request is sent or dialog opened.
       if(arr.length() <=0 ){
    	   ToastUtils.showToast(context, getString(R.string.text_please_chiose_user));
    	   return;
       }
       showLoadingDialog(getString(R.string.dialog_loading));
       attendTask = new TextResultLoader(context,arr,new RecommendRewardCallback(this));
       attendTask.execute();
    }

}
