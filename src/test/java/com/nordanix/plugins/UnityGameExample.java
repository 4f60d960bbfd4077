/*
 * Runs one play session end to end under Robolectric, with a game activity wired the way a Unity
 * host would do it. Lifecycle calls go to ASocial, and activity results go to both ASocial and
 * AUnityInstaller so that the social code and the store each see them. The session sets up a store
 * from the stub catalog, cancels a purchase, shows an ad and completes a Facebook authorization.
 * Logs are printed to standard output, not asserted.
 */
package com.nordanix.plugins;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.nordanix.plugins.aads.facebook.AAdsFacebook;
import com.nordanix.plugins.ainapppurchase.unity.UnityAInAppPurchase;
import com.nordanix.plugins.asocial.ASocial;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {
	static class GameActivity extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Set first, because the store and the ads take their activity from
			// UnityPlayer.currentActivity.
			UnityPlayer.currentActivity = this;
			ASocial.SetBundleInstance(savedInstanceState);
		}

		@Override
		protected void onStart() {
			super.onStart();
			ASocial.onStart();
		}

		@Override
		protected void onResume() {
			super.onResume();
			ASocial.onResume();
		}

		@Override
		protected void onStop() {
			super.onStop();
			ASocial.onStop();
		}

		@Override
		protected void onSaveInstanceState(Bundle outState) {
			ASocial.onSaveInstanceState(outState);
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			ASocial.onActivityResult(requestCode, resultCode, data);
			AUnityInstaller.onActivityResult(this, requestCode, resultCode, data);
		}
	}

	@Test
	public void playTheGame() {
		ShadowLog.stream = System.out;
		// setup() runs create, start and resume, so the lifecycle hooks above fire before the
		// session begins.
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		ASocial.Init(true);
		InAppBillingService.addSku("gold", "inapp", "0.99", "Gold", "A bag of gold");
		InAppBillingService.addSku("vip", "subs", "4.99", "VIP", "Monthly VIP pass");
		UnityAInAppPurchase store = new UnityAInAppPurchase("Store", "googleplay", true, "", "target/store.properties");
		AUnityInstaller.addActivityListener(store.getActivityListener());
		store.init();
		String[] skus = {"gold", "vip", "ruby"};
		store.validateSkus(skus, false);
		store.queryStoreItems(false, skus);
		System.out.println("gold costs " + store.getPrice("gold") + "; user id " + store.getUserId());
		// Type 1 is the value ITEM.toInt() gives.
		store.requestPurchase("gold", 1, "level-1");
		var screen = shadowOf(activity).getNextStartedActivityForResult();
		// The buy screen's own intent carries no purchase data, so the store reports
		// "gold|purchase ended with result 0".
		activity.onActivityResult(screen.requestCode, Activity.RESULT_CANCELED, screen.intent);

		new AAdsFacebook("Ads", true).showInterstitial("level-end", "example-placement");
		// Idling runs the ad's posted load, which the stub fills in test mode.
		shadowOf(Looper.getMainLooper()).idle();

		// A successful authorization carrying a token, which the Facebook code keeps.
		activity.onActivityResult(ASocial.FACEBOOK_AUTHORIZE_ACTIVITY_RESULT_CODE, Activity.RESULT_OK, new Intent().putExtra("access_token", "example-token"));
	}
}
