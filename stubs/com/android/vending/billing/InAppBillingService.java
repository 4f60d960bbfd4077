// Stand-in for Google Play billing, which is not rebuilt here: it sells nothing; its screen answers unpaid.
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;

import java.util.*;

public class InAppBillingService {
	private static final Map<String, String[]> catalog = new HashMap<>();
	// Purchase token to purchase data and signature; only a test adds to it.
	public static final Map<String, String[]> owned = new LinkedHashMap<>();

	public InAppBillingService(Context context) {
	}

	public static void addSku(String sku, String type, String price, String title, String description) {
		catalog.put(sku, new String[] {type, price, title, description});
	}

	public boolean isBillingSupported(String type) {
		return "inapp".equals(type) || "subs".equals(type);
	}

	public String[] getSkuDetails(String sku) {
		return catalog.get(sku);
	}

	public Intent getBuyIntent(String sku, String type, String developerPayload) {
		return new Intent("com.android.vending.billing.PURCHASE")
			.putExtra("ITEM_ID", sku)
			.putExtra("ITEM_TYPE", type)
			.putExtra("DEVELOPER_PAYLOAD", developerPayload);
	}

	public List<String[]> getPurchases() {
		return List.copyOf(owned.values());
	}

	public boolean consumePurchase(String purchaseToken) {
		return owned.remove(purchaseToken) != null;
	}
}
