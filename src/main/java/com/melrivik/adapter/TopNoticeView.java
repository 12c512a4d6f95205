/*
 * Builds the view for one top notice banner and holds the state its two listeners share: context,
 * notice, expand listener and expanded flag. A tap on the banner runs the notice's action; the
 * more control, shown only when expandable, toggles expansion.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.ActionBanner;
import com.melrivik.utils.ViewUtils;

public class TopNoticeView {

	Context context;
	private boolean expandable = false;
	NoticeExpandListener listener;
	ActionBanner notice;
	/**
	 * Starts true; NoticeToggleListener flips it after each tap it reports.
	 */
	boolean expanded = true;

	public TopNoticeView(Context context, ActionBanner notice,
			boolean expandable, NoticeExpandListener listener) {
		this.context = context;
		this.expandable = expandable;
		this.notice = notice;
		this.listener = listener;
	}

	/**
	 * Inflates a new view on each call, binding fresh listeners to the same shared state.
	 */
	public View buildView() {
		View noticeView = ViewUtils.inflateView(context,
				R.layout.activity_video_detail_top_notice_item);

		TextView text = (TextView) noticeView
				.findViewById(R.id.activity_video_detail_top_notice_item_type);
		text.setText(notice.tag);

		text = (TextView) noticeView
				.findViewById(R.id.activity_video_detail_top_notice_item_title);

		text.setText(notice.title);

		View more = noticeView
				.findViewById(R.id.activity_video_detail_top_notice_more);

		ImageView arrow = (ImageView) noticeView
				.findViewById(R.id.activity_video_detail_top_notice_image);

		if (expandable) {
			more.setVisibility(View.VISIBLE);
			more.setOnClickListener(new NoticeToggleListener(this, arrow));
		} else {
			more.setVisibility(View.GONE);
		}

		noticeView.setOnClickListener(new NoticeClickListener(this));

		return noticeView;
	}

}
