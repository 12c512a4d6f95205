/*
 * One row of the upload list, with a progress bar and percentage, a status line and two buttons
 * whose icons and texts follow the attached VideoUploader. The header list calls updateState with
 * a STATE_ code. updateState hides or shows the progress row, redraws the buttons from the
 * uploader's flags and sets the status text. setPostUploader must be called before updateState or
 * matchesId, because both read the uploader.
 */
package com.melrivik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.download.task.VideoUploader;

public class VideoUploadingLayout extends LinearLayout {
	
	/**
	 * The header list also passes stored stage values straight into updateState, so those values
	 * must use these numbers.
	 */
	public static final int STATE_UPLOADING = 2;
	public static final int STATE_COVER_UPLOADING = 3;
	public static final int STATE_ERROR = 4;
	public static final int STATE_STOPED = 6;
	
	private ProgressBar progressBar;
	private TextView infoView;
	private View progressLayout;
	private TextView pointView;
	private TextView deleteButton;
	private TextView cancelButton;
	private VideoUploader postUploader;

	public VideoUploadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void initViews(View root) {
		progressLayout = root.findViewById(R.id.fragment_checking_video_item_progress_layout);
		progressBar = (ProgressBar) root.findViewById(R.id.fragment_checking_video_item_progress);
		pointView = (TextView) root.findViewById(R.id.fragment_checking_video_item_point);
		infoView = (TextView) root.findViewById(R.id.fragment_checking_video_item_info);
		deleteButton = (TextView) root.findViewById(R.id.fragment_checking_video_item_delete);
		cancelButton = (TextView) root.findViewById(R.id.fragment_checking_video_item_cancel);
	}
	
	/**
	 * Example: 42 sets the bar to 42 and the text to 已传42%.
	 */
	private void setProgress(int progress){
		setProgressVisible(true);
		progressBar.setProgress(progress);
		pointView.setText("已传" + progress + "%");
	}
	
	/**
	 * progress is used only for STATE_UPLOADING. For any other code the row is hidden and the
	 * value is ignored, and a code outside the four leaves the status text unchanged.
	 */
	public void updateState(int state,int progress,String info){
		if(state!=STATE_UPLOADING){
			setProgressVisible(false);
		}
		// VideoUploader: isStageDone = a cancel of the stage is under way, isCancelled = the upload
		// runs, isStageRunning = the stage is being stopped.
		updateButtons(postUploader.isStageDone(), postUploader.isCancelled(), postUploader.isStageRunning());
		switch (state) {
		case STATE_UPLOADING:
			setProgress(progress);
			setInfo("正在上传视频");
			break;
		case STATE_COVER_UPLOADING:
			setInfo("正在上传视频封面");
			break;
		case STATE_ERROR:
			setInfo(info);
			break;
		case STATE_STOPED:
			setInfo("视频上传已停止");
			break;
		}
	}

	public void setProgressVisible(boolean visible) {
		// The hidden progress row keeps its space and the row does not
		// change height.
		progressLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * With active false, both buttons show their idle icons and texts. With active and not paused,
	 * they show cancel and pause. With active and paused, only one button changes: the cancel
	 * button when cancelling, otherwise the other one. The unchanged button keeps whatever it
	 * showed before.
	 */
	public void updateButtons(boolean cancelling,boolean active,boolean paused) {
		if (active) {
			if (paused) {
				if (cancelling) {
					cancelButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,0, 0);
					cancelButton.setText("正在取消上传中");
				} else {
					deleteButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,0, 0);
					deleteButton.setText(R.string.text_video_upload_cancel);
				}
			} else {
				cancelButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_cancel, 0, 0, 0);
				cancelButton.setText("取消");
				deleteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mine_stop, 0,0, 0);
				deleteButton.setText(R.string.text_pause);
			}
		} else {
			cancelButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_cancel, 0, 0, 0);
			cancelButton.setText("取消");
			deleteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_upload, 0,0, 0);
			deleteButton.setText(R.string.text_upload);
		}
	}
	
	public boolean matchesId(int id){
		return postUploader.getRecordId() == id;
	}
	
	public VideoUploader getPostUploader() {
		return postUploader;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		initViews(this);
	}

	public void setInfo(String info) {
		infoView.setText(info);
	}

	public void setPostUploader(VideoUploader postUploader) {
		this.postUploader = postUploader;
	}
}
