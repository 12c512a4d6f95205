/*
 * Reads the status bar height and makes the status bar translucent or transparent, fetching
 * platform constants and setStatusBarColor by name through reflection. Any lookup failure is
 * caught and printed, and window changes applied before it stay in place.
 */
package com.melrivik.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melrivik.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils
{
	public static int getStatusBarHeight(Context context)
	{
		try
		{
			// Reads the internal status_bar_height dimen id; if that fails, an Activity falls back
			// to the top of its visible display frame and any other context gets 0.
			Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
			Object dimens = dimenClass.newInstance();
			Field field = dimenClass.getField("status_bar_height");
			int resourceId = (Integer) field.get(dimens);
			return context.getResources().getDimensionPixelSize(resourceId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (context instanceof Activity)
			{
				Rect rect = new Rect();
				Activity activity = (Activity) context;
				activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
				return rect.top;
			}
			else
			{
				return 0;
			}
		}
	}

	/**
	 * Lollipop and above get a fully transparent bar, KitKat gets the translucent flag, and older
	 * versions are left unchanged.
	 */
	public static void setTranslucentStatus(Activity activity)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			setStatusBarTransparent(activity);
		}
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			setTranslucentFlag(activity, true);
		}
	}

	public static void setTranslucentFlag(Activity activity, boolean on)
	{
		Window win = activity.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();

		try
		{
			int bits = ReflectionUtils.getStaticIntField(WindowManager.LayoutParams.class.getName(), "FLAG_TRANSLUCENT_STATUS");
			if (on)
			{
				// Setting or clearing only these bits leaves the window's other flags as they are.
				winParams.flags |= bits;
			}
			else
			{
				winParams.flags &= ~bits;
			}
			win.setAttributes(winParams);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public static void setStatusBarTransparent(Activity activity)
	{
		Window window = activity.getWindow();
		try
		{
			int bits = ReflectionUtils.getStaticIntField(WindowManager.LayoutParams.class.getName(), "FLAG_TRANSLUCENT_STATUS");
			// The translucent flag is cleared first; the layout flags then let content draw under
			// the bar, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added so the status bar color set
			// below is applied.
			window.clearFlags(bits);
			int fullscreenFlag = ReflectionUtils.getStaticIntField(View.class.getName(), "SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN");
			int stableFlag = ReflectionUtils.getStaticIntField(View.class.getName(), "SYSTEM_UI_FLAG_LAYOUT_STABLE");
			window.getDecorView().setSystemUiVisibility(fullscreenFlag | stableFlag);
			bits = ReflectionUtils.getStaticIntField(WindowManager.LayoutParams.class.getName(), "FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS");
			window.addFlags(bits);
			Method method = Window.class.getDeclaredMethod("setStatusBarColor", Integer.TYPE);
			method.invoke(window, activity.getResources().getColor(R.color.transparent));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
