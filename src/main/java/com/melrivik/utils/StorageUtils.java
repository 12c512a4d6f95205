/*
 * Reports free bytes on the data partition or, when AppUtils.useExternalStorage returns true, on
 * external storage.
 */
package com.melrivik.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

public class StorageUtils
{
	public static long getAvailableDataSize()
	{
		StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
		
		long count = statFs.getBlockSize();
		// count is a long, so the product is computed in long: 4096-byte blocks times 1,000,000
		// free blocks is 4,096,000,000, which is beyond int range.
		return count * statFs.getAvailableBlocks();
	}
	
	public static long getAvailableStorageSize(Context context)
	{
		if( AppUtils.useExternalStorage(context) )
		{
			String path = null;
			// Below Jelly Bean MR1 the path comes from Environment; from MR1 on, the fixed path
			// /sdcard is used.
			if( android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 )
			{
				path = Environment.getExternalStorageDirectory().getAbsolutePath();
			}
			else
			{
				path = "/sdcard";
			}
			StatFs statFs = new StatFs(path);
			long count = statFs.getBlockSize();
			
			return count * statFs.getAvailableBlocks();
		}
		else
		{
			return getAvailableDataSize();
		}
	}
	
	public static boolean isExternalStorageMounted()
	{
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
