/*
 * All show calls funnel into the synchronized three-argument showToast, which shares the static
 * toast, lastMessage and lastShownTime. The post variants wrap that same call in a ToastRunnable
 * and run it through HandlerUtils.postDelayed after the delay.
 */
package com.melrivik.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * <P>Toast helpers that reuse a single toast and skip showing the same message again
 * within two seconds.
 *
 */
public class ToastUtils
{
	/**
	 * Built on the first show with the application context; later messages reuse it through
	 * setText, so the duration given on the first show stays in effect.
	 */
	private static Toast toast;
	private static String lastMessage;
	private static long lastShownTime;
	
	public static synchronized void showToast(Context context, int messageId)
	{
		showToast(context, context.getString(messageId), Toast.LENGTH_SHORT);
	}
	
	public static synchronized void showToast(Context context, String message)
	{
		showToast(context, message, Toast.LENGTH_SHORT);
	}
	
	public static synchronized void showToast(Context context, String message, int duration)
	{
		if( !TextUtils.isEmpty(message) )
		{
			if( toast != null )
			{
				// lastMessage is set together with toast, so it is non-null here. For example,
				// "Saved" at 0 ms is shown, the same text at 1500 ms is skipped, and at 2500 ms it
				// is shown again.
				if( lastMessage.equals(message) )
				{
					long time = System.currentTimeMillis() - lastShownTime;
					LogUtils.debugFormat("interval " + time);
					if( time < 2000 )
					{
						return;
					}
				}
				
				toast.setText(message);
			}
			else
			{
				toast = Toast.makeText(context.getApplicationContext(), message, duration);
			}
			
			lastMessage = message;
			toast.show();
			// Updated only when a toast is actually shown, so skipped calls do not extend the
			// two-second window.
			lastShownTime = System.currentTimeMillis();
		}
	}
	
	public static void postToast(Handler handler, Context context, int messageId, int duration)
	{
		postToastDelayed(handler, context, context.getString(messageId), duration, 0);
	}
	
	public static void postToast(Handler handler, Context context, String message, int duration)
	{
		postToastDelayed(handler, context, message, duration, 0);
	}
	
	public static void postToastDelayed(Handler handler, Context context, String message, int duration, long delay)
	{
		HandlerUtils.postDelayed(handler, new ToastRunnable(context, message, duration), delay);
	}
	
	public static synchronized void showLongToast(Context context, int messageId) {
		showToast(context, context.getString(messageId), Toast.LENGTH_LONG);
	}

	public static synchronized void showLongToast(Context context, String message) {
		showToast(context, message, Toast.LENGTH_LONG);
	}

}
