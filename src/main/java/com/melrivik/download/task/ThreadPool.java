/*
 * Single shared pool whose workers pull tasks from one priority queue; submit adds a task and
 * wakes any worker waiting on the queue.
 */
package com.melrivik.download.task;

import com.melrivik.net.PriorityTask;

import java.util.concurrent.PriorityBlockingQueue;

public final class ThreadPool {
	public static int maxThreads = 3;
	public static boolean started = false;
	PriorityBlockingQueue taskQueue;
	public WorkerThread[] workers;
	private static ThreadPool instance=null;
	public static Object lock = new Object();

	private ThreadPool() {
		taskQueue = new PriorityBlockingQueue();
		// maxThreads is read only here, so later changes have no effect; each worker starts
		// running in its constructor.
		workers = new WorkerThread[maxThreads];
		for (int i = 0; i < workers.length; i++)
			workers[i] = new WorkerThread(this);
	}

	public static ThreadPool getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null)
					instance = new ThreadPool();
			}
		}
		return instance;
	}

	public void submit(PriorityTask task) {
		synchronized (taskQueue) {
			taskQueue.add(task);
			taskQueue.notifyAll();
		}
	}
}
