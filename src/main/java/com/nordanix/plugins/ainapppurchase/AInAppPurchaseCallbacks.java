/*
 * Receives the results of AInAppPurchase calls. Purchases and confirms are identified by a
 * developer purchase id, which is the purchase token in the Google Play implementation.
 */
package com.nordanix.plugins.ainapppurchase;

import java.util.List;

public interface AInAppPurchaseCallbacks {
	void onInitFinished(boolean success);

	void onSkusValidated(List<String> validSkus, List<String> invalidSkus);

	void onStoreItemsReceived(List<ItemDescription> items);

	void onPurchaseSucceeded(String developerPurchaseId, String purchaseItemSkuId, InAppPurchaseType purchaseItemType);

	void onPurchaseFailed(String productId, String error);

	void onConfirmFinished(String developerPurchaseId, boolean success);
}
