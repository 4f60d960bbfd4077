/*
 * Drives the Unity-facing store end to end with the Google Play implementation over the billing
 * stub, reading results from the Unity messages the UnityPlayer stub logs. Each test gets a fresh
 * RSA key pair, whose public half goes to the store, so purchases signed by signedPurchase verify
 * and altered ones do not. Each test also gets a properties file in a temporary folder. Message 0
 * is always the OnInitFinished from setUp, which is why later tests check subList(1, 4).
 */
package com.nordanix.plugins.ainapppurchase.unity;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.InAppBillingService;
import com.nordanix.plugins.AUnityInstaller;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.security.*;
import java.util.Base64;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityAInAppPurchaseTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private KeyPair keys;
	private UnityAInAppPurchase store;

	@Before
	public void setUp() throws Exception {
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		InAppBillingService.addSku("gold", "inapp", "1.00", "Gold", "A bag of gold");
		InAppBillingService.addSku("vip", "subs", "5.00", "VIP", "Monthly VIP");
		keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		store = newStore("googleplay");
		store.init();
	}

	private UnityAInAppPurchase newStore(String storeType) {
		// getEncoded gives the X.509 form that the store decodes with X509EncodedKeySpec.
		String key = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
		return new UnityAInAppPurchase("Store", storeType, true, key, folder.getRoot() + "/store.properties");
	}

	private static List<String> sentToUnity() {
		return ShadowLog.getLogsForTag("Unity").stream().map(item -> item.msg).toList();
	}

	private String[] signedPurchase(String purchaseToken) throws Exception {
		// Signs exactly this JSON text with SHA1withRSA, the algorithm the store verifies with,
		// and returns {data, signature} like a billing purchase.
		String data = new JSONObject().put("productId", "gold").put("purchaseToken", purchaseToken).toString();
		Signature signer = Signature.getInstance("SHA1withRSA");
		signer.initSign(keys.getPrivate());
		signer.update(data.getBytes());
		return new String[] {data, Base64.getEncoder().encodeToString(signer.sign())};
	}

	@Test
	public void initValidatesAndDescribesItems() {
		store.validateSkus(new String[] {"gold", "ruby", "vip"}, false);
		store.queryStoreItems(false, new String[] {"vip", "ruby", "gold"});
		// ruby is not in the catalog, so it lands in the invalid list and is left out of the
		// items. Both messages keep the order the SKUs were given in.
		assertEquals(asList("Store.OnInitFinished: true", "Store.OnSkusValidated: gold,vip|ruby", "Store.OnStoreItemsReceived: vip,gold"), sentToUnity());
		assertEquals(asList("1.00", "VIP", "A bag of gold", null), asList(store.getPrice("gold"), store.getTitle("vip"), store.getDescription("gold"), store.getPrice("ruby")));
		// Types are ordinals: gold is inapp so ITEM gives 1, vip is subs so SUBSCRIPTION gives 2,
		// and the unknown ruby gives UNKNOWN 0.
		assertEquals(asList(1, 2, 0), asList(store.getType("gold"), store.getType("vip"), store.getType("ruby")));
	}

	@Test
	public void purchaseResultsReachTheStoreThroughAUnityInstaller() throws Exception {
		AUnityInstaller.addActivityListener(store.getActivityListener());
		store.requestPurchase("gold", 1, "payload");
		Activity activity = UnityPlayer.currentActivity;
		var screen = shadowOf(activity).getNextStartedActivityForResult();
		// The buy screen's own intent holds no purchase data, so RESULT_CANCELED (0) becomes a
		// failure for its ITEM_ID, gold.
		AUnityInstaller.onActivityResult(activity, screen.requestCode, Activity.RESULT_CANCELED, screen.intent);
		String[] paid = signedPurchase("t1");
		// The second answer pairs t2's data with t1's signature, so verification ends in signature
		// mismatch.
		for (String[] purchase : asList(paid, new String[] {signedPurchase("t2")[0], paid[1]})) {
			Intent answer = new Intent().putExtra("INAPP_PURCHASE_DATA", purchase[0]).putExtra("INAPP_DATA_SIGNATURE", purchase[1]);
			AUnityInstaller.onActivityResult(activity, screen.requestCode, Activity.RESULT_OK, answer);
		}
		assertEquals(asList("Store.OnPurchaseFailed: gold|purchase ended with result 0",
				"Store.OnPurchaseSucceeded: t1|gold|1", "Store.OnPurchaseFailed: gold|signature mismatch"), sentToUnity().subList(1, 4));
	}

	@Test
	public void ownedPurchaseIsReportedAndConsumedOnce() throws Exception {
		InAppBillingService.owned.put("t3", signedPurchase("t3"));
		store.queryOwnedItems();
		// Type 1 is ITEM, so confirm consumes. The first call removes t3 from the stub's owned
		// map; the second finds nothing and reports false.
		store.confirm("t3", "gold", 1);
		store.confirm("t3", "gold", 1);
		assertEquals(asList("Store.OnPurchaseSucceeded: t3|gold|1",
				"Store.OnConfirmFinished: t3|true", "Store.OnConfirmFinished: t3|false"), sentToUnity().subList(1, 4));
	}

	@Test
	public void userIdOutlivesARestart() {
		String userId = store.getUserId();
		assertNotNull(userId);
		// A new store reads the same properties file, so it finds the id the first store saved.
		assertEquals(userId, newStore("googleplay").getUserId());
	}

	@Test
	public void googlePlayCapabilities() {
		// The stub supports both inapp and subs, store queries need no check, and
		// USER_CAN_CHOOSE_AMOUNT falls through to false.
		assertEquals(asList(true, true, true, false), asList(store.isBillingSupported(), store.areSubscriptionsSupported(),
				store.isQueryStoreItemsSupported(), store.isUserCanChooseAmountSupported()));
	}

	@Test(expected = IllegalArgumentException.class)
	public void unknownStoreTypeIsRefused() {
		newStore("appstore");
	}
}
