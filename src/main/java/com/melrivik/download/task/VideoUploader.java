/*
 * Drives one video post through four stages held in stage: a pre-check over the video's 1 MiB
 * blocks, the block upload, a poster image upload and a final form post. start2 splits the blocks
 * on a new thread and then runs startPreCheck on the handler. startUploadVideo reads the pre-check
 * task's results and startPostForm reads results of both upload tasks, so the stages must run in
 * that order. A database row keyed by recordId mirrors the stage (0 to 6) and progress; most
 * notify methods update it before telling the listener, on the handler when there is one.
 */
package com.melrivik.download.task;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.melrivik.bean.GroupBean;
import com.melrivik.bean.ItemRecordBean;
import com.melrivik.db.PosterUploadDao;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.Md5Utils;
import com.melrivik.utils.RandomUtils;

public class VideoUploader {
	/**
	 * Number of blocks from splitBlocks, passed to the pre-check and upload tasks.
	 */
	private long blockCount;
	/**
	 * 0 before start2, then 1 to 4; dispatchResult and the isStage methods switch on it.
	 */
	private int stage;
	MultiImageTask uploadVideoTask;
	Handler handler;
	/**
	 * -1 means no database row yet; notify methods create one on demand.
	 */
	int recordId;
	private Context context;
	ResourceVerifyTask preCheckTask;
	ImageResourceTask uploadPictureTask;
	TaskEventListener listener;
	private List blocks;
	/**
	 * Block hashes keyed by path, offset and length joined as text; resetBlocks leaves it intact,
	 * so a rebuild reuses hashes.
	 */
	private HashMap md5Cache;
	private SubmitTask postFormTask;
	private String title;
	/**
	 * Set true by resetBlocks and false by notifyPostSucceeded or setCancelled.
	 */
	private boolean cancelled;
	private String userId;
	private String packageName;
	private String gameName;
	private String content;
	private String picturePath;
	private String videoPath;
	private long videoSize;

	/**
	 * Resumes from a stored record; if the record is missing, videoPath stays null and the video
	 * size stays 0.
	 */
	public VideoUploader(Context context, Handler handler, String userId,
			int recordId, TaskEventListener apiListener) {
		blocks = new ArrayList();
		md5Cache = new HashMap();
		this.recordId = -1;
		this.context = context;
		this.handler = handler;
		this.userId = userId;
		this.recordId = recordId;
		this.listener = apiListener;
		// The stored row maps tag, remark, name, summary, first item and iconUrl to package name,
		// game name, title, content, picture path and video path.
		GroupBean group = PosterUploadDao.queryById(
				context.getContentResolver(), this.recordId);
		if (null != group) {
			this.packageName = group.tag;
			this.gameName = group.remark;
			this.title = group.name;
			this.content = group.summary;
			if (group.items != null && group.items.size() > 0) {
				this.picturePath = (String) group.items.get(0);
			} else {
				this.picturePath = null;
			}
			this.videoPath = group.iconUrl;
		}
		File videoFile = this.videoPath != null ? new File(this.videoPath) : null;
		if (videoFile != null && videoFile.exists()) {
			// Kept as long, so sizes past 2 GB stay correct.
			this.videoSize = videoFile.length();
		}
		this.cancelled = false;
	}

	public VideoUploader(Context context, Handler handler, String userId,
			String packageName, String gameName, String title, String content,
			String picturePath, String videoPath, TaskEventListener apiListener) {
		blocks = new ArrayList();
		md5Cache = new HashMap();
		recordId = -1;
		this.context = context;
		this.handler = handler;
		this.userId = userId;
		this.packageName = packageName;
		this.gameName = gameName;
		this.title = title;
		this.content = content;
		this.picturePath = picturePath;
		this.videoPath = videoPath;
		File videoFile = new File(this.videoPath);
		if (videoFile.exists()) {
			this.videoSize = videoFile.length();
		}
		listener = apiListener;
		// recordId was set to -1 just above, so this always inserts a new row.
		if (recordId == -1) recordId = createRecord();
		this.cancelled = false;
	}

	/**
	 * Each range is hashed once per uploader; a second splitBlocks over the same file takes every
	 * hash from the cache.
	 */
	private String getBlockMd5(File file, long offset, int length) {
		String key = file.getAbsolutePath() + offset + length;
		if (!md5Cache.containsKey(key)) {
			String md5 = Md5Utils.md5FileRange(file, offset, length);
			md5Cache.put(key, md5);
		}
		return (String) md5Cache.get(key);
	}

