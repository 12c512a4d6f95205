package com.melrivik.root;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melrivik.widget.RootCauseRunnable;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Holds one root shell (an "su" process) for the app's privileged commands, and checks in the
 * background whether root can be had. Where su is missing or refused the shell stays closed, so
 * isOpen and isRootAvailable answer false and commands are not run.
 */
public class RootChecker {
	public static final int ROOT_SUCCESS = 1;
	public static final int ROOT_LOST = 2;

	/** Echoed after a command so runCommand knows when the command has finished. */
	private static final String END_MARKER = "__melrivik_cmd_done__";

	private static RootChecker instance;

	private Process process;
	private DataOutputStream writer;
	private BufferedReader reader;
	private boolean open = false;

	private RootCauseRunnable callback;

	private RootChecker() {
	}

	private RootChecker(RootCauseRunnable callback) {
		this.callback = callback;
	}

	public static synchronized RootChecker getInstance() {
		if (instance == null) {
			instance = new RootChecker();
		}
		return instance;
	}

	/**
	 * A checker that reports to callback, on the main thread, once check has found out whether
	 * the root shell can be opened.
	 */
	public static RootChecker create(Context context, RootCauseRunnable callback) {
		return new RootChecker(callback);
	}

	public void check() {
		// Built here so the callback runs on the main thread whatever thread called check.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Asks the shared instance, so the shell opened here is the one later commands
				// use; this checker only holds the callback.
				final boolean available = getInstance().isRootAvailable();
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.handler(available ? ROOT_SUCCESS : ROOT_LOST);
					}
				});
			}
		}).start();
	}

	public synchronized boolean isOpen() {
		return open;
	}

	/**
	 * Starts su and asks it for "id"; the shell counts as open only when it answers as uid 0.
	 * Blocks while the device asks the user to grant root.
	 */
	public synchronized void open() {
		if (open) {
			return;
		}
		try {
			process = Runtime.getRuntime().exec("su");
			writer = new DataOutputStream(process.getOutputStream());
			reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			writer.writeBytes("id\n");
			writer.flush();
			// Blocks until su answers; only the first line of output is checked.
			String line = reader.readLine();
			open = line != null && line.contains("uid=0");
		} catch (IOException e) {
			open = false;
		}
		// A failed or refused start is torn down so no half-open streams remain.
		if (!open) {
			close();
		}
	}

	/** Opens the shell if needed; true when root is available. */
	public synchronized boolean isRootAvailable() {
		if (!open) {
			open();
		}
		return open;
	}

	/** Sends the command to the root shell without waiting for it. */
	public synchronized void exec(String command) {
		if (!open) {
			return;
		}
		try {
			// The output is not read here; the next runCommand reads past it while waiting for its
			// marker.
			writer.writeBytes(command + "\n");
			writer.flush();
		} catch (IOException e) {
			close();
		}
	}

	/**
	 * Runs the command in the root shell, opening it if needed, and returns once it has finished.
	 * Without root nothing is run.
	 */
	public synchronized void runCommand(String command) {
		if (!isRootAvailable()) {
			return;
		}
		try {
			writer.writeBytes(command + "\n");
			// The marker must never be a line the command itself prints, or the wait ends early.
			writer.writeBytes("echo " + END_MARKER + "\n");
			writer.flush();
			String line;
			// Lines before the marker are the command's output and are dropped.
			while ((line = reader.readLine()) != null) {
				if (line.equals(END_MARKER)) {
					return;
				}
			}
			// The shell ended before the marker came back.
			close();
		} catch (IOException e) {
			close();
		}
	}

	private void close() {
		open = false;
		if (process != null) {
			process.destroy();
			process = null;
		}
		writer = null;
		reader = null;
	}
}
