/*
 * Keeps the settings for launching a vexec program from the app's files directory and tracks it
 * with an integer state. configure() sets the size, output and path before start(), which sets
 * state 0 and hands this object to a RecordProcessTask thread. stop() sets state 3 and writes
 * "stop" to writer.
 */
package com.melrivik.utils;

import android.content.Context;
import android.os.Handler;

import com.melrivik.utils.mediarecorder.RecorderListener;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class VexecRunner {
	int state; // 模块错误状态机
	String savePath;
	String bitrate;
	String renderMode;
	int rotation;
	String voice;
	String vexecPath;
	String encoder;
	Process process;
	private DataInputStream reader;
	DataOutputStream writer = null;

	RecorderListener callback; // 外部监控对象
	Handler handler; // 外部消息处理对象
	PreferenceHelper settings;// Sharedpreference对象，用于读取配置
	int width;
	int height;
	private Context context;

	public VexecRunner(Context context, Handler handler,
			RecorderListener listener) {
		super();
		reader = null;
		vexecPath = "";
		voice = "m";
		rotation = 0;
		renderMode = "CPU";
		bitrate = "3000000";
		encoder = "-2";
		state = -1; // 模块错误状态机
		this.context = context;
		this.handler = handler;
		this.callback = listener;
		settings = new PreferenceHelper(context);
	}

	public void refreshVolumeMode() {
		if (settings.getBoolean("video_volumn_switch", true))
			voice = "m";
		else
			voice = "x";

	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public boolean configure(int width, int height, String output) {
		this.width = width;
		this.height = height;
		this.savePath = output;
		vexecPath = context.getFilesDir().getPath() + "/vexec";
		return true;
	}

	public boolean start() {
		// Only states -1 (initial), 3 and 4 spawn a new worker. In any other state the call does
		// nothing, yet it still returns true.
		if (state == -1 || state == 3 || state == 4) {
			state = 0;
			new Thread(new RecordProcessTask(this)).start();
		}
		return true;
	}

	public boolean stop() {
		boolean success = true;
		try {
			// State becomes 3 first, so a later start() may relaunch. No method here assigns
			// writer, and an I/O error returns false.
			state = 3;
			if (writer != null) {
				writer.writeBytes("stop\n");

				writer.flush();

				writer.close();
			}
		} catch (Exception e) {
			success = false;
		}
		return success;
	}
}
