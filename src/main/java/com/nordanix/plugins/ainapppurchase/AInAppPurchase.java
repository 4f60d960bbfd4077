/*
 * Store-neutral purchase API whose results come back through AInAppPurchaseCallbacks rather than
 * return values, except for isSupported and getUserId. onActivityResult takes the host activity's
 * results, which the Google Play implementation needs to finish a purchase.
 */
package com.nordanix.plugins.ainapppurchase;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

public interface AInAppPurchase {
	void init();

	void destroy();

	void validateSkus(List<String> skus);

	void queryStoreItems(List<String> skus);

	boolean isSupported(StoreCapability capability);

	String getUserId();

	void requestPurchase(String productId, InAppPurchaseType type, String developerPayload);

	void confirm(String developerPurchaseId, String purchaseItemSkuId, InAppPurchaseType purchaseItemType);

	void queryOwnedItems();

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
