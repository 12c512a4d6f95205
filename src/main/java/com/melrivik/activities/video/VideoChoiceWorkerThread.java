/*
 * Background thread that makes video thumbnails one at a time. enqueue adds items not yet marked
 * selected to a queue guarded by its own lock. run takes the newest entry first, marks it
 * selected, and has the activity create and show its thumbnail; it sleeps 100 ms once the queue is
 * empty, until running is false.
 */
package com.melrivik.activities.video;

import android.os.Build;

import com.melrivik.bean.ImageItemBean;

import java.util.LinkedList;

public class VideoChoiceWorkerThread extends Thread
{

	final VideoChoiceActivity activity;

	private LinkedList pendingQueue = new LinkedList();
	private ImageItemBean currentItem;
	/**
	 * Loop flag; setting it false ends run after the queue drains and the current sleep ends.
	 */
	boolean running;

	public VideoChoiceWorkerThread(VideoChoiceActivity videochoiceactivity)
	{
			super();
		
		activity = videochoiceactivity;
		running = true;
	}

	public void enqueue(ImageItemBean imageitembean)
	{
		if (!imageitembean.selected)
		{
			synchronized (pendingQueue)
			{
				pendingQueue.add(imageitembean);
			}
		}
	}

	private ImageItemBean pollPending()
	{
		synchronized (pendingQueue)
		{
			return (ImageItemBean)pendingQueue.pollLast();
		}
	}

	@Override
	public void run()
	{
		while (running) 
		{
			while((currentItem = pollPending()) != null) 
			{
				currentItem.selected = true;
				// Below API 10, items are still drained and marked selected, but no thumbnail is
				// made.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) 
				{
					if (!activity.isFinishing()) 
					{
						activity.createThumbnail(currentItem.url, currentItem.desc);
						activity.showThumbnail(currentItem.imageView, String.valueOf(currentItem.position), currentItem.desc);
						continue;
					}
					// A finishing activity ends the thread and leaves the rest of the queue.
					return;
				}
			}
			
			try {
				Thread.sleep(100L);
			}catch (InterruptedException interruptedexception)
			{
			}
		}
	}
}
