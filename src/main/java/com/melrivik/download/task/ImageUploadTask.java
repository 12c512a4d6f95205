/*
 * Sends one file as the "image" part of a multipart POST and reads a JSON reply whose res_id
 * becomes the upload's key. The request runs inside isCacheable. Start, progress, success and
 * failure each go to an UploadCallback, either directly or posted through the Handler. A failure
 * passes this task as the tag so the listener can resubmit it.
 */
package com.melrivik.download.task;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.melrivik.net.PriorityTask;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片上传
 */
public class ImageUploadTask extends PriorityTask {
	// 上传URL
	private static final String UPLOAD_URL = "http://api.example/v2/upload.php";

	private Context context;
	private HttpClient httpClient;

	String filePath;

	private Handler handler;
	private File file;
	UploadCallback listener;

	/**
	 * Read once at construction and stays 0 when the file does not exist then.
	 */
	long fileLength = 0;

	public ImageUploadTask(Context context, Handler handler, String path,
			UploadCallback listener) {
		super();

		this.context = context;
		this.handler = handler;

		this.file = new File(path);
		this.filePath = path;
		if (this.file.exists())
			this.fileLength = this.file.length();
		this.listener = listener;
		this.httpClient = HttpClientHolder.getInstance().getClient();
	}
	
	@Override
	public int getPriority() {
		return 2;
	}

	@Override
	public boolean isCacheable() {
		HttpPost post = new HttpPost(UPLOAD_URL);
		PausableMultipartEntity multipartEntity = new PausableMultipartEntity(
				new ProgressForwarder(this));

		FileBody part = new FileBody(
				file);
		multipartEntity.addPart("image", part);
		post.setEntity(multipartEntity);

		try {
			// onStart is sent before execute blocks on the request.
			notifyStart();
			HttpResponse response = httpClient.execute(post);
			int code = response.getStatusLine().getStatusCode();
			HttpEntity resEntity = response.getEntity();
			String jsonString = EntityUtils.toString(resEntity, "UTF-8");
			// Any reply without state 200 or without data.res_id counts as a failure, as does an
			// IOException; the method returns true in every handled case.
			String key = parseResId(jsonString);
			if (key != null)
				notifySuccess(key);
			else
				notifyFailure();

			Log.v("TAG1", "bitmap : " + file.getAbsolutePath() + "done code : "
					+ code + " response : " + jsonString);
		} catch (IOException e) {
			notifyFailure();
		}

		return true;
	}

	private void notifySuccess(String key) {
		if (listener != null) {
			if (handler == null) {
				listener.onSuccess(filePath, key);
			} else {
				handler.post(new TextNotifyRunnable(this, key));
			}
		}
	}

	/**
	 * Returns data.res_id only when state is 200. For example,
	 * {"state":200,"data":{"res_id":"a1"}} gives "a1", while state 500 or malformed JSON gives
	 * null.
	 */
	private String parseResId(String response) {
		try {
			JSONObject obj = new JSONObject(response);
			int state = obj.getInt("state");
			if (state == 200) {
				JSONObject data = obj.getJSONObject("data");

				return data.getString("res_id");
			}
		} catch (JSONException e) {
		}
		return null;
	}

	private void notifyFailure() {
		if (listener != null) {
			if (handler == null) {
				listener.onFailure(filePath, this);
			} else {
				// RetryUploadRunnable calls onFailure with this task as the tag, as the direct
				// path does.
				handler.post(new RetryUploadRunnable(this));
			}
		}
	}

	private void notifyStart() {
		if (listener != null) {
			if (handler == null) {
				listener.onStart(filePath);
			} else {
				handler.post(new NotifyRunnable(this));
			}
		}
	}

	/**
	 * done is always false in progress sent from here.
	 */
	protected void notifyProgress(long written) {
		if (listener != null) {
			if (handler == null) {
				listener.onProgress(filePath, (int) written,
						(int) fileLength, false);
			} else {
				handler.post(new ProgressNotifyRunnable(this, written));
			}
		}
	}

}
