/*
 * Shows downloads as an expandable list with up to two groups, one for each non-empty cursor:
 * tasks in progress first, then finished ones. Each child row reads its columns from the group
 * cursor and sets the icon, labels, progress and a two-button menu according to the task state. It
 * also attaches listeners that carry the row's values. The adapter holds the shared menu state and
 * the dialogs that those listener classes open and dismiss, so only one row's menu is open at a
 * time. setDownloadingCursor must be called before setDownloadedCursor, because only the former
 * clears the group list.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.db.DownloadDao2;
import com.melrivik.dialog.ConfirmDialog;
import com.melrivik.dialog.DeleteFileDialog;
import com.melrivik.download.manager.DownloadManager;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.ViewUtils;
import com.melrivik.view.DownloadProgress;

import java.util.ArrayList;
import java.util.List;

public class ExpandableCursorAdapter extends BaseExpandableListAdapter {

	Context context;
	/**
	 * A raw list of Cursor objects in group order; a cursor is present only while it has rows, so
	 * group positions shift when the downloading cursor is empty.
	 */
	private List groupCursors;
	private Cursor downloadingCursor;
	private Cursor downloadedCursor;
	/**
	 * Created on the thread that builds the adapter and handed to the download manager with each
	 * new task.
	 */
	private Handler handler = new Handler();
	
	ConfirmDialog noticeDialog;
	DeleteFileDialog deleteDialog;
	/**
	 * The menu container of the row whose menu is open, and that row's download URL; an empty URL
	 * means no menu is open.
	 */
	View selectedMenu;
	String selectedUrl = "";
	
	public ExpandableCursorAdapter(Context context){
		this.context = context;
		this.groupCursors = new ArrayList();
	}
	
	/**
	 * Resets the groups: the list is cleared on every call, then the cursor is added as group 0
	 * only if it has rows.
	 */
	public void setDownloadingCursor(Cursor cursor){
		if(downloadingCursor != cursor){
			downloadingCursor = cursor;
		}
		groupCursors.clear();
		
		if(cursor != null && cursor.getCount() > 0){
			groupCursors.add(cursor);
		}
	}
	
	/**
	 * Appends after whatever setDownloadingCursor left, so this cursor becomes group 1, or group 0
	 * when the downloading cursor was null or empty.
	 */
	public void setDownloadedCursor(Cursor cursor){
		if(downloadedCursor != cursor){
			downloadedCursor = cursor;
		}
		
		if(cursor != null && cursor.getCount() > 0){
			groupCursors.add(cursor);
		}
	}
	
	/**
	 * Returns the group cursor itself, moved to the child row; every caller shares that one
	 * cursor, so its position changes with each call.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		Cursor cursor = (Cursor) groupCursors.get(groupPosition);
		if(cursor != null){
			cursor.moveToPosition(childPosition);
		}
		return cursor;
	}

	/**
	 * Packs both positions into one id; for example, group 1 and child 5 give 10005.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return groupPosition*10000 + childPosition;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are, so every field that depends on the row is set
		// again on each bind.
		if(convertView == null){
			convertView = ViewUtils.inflateView(context, R.layout.fragment_my_download_video_item);
		}
		
		ImageView icon = (ImageView) convertView.findViewById(R.id.fragment_my_download_video_item_icon);
		TextView name = (TextView) convertView.findViewById(R.id.fragment_my_download_video_item_name);
		TextView notice = (TextView) convertView.findViewById(R.id.fragment_my_download_video_item_notice);
		DownloadProgress download = (DownloadProgress) convertView.findViewById(R.id.fragment_my_download_video_item_progress);
		TextView point = (TextView) convertView.findViewById(R.id.fragment_my_download_video_item_point);
		TextView wait = (TextView) convertView.findViewById(R.id.fragment_my_download_video_item_wait);
		
		final ViewGroup menu = (ViewGroup) convertView.findViewById(R.id.fragment_my_download_video_item_menu);
		final View menu1 = (View) convertView.findViewById(R.id.fragment_my_download_video_item_menu_1);
		final TextView menu1Tv = (TextView) convertView.findViewById(R.id.fragment_my_download_video_item_menu_tv1);
		final View menu2 = (View) convertView.findViewById(R.id.fragment_my_download_video_item_menu_2);
		final TextView menu2Tv = (TextView) convertView.findViewById(R.id.fragment_my_download_video_item_menu_tv2);
		
		Cursor cursor = (Cursor) groupCursors.get(groupPosition);
		
		// moveToPosition returns false for a position outside the cursor; in that case the view is
		// returned without being rebound.
		if(cursor != null && cursor.moveToPosition(childPosition)){
			final String downloadUrl = DownloadDao2.getStringColumn(cursor, "download_url");
			final String imageUrl = DownloadDao2.getStringColumn(cursor, "image_url");
			final String videoName = DownloadDao2.getStringColumn(cursor, "video_name");
			final String gameName = DownloadDao2.getStringColumn(cursor, "game_name");
			final int totalBytes = DownloadDao2.getIntColumn(cursor, "total_bytes");
			final int currentBytes = DownloadDao2.getIntColumn(cursor, "current_bytes");
			final String filePath = DownloadDao2.getStringColumn(cursor, "destination_path");
			final int state = DownloadDao2.getIntColumn(cursor, "state");
			
			// only reload the icon when the view was bound to another image
			if(icon.getTag() == null || !icon.getTag().toString().equals(imageUrl)){
				ImageUtils.displayImage(imageUrl, icon, ImageUtils.getBasicOptions());
			}
			icon.setTag(imageUrl);

			name.setText(videoName);
			notice.setText(gameName + "(" + AppUtils.formatFileSize(totalBytes) + ")");
			
			menu.setTag(downloadUrl);
			// A recycled view may have shown another row's menu, so visibility is worked out again
			// from selectedUrl each time; the tag records which URL this menu belongs to.
			menu.setVisibility(!TextUtils.isEmpty(selectedUrl) && selectedUrl.equals(downloadUrl) ? View.VISIBLE : View.GONE);
			// Each bind creates fresh listeners holding this row's values, replacing those left by
			// the row the view showed before.
			convertView.findViewById(R.id.fragment_my_download_video_item_content).setOnClickListener(new MenuToggleListener(this, downloadUrl, menu));
			
			menu1.setOnClickListener(new MenuPlayCancelListener(this, state, filePath, downloadUrl, videoName, gameName, imageUrl, totalBytes));
			menu2.setOnClickListener(new MenuActionListener(this, state, videoName, gameName, downloadUrl, imageUrl, filePath, totalBytes));
			
			// 2: waiting, 5: network error, 6: out of memory
			if(2 == state || 5 == state || 6 == state){
				wait.setVisibility(View.VISIBLE);
				download.setVisibility(View.INVISIBLE);
				point.setVisibility(View.INVISIBLE);
				
				menu1Tv.setText(context.getResources().getString(R.string.text_download_cancel));
				menu1Tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_delet, 0, 0, 0);
				menu2Tv.setText(context.getResources().getString(R.string.text_download_start));
				menu2Tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mine_go, 0, 0, 0);
				
				if(2 == state){
					wait.setText(context.getResources().getString(R.string.text_wait_to_download));
					// This must come after setOnClickListener above, which makes the view
					// clickable again; a waiting task's start button takes no clicks, while the
					// error states re-enable it so the user can retry.
					menu2.setClickable(false);
				}else if(5 == state){
					wait.setText(context.getResources().getString(R.string.text_network_error));
					menu2.setClickable(true);
				}else if(6 == state){
					wait.setText(context.getResources().getString(R.string.text_out_of_memory));
					menu2.setClickable(true);
				}
			}else{
				menu2.setClickable(true);
				wait.setVisibility(View.INVISIBLE);
				// 3: finished, 4: paused
				if(3 == state){
					download.setVisibility(View.INVISIBLE);
					point.setVisibility(View.INVISIBLE);

					// A finished row offers play and delete, and no progress is shown.
					menu1Tv.setText("播放视频");
					menu1Tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_start, 0, 0, 0);
					menu2Tv.setText("删除视频");
					menu2Tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_delet, 0, 0, 0);
				}else{
					download.setVisibility(View.VISIBLE);
					point.setVisibility(View.VISIBLE);
					download.setMax(totalBytes);
					download.setProgress(currentBytes);
					download.setPaused(4 == state);
					// The percentage comes from the progress view's getPoint, shown with one
					// decimal, so the max, progress and paused flag are set first.
					point.setText(String.format("%.1f", download.getPoint()) + "%");
					
					menu1Tv.setText(context.getResources().getString(R.string.text_download_cancel));
					menu1Tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_delet, 0, 0, 0);
					if(4 == state){
						menu2Tv.setText(context.getResources().getString(R.string.text_download_start));
						menu2Tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mine_go, 0, 0, 0);
					}else{
						menu2Tv.setText(context.getResources().getString(R.string.text_download_pause));
						menu2Tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mine_stop, 0, 0, 0);
					}
				}
			}
		}
		
		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		Cursor cursor = (Cursor) groupCursors.get(groupPosition);
		return cursor != null ? cursor.getCount() : 0;
	}

	public Object getGroup(int groupPosition) {

		return groupPosition;
	}

	public int getGroupCount() {
		return groupCursors.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = ViewUtils.inflateView(context, R.layout.layout_notice_title);
		}
		
		// A group is labelled as in progress only when it is the same cursor object as
		// downloadingCursor; any other group is labelled as downloaded, together with the download
		// directory path.
		String title = null;
		if(downloadingCursor != null && groupCursors.get(groupPosition) == downloadingCursor){
			title = "下载中视频";
		}else{
			String downloadDirPath = AppUtils.getDownloadVideoDir(context);
			title = "已下载视频:" + downloadDirPath;
		}

		((TextView)convertView.findViewById(R.id.layout_notice_title)).setText(title);
		
		return convertView;
	}

	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Children are not selectable by the list; taps are taken by the listeners set in
	 * getChildView.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	/**
	 * Closes the open menu and clears the selection; it returns true only if a visible menu was
	 * closed, so a caller can tell whether anything was hidden.
	 */
	public boolean hideMenu(){
		if(selectedMenu != null && selectedMenu.getVisibility() == View.VISIBLE){
			selectedMenu.setVisibility(View.GONE);
			selectedMenu = null;
			selectedUrl = "";
			return true;
		}
		return false;
	}
	
	/**
	 * Queues a task through the download manager, passing the adapter's context and handler; it is
	 * used both to resume and to restart downloads.
	 */
	final void startDownload(final String videoName, final String gameName, final String downloadUrl, final String imageUrl, final String filePath, final int totalBytes){
		DownloadManager.getInstance(context).addVideoTask(context, handler, videoName, gameName, downloadUrl, imageUrl, filePath, totalBytes);
	}
	

}
