/*
 * Shows video summaries as a grid in which each list row holds the HomeVideoLayout slots of one
 * row layout.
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

public class VideoGridAdapter extends BaseListAdapter {

    public VideoGridAdapter(Context context, List<?> items) {
        super(context, items);
    }

    @Override
    public View createView(Context context, int index, View view) {
        View parentView = ViewUtils.inflateView(context, R.layout.activity_video_more_layout_item);
        return parentView;
    }

    @Override
    public void bindView(Context context, int index, View view) {
        ViewGroup layout = (ViewGroup) view.findViewById(R.id.fragment_home_type_content);
        int count = layout.getChildCount();

        for (int i = 0; i < count; i++) {
            HomeVideoLayout itemLayout = (HomeVideoLayout) layout.getChildAt(i);
            // Made visible first because a recycled row may carry a slot hidden on an earlier
            // bind.
            itemLayout.setVisibility(View.VISIBLE);

            // Slot i of row index takes item count*index+i; with 5 items and 2 slots, row 2 fills
            // slot 0 from item 4 and hides slot 1 at index 5.
            int dataIndex = count * index + i;
            // the last row may have fewer items than slots
            if (items.size() == dataIndex) {
                itemLayout.setVisibility(View.INVISIBLE);
                break;
            }

            VideoSummaryBean2 item = (VideoSummaryBean2) items.get(dataIndex);
            itemLayout.setSimpleVideoItemBean(item);
        }
    }

    @Override
    public int getCount() {
        // Halves the item count, rounding up, which assumes two slots per row: 5 items give 3
        // rows.
        return items.size() % 2 == 0 ? items.size() / 2 : items.size() / 2 + 1;
    }

}
