/*
 * Lists the current user's uploaded videos in pages of 10, gated on login state. setupLoginLayer
 * overlays a login layer and registers this fragment with SessionManager. loadData fetches the
 * first page only when isAutoLogin is true; otherwise onLoginSuccess fetches it later if the
 * fragment is visible and hasLoaded is false. A full first page enables scroll paging, after which
 * onScroll calls loadNextPage until a short page arrives. onLogout clears hasLoaded so the next
 * login fetches again.
 */
package com.melrivik.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.melrivik.R;
import com.melrivik.adapter.UploadedVideoAdapter;
import com.melrivik.data.remote.model.KeywordPageListLoader;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.UserStateListener;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.FooterView;
import com.melrivik.widget.LoginLayout;

import java.util.ArrayList;
import java.util.List;

public class UploadedVideoFragment extends BaseFragment implements AbsListView.OnScrollListener,UserStateListener {

	ListView listView;
	FooterView footerView;
	UploadedVideoAdapter adapter;
	List videos;
	private LoginLayout loginLayout;
	/**
	 * A non-null request marks a load in flight; the matching callback clears it.
	 */
	KeywordPageListLoader firstPageRequest,nextPageRequest;
	/**
	 * Set when a first-page load starts and cleared on logout, so onLoginSuccess does not fetch a
	 * second time.
	 */
	private boolean hasLoaded;

	private void loadFirstPage() {
		hasLoaded = true;
		firstPageRequest = new KeywordPageListLoader(hostActivity,"uploaded", videos.size(), 10, new UploadedFirstPageCallback(this));
		firstPageRequest.execute();
	}
	
	private void loadNextPage() {
		// The offset is videos.size(), e.g. 30 videos loaded means the request starts at 30.
		nextPageRequest = new KeywordPageListLoader(hostActivity, "uploaded",videos.size(), 10, new UploadedNextPageCallback(this));
		nextPageRequest.execute();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_uploaded_video;
	}

	@Override
	protected void reloadData() {
		showLoading();
		loadData(hostActivity);
	}

	@Override
	public void releaseChildFragments() {
		// The listener registered in setupLoginLayer is removed first, so session events stop
		// reaching this fragment after teardown.
		SessionManager.getInstance(hostActivity).removeStateListener(this);
		// The footer is removed through listView before the list reference is dropped.
		if(footerView != null){
			listView.removeFooterView(footerView);
			footerView = null;
		}
		if(listView != null){
			listView.setAdapter(null);
			listView.setOnScrollListener(null);
			listView = null;
		}
		adapter = null;
		if(videos != null){
			videos.clear();
			videos = null;
		}
		if(loginLayout != null){
			loginLayout.removeAllViews();
			loginLayout = null;
		}
		firstPageRequest = null;
		super.releaseChildFragments();
	}
	
	@Override
	public void loadData(Context ctx){
		if (SessionManager.getInstance(hostActivity).isAutoLogin()) {
			loadFirstPage();
		}
	}
	
	@Override
	public void initViews(View container) {
		listView = (ListView) container.findViewById(R.id.fragment_uploaded_video_listview);
		attachLoadingLayout(container, R.id.fragment_uploaded_video_content);
		footerView = (FooterView) ViewUtils.inflateView(hostActivity,R.layout.layout_footerview);
		listView.addFooterView(footerView);
		videos = new ArrayList();
		adapter = new UploadedVideoAdapter(hostActivity,videos);
		listView.setAdapter(adapter);
		footerView.setContentVisible(false);
	}

	@Override
	protected void setupLoginLayer(View container){
		ViewGroup containerLayout = (ViewGroup) container.findViewById(R.id.fragment_uploaded_video_content);
		loginLayout = (LoginLayout) ViewUtils.inflateView(hostActivity,R.layout.layout_login);
		containerLayout.addView(loginLayout);
		// This registration is undone in releaseChildFragments.
		SessionManager.getInstance(hostActivity).addStateListener(this);
		loginLayout.setUnloginClick(new LoginClickListener2(this));
		// The layer reflects the session state at setup; later changes arrive through the listener
		// methods below.
		if(!SessionManager.getInstance(hostActivity).isAutoLogin()){
			loginLayout.showUnlogin();
		}else{
			loginLayout.hide();
		}

	}

	
	@Override
	public void onLoginSuccess() {
		loginLayout.hide();
		// Nothing is fetched when the fragment is not visible or a first page was already
		// requested.
		if(isVisibleToUser()&&!hasLoaded){
			showLoading();
			loadFirstPage();
		}
	}

	@Override
	public void onLogout() {
		hasLoaded = false;
		loginLayout.showUnlogin();
	}

	@Override
	public void onLoginError() {
		loginLayout.showLoggingIn();
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		// Fires when the footer row is on screen; the null check keeps one next-page request at a
		// time.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			if (nextPageRequest == null) {
				footerView.setContentVisible(true);
				loadNextPage();
			}
		}
	}

}
