/*
 * Downloads one URL to a local file with HTTP range resume and keeps a database-backed ExtraItem
 * record of its progress. The constructor creates or refreshes that record. A TaskWorker later
 * calls isCacheable, which performs the whole transfer on the worker thread and returns false. The
 * byte loop runs while the downloading flag holds, and setListener clears that flag, which ends
 * the loop as a pause. Each notify method posts a Runnable to the Handler when one was given, so
 * callbacks run on that thread; otherwise it calls the callback directly on the worker thread.
 */
package com.melrivik.download.manager;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.melrivik.bean.ExtraItem;
import com.melrivik.db.DownloadDao2;
import com.melrivik.net.PriorityTask;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.StorageUtils;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends PriorityTask {

	private String url;
	private String savePath;
	/**
	 * Read by the pause path: when it is non-null, onDetached is called before onPaused.
	 */
	TaskStateCallback listener;
	DownloadCallback callback;
	/**
	 * Guard for the read loop. It starts true, and in the shown code only setListener clears it.
	 */
	private boolean downloading = true;

	private java.lang.String name;

	private java.lang.String thumbnail;

	private java.lang.String albumName;

	private java.lang.String artist;

	/**
	 * Expected byte length, compared with the partial file's size to decide the resume offset and
	 * the free space needed.
	 */
	private long totalSize;

	/**
	 * Optional; when it is null, callbacks run on the downloading thread.
	 */
	private Handler handler;

	private Context context;



	/**
	 * Persists the record through saveRecord, so the database entry exists as soon as the task is
	 * built.
	 */
	public DownloadTask(Context context, Handler handler, String name, String thumbnail, String albumName, String url, String artist, String savePath, long length, DownloadCallback callback) {
		this.context = context;
		this.handler = handler;
		this.name = name;
		this.thumbnail = thumbnail;
		this.albumName = albumName;
		this.artist = artist;
		this.totalSize = length;
		this.url = url;
		this.savePath = savePath;
		this.callback = callback;
		saveRecord();
	}

	/**
	 * Saves the record through DownloadManager before any notification. With a listener,
	 * onDetached precedes onPaused, either through ListenerPausedNotifier on the Handler or
	 * inline.
	 */
	private void notifyPaused(final ExtraItem extras) {
		DownloadManager.getInstance(context).saveInfo(extras);

		if(listener != null) {
			if(handler != null) {
				handler.post(new ListenerPausedNotifier(this,extras));
			} else {
				listener.onDetached();
				if(callback != null) {
					callback.onPaused(extras);
				}
			}
		} else if(callback != null) {
			if(handler != null) {
				handler.post(new PausedNotifier(this,extras));
			} else {
				callback.onPaused(extras);
			}
		}
	}

	@Override
	public int getPriority() {
		return 2;
	}

	/**
	 * Called once per written chunk. The posted Runnable holds the same ExtraItem that the loop
	 * keeps mutating, so a late callback may see a larger byte count than when it was posted.
	 */
	private void notifyProgress(final ExtraItem extras) {
		if(callback != null) {
			if(handler != null) {
				handler.post(new ProgressNotifier2(this,extras));
			} else {
				callback.onProgress(extras);
			}
		}
	}

	/**
	 * Attaching a listener also stops the transfer. onAttached fires first, then the flag is
	 * cleared, and the loop exits after its current read and reports a pause.
	 */
	public void setListener(TaskStateCallback listener) {
		this.listener = listener;
		if(this.listener != null) {
			this.listener.onAttached();
		}
		this.downloading = false;
	}

	/**
	 * Performs the download. It reloads or rebuilds the record, resumes from the partial file's
	 * length, streams into the file, then reports complete, paused or error.
	 */
	@Override
	public boolean isCacheable() {
		ExtraItem extras = DownloadDao2.getDownloadByUrl(context.getContentResolver(), url);
		// No stored record: rebuild it from the constructor fields and delete any file at
		// savePath, so the transfer starts from byte 0.
		if(extras == null) {
			extras = new ExtraItem();
			extras.name = name;
			extras.key = thumbnail;
			extras.extra = artist;
			extras.value = albumName;
			extras.startTime = System.currentTimeMillis() / 1000;
			extras.state = 0;
			extras.count = (int)totalSize;
			extras.desc = url;
			extras.link = savePath;
			extras.position = 2;

			new File(extras.link).delete();
		}else if(extras.position == 3) {
			extras.state = 0;
			extras.position = 2;
			new File(extras.link).delete();
		}
		// A stored record that points to a different path keeps that path in link but restarts its
		// status and byte count.
		if (!savePath.equals(extras.link)) {
			extras.state = 0;
			extras.position = 2;
		}
		InputStream input = null;
		RandomAccessFile output = null;
		try {
			// 检查已下载文件大小
			File tempFile = new File(extras.link);
			if(!tempFile.exists()) {
				tempFile.createNewFile();
			}
			// The resume offset is the file's current length. Free space must exceed only the
			// remaining bytes: 1000 expected with 400 on disk needs more than 600 free.
			int fileSize = (int)tempFile.length();
			// A file already at or past the expected size restarts at 0; for example, 1000 bytes
			// on disk of 1000 expected gives offset 0.
			if(fileSize >= totalSize) {
				fileSize = 0;
			}
			// 检查空间是否足够
            if (StorageUtils.getAvailableStorageSize(context) > (totalSize - fileSize)) {
				// The stored desc, not the url field, is fetched, with spaces encoded as %20
				// before parsing.
				URL link = new URL(extras.desc.replace(" ", "%20"));
				HttpURLConnection conn = (HttpURLConnection) link.openConnection();
				conn.setConnectTimeout(5000);
				conn.setRequestMethod("GET");
				conn.setRequestProperty(
						"Accept",
						"image/gif, image/jpeg, image/pjpeg, image/pjpeg, video/mp4, video/flv, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");

				conn.setRequestProperty("Accept-Language", "zh-CN");
				conn.setRequestProperty("Referer", url);
				conn.setRequestProperty("Charset", "UTF-8");
				// Requests bytes from the resume offset onward, for example bytes=400- for a
				// 400-byte partial file.
				conn.setRequestProperty("Range", "bytes="+fileSize+"-");
				conn.setRequestProperty(
						"User-Agent",
						"Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");

				conn.setRequestProperty("Connection", "Keep-Alive");
				input = conn.getInputStream();
				// A server that ignores the range sends the whole body, so writing restarts at
				// byte 0.
				if (fileSize > 0 && conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
					fileSize = 0;
					extras.state = 0;
				}
				// Start is reported only after the offset is settled.
				notifyStart(extras);
				int length = 0;
				byte[] data = new byte[16*1024];
				// Mode rwd writes each chunk's content synchronously to storage, and seeking to
				// the offset keeps the bytes already on disk.
				output = new RandomAccessFile(tempFile,"rwd");
				output.seek(fileSize);
				// Status 1 marks an active transfer while the loop runs.
				extras.position = 1;
				// Reads 16 KB at a time until end of stream or until setListener clears the flag.
				// The flag is checked only between reads.
				while (downloading) {
					length = input.read(data, 0, data.length);
					if (length == -1) {
						// 下载完成
						break;
					}
					output.write(data, 0, length);
					extras.state += length;
					notifyProgress(extras);
				}

				// If the loop ended with the flag still true, the end of stream was reached, so
				// the download is complete. A cleared flag means a pause, status 4.
				if(!downloading) {
					// 暂停了
					extras.position = 4;
					notifyPaused(extras);
					LogUtils.verboseFormat("file %s pause download",url);
				} else {
					extras.endTime = System.currentTimeMillis() / 1000;
					extras.position = 3;
					LogUtils.verboseFormat("file %s complete download",url);
					notifyComplete(extras);
				}
				output.close();
				input.close();
			}else {
				// Status 6 marks insufficient storage; no connection is opened in this case.
				extras.position = 6;
				notifyError(extras, "空间不足");
			}

		}catch (Exception e) {
			Log.v("TAG", e.getMessage()+"");
			// Any exception, such as a connect that exceeds the 5-second timeout or a write error,
			// sets status 5 and reports a network error, then closes whichever streams were
			// opened.
			extras.position = 5;
			notifyError(extras, "网络异常");
			try {
				if (output!=null) {
					output.close();
				}
				if (input!=null) {
					input.close();
				}
			} catch (Exception e2) {
			}
		}
		return false;
	}

	private void notifyError(final ExtraItem extras, final String msg) {
		if(callback != null) {
			if(handler != null) {
				handler.post(new ErrorNotifier2(this,extras,msg));
			} else {
				callback.onError(extras, msg);
			}
		}
	}

	private void notifyStart(final ExtraItem extras) {
		if(callback != null) {
			if(handler != null) {
				handler.post(new StartNotifier(this,extras));
			} else {
				callback.onStart(extras);
			}
		}
	}

	/**
	 * A new record is inserted with 0 bytes after any file at savePath is deleted. An existing
	 * record keeps its byte count and is saved back with status 2.
	 */
	private void saveRecord() {
		ExtraItem extras = DownloadDao2.getDownloadByUrl(context.getContentResolver(), url);
		if(extras == null) {
			extras = new ExtraItem();
			extras.name = name;
			extras.key = thumbnail;
			extras.extra = artist;
			extras.value = albumName;
			extras.startTime = System.currentTimeMillis() / 1000;
			extras.state = 0;
			extras.count = (int)totalSize;
			extras.desc = url;
			extras.link = savePath;
			extras.position = 2;

			new File(extras.link).delete();
			DownloadManager.getInstance(context).insertIfAbsent(extras);
		} else {
			extras.position = 2;
			DownloadManager.getInstance(context).saveInfo(extras);
		}
	}

	/**
	 * Called after endTime and status 3 are set, so the callback sees the finished record.
	 */
	private void notifyComplete(final ExtraItem extras) {
		if(callback != null) {
			if(handler != null) {
				handler.post(new CompleteNotifier(this,extras));
			} else {
				callback.onComplete(extras);
			}
		}
	}
}
