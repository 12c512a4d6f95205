/*
 * Toggles a row's slide-out menu so that at most one is open, recording the open one in the
 * adapter's expandedMenu and expandedUrl.
 */
package com.melrivik.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

class ExpandMenuClickListener implements View.OnClickListener{

	final DownloadListAdapter adapter;
	private final ViewGroup menu;
	private final String url;
	
	ExpandMenuClickListener(DownloadListAdapter adapter, ViewGroup menu,String url) {
		this.adapter = adapter;
		this.menu = menu;
		this.url = url;
	}

	@Override
	public void onClick(View arg0) {
		// Three cases: with nothing open, this menu opens; tapping the open row closes it; tapping
		// another row closes the old menu and opens this one. Matching by URL rather than by view
		// keeps this correct across recycled rows.
		if (TextUtils.isEmpty(adapter.expandedUrl)) {
			adapter.expandedMenu = menu;
			adapter.expandedUrl = this.url;
			adapter.expandedMenu.setVisibility(View.VISIBLE);
		} else {
			if (adapter.expandedUrl.equals(this.url)) {
				if (adapter.expandedMenu != null) {
					adapter.expandedMenu.setVisibility(View.GONE);
				}
				adapter.expandedUrl = "";
				adapter.expandedMenu = null;
			} else {
				if (adapter.expandedMenu != null) {
					adapter.expandedMenu.setVisibility(View.GONE);
				}
				adapter.expandedMenu = menu;
				adapter.expandedUrl = this.url;
				adapter.expandedMenu.setVisibility(View.VISIBLE);
			}
		}
	}
	
}