	/**
	 * Callers make sure recordId is not -1 before writing the stage.
	 */
	private void updateStage(int value) {
		ContentValues cv;
		(cv = new ContentValues()).put("stage", Integer.valueOf(value));
		PosterUploadDao.updateById(this.context.getContentResolver(), cv,
				this.recordId);
	}

	private void updateStageProgress(int value, int progress) {
		ContentValues cv;
		(cv = new ContentValues()).put("stage", Integer.valueOf(value));
		cv.put("progress", Integer.valueOf(progress));
		PosterUploadDao.updateById(this.context.getContentResolver(), cv,
				this.recordId);
	}

	/**
	 * Runs on the handler thread after splitBlocks, using blockCount and blocks as split.
	 */
	final void startPreCheck() {
		preCheckTask = new ResourceVerifyTask(this, this.context, this.handler,
				this.userId, this.blockCount, this.blocks, new PreCheckCallback(
						this));
		preCheckTask.start();
	}

	/**
	 * Needs a finished pre-check, since the upload task gets its results along with blocks.
	 */
	final void startUploadVideo() {
		List results = preCheckTask.getResults();
		stage = 2;
		uploadVideoTask = new MultiImageTask(this, context, handler, userId,
				videoPath, blockCount, blocks, results, new VideoUploadCallback(this),
				new ProgressCallback(this));
		uploadVideoTask.launch();
	}

