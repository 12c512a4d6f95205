package com.melrivik.host;

import android.app.Activity;

import com.melrivik.AppDriver;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The start command: hosts the program in Robolectric as a user starts it. The stub API server
 * comes up, the real application and the launcher activity from the manifest start, and the main
 * looper runs until the splash has moved on. The texts on screen are printed and the main screen
 * is drawn to target/start.png.
 */
public class AppHost {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(Start.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Start {
		@Test
		public void start() throws Exception {
			Activity splash = AppDriver.launch();
			System.out.println("== " + splash.getClass().getSimpleName());
			AppDriver.texts(splash).forEach(System.out::println);
			// The splash moves on after its delay; the host then starts what it asked for.
			AppDriver.idleFor(3000);
			Activity main = AppDriver.startNext();
			AppDriver.idleUntil(() -> false, 3000);
			System.out.println("== " + main.getClass().getSimpleName());
			AppDriver.texts(main).forEach(System.out::println);
			File shot = new File("target/start.png");
			AppDriver.screenshot(main, shot);
			System.out.println("screenshot: " + shot.getAbsolutePath());
		}
	}
}
