/*
 * Store features a caller can ask AInAppPurchase.isSupported about.
 */
package com.nordanix.plugins.ainapppurchase;

public enum StoreCapability {
	BILLING,
	SUBSCRIPTIONS,
	QUERY_STORE_ITEMS,
	USER_CAN_CHOOSE_AMOUNT
}
