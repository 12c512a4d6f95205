/*
 * List adapter for game entries. Each row shows a GameSummary's icon, title, description and
 * download widget, and a tap on the row opens that game's detail screen. createView only inflates
 * the row layout. bindView looks up the child views into instance fields before bindGameInfo reads
 * those fields, so that order must be kept within each bind.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.GameSummary;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.ViewUtils;
import com.melrivik.view.DownloadView;

import java.util.List;

/**
 * <p>
 * 游戏下载适配器
 * 
 *
 */
public class GameAdapter extends BaseListAdapter {

	/**
	 * These hold the views of the row currently being bound. Each bindView call overwrites them,
	 * so outside a bind they only refer to the last bound row.
	 */
	private ImageView icon;
	private TextView titleView;
	private TextView infoView;
	private DownloadView downloadView;

	public GameAdapter(Context context, List<?> items) {
		super(context, items);
	}

	/**
	 * Must run after bindView has stored this row's views in the fields. Otherwise it writes into
	 * another row's views, or into null ones.
	 */
	private void bindGameInfo(GameSummary obj) {

		ImageUtils.displayImage(obj.gameIcon, icon,
				ImageUtils.getSquareCornerOptions());
		titleView.setText(obj.gameTitle);
		downloadView.setDownloadInfo(obj);
		infoView.setText(obj.gameDesc);
	}

	@Override
	public View createView(Context context, int position, View convertView) {
		return ViewUtils.inflateView(this.context,
				R.layout.fragment_find_game_item_layout);
	}

	@Override
	public void bindView(Context context, int position, View convertView) {

		icon = (ImageView) convertView
				.findViewById(R.id.find_fragment_layout_game_icon);
		titleView = (TextView) convertView
				.findViewById(R.id.find_fragment_layout_game_name);
		infoView = (TextView) convertView
				.findViewById(R.id.find_fragment_layout_game_info);
		downloadView = (DownloadView) convertView
				.findViewById(R.id.find_fragment_layout_game_btn);

		final GameSummary obj = (GameSummary) items.get(position);

		bindGameInfo(obj);

		convertView.setOnClickListener(new GameItemClickListener(this, obj));
	}
}
