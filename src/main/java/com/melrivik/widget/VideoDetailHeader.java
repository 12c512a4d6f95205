/*
 * Shows a game's icon, company and title, a notice list and a download control, and refreshes the
 * download control once a second while attached. Child views are looked up in onFinishInflate.
 * Attaching posts message 1 on the refresh handler, and handleMessage refreshes the download view
 * and posts the next message, which makes a loop. Detaching removes pending messages, drops the
 * handler and every view reference, and nulls context, which tells the next attach to look the
 * views up again. The setters dereference these fields, so they work only after inflation and
 * before a detach, or again after a re-attach.
 */
package com.melrivik.widget;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrivik.R;
import com.melrivik.adapter.NoticeAdapter;
import com.melrivik.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailHeader extends LinearLayout {

	private View gameLayout;
	private ImageView gameIcon;
	private TextView companyView;
	private TextView titleView;
	private ListView listView;
	private NoticeAdapter adapter;
	private List notices;
	private DownloadView downloadView;
	private Context context;
	private HeaderRefreshHandler handler;

	public VideoDetailHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The one-second refresh loop uses this handler. Detach nulls it and attach recreates it,
		// so every attach starts the loop.
		handler = new HeaderRefreshHandler(this);
	}

	/**
	 * Builds a new empty notice list and gives that same list object to the adapter, so
	 * setNoticeArrays can update the adapter by changing the list in place.
	 */
	private void initViews(View root) {
		gameLayout = root.findViewById(R.id.activity_video_detail_header_game_layout);
		gameIcon = (ImageView) root.findViewById(R.id.activity_video_detail_header_game_icon);
		companyView = (TextView) root.findViewById(R.id.activity_video_detail_header_company);
		titleView = (TextView) root.findViewById(R.id.activity_video_detail_header_title);
		listView = (ListView) root.findViewById(R.id.activity_video_detail_header_listview);
		notices = new ArrayList();
		adapter = new NoticeAdapter(context, notices);
		if (listView != null) {
			listView.setAdapter(adapter);
		}
		downloadView = (DownloadView) root.findViewById(R.id.activity_video_detail_header_video_download);
	}

	public void setDownloadInfo(int seriesId, int quality, String size, String icon, String originalSource,
			String title) {
		downloadView.setDownloadInfo(seriesId, quality, size, icon, originalSource, title);

	}

	// Refreshes the download view and schedules the next refresh one second later.
	public void handleMessage(Message msg) {
		if (downloadView != null) {
			downloadView.refreshState();
		}
		if (handler != null) {
			handler.sendEmptyMessageDelayed(1, 1000L);
		}
	}

	public void setGameLayoutVisible(boolean visible) {
		if (visible) {
			gameLayout.setVisibility(View.VISIBLE);
		} else {
			gameLayout.setVisibility(View.GONE);
		}
	}

	public void setDownloadVisible(boolean visible) {
		if (visible) {
			downloadView.setVisibility(View.VISIBLE);
		} else {
			downloadView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// The constructor sets context and only onDetachedFromWindow nulls it, so views are looked
		// up again here only on a re-attach. The first attach relies on onFinishInflate.
		if (context == null) {
			context = getContext();
			initViews(this);
		}
		if (handler == null) {
			handler = new HeaderRefreshHandler(this);
		}

		if (handler != null) {
			handler.sendEmptyMessageDelayed(1, 1000L);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if (handler != null) {
			// A null token removes every pending message, which ends the one-second loop.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		gameLayout = null;
		gameIcon = null;
		companyView = null;
		titleView = null;
		if (listView != null) {
			listView.setAdapter(null);
			listView = null;
		}
		adapter = null;
		if (notices != null) {
			notices.clear();
			notices = null;
		}
		downloadView = null;
		context = null;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		initViews(this);
	}

	public void setCompany(String company) {
		companyView.setText(company);
	}

	public void setGameIcon(String gameIcon) {
		ImageLoader.getInstance().displayImage(gameIcon, this.gameIcon,
				ImageUtils.getBasicOptions());
	}

	/**
	 * Copies the given items into the list the adapter already holds and then notifies it. An
	 * empty input hides the list view entirely.
	 */
	public void setNoticeArrays(List noticeArrays) {
		notices.clear();
		notices.addAll(noticeArrays);
		adapter.notifyDataSetChanged();

		if (notices.isEmpty())
			listView.setVisibility(View.GONE);
		else
			listView.setVisibility(View.VISIBLE);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

}
