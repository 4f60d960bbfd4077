/*
 * Turns the strings, arrays and ints that Unity's C# sends into calls on an AInAppPurchase built
 * by the factory, and reads item details back from the callbacks object. The constructor wires the
 * parts in order: a platform environment from a properties file, callbacks tied to a named
 * callback object, the purchase implementation built from both, and an activity listener that
 * wraps that implementation. The item getters ask callbacks, not impl, so they return null, or the
 * UNKNOWN type, whenever callbacks has no item for the product id.
 */
package com.nordanix.plugins.ainapppurchase.unity;

import android.app.Activity;
import android.content.Intent;

import com.nordanix.plugins.AUnityInstaller.AndroidActivityListener;
import com.nordanix.plugins.ainapppurchase.AInAppPurchase;
import com.nordanix.plugins.ainapppurchase.AInAppPurchaseFactory;
import com.nordanix.plugins.ainapppurchase.AInAppPurchasePlatformEnvironment;
import com.nordanix.plugins.ainapppurchase.InAppPurchaseType;
import com.nordanix.plugins.ainapppurchase.ItemDescription;
import com.nordanix.plugins.ainapppurchase.StoreCapability;

import java.io.File;
import java.util.Arrays;

/**
 * Enables Unity's C# to interface with a Java AInAppPurchase object
 */
public class UnityAInAppPurchase {
		
    private final AInAppPurchase impl;
    private final AInAppPurchasePlatformEnvironment platformEnvironment;
    private final UnityAInAppPurchaseCallbacks callbacks;
    private final AndroidActivityListener activityListener;
    
	public UnityAInAppPurchase(String callbackObjectName, String storeType,
	                           boolean debug, String key, String propertiesFilePath) {
		
		// Built first because the factory call below takes it. The properties path is only wrapped
		// in a File here.
		this.platformEnvironment = new UnityAInAppPurchasePlatformEnvironment(new File(propertiesFilePath));
        this.callbacks = new UnityAInAppPurchaseCallbacks(callbackObjectName);
        // storeType, key and debug reach the factory unchanged, alongside the environment and
        // callbacks made just above.
        this.impl = AInAppPurchaseFactory.newAInAppPurchase(platformEnvironment, callbacks, storeType, key, debug);
        // Wraps this same impl, so activity results reach it both through this listener and
        // through onActivityResult below.
        this.activityListener = new AInAppPurchaseActivityListener(impl);
    }
	
	/**
	 * Returns the one listener made in the constructor, so repeated calls give the same instance.
	 */
	public AndroidActivityListener getActivityListener(){
		return this.activityListener;
	}
    
    public void init() {
        impl.init();
    }
    
    public void destroy() {
        impl.destroy();
    }
 
    /**
     * dummy is ignored. Arrays.asList gives a fixed-size list backed by skusArray, and a null
     * array throws NullPointerException.
     */
    public void validateSkus( String[] skusArray, boolean dummy ) {
        impl.validateSkus(Arrays.asList(skusArray));
    }
    
    /**
     * dummy is ignored here as well, and it comes first in this method but last in validateSkus.
     */
    public void queryStoreItems( boolean dummy, String[] skusArray ) {
        impl.queryStoreItems(Arrays.asList(skusArray));
    }
    
    public String getPrice (String productId) {
		// Read from callbacks rather than impl; the result is null when no item is held for
		// productId.
		ItemDescription itemDescription = callbacks.getItem(productId);
		return itemDescription != null ? itemDescription.getPrice() : null;
	}
	
	public String getTitle(String productId){
		ItemDescription itemDescription = callbacks.getItem(productId);
		return itemDescription != null ? itemDescription.getTitle() : null;
	}
	
	public String getDescription(String productId){
		ItemDescription itemDescription = callbacks.getItem(productId);
		return itemDescription != null ? itemDescription.getDescription() : null;
	}
	
    /**
     * Always returns an int for C#: the item's type through toInt, or UNKNOWN's int when callbacks
     * has no item.
     */
    public int getType(String productId) {
        ItemDescription item = callbacks.getItem(productId);
        return null != item ? item.getType().toInt() : InAppPurchaseType.UNKNOWN.toInt();
    }
    
    /**
     * Each capability check passes one StoreCapability constant to impl.isSupported.
     */
    public boolean isBillingSupported(){
        return impl.isSupported(StoreCapability.BILLING);
    }
    
    public boolean areSubscriptionsSupported(){
        return impl.isSupported(StoreCapability.SUBSCRIPTIONS);
    }
    
    public boolean isQueryStoreItemsSupported() {
        return impl.isSupported(StoreCapability.QUERY_STORE_ITEMS);
    }
    
    public boolean isUserCanChooseAmountSupported() {
        return impl.isSupported(StoreCapability.USER_CAN_CHOOSE_AMOUNT);
    }
    
    public String getUserId() {
    	return impl.getUserId();
    }

    public void requestPurchase(String productId, int productTypeInt, String developerPayload) {
		// The int from C# is mapped back through InAppPurchaseType.fromInt, the same enum whose
		// toInt feeds getType.
		impl.requestPurchase(productId, InAppPurchaseType.fromInt(productTypeInt), developerPayload);
    }
    
	public void confirm(String developerPurchaseId, String purchaseItemSkuId, int purchaseItemType) {
		impl.confirm(developerPurchaseId, purchaseItemSkuId, InAppPurchaseType.fromInt(purchaseItemType));
	}
    
    public void queryOwnedItems(){
    	impl.queryOwnedItems();
    }
    
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // impl is final and set in the constructor, so this check only skips the call if the
        // factory returned null.
        if( null != impl ) {
            impl.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
