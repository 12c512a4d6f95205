/*
 * Lists local video files with their name, size and cached thumbnail, and gives each row an
 * expandable action menu. Missing thumbnails are queued on a ThumbnailThread unless the list is
 * checkable. The open menu is tracked by expandedMenu and selectedPosition, which
 * LocalVideoMenuClickListener and hideMenu share, so a recycled row shows its menu only at the
 * selected position. The menu buttons forward the row's item to a LocalVideoActionListener.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.ImageItemBean;
import com.melrivik.fragment.ThumbnailThread;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.ViewUtils;

import java.io.File;
import java.util.List;

public class LocalVideoAdapter2 extends BaseListAdapter {

    View expandedMenu;
    /**
     * -1 means no menu is open.
     */
    int selectedPosition = -1;

    LocalVideoActionListener listener;
    private ThumbnailThread callback;

    public LocalVideoAdapter2(Context context, List items, LocalVideoActionListener listener, ThumbnailThread thumbnailThread) {
        super(context, items);
        this.listener = listener;
        this.callback = thumbnailThread;
    }

    @Override
    public View createView(Context context, int position, View convertView) {
        // Inflates with the adapter's own context, not the one passed in.
        return ViewUtils.inflateView(this.context, R.layout.fragment_local_video_item);
    }

    public void bindMenuButtons(View view, ImageItemBean item) {
        view.findViewById(R.id.fragment_local_video_item_upload).setOnClickListener(new LocalVideoUploadClickListener(this, item));
        view.findViewById(R.id.fragment_local_video_item_play).setOnClickListener(new LocalVideoPlayClickListener(this, item));
        view.findViewById(R.id.fragment_local_video_item_share).setOnClickListener(new LocalVideoShareClickListener(this, item));
        view.findViewById(R.id.fragment_local_video_item_delete).setOnClickListener(new LocalVideoDeleteClickListener(this, item));
        view.findViewById(R.id.fragment_local_video_item_dub).setOnClickListener(new LocalVideoDubClickListener(this, item));
    }

    @Override
    public void bindView(Context context, int position, View view) {
        ImageItemBean item = (ImageItemBean) items.get(position);

        ImageView icon = (ImageView) view.findViewById(R.id.fragment_local_video_item_icon);
        TextView name = (TextView) view.findViewById(R.id.fragment_local_video_item_name);
        TextView size = (TextView) view.findViewById(R.id.fragment_local_video_item_size);

        name.setText(AppUtils.stripExtension(item.name));
        size.setText(AppUtils.formatFileSize(item.size));
        icon.setTag(position);
        // The item keeps the icon and position it is bound to now; both change as rows are
        // recycled.
        item.imageView = icon;
        item.position = position;
        // 设置缩略图,如果本地没有就先回调
        File thum = new File(this.context.getCacheDir(), item.desc);
        if (!thum.exists()) {
            if (!checkable) {
                callback.enqueue(item);
            }
        }
        // The file URI is decoded so escaped characters in the path come through as written.
        ImageUtils.displayImage(Uri.decode(Uri.fromFile(thum).toString()), icon, ImageUtils.getVideoIconOptions());

        View menuView = view.findViewById(R.id.fragment_local_video_item_menu_layout);
        menuView.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);

        // Tapping the row body toggles this row's menu.
        view.findViewById(R.id.fragment_local_video_item_content_layout).setOnClickListener(new LocalVideoMenuClickListener(this, menuView, position));

        bindMenuButtons(view, item);
    }

    /**
     * Returns true only when an open menu was hidden, which also clears the selection.
     */
    public boolean hideMenu() {
        if (expandedMenu != null && expandedMenu.getVisibility() == View.VISIBLE) {
            expandedMenu.setVisibility(View.GONE);
            selectedPosition = -1;
            return true;
        } else {
            return false;
        }
    }
}
