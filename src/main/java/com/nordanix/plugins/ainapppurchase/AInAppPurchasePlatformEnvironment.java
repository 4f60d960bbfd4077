/*
 * Host services a store relies on: the current activity and persisted string properties.
 */
package com.nordanix.plugins.ainapppurchase;

import android.app.Activity;

public interface AInAppPurchasePlatformEnvironment {
	Activity getActivity();

	String getProperty(String name);

	void setProperty(String name, String value);
}
