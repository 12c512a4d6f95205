/*
 * Lists tools for the PC side: loadData starts a RootToolsRequest of type "pc" whose
 * PcToolsLoadCallback fills the list or shows an error. reloadData shows the loading view before
 * repeating that request.
 */
package com.melrivik.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.adapter.RootListAdapter;
import com.melrivik.net.request.RootToolsRequest;

import java.util.List;

/**
 * Pc端的工具Fragment
 * 
 */
public class PcToolsFragment extends BaseFragment {

	ListView listView;

	private TextView titleView;

	/**
	 * Non-null only while a request is outstanding; the callback reads items from it and then
	 * clears it.
	 */
	RootToolsRequest loader;

	/**
	 * Both stay null until a non-empty result arrives; the adapter wraps items directly.
	 */
	List items = null;
	RootListAdapter adapter = null;

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_pc_tools;
	}

	@Override
	protected void reloadData() {
		showLoading();
		loadData(hostActivity);
	}

	@Override
	public void releaseChildFragments() {
		titleView = null;
		if (listView != null) {
			listView.setAdapter(null);
			listView = null;
		}
		adapter = null;
		if (items != null) {
			items.clear();
			items = null;
		}
		loader = null;
		super.releaseChildFragments();
	}

	@Override
	public void loadData(Context context) {
		loader = new RootToolsRequest(hostActivity, "pc",
				new PcToolsLoadCallback(this));
		loader.execute();
	}

	@Override
	public void initViews(View inflateView) {
		titleView = (TextView) inflateView
				.findViewById(R.id.layout_notice_title);
		titleView.setText(getString(R.string.pc_root_prompt));
		listView = (ListView) inflateView
				.findViewById(R.id.fragment_pc_tools_listview);
		attachLoadingLayout(inflateView, R.id.fragment_pc_tools_content);
	}
}
