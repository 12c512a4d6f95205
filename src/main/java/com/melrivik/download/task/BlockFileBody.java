/*
 * Streams one byte range of a file, starting at offset and at most length bytes long, as a
 * multipart file part; cancel() ends the copy between chunks and skips the final flush.
 */
package com.melrivik.download.task;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

import org.apache.http.entity.mime.content.FileBody;

public class BlockFileBody extends FileBody {
	private final File file;
	private int writtenBytes = 0;
	private boolean running = true;
	private long offset;
	private int length;

	public BlockFileBody(File file, long offset, int length) {
		super(file);
		this.offset = offset;
		this.length = length;
		this.file = file;
	}

	public void cancel() {
		running = false;
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		byte[] tmp = null;
		RandomAccessFile raf = new RandomAccessFile(this.file, "rwd");
		if (raf != null) {
			raf.seek(offset);
			try {
				tmp = new byte[4096];
				// Reads take up to 4096 bytes and shrink to the remaining count near the end, so
				// the range is never overrun; for length 10000 the reads are 4096, 4096 and 1808.
				int readBytes = Math.min(4096, length);
				while (running) {
					int l = raf.read(tmp, 0, readBytes);
					if (l == -1) {
						break;
					} else {
						outstream.write(tmp, 0, l);
						writtenBytes += l;
						if (writtenBytes >= length) {
							break;
						}
						if ((length - writtenBytes) < 4096) {
							readBytes = length - writtenBytes;
						}
					}
				}
				if (running)
					outstream.flush();
			} finally {
				raf.close();
			}
		}
	}

	@Override
	public long getContentLength() {
		return length;
	}
}
