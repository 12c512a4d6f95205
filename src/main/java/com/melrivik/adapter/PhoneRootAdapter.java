/*
 * List adapter for downloadable root-tool APKs. Each row shows an ApkBean's icon, name, formatted
 * size and description, plus one button driven by the DownloadManager record for the item's
 * address. A record with status 3 gives an install button, and status 1 or 2 gives a notice-only
 * button. No record, or any other status, gives a download button. The Handler given to the
 * constructor is read by DownloadClickListener, which passes it to the manager with each new task.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.ApkBean;
import com.melrivik.bean.SubItem;
import com.melrivik.download.manager.DownloadManager;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.ViewUtils;

import java.util.List;

/**
 * <p>
 * 一键root适配器
 * 
 *
 */
public class PhoneRootAdapter extends BaseListAdapter {

	/**
	 * Package-visible so DownloadClickListener can read it when a download is started.
	 */
	Handler handler;

	public PhoneRootAdapter(Context context, Handler handler, List<?> items) {
		super(context, items);
		this.handler = handler;
	}

	@Override
	public View createView(Context context, int position, View convertView) {
		return ViewUtils.inflateView(this.context, R.layout.phone_root_list_item);
	}

	@Override
	public void bindView(Context context, int position, View convertView) {
		ApkBean obj = (ApkBean) items.get(position);

		ImageView img_root_icon = (ImageView) convertView.findViewById(R.id.img_root_icon);
		ImageUtils.displayImage(obj.iconUrl, img_root_icon, ImageUtils.getSquareCornerOptions());

		TextView name = (TextView) convertView.findViewById(R.id.txt_root_name);
		TextView desc = (TextView) convertView.findViewById(R.id.txt_root_desc);
		TextView size = (TextView) convertView.findViewById(R.id.txt_root_size);

		name.setText(obj.name);
		size.setText(AppUtils.formatFileSize(obj.size));
		desc.setText(obj.desc);

		Button download = (Button) convertView.findViewById(R.id.button_download);

		// The record is queried again on every bind, so the button reflects its state at bind
		// time. A null result means nothing is recorded for this address.
		final SubItem downloadInfo = DownloadManager.getInstance(this.context.getApplicationContext())
				.queryApkInfo(obj.address);

		// 状态: 1、2 下载中, 3 已完成
		download.setClickable((downloadInfo != null)
				&& ((downloadInfo.position == 1) || (downloadInfo.position == 2)));

		// The button is selected only while the download is in progress, giving that state its own
		// look.
		download.setSelected((downloadInfo != null)
				&& ((downloadInfo.position == 1) || (downloadInfo.position == 2)));

		// Status 3 is checked first and gets an install handler bound to this record.
		if ((downloadInfo != null) && (downloadInfo.position == 3)) {

			download.setText(R.string.install);
			download.setOnClickListener(new InstallClickListener(this, downloadInfo));

		} else if ((downloadInfo != null)
				&& ((downloadInfo.position == 1) || (downloadInfo.position == 2))) {

			if ((downloadInfo.position == 1)
					|| (downloadInfo.position == 2)) {
				download.setText("下载中");
				download.setOnClickListener(new DownloadNoticeListener(this));
			}

		} else {
			// This branch covers both a missing record and any status other than 1, 2 or 3.
			download.setText(R.string.download);
			download.setOnClickListener(new DownloadClickListener(this, obj));
		}
	}
}
