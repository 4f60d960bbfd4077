/*
 * Implements the store API on top of InAppBillingService. That service's getSkuDetails returns
 * {type, price, title, description}, and each purchase it holds is a {purchase data JSON,
 * signature} pair. init must run before every other call except getUserId, because it creates the
 * service those calls use; destroy drops it. A purchase opens a buy screen with
 * startActivityForResult. The screen's result, like each owned purchase found by queryOwnedItems,
 * goes through reportPurchase, which checks the RSA signature before reporting success.
 */
package com.nordanix.plugins.ainapppurchase.googleplay;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;
import com.nordanix.plugins.ainapppurchase.*;

import org.json.JSONObject;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.*;

public class GooglePlayAInAppPurchase implements AInAppPurchase {
	// None of the request codes that ASocial routes.
	private static final int PURCHASE_REQUEST_CODE = 1001;

	private final AInAppPurchasePlatformEnvironment platformEnvironment;
	private final AInAppPurchaseCallbacks callbacks;
	/**
	 * Base64 text of an X.509-encoded RSA public key. It is decoded anew for every purchase check.
	 */
	private final String key;
	private final boolean debug;
	/**
	 * Null before init and after destroy.
	 */
	private InAppBillingService service;

	public GooglePlayAInAppPurchase(AInAppPurchasePlatformEnvironment platformEnvironment,
			AInAppPurchaseCallbacks callbacks, String key, boolean debug) {
		this.platformEnvironment = platformEnvironment;
		this.callbacks = callbacks;
		this.key = key;
		this.debug = debug;
	}

	@Override
	public void init() {
		this.service = new InAppBillingService(platformEnvironment.getActivity());
		// Reports support for "inapp" billing only; support for subscriptions is asked separately
		// through isSupported.
		callbacks.onInitFinished(service.isBillingSupported("inapp"));
	}

	@Override
	public void destroy() {
		this.service = null;
	}

	@Override
	public void validateSkus(List<String> skus) {
		List<String> validSkus = new ArrayList<>();
		List<String> invalidSkus = new ArrayList<>();
		// A SKU is valid when the service has details for it, and both lists keep the input order:
		// gold, ruby, vip gives valid gold,vip and invalid ruby.
		for (String sku : skus) {
			(service.getSkuDetails(sku) != null ? validSkus : invalidSkus).add(sku);
		}
		callbacks.onSkusValidated(validSkus, invalidSkus);
	}

	@Override
	public void queryStoreItems(List<String> skus) {
		List<ItemDescription> items = new ArrayList<>();
		// SKUs without details are skipped silently, so the result can be shorter than skus; it
		// keeps query order.
		for (String sku : skus) {
			String[] details = service.getSkuDetails(sku);
			if (details != null) {
				items.add(new ItemDescription(sku, typeOf(details), details[1], details[2], details[3]));
			}
		}
		callbacks.onStoreItemsReceived(items);
	}

	@Override
	public boolean isSupported(StoreCapability capability) {
		// QUERY_STORE_ITEMS needs no service call; USER_CAN_CHOOSE_AMOUNT falls to the default
		// branch and gives false.
		switch (capability) {
			case BILLING:
				return service.isBillingSupported("inapp");
			case SUBSCRIPTIONS:
				return service.isBillingSupported("subs");
			case QUERY_STORE_ITEMS:
				return true;
			default:
				return false;
		}
	}

	@Override
	public String getUserId() {
		// The id is generated once and saved as a platform property. Later calls, and new
		// instances reading the same property store, get the same id.
		String userId = platformEnvironment.getProperty("userId");
		if (userId == null) {
			userId = UUID.randomUUID().toString();
			platformEnvironment.setProperty("userId", userId);
		}
		return userId;
	}

	@Override
	public void requestPurchase(String productId, InAppPurchaseType type, String developerPayload) {
		// Every type other than SUBSCRIPTION, UNKNOWN included, is bought as "inapp".
		Intent buyIntent = service.getBuyIntent(productId, type == InAppPurchaseType.SUBSCRIPTION ? "subs" : "inapp", developerPayload);
		// The result arrives only if the host passes PURCHASE_REQUEST_CODE results on to
		// onActivityResult.
		platformEnvironment.getActivity().startActivityForResult(buyIntent, PURCHASE_REQUEST_CODE);
	}

	/**
	 * A non-ITEM purchase reports success without calling the service. An ITEM purchase reports
	 * whether consumePurchase succeeded, so confirming the same token twice gives true and then
	 * false when the service no longer holds it.
	 */
	@Override
	public void confirm(String developerPurchaseId, String purchaseItemSkuId, InAppPurchaseType purchaseItemType) {
		// Only ITEM purchases are consumed, to be bought again.
		callbacks.onConfirmFinished(developerPurchaseId, purchaseItemType != InAppPurchaseType.ITEM || service.consumePurchase(developerPurchaseId));
	}

	@Override
	public void queryOwnedItems() {
		// Each owned purchase goes through the same signature check as a fresh purchase and is
		// reported again through onPurchaseSucceeded or onPurchaseFailed.
		for (String[] purchase : service.getPurchases()) {
			reportPurchase(purchase[0], purchase[1]);
		}
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Results with any other request code are ignored here.
		if (requestCode != PURCHASE_REQUEST_CODE) {
			return;
		}
		String purchaseData = data != null ? data.getStringExtra("INAPP_PURCHASE_DATA") : null;
		// Success needs both RESULT_OK and purchase data. Anything else, for example a cancel with
		// resultCode 0, is a failure that names the ITEM_ID extra, which is null when data is
		// null.
		if (resultCode == Activity.RESULT_OK && purchaseData != null) {
			reportPurchase(purchaseData, data.getStringExtra("INAPP_DATA_SIGNATURE"));
		} else {
			reportFailure(data != null ? data.getStringExtra("ITEM_ID") : null, "purchase ended with result " + resultCode);
		}
	}

	private void reportPurchase(String purchaseData, String signature) {
		// Declared outside the try so that a failure after parsing still names the product; a
		// failure while parsing reports null.
		String productId = null;
		try {
			JSONObject purchase = new JSONObject(purchaseData);
			productId = purchase.getString("productId");
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(key))));
			// The check covers the exact bytes of the purchase data string, so any change to the
			// JSON text fails it.
			verifier.update(purchaseData.getBytes());
			// A null signature makes the decode throw, and the catch below turns that into a
			// failure.
			if (verifier.verify(Base64.getDecoder().decode(signature))) {
				// The purchase token becomes the developer purchase id that is later passed to
				// confirm. The type comes from the SKU's details, so a product with no details
				// throws in typeOf and is reported as a failure.
				callbacks.onPurchaseSucceeded(purchase.getString("purchaseToken"), productId, typeOf(service.getSkuDetails(productId)));
			} else {
				reportFailure(productId, "signature mismatch");
			}
		} catch (Exception e) {
			// JSON, key, signature and null errors all end here, so every purchase attempt gets a
			// callback.
			reportFailure(productId, e.toString());
		}
	}

	private void reportFailure(String productId, String error) {
		if (debug) {
			Log.e("GooglePlayAInAppPurchase", productId + ": " + error);
		}
		callbacks.onPurchaseFailed(productId, error);
	}

	private static InAppPurchaseType typeOf(String[] skuDetails) {
		// Anything other than "subs" counts as ITEM, so UNKNOWN never comes from here.
		return "subs".equals(skuDetails[0]) ? InAppPurchaseType.SUBSCRIPTION : InAppPurchaseType.ITEM;
	}
}
