/*
 * Forwards every activity result to the wrapped AInAppPurchase unchanged (activity, request code,
 * result code and intent), so that object sees results delivered through this listener hook.
 */
package com.nordanix.plugins.ainapppurchase.unity;

import android.app.Activity;
import android.content.Intent;

import com.nordanix.plugins.AUnityInstaller.AndroidActivityListener;
import com.nordanix.plugins.ainapppurchase.AInAppPurchase;
import com.google.common.base.Preconditions;

public class AInAppPurchaseActivityListener extends AndroidActivityListener{
	private AInAppPurchase inAppPurchase;
	public AInAppPurchaseActivityListener(AInAppPurchase inAppPurchase){
		// Throws NullPointerException at construction, so onActivityResult needs no null check of
		// its own.
		Preconditions.checkNotNull(inAppPurchase, "inAppPurchase == null");
		this.inAppPurchase = inAppPurchase;
	}
	
	@Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		inAppPurchase.onActivityResult(activity, requestCode, resultCode, data);
    }

}
