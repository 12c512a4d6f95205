package com.melrivik.activities.video;

import android.view.View;

/**
 * Selects the pager's current tab again, which re-applies the tag filter to its list.
 */
class VideoDetailPagerClickListener
implements android.view.View.OnClickListener
{

    final VideoDetailActivity activity;

    VideoDetailPagerClickListener(VideoDetailActivity videodetailactivity)
    {
        activity = videodetailactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.updateTabSelection(activity.viewPager.getCurrentItem(), true);
    }
}
