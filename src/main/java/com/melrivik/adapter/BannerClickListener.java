/*
 * Handles a banner tap by first reporting the event. It then opens an activity detail page when
 * the banner's activity id parses to a positive number, and otherwise opens the post detail for
 * the banner's video.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.bean.ActivityBannerBean;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.UmengEvents;

class BannerClickListener implements View.OnClickListener {

    private final ActivityBannerBean item;

    final BannerPagerAdapter adapter;

    BannerClickListener(BannerPagerAdapter adapter, ActivityBannerBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        UmengEvents.reportGamePoster(adapter.context);
        // A non-numeric activityId makes parseInt throw NumberFormatException. An id of "0" or a
        // negative id goes to the post branch.
        if (Integer.parseInt(item.activityId) > 0) {
            AppNavigator.openActivityDetail(adapter.context, item.activityId, item.activityTitle);
        } else {
            AppNavigator.openPostDetailDefault(adapter.context, item.videoTitle, item.postId);
        }
    }
}
