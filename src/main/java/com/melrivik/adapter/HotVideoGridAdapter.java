/*
 * List adapter that packs two hot videos into each row. getCount halves the item count, rounding
 * up. bindView fills the row container's HomeGameAreaHotVideoLayout children from consecutive
 * ViewedPostBean items.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melrivik.R;
import com.melrivik.bean.ViewedPostBean;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.home.HomeGameAreaHotVideoLayout;

import java.util.List;

public class HotVideoGridAdapter extends BaseListAdapter {

	public HotVideoGridAdapter(Context context, List<?> items) {
		super(context, items);
	}

	@Override
	public View createView(Context context, int position, View convertView) {
		return ViewUtils.inflateView(getContext(), R.layout.fragment_home_game_area_hot_content);
	}

	@Override
	public void bindView(Context context, int position, View convertView) {
		ViewGroup container = (ViewGroup) convertView.findViewById(R.id.fragment_home_game_area_hot_content);

		final int childCount = container.getChildCount();

		for (int i = 0; i < childCount; i ++) {

			HomeGameAreaHotVideoLayout layout = (HomeGameAreaHotVideoLayout) container.getChildAt(i);

			// Row p reads items 2p and 2p+1. With 5 items, row 2 shows item 4 and then hides its
			// second slot, because index 5 is past the end.
			int index = position * 2 + i;

			if (items.size() > index) {
				layout.setVisibility(View.VISIBLE);
				layout.setHomeGameAreaContentBean((ViewedPostBean) items.get(index));
			} else {
				layout.setVisibility(View.INVISIBLE);
				break;
			}
		}
	}

	@Override
	public int getCount() {

		int count = items.size();

		// For example, 4 items give 2 rows and 5 items give 3, so an odd last item still gets a
		// row of its own.
		if (count % 2 == 0) {
			return count / 2 ;
		} else {
			return count / 2 + 1 ;
		}
	}

}
