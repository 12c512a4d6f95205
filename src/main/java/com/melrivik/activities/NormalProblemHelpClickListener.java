/*
 * Opens the feedback screen on each click of the help control, using the problem activity as the
 * context.
 */
package com.melrivik.activities;

import android.view.View;

import com.melrivik.utils.AppNavigator;

class NormalProblemHelpClickListener implements View.OnClickListener {

	final NormalProblemActivity activity;

	NormalProblemHelpClickListener(NormalProblemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View clickView) {
		AppNavigator.openFeedback(activity);
	}

}
