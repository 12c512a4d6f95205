/*
 * Pool thread that keeps taking the next queued task and running it through isCacheable, logging
 * any exception and carrying on.
 */
package com.melrivik.download.task;

import com.melrivik.net.PriorityTask;
import com.melrivik.utils.LogUtils;

class WorkerThread extends Thread {
	private boolean running = true;
	final ThreadPool pool;

	public WorkerThread(ThreadPool threadPool) {
		this.pool = threadPool;
		start();
	}

	@Override
	public void run() {
		while (this.running) {
			try {
				PriorityTask task = null;
				synchronized (pool.taskQueue) {
					while (pool.taskQueue.isEmpty())
						try {
							pool.taskQueue.wait(30L);
						} catch (Exception ignored) {

						}
					// The queue is non-empty under its monitor, so take does not block; the task
					// runs after the lock is released.
					task = (PriorityTask) pool.taskQueue.take();
				}
				if (task != null) {
					LogUtils.debugFormat("%s", new Object[] { task.getClass()
							.getName() });
					task.isCacheable();
				}
			} catch (Exception e) {
				LogUtils.debugFormat("thread pool exception : %s", new Object[] { e
						.getMessage() });
			}
		}
	}
}
