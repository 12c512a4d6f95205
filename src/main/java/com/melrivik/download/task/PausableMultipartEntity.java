/*
 * Multipart entity that wraps the output in a ProgressOutputStream so the listener sees running
 * byte totals; once pause() has run, any later writeTo throws IOException instead of sending.
 */
package com.melrivik.download.task;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

public class PausableMultipartEntity extends MultipartEntity {
	private final ProgressListener2 listener;
	// becomes false once pause() has been called
	private boolean paused = true;

	public PausableMultipartEntity(ProgressListener2 listener) {
		this.listener = listener;
	}

	public void pause() {
		paused = false;
	}

	@Override
	public void writeTo(OutputStream outputStream) throws IOException {
		if (!paused)
			throw new IOException("已被暂停");
		super.writeTo(new ProgressOutputStream(outputStream, listener));
	}
}
