/*
 * Runs the screencap binary through RootChecker to write a screenshot to a given path. The binary
 * location is probed once, when the singleton is built, in the order of screencapPaths; the first
 * path that exists wins and is reused by later calls.
 */
package com.melrivik.utils;

import android.content.Context;

import com.melrivik.root.RootChecker;

import java.io.File;

class ScreencapRunner
{
	private static ScreencapRunner 		instance = null;
	
	private Context						context;
	private String[]					screencapPaths =
	{
		"/sbin/screencap", "/system/bin/screencap", "/system/xbin/screencap", "/data/local/xbin/screencap", "/data/local/bin/screencap", "/system/sd/xbin/screencap"
	};
	
	private String						screencapPath = null;
	
	private ScreencapRunner(Context context)
	{
		this.context = context;
		for( String path : screencapPaths )
		{
			File file = new File(path);
			if( file.exists() )
			{
				screencapPath = path;
				break;
			}
		}
	}
	
	public static ScreencapRunner getInstance(Context context)
	{
		if( instance == null )
		{
			instance = new ScreencapRunner(context);
		}
		
		return instance;
	}
	
	public boolean captureScreen(String outputPath)
	{
		RootChecker.getInstance().runCommand(screencapPath + " -p " + outputPath);
		
		// Returns true in every case.
		return true;
	}
}
