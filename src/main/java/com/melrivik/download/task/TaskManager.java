/*
 * Process-wide registry of VideoUploader items grouped by user key, with one shared set of
 * TaskEventListeners fed through a single TaskEventDispatcher. getTasks loads a user's items from
 * PosterUploadDao the first time and caches the list in tasksByKey. addTask appends a new item
 * unless one with the same recordId is listed, then starts it. stop either deletes an item from
 * the lists and from storage, or hands it to dispatchResult.
 */
package com.melrivik.download.task;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.melrivik.bean.GroupBean;
import com.melrivik.db.PosterUploadDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class TaskManager {
	private static TaskManager instance = null;
	private Context context = null;

	private static Object lock = new Object();
	private TaskEventListener dispatcher = new TaskEventDispatcher(this);
	List listeners = new ArrayList();
	HashMap tasksByKey = new HashMap();

	private TaskManager(Context context) {
		this.context = context;
	}

	/**
	 * Only the Context from the first call is kept; later calls return the same instance whatever
	 * Context they pass.
	 */
	public static TaskManager getInstance(Context context) {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null)
					instance = new TaskManager(context);
			}
		}
		return instance;
	}

	public List getTasks(Handler uiHandler, String user) {
		List tasks = (List) tasksByKey.get(user);
		// A missing entry is built from stored groups, one VideoUploader per groupId. A null query
		// result caches an empty list, so storage is not queried again for that user.
		if (tasks == null) {
			// 用户的发布列表不存在
			List list = PosterUploadDao.queryByUser(
					context.getContentResolver(), user);

			tasks = new ArrayList();
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					GroupBean group = (GroupBean) list.get(i);
					VideoUploader task = new VideoUploader(context, uiHandler,
							user, group.groupId, dispatcher);
					tasks.add(task);
				}
			}

			tasksByKey.put(user, tasks);
		}

		return (List) tasksByKey.get(user);
	}

	public void addTask(Handler uiHandler, String id, String key, String path,
			String title, String category, String description, String tags) {
		List tasks = getTasks(uiHandler, id);
		VideoUploader task = new VideoUploader(context, uiHandler, id,
				key, path, title, category, description, tags, dispatcher);

		// A duplicate recordId keeps the existing list entry, yet the new object is still started
		// below unless it is cancelled.
		boolean distinct = true;
		int j = 0;

		while (true) {
			if (j < tasks.size()) {
				if (((VideoUploader) tasks.get(j)).getRecordId() == task
						.getRecordId()) {
					distinct = false;
					break;
				}
				j++;
			} else {
				break;
			}
		}

		if (distinct) {
			tasks.add(task);
		}

		if (!task.isCancelled()) {
			task.start2();
		}
	}

	public void addListener(TaskEventListener listener) {
		// Null and already-registered listeners are ignored.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
			Log.v("TAG1", "really add IposterProgress listener");
		}
	}

	public void start(VideoUploader task, ControlCallback callback) {
		// start passes false, while stop passes true for a cancelled item.
		task.dispatchResult(callback, false);
	}

	public void removeListener(TaskEventListener listener) {
		listeners.remove(listener);
	}

	public void stop(VideoUploader task, ControlCallback callback) {
		// 标识取消
		if (!task.isCancelled()) {
			if (callback != null)
				callback.onStart();
			Iterator iter = tasksByKey.keySet().iterator();
			while (iter.hasNext()) {
				String key = (String) iter.next();
				List tasks = (List) tasksByKey.get(key);

				for (Iterator iter2 = tasks.iterator(); iter2.hasNext();) {
					VideoUploader temp = (VideoUploader) iter2.next();
					if (temp.getRecordId() == task.getRecordId()) {
						tasks.remove(temp);
						break;
					}
				}
			}

			PosterUploadDao.deleteById(context.getContentResolver(),
					task.getRecordId());

			if (callback != null)
				callback.onStop();
		} else {
			task.dispatchResult(callback, true);
		}

	}

}
