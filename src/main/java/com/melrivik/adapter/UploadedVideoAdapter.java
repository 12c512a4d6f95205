/*
 * Lists the user's uploaded videos with cover, title, game name, upload date and play count.
 * Tapping a row opens its post. The row's download button starts a local copy, or continues one,
 * through UploadedVideoDownloadClickListener.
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

public class UploadedVideoAdapter extends BaseListAdapter {

    public UploadedVideoAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public View createView(Context context, int position, View convertView) {
        return ViewUtils.inflateView(context, R.layout.fragment_uploaded_video_item);
    }

    @Override
    public void bindView(Context context, int position, View view) {
        // Items must be VideoInfoBean; any other type fails the cast.
        VideoInfoBean item = (VideoInfoBean) items.get(position);
        ImageView icon = (ImageView) view.findViewById(R.id.fragment_uploaded_video_item_icon);
        // Of the fields set below, the date is createTime multiplied by 1000 as a long, turning
        // seconds into milliseconds before formatting.
        ImageUtils.displayImage(item.imageUrl, icon, ImageUtils.getVideoIconOptions());
        ((TextView) view.findViewById(R.id.fragment_uploaded_video_item_name)).setText(item.title);
        ((TextView) view.findViewById(R.id.fragment_uploaded_video_item_game_name)).setText(item.gameTitle);
        ((TextView) view.findViewById(R.id.fragment_uploaded_video_item_video_time)).setText(AppUtils.formatMonthDay(item.createTime * 1000l));
        ((TextView) view.findViewById(R.id.fragment_uploaded_video_item_video_play_times)).setText(String.valueOf(item.playCount));
        // The download button handles its own taps, while taps on the rest of the row open the
        // post.
        view.findViewById(R.id.fragment_uploaded_video_item_download).setOnClickListener(new UploadedVideoDownloadClickListener(this, item));
        view.setOnClickListener(new UploadedVideoClickListener(this, item));
    }

}
