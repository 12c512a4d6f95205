/*
 * List adapter that shows videos in rows of several slots. getCount gives half the item count,
 * rounded up. Each row's container children are filled from consecutive VideoSummaryBean2 items
 * starting at childCount * position.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melrivik.R;
import com.melrivik.bean.VideoSummaryBean2;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.home.HomeVideoLayout;

import java.util.List;

public class VideoMoreAdapter extends BaseListAdapter {

	public VideoMoreAdapter(Context context, List<?> items) {
		super(context, items);
	}

	@Override
	public View createView(Context context, int position, View convertView) {
		return ViewUtils.inflateView(context, R.layout.activity_video_more_layout_item);
	}

	@Override
	public void bindView(Context context, int position, View convertView) {
		ViewGroup viewGroup = (ViewGroup) convertView.findViewById(R.id.fragment_home_type_content);

		int childCount = viewGroup.getChildCount();

		for (int i = 0; i < childCount; i++) {
			HomeVideoLayout layout = (HomeVideoLayout) viewGroup.getChildAt(i);

			// Each slot is made visible first, so a slot hidden during an earlier bind of a
			// recycled row shows again.
			layout.setVisibility(View.VISIBLE);

			// With two children, row 1 reads items 2 and 3. With 3 items, row 1 shows item 2 and
			// hides its second slot, because index 3 equals the size.
			int index = childCount * position + i;

			if (items.size() == index) {
				layout.setVisibility(View.INVISIBLE);
				break;
			}

			layout.setSimpleVideoItemBean((VideoSummaryBean2) items.get(index));
		}
	}

	@Override
	public int getCount() {
		return items.size() % 2 == 0 ? items.size() / 2 : items.size() / 2 + 1;
	}
}
