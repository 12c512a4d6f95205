/*
 * Uploads one file as a series of byte-range blocks, each sent in its own multipart POST, and
 * stores each accepted block's resource id in the part table. A worker thread runs the upload
 * through isCacheable, which walks the blocks in order, skips those flagged done and stops at the
 * first block whose retries run out. Results go to the callback or listener, posted to the handler
 * when one was given and called on the worker thread otherwise. stop pauses the current entity and
 * cancels the current part.
 */
package com.melrivik.download.task;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.melrivik.bean.ItemRecordBean;
import com.melrivik.db.PosterUploadDao;
import com.melrivik.net.PriorityTask;

public class UploadTask extends PriorityTask {
	private static HttpClient httpClient = null;
	private BlockFileBody currentPart;
	private PausableMultipartEntity currentBody;
	/**
	 * Checked as retriesLeft-- > 0 and never reset between blocks or runs: retries happen at 3, 2
	 * and 1, and at 0 the block gives up.
	 */
	private int retriesLeft = 3;
	/**
	 * True only while isCacheable runs; stop uses it to decide whether it must report the stop
	 * itself.
	 */
	private boolean uploading = false;
	private boolean stopped = false;
	/**
	 * Once set, by a stop, isCacheable does nothing and returns false.
	 */
	private boolean finished = false;
	private Context context;
	private Handler handler;
	File file;
	private List blocks;
	private List doneFlags;
	StringCallback listener;
	UploadCallback callback;
	private int totalSize;
	private int uploadedBytes;

	public UploadTask(Context context, Handler handler, File file, List blocks,
			List doneFlags, UploadCallback callback) {
		this.context = context;
		this.handler = handler;
		this.file = file;
		this.blocks = blocks;
		this.doneFlags = doneFlags;
		this.callback = callback;
		uploadedBytes = 0;
		totalSize = ((int) this.file.length());
		// The client is static, so the first task fetches it and later tasks reuse it.
		if (httpClient == null) httpClient = HttpClientHolder.getInstance().getClient();
	}

	/**
	 * Returns data.res_id only when the reply's state is 200; any other state, a missing key or
	 * unparsable text gives null, which uploadBlock treats as a failed attempt.
	 */
	private String parseResId(String strData) {
		try {
			JSONObject json = new JSONObject(strData);
			if (json.getInt("state") == 200) {
				json = json.getJSONObject("data");
				return json.getString("res_id");
			} else {
				return null;
			}
		} catch (JSONException e) {

		}
		return null;
	}

	private void onBlockUploaded(long progress, ItemRecordBean itemRecordBean,
			String strResId) {
		// progress already includes this block: with uploadedBytes 2097152 and a 1048576-byte
		// block the caller passes 3145728, and uploadedBytes reaches the same value here.
		uploadedBytes += itemRecordBean.count;
		itemRecordBean.id = strResId;
		saveBlockRecord(itemRecordBean, strResId);
		notifyProgress(progress, totalSize, true);
		Log.v("TAG2", "BLOCK DONE : " + itemRecordBean.time);
	}

	/**
	 * Stores offset (time), hash (icon), size (count) and resource id, updating the row at this
	 * path and offset when a matching part is found and inserting otherwise.
	 */
	private void saveBlockRecord(ItemRecordBean part, String resId) {
		ContentValues cv = new ContentValues();
		cv.put("start_pos", part.time);
		cv.put("video_path", file.getAbsolutePath());
		cv.put("md_five", part.icon);
		cv.put("part_size", part.count);
		cv.put("res_id", resId);

		String tempId = PosterUploadDao.queryResIdByPart(
				context.getContentResolver(), file.getAbsolutePath(),
				part.time, part.count, part.icon);
		if (tempId != null)
			PosterUploadDao.updatePart(context.getContentResolver(), cv,
					file.getAbsolutePath(), part.time);
		else
			PosterUploadDao
					.insertPart(context.getContentResolver(), cv);
	}

