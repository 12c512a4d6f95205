/*
 * Helpers for creating files on external storage and writing byte arrays to disk; both file
 * methods return null on failure.
 */
package com.melrivik.utils;

import android.content.Context;
import android.os.Environment;

import com.melrivik.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

	/**
	 * Creates fileName in the public Pictures directory and returns it even if it already existed;
	 * when storage is not mounted or creation throws, it shows a toast and returns null.
	 */
	public static File createPictureFile(Context context, String dirPath,
			String fileName) {
		if (isSdcardMounted()) {
			File dir = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

			if (!dir.exists()) {
				dir.mkdirs();
			}

			File file = new File(dir, fileName);
			try {
				file.createNewFile();
				return file;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		ToastUtils.showLongToast(context, R.string.toast_sdcard_file_unuse);
		return null;
	}

	public static File saveBytesToFile(Context ctx, byte[] bytes,
			String savePath, String saveName) {

		FileOutputStream out;
		File f = null;
		try {
			// savePath and saveName are joined with no separator, so savePath needs its trailing
			// slash.
			out = new FileOutputStream(savePath + saveName);
			out.write(bytes);
			out.close();
			f = new File(savePath + saveName);
			f.setExecutable(true);
			return f;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean isSdcardMounted() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}
}
