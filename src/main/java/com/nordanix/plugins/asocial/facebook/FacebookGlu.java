/*
 * Keeps the Facebook access token across authorization and activity restarts. A successful
 * authorization stores the token from its result, and saving state writes the token into the
 * outgoing bundle under access_token.
 */
package com.nordanix.plugins.asocial.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nordanix.plugins.asocial.ASocial;

public class FacebookGlu {
	private static String mAccessToken = null;

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		String token = data != null ? data.getStringExtra("access_token") : null;
		// A failed result, or one without a token, only logs and leaves any earlier token in
		// place.
		if (resultCode == Activity.RESULT_OK && token != null) {
			mAccessToken = token;
			ASocial.Log("FacebookGlu: the player authorized");
		} else {
			ASocial.LogError("FacebookGlu: authorize ended with result " + resultCode);
		}
	}

	public static void onSaveInstanceState(Bundle outState) {
		// Holding none yet, take the token that the restarted activity handed back.
		if (mAccessToken == null && ASocial.mSavedInstanceState != null) {
			mAccessToken = ASocial.mSavedInstanceState.getString("access_token");
		}
		// Writes null when no token was ever obtained or restored.
		outState.putString("access_token", mAccessToken);
	}
}
