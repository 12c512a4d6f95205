/*
 * Shows the current user's pending uploads in a list and shows TaskManager's upload events in it.
 * setUserId fills items from TaskManager and registers this view as a listener. The
 * UploadingAdapter shares the same items list. Each event either updates the matching visible row
 * through VideoUploadingLayout.updateState or removes the upload from items. Detaching unregisters
 * the view and releases the adapter, and attaching afterwards builds a new adapter over the same
 * items and registers again.
 */
package com.melrivik.widget.video;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.GroupBean;
import com.melrivik.download.task.TaskEventListener;
import com.melrivik.download.task.TaskManager;
import com.melrivik.download.task.VideoUploader;
import com.melrivik.adapter.UploadingAdapter;
import com.melrivik.db.PosterUploadDao;
import com.melrivik.utils.ToastUtils;
import com.melrivik.widget.VideoUploadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the pending uploads and listens to TaskManager. Events update the matching row directly
 * rather than rebinding the adapter. The TaskEventListener names do not match the upload steps
 * (see VideoUploader): onStart is the pre-check, onError the start of the video upload, onPause
 * the end of the video upload, onResume the cover upload, onCancel the form upload, onRemove the
 * post queued for review, onComplete a failed post and onFinish a stopped upload.
 */
public class VideoUploadingHeaderLayout extends LinearLayout implements
		TaskEventListener {

	private ListView listView;
	private View layoutView;
	private TextView titleView;
	UploadingAdapter adapter;
	private UploadListRefresher callback;
	/**
	 * The adapter shares this list by reference, so it is changed in place and never replaced.
	 */
	List items;
	VideoUploadListener postSucceedListener;
	Context context;

	public VideoUploadingHeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private void initViews(View root) {
		callback = new UploadListRefresher(this);
		layoutView = root
				.findViewById(R.id.fragment_checking_video_uploading_layout);
		listView = (ListView) root
				.findViewById(R.id.fragment_checking_video_uploading_listview);
		items = new ArrayList<VideoUploader>();
		adapter = new UploadingAdapter(context, items, callback);
		if (listView != null) {
			listView.setAdapter(adapter);
		}
		titleView = (TextView) root
				.findViewById(R.id.fragment_checking_video_cheching_title);
	}

	/**
	 * Uses GONE, so a hidden section takes no space.
	 */
	void setLayoutVisible(boolean visible) {
		layoutView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onStart(int postId) {
		// Only the rows the ListView currently holds are searched, so an upload without a row on
		// screen gets no update. Every list child must be a VideoUploadingLayout, or the cast
		// fails.
		for (int i = 0; i < listView.getChildCount(); i++) {
			VideoUploadingLayout cLayout = (VideoUploadingLayout) listView
					.getChildAt(i);
			if (cLayout.matchesId(postId)) {
				cLayout.updateState(
						VideoUploadingLayout.STATE_ERROR,
						0,
						"正在检验资源");
				break;
			}
		}
	}

	@Override
	public void onProgress(int postId, long progress) {
		for (int i = 0; i < listView.getChildCount(); i++) {
			VideoUploadingLayout cLayout = (VideoUploadingLayout) listView
					.getChildAt(i);
			if (cLayout.matchesId(postId)) {
				cLayout.updateState(
						VideoUploadingLayout.STATE_UPLOADING,
						(int) progress, "");
				break;
			}
		}
	}

	@Override
	public void onFinish(int postId, boolean abort) {
		if (abort) {
			// An aborted upload leaves the list: the first item with the record id is removed, and
			// then the callback is asked to refresh.
			for (int i = 0; i < items.size(); i++) {
				VideoUploader item = (VideoUploader) items.get(i);
				if (item.getRecordId() == postId) {
					items.remove(i);
					break;
				}
			}

			callback.refresh();
		} else {
			for (int i = 0; i < listView.getChildCount(); i++) {
				VideoUploadingLayout cLayout = (VideoUploadingLayout) listView
						.getChildAt(i);
				if (cLayout.matchesId(postId)) {
					ToastUtils.showToast(context, "视频已暂停上传");
					// STATE_ERROR hides the progress row, so the stored total passed as progress
					// is not shown.
					cLayout.updateState(
							VideoUploadingLayout.STATE_ERROR,
							PosterUploadDao.queryById(context.getContentResolver(), postId).total,
							context.getString(R.string.text_video_upload_is_cancel));
					break;
				}
			}
		}

	}

	public void setUserId(String enrollId) {
		items.clear();
		// An empty id leaves the list empty, does not change the section's visibility and does not
		// register the listener.
		if (!TextUtils.isEmpty(enrollId)) {
			items.addAll(TaskManager.getInstance(context).getTasks(
					new Handler(), enrollId));
			setLayoutVisible(!items.isEmpty());
			TaskManager.getInstance(context).addListener(this);
		}
		adapter.notifyDataSetChanged();
	}

	public void setHeaderShown(boolean visible) {
		titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Delegates to the adapter. After a detach the adapter is null, and this returns false.
	 */
	public boolean isHeaderShown() {
		if (adapter != null) {
			return adapter.hasRunning();
		}
		return false;
	}

	@Override
	public void onPause(int postId) {
		for (int i = 0; i < listView.getChildCount(); i++) {
			VideoUploadingLayout cLayout = (VideoUploadingLayout) listView
					.getChildAt(i);
			if (cLayout.matchesId(postId)) {
				cLayout.updateState(
						VideoUploadingLayout.STATE_ERROR,
						0,
						"视频上传完成,准备上传视频封面");
				break;
			}
		}
	}

	/**
	 * Also true after an empty user id, because the list is cleared first.
	 */
	public boolean shouldShowEmpty() {
		return items.isEmpty();
	}

	@Override
	public void onError(int postId) {
		for (int i = 0; i < listView.getChildCount(); i++) {
			VideoUploadingLayout childLayout = (VideoUploadingLayout) listView
					.getChildAt(i);
			if (childLayout.matchesId(postId)) {
				// A stored stage outside the STATE_ codes still hides the progress row and redraws
				// the buttons, but leaves the status text as it was.
				GroupBean loadItem = PosterUploadDao.queryById(
						context.getContentResolver(), postId);
				// The row is restored from the stored stage and progress, not from the event.
				childLayout.updateState(loadItem.count, loadItem.total,
						"");
				break;
			}
		}
	}

	@Override
	public void onResume(int postId) {
		for (int i = 0; i < listView.getChildCount(); i++) {
			VideoUploadingLayout cLayout = (VideoUploadingLayout) listView
					.getChildAt(i);
			if (cLayout.matchesId(postId)) {
				cLayout.updateState(
						VideoUploadingLayout.STATE_COVER_UPLOADING, 0, "");
				break;
			}
		}
	}

	@Override
	public void onCancel(int postId) {
		for (int i = 0; i < listView.getChildCount(); i++) {
			VideoUploadingLayout cLayout = (VideoUploadingLayout) listView
					.getChildAt(i);
			if (cLayout.matchesId(postId)) {
				cLayout.updateState(
						VideoUploadingLayout.STATE_ERROR,
						0,  "正在上传表单数据");
				break;
			}
		}
	}

	@Override
	public void onRemove(int postId) {
		boolean removed = false;
		for (int i = 0; i < items.size(); i++) {
			VideoUploader item = (VideoUploader) items.get(i);
			if (item.getRecordId() == postId) {
				items.remove(i);
				break;
			}
		}

		// The section stays visible while any upload remains and is hidden once the list is empty.
		setLayoutVisible(!items.isEmpty() ? true : removed);
		adapter.notifyDataSetChanged();
		// The toast and the success callback fire even when no item matched the id.
		ToastUtils.showToast(context, "视频上传完成,已进入审核中,请耐心等待");

		if (postSucceedListener != null) {
			postSucceedListener.onPostSucceed();
		}
	}

	@Override
	public void onComplete(int postId) {
		for (int i = 0; i < listView.getChildCount(); i++) {
			VideoUploadingLayout cLayout = (VideoUploadingLayout) listView
					.getChildAt(i);
			if (cLayout.matchesId(postId)) {
				cLayout.updateState(
						VideoUploadingLayout.STATE_ERROR,
						PosterUploadDao.queryById(context.getContentResolver(), postId).total,
						"上传失败,请点击重试");
				break;
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// From here on, events no longer reach the rows until the next attach.
		TaskManager.getInstance(context).removeListener(this);
		if (adapter != null) {
			adapter.release();
			adapter = null;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// The adapter is null only after a detach. On the first attach initViews has already set
		// it, and registration comes from setUserId instead.
		if (adapter == null) {
			adapter = new UploadingAdapter(context, items, callback);
			if (listView != null) {
				listView.setAdapter(adapter);
			}
			// Detach removed the upload listener too; upload events reach the rows again.
			TaskManager.getInstance(context).addListener(this);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		initViews(this);
	}

	/**
	 * Toasts and upload lookups use this activity from now on.
	 */
	public void setActivity(Activity activity) {
		// Replaces the constructor's context. An adapter that is already built was given the
		// earlier context.
		this.context = activity;
	}

	public void setOnPostSucceedAction(VideoUploadListener postSucceedListener) {
		this.postSucceedListener = postSucceedListener;
	}

}
