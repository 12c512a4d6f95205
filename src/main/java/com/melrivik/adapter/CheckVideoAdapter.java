/*
 * Binds VideoInfoBean entries to list rows, showing each video's thumbnail loaded from its image
 * URL, its title and its size as readable text.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.VideoInfoBean;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.ViewUtils;

import java.util.List;

public class CheckVideoAdapter extends BaseListAdapter {

    public CheckVideoAdapter(Context context, List<?> items) {
        super(context, items);
    }

    /**
     * Ignores the passed view and inflates a new row on every call, reusing the local-video item
     * layout and its view ids.
     */
    @Override
    public View createView(Context context, int index, View view) {
        View viewItem = ViewUtils.inflateView(this.context, R.layout.fragment_check_video_item);
        return viewItem;
    }

    /**
     * Every entry in items must be a VideoInfoBean, or the cast fails.
     */
    @Override
    public void bindView(Context context, int index, View view) {
        VideoInfoBean item = (VideoInfoBean) items.get(index);
        ImageView iconView = (ImageView) view.findViewById(R.id.fragment_local_video_item_icon);
        ImageUtils.displayImage(item.imageUrl, iconView, ImageUtils.getVideoIconOptions());

        TextView movieName = (TextView) view.findViewById(R.id.fragment_local_video_item_name);
        movieName.setText(item.title);

        TextView textViewSize = (TextView) view.findViewById(R.id.fragment_local_video_item_size);
        textViewSize.setText(AppUtils.formatFileSize(item.size));
    }

}
