/*
 * Click listener for the celebrity block: it first reports an analytics event through UmengEvents,
 * then opens the zone of the user held in the layout's celebrityBean.
 */
package com.melrivik.widget.home;

import android.view.View;

import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.UmengEvents;

class HomeCelebrityClickListener implements View.OnClickListener {

	final HomeCelebrityLayout layout;

	HomeCelebrityClickListener(HomeCelebrityLayout home_celebrity_layout) {
		layout = home_celebrity_layout;
	}

	@Override
	public void onClick(View view) {
		// The event is reported before navigation, so it is logged even if opening the zone fails.
		UmengEvents.reportCelebrityOfHotGame(layout.getContext());
		// celebrityBean is read at click time, so it must be set on the layout before any click.
		AppNavigator.openMyZone(layout.getContext(),
				layout.celebrityBean.userId);
	}
}
