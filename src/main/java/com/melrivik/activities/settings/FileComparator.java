package com.melrivik.activities.settings;

import java.io.File;
import java.util.Comparator;

/**
 * Orders directories by name, ignoring case.
 */
class FileComparator implements Comparator<File> {
	final LocalFileActivity activity;

	FileComparator(LocalFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(File first, File second) {
		// Names that differ only in case compare as equal and return 0.
		return first.getName().compareToIgnoreCase(second.getName());
	}
}
