/*
 * Process-wide singleton, created lazily with double-checked locking, that keeps an ordered list
 * of ActionListeners and calls each one's start or finish callback in the order they were added.
 */
package com.melrivik.api;

import java.util.ArrayList;
import java.util.List;

public class ActionNotifier {
	private static ActionNotifier instance = null;
	private static Object lock = new Object();

	private List listeners = new ArrayList();

	public static ActionNotifier getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new ActionNotifier();
				}
			}
		}
		return instance;
	}

	/**
	 * A null listener is ignored. There is no contains check, so a listener added twice is called
	 * twice per event.
	 */
	public void addListener(ActionListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	public void notifyStart() {
		for (int i = 0; i < listeners.size(); i++) {
			try {
				ActionListener listener = (ActionListener) listeners.get(i);
				listener.onActionStarted();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void removeListener(ActionListener listener) {
		if (listener != null) {
			try {
				listeners.remove(listener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * There is no per-listener try/catch here. An exception from one listener ends the loop and
	 * reaches the caller.
	 */
	public void notifyStop() {
		for (int i = 0; i < listeners.size(); i++) {
			ActionListener listener = (ActionListener) listeners.get(i);
			listener.onActionFinished();
		}
	}
}
