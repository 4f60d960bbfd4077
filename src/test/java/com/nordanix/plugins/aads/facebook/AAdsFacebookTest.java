/*
 * Checks the timing of the ad bridge against the stub ad network, whose loads and closes run only
 * when the main looper is idled. shown() counts Unity messages, and in these tests each one is an
 * OnInterstitialShown.
 */
package com.nordanix.plugins.aads.facebook;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AAdsFacebookTest {
	private final AAdsFacebook ads = new AAdsFacebook("Ads", true);

	private static int shown() {
		return ShadowLog.getLogsForTag("Unity").size();
	}

	private static void idle() {
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void showBeforeLoadShowsOnceLoaded() {
		ads.showInterstitial("menu", "id");
		assertEquals(0, shown());
		// Idling lets the load answer, and the waiting show follows.
		idle();
		assertEquals("Ads.OnInterstitialShown: menu", ShadowLog.getLogsForTag("Unity").get(0).msg);
	}

	@Test
	public void preloadedAdShowsAtOnceAndLoadsAgainAfterClose() {
		ads.preloadInterstitial("menu", "id");
		idle();
		ads.showInterstitial("menu", "id");
		assertEquals(1, shown());
		idle();
		ads.showInterstitial("menu", "id");
		idle();
		assertEquals(2, shown());
	}

	@Test
	public void failedLoadShowsNothingAndLoadsAgain() {
		AAdsFacebook live = new AAdsFacebook("Ads", false);
		live.showInterstitial("menu", "id");
		idle();
		live.showInterstitial("menu", "id");
		// A task is pending after the second show, which means a new load was queued after the
		// failed one.
		assertFalse(shadowOf(getMainLooper()).isIdle());
		idle();
		assertEquals(0, shown());
	}

	@Test
	public void destroyBeforeLoadShowsNothing() {
		ads.showInterstitial("menu", "id");
		// destroy drops the queued load, so idling afterwards delivers nothing.
		ads.destroy();
		idle();
		assertEquals(0, shown());
	}
}
