package com.melrivik.activities.video;

import android.view.View;

/**
 * Shows the pager's current page again with the flag set to true.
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
        activity.showPage(activity.viewPager.getCurrentItem(), true);
    }
}