	private boolean uploadBlock(int index) {
		boolean isSuccess = true;
		HttpPost httpPost = new HttpPost("http://v.media-host.example/v2/upload.php");
		long blockOffset = ((ItemRecordBean) blocks.get(index)).time;
		int blockSize = ((ItemRecordBean) blocks.get(index)).count;
		// A fresh entity and part per attempt, kept in fields so stop can pause or cancel
		// whichever is in flight.
		currentBody = new PausableMultipartEntity(new NoopProgressListener(
				this));
		currentPart = new BlockFileBody(file, blockOffset, blockSize);
		currentBody.addPart("video", currentPart);
		httpPost.setEntity(currentBody);
		try {
			HttpResponse response = httpClient.execute(httpPost);
			Log.v("TAG1", "EXECUTE DONE");
			// A stop during the request wins over the response: the stop is reported and no retry
			// is tried.
			if (stopped) {
				notifyStopped();
				return false;
			}
			// A non-200 status retries while retriesLeft lasts, then fails the block.
			if (response.getStatusLine().getStatusCode() == 200) {
				String jsonData = EntityUtils
						.toString(response.getEntity(), "UTF-8");
				String resId = parseResId(jsonData);
				if (resId == null) {
					// A 200 reply without a resource id is retried by a recursive call sharing the
					// same retry count.
					isSuccess = (retriesLeft-- > 0) ? uploadBlock(index)
							: false;
				} else {
					onBlockUploaded(blockSize + uploadedBytes,
							(ItemRecordBean) blocks.get(index), resId);
					// Setting the flag in place also updates the list given to the constructor
					// when its size matched blocks.
					doneFlags.set(index, Boolean.TRUE);
				}
			} else {
				isSuccess = (retriesLeft-- > 0) ? uploadBlock(index)
						: false;
			}
		} catch (Exception e) {
			Log.v("TAG1", "Exception e : " + e.getMessage());
			// An exception, such as the IOException a paused entity throws, is reported as a stop
			// when stopped is set and otherwise retried.
			if (stopped) {
				notifyStopped();
				return false;
			}
			isSuccess = (retriesLeft-- > 0) ? uploadBlock(index)
					: false;
		}
		return isSuccess;
	}

	/**
	 * Posts SucceedRunnable, whose run calls callback.onFailure with this task; isCacheable calls
	 * this when a block gives up without a stop.
	 */
	private void notifySucceeded() {
		if (this.callback != null) {
			if (handler != null)
				handler.post(new SucceedRunnable(this));
			else
				callback.onFailure(file.getAbsolutePath(),this);
		}
	}

	/**
	 * Posts FailedRunnable, whose run calls callback.onSuccess with a null second argument;
	 * isCacheable calls this once every block is done.
	 */
	private void notifyFailed() {
		if (callback != null) {
			if (handler != null)
				handler.post(new FailedRunnable(this));
			else
				callback.onSuccess(file.getAbsolutePath(),null);
		}
	}

	private void notifyStopped() {
		// Setting finished makes isCacheable skip its failure report and makes any later run
		// return at once.
		stopped = false;
		finished = true;
		if (listener != null) {
			if (handler == null)
				listener.onFailure(file.getAbsolutePath());
			else
				handler.post(new StoppedRunnable(this));
		}
	}

	@Override
	public int getPriority() {
		return 4;
	}

	protected void notifyProgress(long startIndex, long endIndex,
			boolean finished) {
		if (callback != null) {
			if (handler != null)
				handler.post(new ProgressRunnable2(this, startIndex,
						endIndex, finished));
			else
				callback.onProgress(file.getAbsolutePath(), startIndex,
						endIndex, finished);
		}
	}

	/**
	 * Calls listener.onSuccess at once, then pauses the entity and cancels the part so the
	 * in-flight block ends early. With no upload running the stop completes here with onFailure;
	 * otherwise uploadBlock reports it through notifyStopped.
	 */
	public void stop(StringCallback listener) {
		this.listener = listener;
		stopped = true;
		if (this.listener != null)
			this.listener.onSuccess(file.getAbsolutePath());
		if (currentBody != null)
			currentBody.pause();
		if (currentPart != null)
			currentPart.cancel();
		Log.v("TAG1", "STOPUPLOAD...");
		if (!uploading) {
			finished = true;
			stopped = false;
			if (this.listener != null)
				this.listener.onFailure(file.getAbsolutePath());
		}
	}

	/**
	 * The worker thread runs the upload through this method. Returns false when finished or blocks
	 * is null, and true otherwise whatever the upload's outcome.
	 */
	@Override
	public boolean isCacheable() {
		boolean isSuccess = false;
		if (!finished) {
			uploading = true;
			if (blocks != null) {
				uploadedBytes = 0;
				// Saved flags are reused only with one per block, summing done blocks' sizes into
				// uploadedBytes; otherwise every block starts as not done.
				if ((doneFlags != null) && (doneFlags.size() == blocks.size())) {
					int blockIndex = 0;
					while (blockIndex < blocks.size()) {
						if ((Boolean) doneFlags.get(blockIndex))
							uploadedBytes += ((ItemRecordBean) blocks
									.get(blockIndex)).count;
						blockIndex++;
					}
				} else {
					doneFlags = new ArrayList();
					for (int i = 0; i < blocks.size(); i++)
						doneFlags.add(Boolean.valueOf(false));
				}
				for (int i = 0;; i++) {
					if (i < blocks.size()) {
						if (!(Boolean) doneFlags.get(i)) {
							if (!uploadBlock(i)) {
								break;
							}
						}
					} else {
						isSuccess = true;
						break;
					}
				}
				if (isSuccess)
					notifyFailed();
				else {
					// A stop sets finished, in notifyStopped or stop, so a stopped run reports
					// nothing more here.
					if ((!finished) && (!stopped)) {
						notifySucceeded();
					}
				}
				isSuccess = true;
			}
			uploading = false;
		}
		return isSuccess;
	}
}
