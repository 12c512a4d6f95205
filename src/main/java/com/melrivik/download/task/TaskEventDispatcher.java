/*
 * The single TaskEventListener that TaskManager hands to every VideoUploader. It relays each
 * record event to all listeners registered with the manager. For onRemove, and for onFinish with a
 * true flag, it first drops the record from the manager's per-user task lists. It reads the
 * manager's listeners list and tasksByKey map directly, so both are shared with TaskManager.
 */
package com.melrivik.download.task;

import java.util.Iterator;
import java.util.List;

class TaskEventDispatcher implements TaskEventListener {

	final TaskManager manager;

	TaskEventDispatcher(TaskManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public void onStart(int recordId) {
		// A null listener list just skips the relay.
		if (manager.listeners != null) {
			for (int i = 0; i < manager.listeners.size(); i++)
				((TaskEventListener) manager.listeners.get(i))
						.onStart(recordId);
		}
	}

	@Override
	public void onError(int recordId) {
		if (manager.listeners != null) {
			for (int i = 0; i < manager.listeners.size(); i++)
				((TaskEventListener) manager.listeners.get(i))
						.onError(recordId);
		}
	}

	@Override
	public void onFinish(int recordId, boolean result) {
		// Only a true flag removes the record. With false the item stays listed, and listeners are
		// still told.
		if (result) {
			Iterator iter = manager.tasksByKey.keySet().iterator();
			while (iter.hasNext()) {
				String key = (String) iter.next();
				List tasks = (List) manager.tasksByKey.get(key);

				for (Iterator iter2 = tasks.iterator(); iter2.hasNext();) {
					VideoUploader task = (VideoUploader) iter2.next();
					if (task.getRecordId() == recordId) {
						// Breaking right after the removal means the iterator is never advanced
						// over the changed list. The outer loop still scans every user's list.
						tasks.remove(task);
						break;
					}
				}
			}
		}

		if (manager.listeners != null) {
			for (int i = 0; i < manager.listeners.size(); i++)
				((TaskEventListener) manager.listeners.get(i)).onFinish(
						recordId, result);
		}
	}

	@Override
	public void onProgress(int recordId, long progress) {
		if (manager.listeners != null) {
			for (int i = 0; i < manager.listeners.size(); i++)
				((TaskEventListener) manager.listeners.get(i)).onProgress(
						recordId, progress);
		}
	}

	@Override
	public void onPause(int recordId) {
		if (manager.listeners != null) {
			for (int i = 0; i < manager.listeners.size(); i++)
				((TaskEventListener) manager.listeners.get(i)).onPause(recordId);
		}
	}

	@Override
	public void onResume(int recordId) {
		if (manager.listeners != null) {
			for (int i = 0; i < manager.listeners.size(); i++)
				((TaskEventListener) manager.listeners.get(i))
						.onResume(recordId);
		}
	}

	@Override
	public void onCancel(int recordId) {
		if (manager.listeners != null) {
			for (int i = 0; i < manager.listeners.size(); i++)
				((TaskEventListener) manager.listeners.get(i))
						.onCancel(recordId);
		}
	}

	@Override
	public void onRemove(int recordId) {
		// Unlike onFinish, removal here happens unconditionally and before listeners are told.
		Iterator iter = manager.tasksByKey.keySet().iterator();
		while (iter.hasNext()) {
			String key = (String) iter.next();
			List tasks = (List) manager.tasksByKey.get(key);

			for (Iterator iter2 = tasks.iterator(); iter2.hasNext();) {
				VideoUploader task = (VideoUploader) iter2.next();
				if (task.getRecordId() == recordId) {
					tasks.remove(task);
					break;
				}
			}
		}

		if (manager.listeners != null) {
			for (int i = 0; i < manager.listeners.size(); i++)
				((TaskEventListener) manager.listeners.get(i))
						.onRemove(recordId);
		}
	}

	@Override
	public void onComplete(int recordId) {
		if (manager.listeners != null) {
			for (int i = 0; i < manager.listeners.size(); i++)
				((TaskEventListener) manager.listeners.get(i))
						.onComplete(recordId);
		}
	}
}
