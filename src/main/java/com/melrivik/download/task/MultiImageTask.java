/*
 * Runs one UploadTask over a file plus a list of images, writing into a results list, with its
 * events relayed by MultiImageListener. launch reports onSuccess first, then submits the upload to
 * the shared pool.
 */
package com.melrivik.download.task;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.util.List;

public class MultiImageTask extends AbstractTask {
	private String path;
	private File file;
	private List images;
	private List outputs;

	private UploadTask uploader = null;
	private UploadCallback listener2 = new MultiImageListener(this);

	public MultiImageTask(VideoUploader item, Context context, Handler handler,
			String key, String path, long limit, List files, List results,
			TaskListener callback, ProgressListener progressListener) {
		super(item, context, handler, key, callback, progressListener);

		this.path = path;
		this.file = new File(this.path);

		this.images = files;
		this.outputs = results;
	}

	@Override
	public void start(ControlCallback callback, boolean cancel) {
		super.start(callback, cancel);

		if (uploader != null) {
			uploader.stop(null);
		}
		finish();
	}

	public void launch() {
		notifySuccess();

		uploader = new UploadTask(context, handler, file, images, outputs,
				listener2);

		ThreadPool.getInstance().submit(uploader);
	}

	public List getImages() {
		return this.images;
	}
}
