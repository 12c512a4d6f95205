/*
 * Shows a paged list of users and forwards a selected user to an outside listener. initViews
 * builds the list, footer and adapter over the shared users list and adds a hidden search child
 * fragment. loadData fetches the first 10 with AtUserFansFirstPageCallback, which enables scroll
 * paging on a full page. Scrolling to the end then starts loadNextPage, and
 * AtUserFansNextPageCallback appends results and clears nextPageRequest. toggleSearch runs a
 * search in the child and shows or hides it over this list.
 */
package com.melrivik.fragment;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.melrivik.R;
import com.melrivik.adapter.AtUserAdapter;
import com.melrivik.data.remote.model.IndexedListRequest;
import com.melrivik.listener.AtUserListener;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.FooterView;
import com.melrivik.widget.atuser.AtUserSpanBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户的粉丝列表
 */
public class AtUserFansFragment extends BaseFragment implements AbsListView.OnScrollListener,AtUserListener {

	/**
	 * These fields are package-visible so the page callbacks in this package can update them
	 * directly.
	 */
	ListView listView;
	FooterView footerView;
	/**
	 * A non-null request marks a load in flight; its callback resets it to null when done.
	 */
	IndexedListRequest firstPageRequest,nextPageRequest;
	private AtUserSearchFragment searchFragment;
	private AtUserListener selectListener;
	List users;
	AtUserAdapter adapter;
	
	/**
	 * Must run after the view exists, since the child goes into the content container. It starts
	 * hidden and reports picks back through this fragment's onAtUserSelected.
	 */
	private void showSearchFragment(){
		FragmentTransaction ftm = getChildFragmentManager().beginTransaction();
		searchFragment = new AtUserSearchFragment();
		searchFragment.setSelectListener(this);
		ftm.add(R.id.activity_at_user_framelayout_content, searchFragment);
		ftm.hide(searchFragment);
		ftm.commit();
	}
	
	private void loadNextPage() {
		// The offset is the count already loaded, e.g. 20 users held means 10 more are asked for
		// starting at 20.
		nextPageRequest = new IndexedListRequest(hostActivity, "",
					users.size(), 10, new AtUserFansNextPageCallback(this));
		nextPageRequest.execute();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_at_user_framelayout;
	}

	@Override
	protected void reloadData() {
		showLoading();
		loadData(hostActivity);
	}

	@Override
	protected void releaseChildFragments() {
		selectListener = null;
		// The footer is removed before listView is cleared, because removal goes through the list.
		if(footerView != null){
			listView.removeFooterView(footerView);
			footerView = null;
		}
		if(listView != null){
			listView.setOnScrollListener(null);
			listView.setAdapter(null);
			listView = null;
		}
		if(adapter != null){
			adapter.cancelLoading();
			adapter = null;
		}
		if(users != null){
			users.clear();
			users = null;
		}
		firstPageRequest = null;
		nextPageRequest = null;
		searchFragment = null;
		super.releaseChildFragments();
	}
	
	@Override
	public void loadData(Context context){
		// The offset comes from users, so initViews must have run first.
		firstPageRequest = new IndexedListRequest(hostActivity, "",
								users.size(), 10, new AtUserFansFirstPageCallback(this));
		firstPageRequest.execute();
	}

	@Override
	protected void initViews(View container) {
		attachLoadingLayout(container, R.id.activity_at_user_framelayout_content);
		listView = (ListView) container.findViewById(R.id.layout_listview);
		footerView = (FooterView) ViewUtils.inflateView(hostActivity,R.layout.layout_footerview);
		listView.addFooterView(footerView);
		footerView.setContentVisible(false);
		users = new ArrayList();
		adapter = new AtUserAdapter(hostActivity,users,this);
		listView.setAdapter(adapter);
		showSearchFragment();
	}

	public void setSelectListener(AtUserListener selectListener) {
		this.selectListener = selectListener;
	}
	
	@Override
	public void onAtUserSelected(AtUserSpanBean bean) {
		if(selectListener != null){
			selectListener.onAtUserSelected(bean);
		}
	}

	public void toggleSearch(boolean isCut,String keyword) {
		// searchFragment is created in showSearchFragment. The search runs in the "fans" scope
		// before the child is shown or hidden.
		searchFragment.search(keyword,"fans");
		FragmentTransaction ftm = getChildFragmentManager().beginTransaction();
		if (isCut) {
			ftm.show(searchFragment);
		} else {
			ftm.hide(searchFragment);
			// When leaving search while this fragment is not counted as visible, onVisible is
			// called for it.
			if(!isVisibleToUser()){
				onVisible(hostActivity);
			}
		}
		ftm.commit();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// True when the last row, footer included, is on screen, e.g. first 15 plus 5 visible
		// equals 20 total.
		if (firstVisibleItem + visibleItemCount == totalItemCount ) {
			// The null check allows only one next-page request at a time.
			if (nextPageRequest == null) {
				footerView.setContentVisible(true);
				loadNextPage();
			}
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

}
