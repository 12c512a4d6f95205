/*
 * Worker thread that starts itself on construction. It repeatedly takes the next PriorityTask from
 * the scheduler's shared taskQueue and runs it by calling isCacheable.
 */
package com.melrivik.download.manager;

import com.melrivik.net.PriorityTask;
import com.melrivik.utils.LogUtils;

class TaskWorker extends Thread{

	private boolean running = true;
	final DownloadScheduler pool;

	public TaskWorker(DownloadScheduler pool) {
		this.pool = pool;
		start();
	}

	@Override
	public void run() {
		while (running) {
			try {
				PriorityTask task = null;
				synchronized (pool.taskQueue) {
					// Waits in 30 ms slices on the queue's monitor, which releases the lock so
					// another thread can add work. An interrupted wait just re-checks the queue.
					while (pool.taskQueue.isEmpty()) {
						try {
							// 没有任务时，线程就等待的
							pool.taskQueue.wait(30);
						} catch (Exception ex) {
							continue;
						}
					}
					// 有任务时，就执行
					task = (PriorityTask) pool.taskQueue.take();
				}
				if (task != null) {
					LogUtils.wtfFormat("%s", task.getClass().getName());
					task.isCacheable();
				}
			} catch (Exception ex) {
				// Exceptions from a task are logged, and the loop goes on to the next one.
				LogUtils.wtfFormat("thread pool exception : %s",
						ex.getMessage());
			}
		}
	}
}
