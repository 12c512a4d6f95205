/*
 * Consumes every group tap on the download list by returning true, so groups never collapse on
 * click; the fragment reference is only stored.
 */
package com.melrivik.fragment;

import android.view.View;
import android.widget.ExpandableListView;

class NoopGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final ExpandableCursorFragment owner;

	NoopGroupClickListener(final ExpandableCursorFragment fragment) {
		owner = fragment;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return true;
	}
}
