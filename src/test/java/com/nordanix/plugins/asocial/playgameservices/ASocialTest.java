/*
 * Checks that ASocial routes lifecycle and activity-result calls to the Facebook and Play Game
 * Services code. The effects are observed through the saved access token and the shared
 * GoogleApiClient.
 */
package com.nordanix.plugins.asocial.playgameservices;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nordanix.plugins.asocial.ASocial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ASocialTest {
	/**
	 * Returns the token the Facebook code writes into a fresh bundle when state is saved.
	 */
	private static String savedToken() {
		Bundle outState = new Bundle();
		ASocial.onSaveInstanceState(outState);
		return outState.getString("access_token");
	}

	@Test
	public void lifecycleConnectsAndDisconnects() {
		ASocial.onStop();
		ASocial.onResume();
		assertTrue(PlayGameServicesGlu.mGoogleApiClient.isConnected());
		ASocial.onStop();
		assertFalse(PlayGameServicesGlu.mGoogleApiClient.isConnected());
	}

	@Test
	public void activityResultsReachTheirGlue() {
		Bundle restored = new Bundle();
		restored.putString("access_token", "restored");
		ASocial.SetBundleInstance(restored);
		// With no token held yet, saving takes the one from the restored bundle.
		assertEquals("restored", savedToken());
		ASocial.onActivityResult(ASocial.FACEBOOK_AUTHORIZE_ACTIVITY_RESULT_CODE, Activity.RESULT_OK, new Intent().putExtra("access_token", "token"));
		ASocial.onActivityResult(ASocial.FACEBOOK_AUTHORIZE_ACTIVITY_RESULT_CODE_1, Activity.RESULT_CANCELED, null);
		// 1234 is not a Facebook code, and a cancelled result without data only logs, so "token"
		// stays stored.
		ASocial.onActivityResult(1234, Activity.RESULT_OK, new Intent().putExtra("access_token", "stranger"));
		assertEquals("token", savedToken());

		ASocial.onStop();
		// Cancelling the resolution screen makes resume skip connecting; a later success connects
		// without waiting for resume.
		ASocial.onActivityResult(ASocial.RC_RESOLVE, Activity.RESULT_CANCELED, null);
		ASocial.onResume();
		assertFalse(PlayGameServicesGlu.mGoogleApiClient.isConnected());
		ASocial.onActivityResult(ASocial.RC_RESOLVE, Activity.RESULT_OK, null);
		assertTrue(PlayGameServicesGlu.mGoogleApiClient.isConnected());
	}

	@Test
	public void initWithDebugTurnsOnLogging() {
		ASocial.Init(false);
		ASocial.Log("dropped");
		ASocial.Init(true);
		ASocial.Log("written");
		// Checks that the message logged after Init(true) reaches the ASocial tag.
		assertEquals("written", ShadowLog.getLogsForTag("ASocial").get(1).msg);
	}
}
