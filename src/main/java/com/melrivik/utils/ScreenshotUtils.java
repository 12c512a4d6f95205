/*
 * Takes a screenshot into outputFile through the shared ScreencapRunner.
 */
package com.melrivik.utils;

import android.content.Context;

public class ScreenshotUtils
{
	
	public static boolean takeScreenshot(Context context, String outputFile)
	{
		return ScreencapRunner.getInstance(context).captureScreen(outputFile);
	}
}
