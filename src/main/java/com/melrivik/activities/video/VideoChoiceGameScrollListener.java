/*
 * Keeps the letter sidebar in step with the scrolling game list. The first visible item's label
 * gives an initial, and the sidebar is highlighted only when that initial differs from
 * currentLetter, which is then updated.
 */
package com.melrivik.activities.video;

import android.widget.AbsListView;

import com.melrivik.utils.LetterUtils;
import com.melrivik.utils.StringUtils;
import com.melrivik.utils.apps.AppInfo;

class VideoChoiceGameScrollListener
	implements android.widget.AbsListView.OnScrollListener
{

	final VideoChoiceGameSetupTask setupTask;

	VideoChoiceGameScrollListener(VideoChoiceGameSetupTask videochoicegamesetuptask)
	{
		setupTask = videochoicegamesetuptask;
	}

	@Override
	public void onScroll(AbsListView abslistview, int i, int j, int k)
	{
		String s;
		if (setupTask.activity.adapter.getCount() <= 0)
			return;
		// The first visible position is used as the adapter index; an item with no initial leaves
		// the highlight unchanged.
		AppInfo appinfo = (AppInfo)setupTask.activity.adapter.getItem(i);
		if (appinfo == null)
			return;
		s = (new StringBuilder()).append("").append(LetterUtils.getFirstLetter(appinfo.label)).toString();
		if (StringUtils.isEmpty(s))
			return;
		else if (!s.equals(setupTask.activity.currentLetter))
		{
			setupTask.activity.letterListView.selectLetter(s);
			setupTask.activity.currentLetter = s;
			return;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView abslistview, int i)
	{
	}
}
