/*
 * Lists saved screenshots with thumbnail, name and size, each row with a hidden menu of open and
 * delete actions. At most one menu is open: selectedPosition and menuView record the open row and
 * its menu, and the toggle listener, the delete listener and hideMenu update them together.
 * Actions reach the outside only through listener, which release clears, after which the open and
 * delete listeners ignore taps.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.DownloadTaskBean;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.ImageUtils;

import java.io.File;
import java.util.List;

public class ScreenshotAdapter extends BaseListAdapter {

	ScreenshotActionListener listener;

	public ScreenshotAdapter(Context context, List<?> items,
			ScreenshotActionListener listener) {
		super(context, items);
		this.listener = listener;
	}

	/**
	 * -1 means no menu is open; otherwise the index of the row whose menu is shown.
	 */
	int selectedPosition = -1;
	View menuView;

	@Override
	public View createView(Context context, int index, View view) {
		LayoutInflater inflater = LayoutInflater.from(this.context);
		return inflater.inflate(R.layout.activity_my_screenshots_item, null);
	}

	public void bindActions(View view, DownloadTaskBean item) {
		View actions = view.findViewById(R.id.activity_user_screenshots_item_open);
		actions.setOnClickListener(new ScreenshotOpenListener(this, item));

		actions = view.findViewById(R.id.activity_user_screenshots_item_delete);
		actions.setOnClickListener(new ScreenshotDeleteListener(this, item));
	}

	@Override
	public void bindView(Context context, int index, View view) {
		DownloadTaskBean item = (DownloadTaskBean) items.get(index);

		ImageView icon = (ImageView) view
				.findViewById(R.id.activity_user_screenshots_item_icon);

		// The item's url holds a local file path here, turned into a file URI string for the image
		// loader.
		File saveFile = new File(item.url);
		String fileUriStr = Uri.fromFile(saveFile).toString();
		fileUriStr = Uri.decode(fileUriStr);
		ImageUtils.displayImage(fileUriStr, icon,
				ImageUtils.getVideoIconOptions());

		TextView text = (TextView) view
				.findViewById(R.id.activity_user_screenshots_item_name);
		text.setText(AppUtils.stripExtension(item.filePath));

		text = (TextView) view
				.findViewById(R.id.activity_user_screenshots_item_size);
		text.setText(AppUtils.formatFileSize(item.totalBytes));

		view.setTag(index);

		View menuLayout = view
				.findViewById(R.id.activity_user_screenshots_item_menu_layout);
		// Rows are recycled, so visibility is set on every bind and only the selected index keeps
		// its menu shown.
		int visible = selectedPosition == index ? View.VISIBLE : View.GONE;
		menuLayout.setVisibility(visible);

		View content = view
				.findViewById(R.id.activity_user_screenshots_item_content);
		content.setOnClickListener(new ScreenshotMenuToggleListener(
				this, menuLayout, index));

		bindActions(view, item);
	}

	/**
	 * Returns true only when it closed an open menu, clearing the selection with it.
	 */
	public boolean hideMenu() {
		if (menuView != null && menuView.getVisibility() == View.VISIBLE) {
			menuView.setVisibility(View.GONE);
			selectedPosition = -1;
			return true;
		}
		return false;
	}

	public void release() {
		listener = null;
		menuView = null;
	}
}
