/*
 * Fills the game detail screen when its load task finishes. An error shows the empty state. A
 * success needs a live activity and a non-null detail, then shows the content and copies each
 * GameDetail field into its view. It keeps no state of its own and reads everything from the
 * activity's detailTask.
 */
package com.melrivik.activities;

import android.view.View;

import com.melrivik.bean.GameDetail;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.ImageUtils;

class GameDetailLoadCallback implements ApiCallback {

	final GameDetailActivity activity;

	GameDetailLoadCallback(GameDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		if (activity != null && !activity.isFinishing()) {
			activity.showEmpty();
		}
	}

	@Override
	public void onSuccess(Object responseObj) {
		// A success with a null detail leaves the views as they were and does not call
		// showContent.
		if (activity != null && !activity.isFinishing() && activity.detailTask.detail != null) {
			activity.showContent();

			GameDetail detail = activity.detailTask.detail;

			ImageUtils.displayImage(
					detail.gameIcon, 
					activity.iconView,
					ImageUtils.getSquareCornerOptions());

			activity.nameView.setText(detail.gameTitle);

			// Builds the formatted size, a slash, the download count and a fixed suffix. For
			// example, a size text S and a count of 300 give S/300 followed by the suffix.
			activity.downloadCountView.setText(new StringBuilder(
					String.valueOf(AppUtils.formatMegabytes(detail.gameSize))).append("/")
			.append(detail.downloadCount).append("次下载").toString());

			activity.infoView.setText(detail.gameDesc);

			StringBuffer sb = new StringBuffer();
			// A video count of zero gets its own sentence, and any other count is placed inside
			// the message.
			if (detail.videoCount == 0) {
				sb.append("还没有任何视频,快点加入来炫吧");
			} else {
				sb.append("总共有" + detail.videoCount + "部视频,快点加入来炫吧");
			}

			activity.videoCountView.setText(sb);

			// GONE removes the gift line from the layout, so it takes no space when the count is
			// zero or negative.
			if (detail.giftCount > 0) {
				activity.giftCountView.setVisibility(View.VISIBLE);
				activity.giftCountView.setText("共有" + detail.giftCount + "款礼包,快来领取吧");
			} else {
				activity.giftCountView.setVisibility(View.GONE);
			}

			activity.summaryView.setText(detail.summary);
			activity.versionView.setText("版本：" + detail.versionName);
			activity.companyView.setText("开发公司：" + detail.company);
			// The download view and screenshot strip receive the whole detail and the picture list
			// as they are, with no checks here.
			activity.downloadView.setDownloadInfo(detail);
			activity.screenshotsView.addImages(detail.picOrientation, detail.pics);
		}
	}

}
