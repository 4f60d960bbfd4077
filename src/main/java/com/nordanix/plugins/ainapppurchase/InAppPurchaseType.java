/*
 * Purchase kinds, carried as ordinals (UNKNOWN 0, ITEM 1, SUBSCRIPTION 2). fromInt maps any
 * out-of-range value, such as 3 or -1, to UNKNOWN.
 */
package com.nordanix.plugins.ainapppurchase;

public enum InAppPurchaseType {
	UNKNOWN,
	ITEM,
	SUBSCRIPTION;

	public int toInt() {
		return ordinal();
	}

	public static InAppPurchaseType fromInt(int value) {
		return value > 0 && value < values().length ? values()[value] : UNKNOWN;
	}
}
