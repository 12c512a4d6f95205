/*
 * Shows video posts in a grid built from list rows: each row is a layout whose child cells each
 * show one SearchPostBean, and getCount pairs the items into rows. Tapping a cell opens that
 * post's detail.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.SearchPostBean;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.home.HomeImageView;

import java.util.List;

public class MyZoneVideoAdapter extends BaseListAdapter {

	public MyZoneVideoAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public View createView(Context context, int position, View convertView) {
		return ViewUtils.inflateView(context, R.layout.activity_my_zone_layout_video);
	}

	@Override
	public void bindView(Context context, int position, View view) {
		
		ViewGroup itemRoot = (ViewGroup)view;
		// The number of cells per row comes from the layout's child count, while getCount assumes
		// two.
		final int COL = itemRoot.getChildCount();
		for (int i = 0; i < COL; i++) {
			View itemView = itemRoot.getChildAt(i);
			// Visibility is reset first, because a recycled row may have had its last cell hidden.
			itemView.setVisibility(View.VISIBLE);
			int index = COL * position + i;
			// Items run out only in the last row; for example, with 5 items and two cells, row 2
			// binds index 4, hides the cell for index 5 and stops.
			if (items.size() == index) {
				itemView.setVisibility(View.INVISIBLE);
				break;
			}
			final SearchPostBean bean = (SearchPostBean) items.get(index);
			HomeImageView image = (HomeImageView)itemView.findViewById(R.id.activity_my_zone_layout_video_item_icon);
			
			ImageUtils.displayImage(bean.imageUrl, image, ImageUtils.getBasicOptions());
			ImageView addon = (ImageView)itemView.findViewById(R.id.activity_my_zone_layout_video_item_essence);
			if(bean.essence){
				addon.setVisibility(View.VISIBLE);
			}else{
				addon.setVisibility(View.INVISIBLE);
			}
			
			((TextView)itemView.findViewById(R.id.activity_my_zone_layout_video_item_title)).setText(bean.postTitle);
			((TextView)itemView.findViewById(R.id.activity_my_zone_layout_video_item_game_name)).setText(bean.gameTitle);
			((TextView)itemView.findViewById(R.id.activity_my_zone_layout_video_item_view_counts)).setText(String.valueOf(bean.viewCount));
			
			itemView.setOnClickListener(new VideoItemClickListener(this, bean));
		}
	}

	@Override
	public int getCount() {
		// Rounds up so that an odd trailing item gets its own row: 5 items give 3 rows, and 4 give
		// 2.
		return items.size()%2 == 0 ? items.size()/2 : items.size()/2 + 1;
	}
	
}
