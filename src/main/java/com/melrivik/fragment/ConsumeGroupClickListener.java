/*
 * Group-click listener for an expandable list that consumes every group tap by returning true, so
 * a tap never expands or collapses a group.
 */
package com.melrivik.fragment;

import android.view.View;
import android.widget.ExpandableListView;

class ConsumeGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final DownloadedGamesFragment owner;

	ConsumeGroupClickListener(final DownloadedGamesFragment fragment) {
		owner = fragment;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return true;
	}
}
