/*
 * Singleton that owns one priority queue of pending tasks and threadCount TaskWorker objects, each
 * built with this scheduler. enqueue and dequeue change the queue while holding its monitor, then
 * call notifyAll on it.
 */
package com.melrivik.download.manager;

import com.melrivik.net.PriorityTask;

import java.util.concurrent.PriorityBlockingQueue;

public final class DownloadScheduler {
    private static DownloadScheduler instance = null;
    /**
     * Read once when the singleton is built, so changing it afterwards does not change the worker
     * count.
     */
    public static int threadCount = 3;
    public static boolean initialized = false;
    public static Object lock = new Object();
    public TaskWorker[] workers;
    PriorityBlockingQueue taskQueue;

    private DownloadScheduler() {
        super();

        // No comparator is given, so the queue orders tasks by their natural ordering.
        this.taskQueue = new PriorityBlockingQueue();
        this.workers = new TaskWorker[threadCount];
        for (int i = 0; i < this.workers.length; i++) {

            workers[i] = new TaskWorker(this);
        }
    }

    public static DownloadScheduler getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DownloadScheduler();
                }
            }
        }
        return instance;
    }

    public void enqueue(PriorityTask task) {
        synchronized (this.taskQueue) {
            this.taskQueue.add(task);

            taskQueue.notifyAll(); // wake workers waiting on the queue's monitor
        }
    }

    public void dequeue(PriorityTask task) {
        synchronized (this.taskQueue) {
            this.taskQueue.remove(task);

            taskQueue.notifyAll();
        }
    }

}
