/*
 * Forwards each store callback to one Unity game object as a string message. Fields are joined by
 * "|" and list entries by ",", and the method name is the callback name with a capital first
 * letter. Item descriptions from every store query are also cached by product id for getItem.
 */
package com.nordanix.plugins.ainapppurchase.unity;

import com.nordanix.plugins.ainapppurchase.*;
import com.unity3d.player.UnityPlayer;

import java.util.*;

public class UnityAInAppPurchaseCallbacks implements AInAppPurchaseCallbacks {
	private final String callbackObjectName;
	private final Map<String, ItemDescription> items = new HashMap<>();

	public UnityAInAppPurchaseCallbacks(String callbackObjectName) {
		this.callbackObjectName = callbackObjectName;
	}

	public ItemDescription getItem(String productId) {
		return items.get(productId);
	}

	@Override
	public void onInitFinished(boolean success) {
		send("OnInitFinished", String.valueOf(success));
	}

	@Override
	public void onSkusValidated(List<String> validSkus, List<String> invalidSkus) {
		// Empty lists give empty fields: if ruby is the only SKU and it is invalid, the message is
		// "|ruby".
		send("OnSkusValidated", String.join(",", validSkus) + "|" + String.join(",", invalidSkus));
	}

	@Override
	public void onStoreItemsReceived(List<ItemDescription> items) {
		List<String> productIds = new ArrayList<>();
		for (ItemDescription item : items) {
			// A later description with the same product id replaces the earlier one; entries are
			// never removed.
			this.items.put(item.getProductId(), item);
			productIds.add(item.getProductId());
		}
		send("OnStoreItemsReceived", String.join(",", productIds));
	}

	@Override
	public void onPurchaseSucceeded(String developerPurchaseId, String purchaseItemSkuId, InAppPurchaseType purchaseItemType) {
		// The type is sent as its ordinal, so an ITEM purchase of gold with token t1 reads
		// "t1|gold|1".
		send("OnPurchaseSucceeded", developerPurchaseId + "|" + purchaseItemSkuId + "|" + purchaseItemType.toInt());
	}

	@Override
	public void onPurchaseFailed(String productId, String error) {
		// A null product id is sent as the text null.
		send("OnPurchaseFailed", productId + "|" + error);
	}

	@Override
	public void onConfirmFinished(String developerPurchaseId, boolean success) {
		send("OnConfirmFinished", developerPurchaseId + "|" + success);
	}

	private void send(String methodName, String message) {
		UnityPlayer.UnitySendMessage(callbackObjectName, methodName, message);
	}
}
