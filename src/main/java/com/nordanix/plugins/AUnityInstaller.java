/*
 * Passes activity results on to registered listeners. The host activity hands each
 * onActivityResult to this class, and every listener added through addActivityListener receives
 * it, in the order the listeners were added. The list is static and shared by the whole process,
 * and this class has no way to remove a listener.
 */
package com.nordanix.plugins;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class AUnityInstaller {
	private static final List<AndroidActivityListener> listeners = new ArrayList<>();

	public static void addActivityListener(AndroidActivityListener listener) {
		listeners.add(listener);
	}

	/**
	 * Every listener receives every result, so each one must check the request code itself. A
	 * listener that was added twice is called twice.
	 */
	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		for (AndroidActivityListener listener : listeners) {
			listener.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	public static abstract class AndroidActivityListener {
		public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
	}
}
