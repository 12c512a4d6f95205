package com.melrivik.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.UploadItem;
import com.melrivik.data.upload.PostUploader;
import com.melrivik.data.upload.UploadListener;
import com.melrivik.data.upload.UploadManager;
import com.melrivik.adapter.UploadingAdapter;
import com.melrivik.db.UploadDatabase;
import com.melrivik.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the pending uploads and listens to UploadManager. Events update the matching row directly
 * rather than rebinding the adapter.
 */
public class VideoUploadingHeaderLayout extends LinearLayout implements
		UploadListener {

	private ListView listView;
	private View layoutView;
	private TextView titleView;
	UploadingAdapter adapter;
	private UploadListRefresher callback;
	List items;
	OnPostSucceedAction postSucceedListener;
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
		items = new ArrayList<PostUploader>();
		adapter = new UploadingAdapter(context, items, callback);
		if (listView != null) {
			listView.setAdapter(adapter);
		}
		titleView = (TextView) root
				.findViewById(R.id.fragment_checking_video_cheching_title);
	}

	private void setLayoutVisible(boolean visible) {
		layoutView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onChecking(int postId) {
		// Only rows currently shown are scanned, so off-screen items get no update here. Every
		// list child is assumed to be a VideoUploadingLayout.
		for (int i = 0; i < listView.getChildCount(); i++) {
			VideoUploadingLayout cLayout = (VideoUploadingLayout) listView
					.getChildAt(i);
			if (cLayout.matchesId(postId)) {
				// STATE_ERROR is the state that displays the given text, so status messages use
				// it. It also hides the progress bar.
				cLayout.updateState(
						VideoUploadingLayout.STATE_ERROR,
						0,
						"正在检验资源");
				break;
			}
		}
	}

	@Override
	public void onUploadProgress(int postId, int progress) {
		for (int i = 0; i < listView.getChildCount(); i++) {
			VideoUploadingLayout cLayout = (VideoUploadingLayout) listView
					.getChildAt(i);
			if (cLayout.matchesId(postId)) {
				cLayout.updateState(
						VideoUploadingLayout.STATE_UPLOADING,
						progress, "");
				break;
			}
		}
	}

	@Override
	public void onUploadStopped(int postId, boolean abort) {
		if (abort) {
			// An abort removes only the first item with this id from the backing list.
			for (int i = 0; i < items.size(); i++) {
				PostUploader item = (PostUploader) items.get(i);
				if (item.getId() == postId) {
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
					ToastUtils.show(context, "视频已暂停上传");
					cLayout.updateState(
							VideoUploadingLayout.STATE_ERROR,
							UploadDatabase.findItem(context.getContentResolver(), postId).progress,
							context.getString(R.string.text_video_upload_is_cancel));
					break;
				}
			}
		}

	}

	public void loadUploads(String enrollId) {
		items.clear();
		// A null or empty enrollId leaves the list empty, registers no listener and leaves the
		// layout's visibility unchanged.
		if (!TextUtils.isEmpty(enrollId)) {
			items.addAll(UploadManager.getInstance(context).queryUploads(
					new Handler(), enrollId));
			setLayoutVisible(!items.isEmpty());
			// The listener is added on every call with an id and removed only on detach.
			UploadManager.getInstance(context).addListener(this);
		}
		adapter.notifyDataSetChanged();
	}

	public void setTitleVisible(boolean visible) {
		titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public boolean hasUploading() {
		if (adapter != null) {
			return adapter.hasRunning();
		}
		return false;
	}

	@Override
	public void onUploadComplete(int postId) {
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

	public boolean isListEmpty() {
		return items.isEmpty();
	}

	@Override
	public void refreshItem(int postId) {
		for (int i = 0; i < listView.getChildCount(); i++) {
			VideoUploadingLayout childLayout = (VideoUploadingLayout) listView
					.getChildAt(i);
			if (childLayout.matchesId(postId)) {
				UploadItem loadItem = UploadDatabase.findItem(
						context.getContentResolver(), postId);
				// The row is restored from the stored state and progress, not from the event.
				childLayout.updateState(loadItem.state, loadItem.progress,
						"");
				break;
			}
		}
	}

	@Override
	public void onCoverUploading(int postId) {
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
	public void onFormUploading(int postId) {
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
	public void onReviewQueued(int postId) {
		boolean removed = false;
		for (int i = 0; i < items.size(); i++) {
			PostUploader item = (PostUploader) items.get(i);
			if (item.getId() == postId) {
				items.remove(i);
				break;
			}
		}

		// removed is never set to true here, so the layout is shown exactly while items remain.
		setLayoutVisible(!items.isEmpty() ? true : removed);
		adapter.notifyDataSetChanged();
		ToastUtils.show(context, "视频上传完成,已进入审核中,请耐心等待");

		if (postSucceedListener != null) {
			postSucceedListener.onPostSucceed();
		}
	}

	@Override
	public void onUploadFailed(int postId) {
		for (int i = 0; i < listView.getChildCount(); i++) {
			VideoUploadingLayout cLayout = (VideoUploadingLayout) listView
					.getChildAt(i);
			if (cLayout.matchesId(postId)) {
				cLayout.updateState(
						VideoUploadingLayout.STATE_ERROR,
						UploadDatabase.findItem(context.getContentResolver(), postId).progress,
						"上传失败,请点击重试");
				break;
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Unregister before releasing the adapter so later upload events stop reaching this view.
		UploadManager.getInstance(context).removeListener(this);
		if (adapter != null) {
			adapter.release();
			adapter = null;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		initViews(this);
	}

	public void setOnPostSucceedAction(OnPostSucceedAction postSucceedListener) {
		this.postSucceedListener = postSucceedListener;
	}

}
