/*
 * Chooses the store implementation by name. "googleplay" is the only known type; any other value,
 * null included, throws IllegalArgumentException.
 */
package com.nordanix.plugins.ainapppurchase;

import com.nordanix.plugins.ainapppurchase.googleplay.GooglePlayAInAppPurchase;

public class AInAppPurchaseFactory {
	public static AInAppPurchase newAInAppPurchase(AInAppPurchasePlatformEnvironment platformEnvironment,
			AInAppPurchaseCallbacks callbacks, String storeType, String key, boolean debug) {
		if ("googleplay".equals(storeType)) {
			return new GooglePlayAInAppPurchase(platformEnvironment, callbacks, key, debug);
		}
		throw new IllegalArgumentException("Unknown store type: " + storeType);
	}
}
