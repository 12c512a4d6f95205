package com.melrivik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrivik.R;
import com.melrivik.adapter.NoticeAdapter;
import com.melrivik.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailTopLayout extends LinearLayout {
	private ImageView gameIcon;
	private TextView titleView;
	TextView allButton, lastTestButton, essenceButton;
	private ListView listView;
	private List noticeList;
	private NoticeAdapter adapter;
	/**
	 * The three tabs send indices 0 (all), 1 (latest test) and 2 (essence) to topBtnAction. Clicks
	 * are ignored while no action is set.
	 */
	private View.OnClickListener allClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (topBtnAction != null)
				topBtnAction.swapList(0);//切换全部列表
		}
	};
	private View.OnClickListener lastTestClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (topBtnAction != null)
				topBtnAction.swapList(1);//切换LastTestList;
		}
	};
	private View.OnClickListener essenceClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (topBtnAction != null)
				topBtnAction.swapList(2);//切换Essence;
		}
	};
	OnVideoDetailTopBtnAction topBtnAction;
	private Context context;

	public VideoDetailTopLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private void bindViews(View v) {
		gameIcon = (ImageView) v.findViewById(R.id.activity_video_detail_top_game_icon);//图标
		titleView = (TextView) v.findViewById(R.id.activity_video_detail_top_title);//文字
		allButton = (TextView) v.findViewById(R.id.activity_video_detail_top_video_all );//所有视频
		if (allButton != null) {
			// The "all" tab starts selected. This layout does not change the other tabs'
			// selection.
			allButton.setSelected(true);
			allButton.setOnClickListener(allClickListener);
		}
		lastTestButton = (TextView) v.findViewById(R.id.activity_video_detail_top_video_lasttest);//最新测试视频
		if (lastTestButton != null) {
			lastTestButton.setOnClickListener(lastTestClickListener);
		}
		essenceButton = (TextView) v.findViewById(R.id.activity_video_detail_top_video_essence);//精华视频
		if (essenceButton != null) {
			essenceButton.setOnClickListener(essenceClickListener);
		}
		//公告布局
		listView = (ListView) v.findViewById(R.id.activity_video_detail_top_listview);
		// The adapter holds this same list, so setNoticeArrays refills it in place rather than
		// replacing it.
		noticeList = new ArrayList();
		adapter = new NoticeAdapter(context, noticeList);
		if (listView != null) {
			listView.setAdapter(adapter);//设置公告布局
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews(this);
	}

	public void setGameIcon(String icon) {
		// Placeholder options are built from a corner-shape drawable before the icon is loaded
		// into gameIcon.
		DisplayImageOptions options = ImageUtils.buildOptions(R.drawable.shape_square_corner_image);
		ImageLoader.getInstance().displayImage(icon, gameIcon, options);//加载图片
	}

	public void setNoticeArrays(List arrays) {
		// arrays must be non-null. The list view is hidden when it is empty.
		noticeList.clear();
		noticeList.addAll(arrays);
		adapter.notifyDataSetChanged();
		if (noticeList.isEmpty()) {
			listView.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.VISIBLE);
		}
	}

	public void setOnVideoDetailTopBtnAction(OnVideoDetailTopBtnAction topBtnAction) {
		this.topBtnAction = topBtnAction;
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}
}
