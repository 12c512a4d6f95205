/*
 * Accepts only names ending in ".ex", the suffix that CrashHandler.saveCrash gives crash files.
 */
package com.melrivik.utils;

import java.io.File;
import java.io.FilenameFilter;

class CrashFileFilter implements FilenameFilter {
	final CrashHandler handler;

	CrashFileFilter(CrashHandler handler) {
		this.handler = handler;
	}

	@Override
	public boolean accept(File dir, String filename) {
		return filename.endsWith(".ex");
	}
}
