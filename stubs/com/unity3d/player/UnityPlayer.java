// Stand-in for the Unity engine, which is not rebuilt here: it logs what the game would be sent.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		// Only logs; the real UnityPlayer sends the message to the named game object.
		Log.i("Unity", gameObject + "." + methodName + ": " + message);
	}
}
