/*
 * Lets the user choose an .mp4 video, either from an on-screen list or from an external picker,
 * and returns its path as the "path" extra with RESULT_OK. initData starts a
 * VideoChoiceWorkerThread and a separate VideoChoiceScanTask thread. removeContentViews stops the
 * worker through its running flag and nulls the handler. Rows request thumbnails through
 * showThumbnail, which posts a loader to the main-thread handler, while createThumbnail caches one
 * JPEG frame per video in the cache directory. onActivityResult resolves the picked item to a file
 * path and passes it to handleVideoPath, which does the type and duplicate-upload checks.
 */
package com.melrivik.activities.video;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleLoadingActivity;
import com.melrivik.adapter.LocalVideoAdapter;
import com.melrivik.db.PosterUploadDao;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class VideoChoiceActivity extends TitleLoadingActivity implements AbsListView.OnScrollListener {

	ListView listView;
	LocalVideoAdapter adapter;
	List items = new ArrayList();
	boolean firstLoad = true;
	
	VideoChoiceWorkerThread mediaScanner;
	
	Handler handler = new Handler();
	
	@Override
	public int initStatusBar() {
		return R.id.activity_video_choice_content;
	}

	/**
	 * Thumbnail loads go through the main handler. After removeContentViews nulls the handler, new
	 * requests are dropped.
	 */
	public void showThumbnail(ImageView thumbnail, String filePath, String cacheName) {
		if(handler != null)
			handler.post(new VideoChoiceThumbnailLoader(this, thumbnail, filePath, cacheName));
	}
	
	protected void createThumbnail(String videoPath, String cacheName) {
		// Nothing is written without a context, since the cache directory comes from it.
		if(context == null)
			return;
		
		File cacheFile = new File(context.getCacheDir(), cacheName);
		// An existing file with this name is reused as is, so each cacheName is rendered at most
		// once. If setDataSource or frame extraction fails, no file has been created yet and the
		// next call tries again.
		if(!cacheFile.exists()) {
			// MediaMetadataRetriever exists only from API 10 (GINGERBREAD_MR1), so older devices
			// get no thumbnail.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) {
				return;
			}
			
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			try {
		        retriever.setDataSource(videoPath);
		        // getFrameAtTime() with no time lets the platform pick a representative frame. The
		        // frame is written at JPEG quality 100 and the bitmap is recycled right after,
		        // since only the file is kept.
		        Bitmap bitmap = retriever.getFrameAtTime();
		        FileOutputStream out = new FileOutputStream(cacheFile);
		        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.close();
				bitmap.recycle();
			} 
			catch (Exception e) {}
			finally {
				try {
					// Released in finally so the native retriever is freed even when decoding
					// threw.
					retriever.release();
				} catch (Exception e) {}
			}
		}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_video_choice_layout;
	}

	@Override
	protected void initSwipeLayout() {
		setTitle(R.string.text_video_choice);
	}

	@Override
	protected void initViews() {
		listView = (ListView) findViewById(R.id.activity_video_choice_listview);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(new VideoChoiceItemClickListener(this));
		findViewById(R.id.activity_video_choice_from_external).setOnClickListener(new VideoPickClickListener(this));
	}

	@Override
	protected void removeContentViews() {
		// Pending thumbnail loaders are removed from the queue before the handler is nulled.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		
		if(mediaScanner != null) {
			mediaScanner.running = false;
			mediaScanner = null;
		}
		if (listView != null) {
			listView.setOnScrollListener(null);
			listView.setAdapter(null);
			listView = null;
		}
		
		adapter = null;
		
		if(items != null) {
			items.clear();
			items = null;
		}
		
		super.removeContentViews();
	}
	
	@Override
	protected void initData() {
		if(mediaScanner == null)
			mediaScanner = new VideoChoiceWorkerThread(this);
		
		mediaScanner.start();
		
		new Thread(new VideoChoiceScanTask(this)).start();
	}

	final void handleVideoPath(String filePath) {
		// This is a case-sensitive suffix test: "clip.mp4" passes, while "clip.MP4" and an empty
		// path fall through to the unsupported-type toast.
		if(filePath.endsWith(".mp4")){
			// The same normalised path is used for the upload lookup and returned in the result,
			// so both agree on its form.
			filePath = AppUtils.getCanonicalPathOrSelf(filePath);
			// If an upload for this video is already recorded, the screen stays open and only a
			// toast is shown.
			if(PosterUploadDao.existsByVideo(getContentResolver(), filePath)) {
				ToastUtils.showLongToast(this, "该视频正在上传中，如需重新上传，请取消前面的视频上传！");
				return;
			}
			
			Intent intent = new Intent();
			intent.putExtra("path", filePath);
			setResult(RESULT_OK, intent);
			finish();
			return;
		} 
		
		ToastUtils.showLongToast(context, R.string.toast_file_mime_type_not_support);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 is handled here; other request codes and cancelled picks are
		// ignored.
		if (resultCode == RESULT_OK && requestCode == 1) {

			Uri selectedVideo;
			// Stays empty if the cursor is null or has no rows, which handleVideoPath then rejects
			// as an unsupported type.
			String filePath = "";
			
			selectedVideo = data.getData();
			if(selectedVideo.toString().startsWith("content://")) {
				// first try to the media store uri
				Cursor cursor = this.getContentResolver().query(selectedVideo, null, null, null, null);
				if (cursor != null) {
					try {
						if (cursor.moveToFirst()) {
							// MediaStore.Images.Media.DATA is the _data column common to media
							// tables, so it also matches video rows.
							int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
							
							if (columnIndex == -1) {
								ToastUtils.showLongToast(context, "无法取得路径~");
								return;
							}
							// it is a media store uri
							filePath = cursor.getString(columnIndex);
						}
					} finally {
						cursor.close();
					}
				}
			} else {
				URI uri = URI.create(selectedVideo.toString());
				// new File(URI) accepts only an absolute, hierarchical file: URI and throws
				// IllegalArgumentException for anything else.
				File tmpFile = new File(uri);
				filePath = tmpFile.getAbsolutePath();
			}

			handleVideoPath(filePath);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// LocalVideoAdapter.setCheckable is switched on for both moving states, dragging and
		// flinging, and off once the list comes to rest.
		switch(scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			adapter.setCheckable(false);
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			adapter.setCheckable(true);
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			adapter.setCheckable(true);
			break;
		}
	}
}
