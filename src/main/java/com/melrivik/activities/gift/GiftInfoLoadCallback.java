package com.melrivik.activities.gift;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.ImageUtils;

/**
 * 礼包信息加载回调
 */
class GiftInfoLoadCallback implements ApiCallback {

    /**
     * Callback for the gift detail request; it writes straight into the activity's package-visible
     * fields and views.
     */
    final GiftInfoActivity activity;

    GiftInfoLoadCallback(GiftInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {
        // The request can finish after the user has left, so a finishing activity is left
        // untouched.
        if (activity.isFinishing())
            return;
        activity.showEmpty();
    }

    @Override
    public void onSuccess(Object data) {
        if (activity.isFinishing())
            return;

        // The parsed result is read from the request object, not from the data argument.
        activity.giftInfo = activity.infoRequest.getResult();
        ImageUtils.displayImage(activity.giftInfo.imageUrl,activity.coverView, ImageUtils.getSquareCornerOptions());
        activity.titleView.setText(activity.giftInfo.name);
        activity.summaryView.setText(activity.giftInfo.summary);
        activity.statusView.setText(activity.giftInfo.statusText);
        activity.refreshHeader();
        activity.setItemText(R.id.activity_gift_info_layout_item_content, R.string.text_gift_content, activity.giftInfo.content);
        String time = null;
        // An obtainStart of -1 selects a fixed "on the hour" text instead of a start–end range.
        if (activity.giftInfo.obtainStart == -1L) {
            time = activity.getString(R.string.text_gift_obtain_time_on_hour);
        } else {
            // Server times are in seconds and are multiplied by 1000 for milliseconds, e.g.
            // 1400000000 becomes 1400000000000L.
            time = activity.context.getString(R.string.text_time_among, AppUtils.formatDateTime(activity.giftInfo.obtainStart * 1000L),
                    AppUtils.formatDateTime(activity.giftInfo.obtainEnd * 1000L));
        }
        activity.setItemText(R.id.activity_gift_info_layout_item_obtain_time, R.string.text_gift_obtain_time, time);
        time = activity.context.getString(R.string.text_time_among,
                AppUtils.formatDate(activity.giftInfo.convertStart * 1000L, true),
                AppUtils.formatDate(activity.giftInfo.convertEnd * 1000L, true));
        activity.setItemText(R.id.activity_gift_info_layout_item_convert_time, R.string.text_gift_convert_time, time);
        activity.setItemText(R.id.activity_gift_info_layout_item_how_use, R.string.text_gift_how_use, activity.giftInfo.howToUse);
        // Called last, once every field has been filled in.
        activity.showLoading();
    }
}
