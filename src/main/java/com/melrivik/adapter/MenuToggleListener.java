/*
 * Opens or closes a row's menu when its content is tapped, keeping at most one menu open through
 * the adapter's selectedUrl and selectedMenu.
 */
package com.melrivik.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

class MenuToggleListener implements View.OnClickListener{
	
	final ExpandableCursorAdapter adapter;

	private final ViewGroup menu;

	private final String url;

	MenuToggleListener(ExpandableCursorAdapter adapter, String url,
			ViewGroup menu) {
		this.adapter = adapter;

		this.url = url;
		this.menu = menu;
	}

	public void onClick(View v) {
		// There are three cases: when nothing is open, this menu opens; tapping the open row
		// closes it; tapping another row closes the old menu and opens this one.
		if(TextUtils.isEmpty(adapter.selectedUrl)){
			adapter.selectedUrl = url;
			adapter.selectedMenu = menu;
			adapter.selectedMenu.setVisibility(View.VISIBLE);
		}else{
			if(adapter.selectedUrl.equals(url)){
				if(adapter.selectedMenu != null){
					adapter.selectedMenu.setVisibility(View.GONE);
				}
				adapter.selectedMenu = null;
				adapter.selectedUrl = "";
			}else{
				if(adapter.selectedMenu != null){
					adapter.selectedMenu.setVisibility(View.GONE);
				}
				adapter.selectedMenu = menu;
				adapter.selectedUrl = url;
				adapter.selectedMenu.setVisibility(View.VISIBLE);
			}
		}
	}

}
