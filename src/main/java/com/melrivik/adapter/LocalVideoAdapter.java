/*
 * Lists local video files by name without extension and formatted size, with a thumbnail read from
 * a file in the app cache directory; rows whose file is missing are handed to a worker thread.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.activities.video.VideoChoiceWorkerThread;
import com.melrivik.bean.ImageItemBean;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.ViewUtils;

import java.io.File;
import java.util.List;

public class LocalVideoAdapter extends BaseListAdapter {

	/**
	 * Worker that receives each item whose cached thumbnail file is missing.
	 */
	private VideoChoiceWorkerThread callback;

	public LocalVideoAdapter(Context context, List<?> items,
			VideoChoiceWorkerThread callback) {
		super(context, items);
		this.callback = callback;
	}

	@Override
	public View createView(Context context, int index, View view) {
		View viewItem = ViewUtils.inflateView(this.context,
				R.layout.fragment_local_video_item);
		return viewItem;
	}

	/**
	 * The thumbnail file is named by the item's desc; no item is queued while checkable is set,
	 * and the display call runs whether or not the file exists yet.
	 */
	@Override
	public void bindView(Context context, int index, View view) {
		ImageItemBean item = (ImageItemBean) items.get(index);
		ImageView bitmapView = (ImageView) view
				.findViewById(R.id.fragment_local_video_item_icon);

		TextView movieName = (TextView) view
				.findViewById(R.id.fragment_local_video_item_name);

		TextView textViewSize = (TextView) view
				.findViewById(R.id.fragment_local_video_item_size);

		movieName.setText(AppUtils.stripExtension(item.name));
		textViewSize.setText(AppUtils.formatFileSize(item.size));

		// The image view, its index tag and the position are stored on the item before it may be
		// queued, so they travel with it to the worker.
		bitmapView.setTag(index);
		item.imageView = bitmapView;
		item.position = index;

		File saveFile = new File(this.context.getCacheDir(), item.desc);

		// generate the thumbnail in the background if it is not cached yet
		if (!saveFile.exists() && !this.checkable) {
			callback.enqueue(item);
		}

		String fileUriStr = Uri.fromFile(saveFile).toString();
		// Decoding turns percent-escapes produced by fromFile back into plain characters before
		// the loader gets the string.
		fileUriStr = Uri.decode(fileUriStr);
		ImageUtils.displayImage(fileUriStr, bitmapView,
				ImageUtils.getVideoIconOptions());

	}

}
