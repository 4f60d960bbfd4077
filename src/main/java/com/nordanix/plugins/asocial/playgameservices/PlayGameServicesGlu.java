/*
 * Drives one shared GoogleApiClient from activity lifecycle calls: resume connects and stop
 * disconnects. After the player cancels the RC_RESOLVE screen, resume stops connecting until a
 * later successful resolution, which connects at once.
 */
package com.nordanix.plugins.asocial.playgameservices;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.nordanix.plugins.asocial.ASocial;
import com.unity3d.player.UnityPlayer;

public class PlayGameServicesGlu {
	static GoogleApiClient mGoogleApiClient = null;
	private static boolean mSignInCancelled = false;

	private static GoogleApiClient getApiClient() {
		if (mGoogleApiClient == null) {
			// Created on first use with the activity that is current at that moment; later
			// activities do not replace it.
			mGoogleApiClient = new GoogleApiClient(UnityPlayer.currentActivity);
		}
		return mGoogleApiClient;
	}

	public static void onResume() {
		if (!mSignInCancelled) {
			getApiClient().connect();
		}
	}

	public static void onStop() {
		getApiClient().disconnect();
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != ASocial.RC_RESOLVE) {
			ASocial.Log("PlayGameServicesGlu: result " + resultCode + " for request " + requestCode);
		} else if (resultCode == Activity.RESULT_OK) {
			mSignInCancelled = false;
			getApiClient().connect();
		} else {
			mSignInCancelled = true;
		}
	}
}
