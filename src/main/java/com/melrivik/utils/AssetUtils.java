/*
 * Reads a text asset line by line and returns it with each line ending in "\n"; if opening or
 * reading fails, the stack trace is printed and whatever was read so far is returned.
 */
package com.melrivik.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class AssetUtils
{

	public static String readAssetText(Context context, String file)
	{
		StringBuffer buffer = new StringBuffer();
		try
		{
			InputStreamReader r = new InputStreamReader(context.getResources().getAssets().open(file));
			BufferedReader reader = new BufferedReader(r);
			String line = null;
			while ((line = reader.readLine()) != null)
			{
				buffer.append(line).append("\n");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return buffer.toString();
	}
}
