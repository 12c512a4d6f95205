/*
 * Opens the detail screen for one question, passing its id and the title of the group it was
 * listed under.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.bean.QuestionItemBean;
import com.melrivik.utils.AppNavigator;

class ProblemItemClickListener implements View.OnClickListener{
	final ProblemAdapter adapter;

	private final QuestionItemBean item;

	private final String groupTitle;

	ProblemItemClickListener(ProblemAdapter adapter, QuestionItemBean item,
			String groupTitle) {
		this.adapter = adapter;

		this.item = item;
		this.groupTitle = groupTitle;
	}

	public void onClick(View v) {
		AppNavigator.openNormalProblemDetail(adapter.context, item.id, groupTitle);
	}
	
}