	final void startUploadPicture() {
		stage = 3;
		if (picturePath == null) {
			// Without a poster path a per-record file in the app cache is used; if it already
			// exists from an earlier attempt it is uploaded as is.
			picturePath = new File(context.getCacheDir(), "poster_" + recordId
					+ ".jpg").getAbsolutePath();
		}
		File pictureFile = new File(picturePath);
		if (!pictureFile.exists()) {
			try {
				pictureFile.createNewFile();
				MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
				metadataRetriever.setDataSource(videoPath);
				// Duration metadata is in milliseconds; multiplying the random pick by 1000 gives
				// microseconds, the unit getFrameAtTime takes.
				int tempIndex = Integer.parseInt(metadataRetriever
						.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
				long frameTime = RandomUtils.nextRandomInt(tempIndex) * 1000;
				Bitmap bitmap = metadataRetriever.getFrameAtTime(frameTime,
						MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
				metadataRetriever.release();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// The JPEG, quality 70, is built in memory and then written to the file created
				// above.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
				FileOutputStream fos = new FileOutputStream(pictureFile);
				fos.write(baos.toByteArray());
				fos.close();
				baos.close();
			} catch (Exception e) {
				// Any exception or running out of memory deletes the partial file and ends the
				// post as failed, without starting the picture upload.
				pictureFile.delete();
				notifyFinished(false);
				return;
			} catch (OutOfMemoryError e) {
				pictureFile.delete();
				notifyFinished(false);
				return;
			}
		}

		uploadPictureTask = new ImageResourceTask(this, this.context,
				this.handler, this.userId, this.picturePath,
				new PictureUploadCallback(this));
		uploadPictureTask.start();
	}

	/**
	 * Must follow both uploads: it reads the video task's images and the picture task's resource
	 * id.
	 */
	final void startPostForm() {
		stage = 4;
		postFormTask = new SubmitTask(this, this.context, this.handler,
				this.userId, uploadVideoTask.getImages(),
				uploadPictureTask.getResId(), this.title, this.content,
				this.packageName, this.gameName, this.videoSize,
				new PostFormCallback(this));
		postFormTask.start();
	}

	final void splitBlocks() {
		// Ceiling division by 1048576: 2500000 bytes gives 3 blocks, exactly 1048576 gives 1, and
		// 0 gives none.
		blockCount = (videoSize + (1048575 + 1L) - 1L) / (1048575 + 1L);
		int i = 0;
		while (i < blockCount) {
			long blockOffset = (1048575 + 1L) * i;
			int blockSize;
			// Full blocks until the remainder: for 2500000 bytes, offsets 0 and 1048576 get
			// 1048576 each and offset 2097152 gets 402848.
			if (videoSize - blockOffset > (1048575 + 1L)) {
				blockSize = 1048576;
			} else
				blockSize = (int) (videoSize - blockOffset);
			ItemRecordBean record = new ItemRecordBean();
			record.count = blockSize;
			record.icon = getBlockMd5(new File(videoPath), blockOffset,
					blockSize);
			record.time = blockOffset;
			record.title = videoPath;
			// Looks up a resource id saved for this exact path, offset, size and hash, the same
			// match UploadTask.saveBlockRecord uses when storing accepted blocks.
			record.id =
					PosterUploadDao.queryResIdByPart(
							context.getContentResolver(), this.videoPath,
							blockOffset, blockSize, record.icon);
			blocks.add(record);
			i++;
		}
	}

	/**
	 * Must run before splitBlocks, which only appends, or blocks would hold every block twice.
	 */
	final void resetBlocks() {
		blocks.clear();
		cancelled = true;
	}

	/**
	 * Inserts the row at stage 0 with progress 0, then reads its id back by creation time in whole
	 * seconds.
	 */
	private int createRecord() {
		ContentValues cv = new ContentValues();
		long createTime = System.currentTimeMillis() / 1000L;
		cv.put("content", this.content);
		cv.put("create_time", Long.valueOf(createTime));
		cv.put("game_name", this.gameName);
		cv.put("package_name", this.packageName);
		cv.put("title", this.title);
		cv.put("user_id", this.userId);
		cv.put("video", this.videoPath);
		cv.put("pictures", this.picturePath);
		cv.put("stage", Integer.valueOf(0));
		cv.put("progress", Integer.valueOf(0));
		PosterUploadDao.insertPoster(this.context.getContentResolver(), cv);
		return PosterUploadDao.queryIdByCreateTime(
				context.getContentResolver(), createTime);
	}

	/**
	 * Stage 5 marks a successful post.
	 */
	private void markStageDone() {
		ContentValues cv;
		(cv = new ContentValues()).put("stage",
				Integer.valueOf(5));
		PosterUploadDao.updateById(this.context.getContentResolver(),
				cv, this.recordId);
	}

	/**
	 * Records stage 1, then posts StopTaskRunnable or, with no handler, calls listener.onStart
	 * directly.
	 */
	final void notifyPreCheck() {
		LogUtils.verboseFormat("TAG1", new Object[] { "notifyPreCheckResource" });
		if (recordId == -1) recordId = createRecord();
		updateStage(1);
		if (listener != null) {
			if (handler != null)
				handler.post(new StopTaskRunnable(this));
			else
				listener.onStart(recordId);
		}
	}

	private void deleteRecord() {
		PosterUploadDao.deleteById(context.getContentResolver(), recordId);
	}

	/**
	 * Stage 3 with progress 0; the listener hears onResume.
	 */
	final void notifyPictureUpload() {
		LogUtils.verboseFormat("TAG1", new Object[] { "notifyPreUploadPict" });
		if (recordId == -1) recordId = createRecord();
		updateStageProgress(3, 0);
		if (listener != null) {
			if (handler != null)
				handler.post(new NotifyPictureUploadRunnable(this));
			else
				listener.onResume(recordId);
		}
	}

	/**
	 * Sets stage 1 before preCheckTask exists, which is why stage 1 in dispatchResult and the
	 * isStage methods checks for null.
	 */
	public void start2() {
		stage = 1;
		new Thread(new PrepareBlocksRunnable(this)).start();
	}

	/**
	 * With writeToDB false this only notifies; true also stores progress, narrowed to int, under
	 * stage 2.
	 */
	protected void notifyVideoProgress(long progress, boolean writeToDB) {
		LogUtils.verboseFormat("TAG1",
				new Object[] { "notifyUploadVideoProgress" });
		if (writeToDB) {
			if (recordId == -1) recordId = createRecord();
			updateStageProgress(2, (int) progress);
		}
		if (listener != null) {
			if (handler != null)
				handler.post(new NotifyVideoProgressRunnable(this, progress));
			else
				listener.onProgress(recordId, progress);
		}
	}

	/**
	 * Forwards the callback and flag to the current stage's task; stages 2 to 4 assume their task
	 * was created, and stage 0 does nothing.
	 */
	public void dispatchResult(ControlCallback callback, boolean isCancelled) {
		switch (this.stage) {
		case 1:
			if (null != preCheckTask) preCheckTask.start(callback, isCancelled);
			break;
		case 2:
			uploadVideoTask.start(callback, isCancelled);
			break;
		case 3:
			uploadPictureTask.start(callback, isCancelled);
			break;
		case 4:
			postFormTask.start(callback, isCancelled);
			break;
		}
	}

	public void setCancelled(boolean b) {
		cancelled = b;
	}

	/**
	 * Success deletes the row; failure keeps it at stage 6. Either way the listener hears
	 * onFinish, through EnableRunnable when a handler exists.
	 */
	protected void notifyFinished(boolean success) {
		if (recordId == -1) recordId = createRecord();
		if (success)
			deleteRecord();
		else {
			updateStage(6);
		}
		if (listener != null) {
			if (handler != null) {
				handler.post(new EnableRunnable(this, success));
			} else {
				listener.onFinish(recordId, success);
			}
		}
	}

	/**
	 * False before start2 and while stage 1's task is not yet created; otherwise the current
	 * task's isStarted.
	 */
	public boolean isStageRunning() {
		switch (stage) {
		case 1:
			if (preCheckTask != null) return preCheckTask.isStarted();
			break;
		case 2:
			return uploadVideoTask.isStarted();
		case 3:
			return uploadPictureTask.isStarted();
		case 4:
			return postFormTask.isStarted();
		default:
			return false;
		}
		return false;
	}

	/**
	 * Reports the current stage task's isCancelled, with the same stage and null rules as
	 * isStageRunning.
	 */
	public boolean isStageDone() {
		switch (stage) {
		case 1:
			if (preCheckTask != null) return preCheckTask.isCancelled();
			break;
		case 2:
			return uploadVideoTask.isCancelled();
		case 3:
			return uploadPictureTask.isCancelled();
		case 4:
			return postFormTask.isCancelled();
		default:
			return false;
		}
		return false;
	}

	public int getRecordId() {
		return recordId;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * Only notifies: unlike the others it neither creates the row nor writes to it.
	 */
	protected void notifyPostFailed() {
		LogUtils.verboseFormat("TAG1", new Object[] { "notifyPostFailed" });
		if (listener != null) {
			if (handler != null)
				handler.post(new ReleaseRunnable(this));
			else
				listener.onComplete(recordId);
		}
	}

	/**
	 * Writes stage 2 as the block upload begins; the listener hears onError through
	 * NotifyUploadStartRunnable.
	 */
	protected void notifyVideoUploadStart() {
		LogUtils.verboseFormat("TAG1", new Object[] { "notifyStartVideoUpload" });
		if (recordId == -1) recordId = createRecord();
		updateStage(2);
		if (listener != null) {
			if (handler != null)
				handler.post(new NotifyUploadStartRunnable(this));
			else
				listener.onError(recordId);
		}
	}

	/**
	 * Sets progress to 100 under stage 2.
	 */
	protected void notifyVideoUploadDone() {
		LogUtils.verboseFormat("TAG1", new Object[] { "notifyVideoUploadDone" });
		if (recordId == -1) recordId = createRecord();
		updateStageProgress(2, 100);
		if (listener != null) {
			if (handler != null)
				handler.post(new NotifyVideoDoneRunnable(this));
			else
				listener.onPause(recordId);
		}
	}

	/**
	 * Stage 4 with progress 0 before the form post.
	 */
	protected void notifyPrePostForm() {
		LogUtils.verboseFormat("TAG1", new Object[] { "notifyPrePostForm" });
		if (recordId == -1) recordId = createRecord();
		updateStageProgress(4, 0);
		if (listener != null) {
			if (handler != null)
				handler.post(new StartTaskRunnable(this));
			else
				listener.onCancel(recordId);
		}
	}

	/**
	 * Stage 5 and cancelled cleared; the listener hears onRemove, posted as PauseTaskRunnable.
	 */
	protected void notifyPostSucceeded() {
		LogUtils.verboseFormat("TAG1", new Object[] { "notifyPostSucceed" });
		if (recordId == -1) recordId = createRecord();
		markStageDone();
		setCancelled(false);
		if (listener != null) {
			if (handler != null)
				handler.post(new PauseTaskRunnable(this));
			else
				listener.onRemove(recordId);
		}
	}
}
