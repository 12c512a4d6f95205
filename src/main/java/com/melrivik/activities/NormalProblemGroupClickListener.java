/*
 * Consumes every group click in the problem list.
 */
package com.melrivik.activities;

import android.view.View;
import android.widget.ExpandableListView;

class NormalProblemGroupClickListener implements ExpandableListView.OnGroupClickListener {

	final NormalProblemActivity activity;

	NormalProblemGroupClickListener(NormalProblemActivity activity) {
		this.activity = activity;
	}

	@Override  
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,  
			long id) {
		// Returning true marks the click as handled, so the list never collapses or expands a
		// group. Groups stay as expandAllGroups left them.
		return true;
	}
}
