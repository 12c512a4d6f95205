/*
 * List adapter for root tools with ratings. Each row shows a GameStarBean's icon, name, a
 * five-star rating bar and an address line. createView only inflates the row layout, and bindView
 * looks up and fills its views on every bind.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.GameStarBean;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.ViewUtils;

import java.util.List;

/**
 * ROOT工具列表适配器
 * 
 */
public class RootListAdapter extends BaseListAdapter {

	public RootListAdapter(Context context, List<?> items) {
		super(context, items);
	}

	@Override
	public View createView(Context context, int position, View convertView) {
		return ViewUtils.inflateView(this.context, R.layout.pc_root_list_item);
	}

	@Override
	public void bindView(Context context, int position, View convertView) {
		GameStarBean obj = (GameStarBean) items.get(position);

		ImageView img_root_icon = (ImageView) convertView.findViewById(R.id.img_root_icon);
		ImageUtils.displayImage(obj.iconUrl, img_root_icon, ImageUtils.getSquareCornerOptions());

		RatingBar ratingBar = (RatingBar) convertView.findViewById(R.id.ratting_bar);
		TextView desc = (TextView) convertView.findViewById(R.id.txt_root_desc);
		TextView name = (TextView) convertView.findViewById(R.id.txt_root_name);

		// The star count is reset on every bind, so each recycled row has five stars before its
		// rating is applied.
		ratingBar.setNumStars(5);
		// stars is widened to float, so an integer 3 becomes 3.0f.
		ratingBar.setRating((float) obj.stars);
		name.setText(obj.name);
		// The address fills the %s slot of a fixed format. A null address prints as the text
		// "null".
		desc.setText(String.format("地址：%s", obj.address));
	}
}
