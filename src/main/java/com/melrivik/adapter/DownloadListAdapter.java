/*
 * Backs an expandable list of download records with one group per non-empty database cursor: a
 * downloading group and a finished group. Each child view uses one layout that holds both an
 * in-progress and a finished sub-layout, and shows one of them according to the row's state
 * column. It wires the row's buttons to the listener classes in this package. Those listeners read
 * and write the package-private context, expandedMenu, expandedUrl and dialog fields, which keep
 * at most one row menu open and let dialogs be dismissed from their callbacks.
 * setDownloadingCursor comes before setFinishedCursor, since only the former clears the group
 * list.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.db.DownloadDao;
import com.melrivik.dialog.ConfirmDialog;
import com.melrivik.dialog.DeleteFileDialog;
import com.melrivik.download.manager.DownloadManager;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.ViewUtils;
import com.melrivik.view.DownloadProgress;

import java.util.ArrayList;
import java.util.List;

public class DownloadListAdapter extends BaseExpandableListAdapter {

	/**
	 * Package-private so the click listeners can reach it for resources, toasts and the download
	 * manager.
	 */
	Context context;
	private Handler handler;
	
	/**
	 * The menu view currently shown, or null. expandedUrl is the key that re-shows it on
	 * rebinding; empty or null means no menu is open.
	 */
	View expandedMenu;
	String expandedUrl;
	
	/**
	 * Held here so each dialog's callbacks can dismiss the same instance.
	 */
	DeleteFileDialog deleteDialog;
	ConfirmDialog actionDialog;

	private List cursors;

	public DownloadListAdapter(Context context) {
		super();

		this.handler = new Handler();
		this.context = context;
		this.cursors = new ArrayList();
	}

	/**
	 * Fills the in-progress half of a row from the cursor's current row: icon, name, size,
	 * progress, the slide-out menu and the button labels chosen by state. Every view is set on
	 * each call because convertView may be a recycled row from another download.
	 */
	private void bindDownloadingItem(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent,
			Cursor cursor) {
		final String apkName = DownloadDao.readString(cursor,
				"apk_name");
		final int currentBytes = DownloadDao.readInt(cursor,
				"current_bytes");
		final String apkPath = DownloadDao.readString(cursor,
				"destination_path");
		final String iconUrl = DownloadDao.readString(cursor,
				"icon_url");
		final String packageName = DownloadDao.readString(cursor,
				"package_name");
		final int state = DownloadDao
				.readInt(cursor, "state");
		final int totalBytes = DownloadDao.readInt(cursor,
				"total_bytes");
		final String downloadUrl = DownloadDao.readString(cursor,
				"download_url");

		ImageView iconView = (ImageView) convertView
				.findViewById(R.id.fragment_my_download_game_item_icon);
		TextView nameView = (TextView) convertView
				.findViewById(R.id.fragment_my_download_game_item_ing_name);
		TextView noticeView = (TextView) convertView
				.findViewById(R.id.fragment_my_download_game_item_ing_notice);
		TextView waitView = (TextView) convertView
				.findViewById(R.id.fragment_my_download_game_item_ing_wait);

		View menu1 = convertView
				.findViewById(R.id.fragment_my_download_game_item_menu_1);
		TextView menuTv1 = (TextView) convertView
				.findViewById(R.id.fragment_my_download_game_item_menu_tv1);
		View menu2 = convertView
				.findViewById(R.id.fragment_my_download_game_item_menu_2);
		TextView menuTv2 = (TextView) convertView
				.findViewById(R.id.fragment_my_download_game_item_menu_tv2);

		// The tag remembers the URL last loaded into this recycled view, so the image is requested
		// again only when the URL changes.
		if (iconView.getTag() == null
				|| !iconView.getTag().toString().equals(iconUrl)) {
			ImageUtils.displayImage(iconUrl, iconView,
					ImageUtils.getBasicOptions());
		}// end if
		iconView.setTag(iconUrl);
		nameView.setText(apkName);

		ViewGroup menuView = (ViewGroup) convertView
				.findViewById(R.id.fragment_my_download_game_item_menu);
		menuView.setTag(downloadUrl);
		// Menu visibility is worked out from expandedUrl on each bind rather than kept on the
		// view, since the view may now show another download.
		if (TextUtils.isEmpty(expandedUrl) || !expandedUrl.equals(downloadUrl)) {
			menuView.setVisibility(View.GONE);
		} else {
			menuView.setVisibility(View.VISIBLE);
		}// end if-else
		convertView.findViewById(R.id.fragment_my_download_game_item_content)
				.setOnClickListener(
						new ExpandMenuClickListener(this, menuView, downloadUrl));

		View progressLayout = convertView
				.findViewById(R.id.fragment_my_download_game_item_ing_progress_layout);
		DownloadProgress progressView = (DownloadProgress) convertView
				.findViewById(R.id.fragment_my_download_game_item_ing_progress);
		TextView pointView = (TextView) convertView
				.findViewById(R.id.fragment_my_download_game_item_ing_point);

		noticeView.setText("(" + AppUtils.formatFileSize(totalBytes) + ")");
		progressView.setMax(totalBytes);
		progressView.setProgress(currentBytes);
		progressView.setPaused(4 == state);
		float point = progressView.getPoint();
		// Shows DownloadProgress's computed point to one decimal place, e.g. 12.34 becomes
		// "12.3%".
		pointView.setText(String.format("%.1f", point) + "%");

		// The listeners capture the state read now, so a later state change only takes effect once
		// the row is bound again.
		menu1.setOnClickListener(new CancelDownloadClickListener(this, state, apkPath, downloadUrl));
		menu2.setOnClickListener(new DownloadActionClickListener(this, state, packageName, apkName, downloadUrl, iconUrl, totalBytes));
		
		menuTv1.setText(this.context.getResources().getString(
				R.string.text_download_cancel));
		menuTv1.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.video_delet, 0, 0, 0);

		// 2: waiting, 5: network error, 6: out of storage, 4: paused
		if (2 == state) {
			progressLayout.setVisibility(View.GONE);
			// This must follow the setOnClickListener call above, which makes the view clickable
			// again; a waiting task offers no start or pause.
			menu2.setClickable(false);

			menuTv2.setText(this.context.getResources().getString(
					R.string.text_wait_to_download));
			menuTv2.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.mine_go, 0, 0, 0);

			waitView.setText(this.context
					.getResources()
					.getString(R.string.text_wait_to_download));
			waitView.setVisibility(View.VISIBLE);
		} else if (5 == state) {
			// INVISIBLE rather than GONE keeps the progress area's space while the error text is
			// shown.
			progressLayout.setVisibility(View.INVISIBLE);
			menu2.setClickable(true);

			menuTv2.setText(this.context.getResources().getString(
					R.string.text_download_start));
			menuTv2.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.mine_go, 0, 0, 0);

			waitView.setText(this.context.getResources().getString(
					R.string.text_network_error));
			waitView.setVisibility(View.VISIBLE);
		} else if (6 == state) {
			progressLayout.setVisibility(View.INVISIBLE);
			menu2.setClickable(true);

			menuTv2.setText(this.context.getResources().getString(
					R.string.text_download_start));
			menuTv2.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.mine_go, 0, 0, 0);

			waitView.setText(this.context.getResources().getString(
					R.string.text_out_of_memory));
			waitView.setVisibility(View.VISIBLE);
		} else {
			// The remaining states, including downloading (1) and paused (4), show the bar. Only
			// paused offers start; the rest offer pause.
			progressLayout.setVisibility(View.VISIBLE);
			menu2.setClickable(true);
			waitView.setVisibility(View.GONE);

			if (4 == state) {
				menuTv2.setText(this.context.getResources().getString(
						R.string.text_download_start));
				menuTv2.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.mine_go, 0, 0, 0);
			} else {
				menuTv2.setText(this.context.getResources().getString(
						R.string.text_download_pause));
				menuTv2.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.mine_stop, 0, 0, 0);
			}// end if-else
		}// end if-else
	}// end bindDownloadingItem

	/**
	 * Queues a download through the manager, saving it as the package name plus ".apk" in the
	 * download directory. For example, package com.a.b gives the directory followed by
	 * com.a.b.apk, so any separator must come from the directory string. The restart and
	 * re-download listeners use this.
	 */
	final void startDownload(String packageName, String apkName, String downloadUrl, String iconUrl, int totalBytes){
		String apkDir = AppUtils.getDownloadApkDir(context);
		String apkPath = apkDir + packageName + ".apk";
		
		DownloadManager manager = DownloadManager.getInstance(context);
		manager.addApkTask(context, handler, apkName, packageName, downloadUrl, iconUrl,
				apkPath, totalBytes);
	}// end startDownload
	
	/**
	 * Fills the finished half of a row. The first button opens or installs the app, and the second
	 * deletes the APK.
	 */
	private void bindFinishedItem(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent,
			Cursor cursor) {
		final String apkName = DownloadDao.readString(cursor,
				"apk_name");
		final String apkPath = DownloadDao.readString(cursor,
				"destination_path");
		final String iconUrl = DownloadDao.readString(cursor,
				"icon_url");
		final String packageName = DownloadDao.readString(cursor,
				"package_name");
		final int state = DownloadDao
				.readInt(cursor, "state");
		final int totalBytes = DownloadDao.readInt(cursor,
				"total_bytes");
		final String downloadUrl = DownloadDao.readString(cursor,
				"download_url");

		ImageView iconView = (ImageView) convertView
				.findViewById(R.id.fragment_my_download_game_item_icon);
		TextView nameView = (TextView) convertView
				.findViewById(R.id.fragment_my_download_game_item_ed_name);
		TextView noticeView = (TextView) convertView
				.findViewById(R.id.fragment_my_download_game_item_ed_notice);

		View menu1 = convertView
				.findViewById(R.id.fragment_my_download_game_item_menu_ed_1);
		TextView menuTv1 = (TextView) convertView
				.findViewById(R.id.fragment_my_download_game_item_menu_ed_tv1);
		View menu2 = convertView
				.findViewById(R.id.fragment_my_download_game_item_menu_ed_2);
		TextView menuTv2 = (TextView) convertView
				.findViewById(R.id.fragment_my_download_game_item_menu_ed_tv2);

		ImageUtils.displayImage(iconUrl, iconView,
				ImageUtils.getBasicOptions());
		iconView.setTag(iconUrl);
		nameView.setText(apkName);

		PackageInfo packageInfo = null;
		// getPackageInfo throws when the package is not installed; the empty catch leaves
		// packageInfo null, which picks the install label.
		try {
			packageInfo = this.context.getPackageManager().getPackageInfo(
					packageName, 0);
		} catch (Exception e) {
		}

		if (packageInfo != null) {
			menuTv1.setText("打开");
		} else {
			menuTv1.setText("安装");
		}
		menuTv2.setText("删除包");
		noticeView.setText(AppUtils.formatFileSize(totalBytes));

		menu1.setOnClickListener(new DownloadStateClickListener(this, state, packageName, apkPath, downloadUrl, apkName, iconUrl, totalBytes));
		menu2.setOnClickListener(new DeleteApkClickListener(this, state, apkPath, downloadUrl));
	}// end bindFinishedItem

	/**
	 * Resets the groups to just this cursor, or to none if it is null or empty, so an empty
	 * downloading list shows no header. It also drops any finished group, so setFinishedCursor has
	 * to be called afterwards.
	 */
	public void setDownloadingCursor(Cursor cursor) {
		if (this.downloadingCursor != cursor) {
			this.downloadingCursor = cursor;
		}// end if

		cursors.clear();
		if (cursor != null && cursor.getCount() > 0) {
			cursors.add(cursor);
		}// end if
	}// end setDownloadingCursor

	/**
	 * Returns true only when a visible menu was hidden. A menu that is non-null but already hidden
	 * is left as is, and false is returned.
	 */
	public boolean collapseExpandedMenu() {
		boolean isCollapsed;

		if (expandedMenu != null && expandedMenu.getVisibility() == View.VISIBLE) {
			expandedMenu.setVisibility(View.GONE);
			expandedMenu = null;
			expandedUrl = "";
			isCollapsed = true;
		} else {
			isCollapsed = false;
		}// end if-else

		return isCollapsed;
	}// end collapseExpandedMenu

	/**
	 * The cursors as last set, kept apart from the group list so getGroupView can tell the groups
	 * apart.
	 */
	private Cursor downloadingCursor;
	private Cursor finishedCursor;

	/**
	 * Only appends and never clears. After setDownloadingCursor this becomes group 1, or group 0
	 * when the downloading cursor was empty.
	 */
	public void setFinishedCursor(Cursor cursor) {
		if (this.finishedCursor != cursor) {
			this.finishedCursor = cursor;
		}// end if

		if (cursor != null && cursor.getCount() > 0) {
			cursors.add(cursor);
		}// end if
	}// end setFinishedCursor

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the shared cursor itself, moved to the child row, so its position changes with
		// every later call on the same cursor.
		Cursor cursor = (Cursor) cursors.get(groupPosition);
		if (cursor != null) {
			cursor.moveToPosition(childPosition);
		}// end if

		return cursor;
	}// end getChild

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Packs both positions into one id, e.g. group 1, child 3 gives 10003; hasStableIds
		// reports these ids as not stable.
		return groupPosition * 10000 + childPosition;
	}// end getChildId

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = ViewUtils.inflateView(this.context,
					R.layout.fragment_my_downloading_game_item);
		}// end if

		Cursor cursor = (Cursor) cursors.get(groupPosition);
		// If the move fails, the view keeps whatever it last displayed.
		if (cursor != null && cursor.moveToPosition(childPosition)) {
			int state = DownloadDao
					.readInt(cursor, "state");

			View ingLayout = convertView
					.findViewById(R.id.fragment_my_download_game_item_ing_layout);
			View edLayout = convertView
					.findViewById(R.id.fragment_my_download_game_item_ed_layout);

			// 3: download finished
			if (3 != state) {
				// Every state other than 3 (finished) uses the in-progress half.
				ingLayout.setVisibility(View.VISIBLE);
				edLayout.setVisibility(View.INVISIBLE);

				bindDownloadingItem(groupPosition, childPosition, isLastChild,
						convertView, parent, cursor);
				
				// Turned back on because a finished row may have disabled the content on this
				// recycled view.
				convertView.findViewById(R.id.fragment_my_download_game_item_content).setClickable(true);
			} else {
				ingLayout.setVisibility(View.INVISIBLE);
				edLayout.setVisibility(View.VISIBLE);

				bindFinishedItem(groupPosition, childPosition, isLastChild,
						convertView, parent, cursor);
				// Finished rows have their own buttons, so the tap-to-expand content is disabled
				// and the slide-out menu hidden.
				convertView.findViewById(R.id.fragment_my_download_game_item_content).setClickable(false);
				convertView.findViewById(R.id.fragment_my_download_game_item_menu).setVisibility(View.GONE);
			}// end if-else
		}// end if

		return convertView;
	}// end getChildView

	@Override
	public int getChildrenCount(int groupPosition) {
		Cursor cursor = (Cursor) cursors.get(groupPosition);
		return cursor != null ? cursor.getCount() : 0;
	}// end getChildrenCount

	@Override
	public Object getGroup(int groupPosition) {
		return groupPosition;
	}// end getGroup

	@Override
	public int getGroupCount() {
		return cursors.size();
	}// end getGroupCount

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}// end getGroupId

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = ViewUtils.inflateView(this.context,
					R.layout.layout_notice_title);
		}// end if

		// Compared by identity: only the cursor passed to setDownloadingCursor gets the
		// downloading title, and every other group gets the finished title followed by the
		// download directory.
		String title = downloadingCursor != null
				&& cursors.get(groupPosition) == downloadingCursor ? "下载中游戏"
				: "已下载游戏:" + AppUtils.getDownloadApkDir(this.context);
		TextView textView = (TextView) convertView
				.findViewById(R.id.layout_notice_title);
		textView.setText(title);

		return convertView;
	}// end getGroupView

	@Override
	public boolean hasStableIds() {
		return false;
	}// end hasStableIds

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
}// end class DownloadListAdapter
