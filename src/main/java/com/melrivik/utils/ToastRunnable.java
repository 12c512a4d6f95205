package com.melrivik.utils;

import android.content.Context;

/**
 * <p>A runnable that shows a toast when it is run</p>
 *
 */
class ToastRunnable implements Runnable
{
	private final Context 			context;
	private final String  			message;
	private final int		 		duration;
	
	ToastRunnable(Context context, String message, int duration)
	{
		this.context = context;
		this.message = message;
		this.duration = duration;
	}
	
	/**
	 * Goes through showToast, so the same repeat suppression applies to posted toasts.
	 */
	@Override
	public void run() 
	{
		ToastUtils.showToast(context, message, duration);
	}
}
