/*
 * Fills GiftInfoActivity's detail page when its info request answers. On error the empty view is
 * shown. On success the gift from infoRequest is stored on the activity, and its icon, texts,
 * button state and info rows are bound before the content view is shown. Both paths do nothing
 * once the activity is finishing.
 */
package com.melrivik.activities.gift;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.ImageUtils;

/**
 * 礼包信息加载回调
 */
class GiftInfoLoadCallback implements ApiCallback {

    final GiftInfoActivity activity;

    GiftInfoLoadCallback(GiftInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {
        if (activity.isFinishing())
            return;
        activity.showEmpty();
    }

    @Override
    public void onSuccess(Object data) {
        if (activity.isFinishing())
            return;

        // Stored on the activity so that later callbacks can read it; for example, the exchange
        // and receive callbacks switch on gift.getStatus().
        activity.gift = activity.infoRequest.getUserInfo();
        ImageUtils.displayImage(activity.gift.icon,activity.iconView, ImageUtils.getSquareCornerOptions());
        activity.giftNameView.setText(activity.gift.giftTitle);
        activity.giftInfoView.setText(activity.gift.gameDesc);
        activity.companyInfoView.setText(activity.gift.gameMaker);
        activity.updateButtonState();
        activity.setInfoItem(R.id.activity_gift_info_layout_item_content, R.string.text_gift_content, activity.gift.giftContent);
        String time = null;
        // A timeGetStart of -1 selects a fixed "on the hour" text instead of a start–end range.
        if (activity.gift.timeGetStart == -1L) {
            time = activity.getString(R.string.text_gift_obtain_time_on_hour);
        } else {
            // The times are in seconds and are multiplied by 1000L to get milliseconds, for
            // example 1500000000 becomes 1500000000000. The long literal keeps the product from
            // overflowing int.
            time = activity.context.getString(R.string.text_time_among, AppUtils.formatDateTime(activity.gift.timeGetStart * 1000L),
                    AppUtils.formatDateTime(activity.gift.timeGetEnd * 1000L));
        }
        activity.setInfoItem(R.id.activity_gift_info_layout_item_obtain_time, R.string.text_gift_obtain_time, time);
        // The validity period uses formatDate with true rather than formatDateTime, unlike the
        // obtain time above.
        time = activity.context.getString(R.string.text_time_among,
                AppUtils.formatDate(activity.gift.expiredStart * 1000L, true),
                AppUtils.formatDate(activity.gift.expiredEnd * 1000L, true));
        activity.setInfoItem(R.id.activity_gift_info_layout_item_convert_time, R.string.text_gift_convert_time, time);
        activity.setInfoItem(R.id.activity_gift_info_layout_item_how_use, R.string.text_gift_how_use, activity.gift.howToUse);
        // Shown last, so the content appears only after every row is filled.
        activity.showContent();
    }
}
