/*
 * Counts bytes written through to the wrapped stream and reports the running total to the listener
 * after each write.
 */
package com.melrivik.download.task;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ProgressOutputStream extends FilterOutputStream {
	private final ProgressListener2 listener;
	private long written;

	public ProgressOutputStream(OutputStream out, ProgressListener2 listener) {
		super(out);
		this.listener = listener;
		written = 0;
	}

	public void write(int oneByte) throws IOException {
		out.write(oneByte);
		written += 1;
		listener.onProgress(written);
	}

	/**
	 * Overridden so bulk writes reach out in one call and one listener update, rather than
	 * FilterOutputStream's per-byte loop.
	 */
	public void write(byte[] buffer, int offset, int count) throws IOException {
		out.write(buffer, offset, count);
		written += count;
		listener.onProgress(written);
	}
}
