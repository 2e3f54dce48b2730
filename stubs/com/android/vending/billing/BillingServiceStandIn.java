/*
 * A stand-in for Google Play's in-app billing service (not a rebuild of it). It answers unpaid:
 * billing v3 for "inapp" items is supported, nothing is owned, and every purchase is declined.
 * On a phone Google Play provides the service; here the host (README start, tests) registers it
 * with Robolectric for the billing BIND intent. Only a test's own call to grantForTest gives it an
 * owned item; nothing in the main code calls grantForTest or clearForTest.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class BillingServiceStandIn extends Service {
    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_ITEM_NOT_OWNED = 8;
    private static final String PURCHASE_ACTION = "com.android.vending.billing.PURCHASE";

    // Granted items by SKU: {purchase data JSON, signature, purchase token}.
    private static final Map<String, String[]> OWNED = new LinkedHashMap<>();

    /**
     * For a service the framework (or Robolectric.buildService) has attached; a host holding a
     * bare service object registers binder(context) instead.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return binder(this);
    }

    /**
     * The service's binder; context is used only to make the buy intent's PendingIntent.
     */
    public static IBinder binder(final Context context) {
        return new IInAppBillingService.Stub() {
            @Override
            public int isBillingSupported(int apiVersion, String packageName, String type) {
                return apiVersion == 3 && "inapp".equals(type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
            }

            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                                       String developerPayload) {
                // The purchase screen (it need not resolve) declines: a host answers it by giving
                // these extras back with RESULT_CANCELED.
                Intent purchaseScreen = new Intent(PURCHASE_ACTION)
                        .putExtra("RESPONSE_CODE", RESULT_USER_CANCELED);
                Bundle answer = new Bundle();
                answer.putInt("RESPONSE_CODE", RESULT_OK);
                answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0,
                        purchaseScreen, PendingIntent.FLAG_IMMUTABLE));
                return answer;
            }

            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type,
                                       String continuationToken) {
                ArrayList<String> skus = new ArrayList<>();
                ArrayList<String> data = new ArrayList<>();
                ArrayList<String> signatures = new ArrayList<>();
                synchronized (OWNED) {
                    for (Map.Entry<String, String[]> item : OWNED.entrySet()) {
                        skus.add(item.getKey());
                        data.add(item.getValue()[0]);
                        signatures.add(item.getValue()[1]);
                    }
                }
                Bundle answer = new Bundle();
                answer.putInt("RESPONSE_CODE", RESULT_OK);
                answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
                answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
                answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
                return answer;
            }

            @Override
            public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
                synchronized (OWNED) {
                    for (Map.Entry<String, String[]> item : OWNED.entrySet()) {
                        if (item.getValue()[2].equals(purchaseToken)) {
                            OWNED.remove(item.getKey());
                            return RESULT_OK;
                        }
                    }
                }
                return RESULT_ITEM_NOT_OWNED;
            }
        };
    }

    /**
     * Tests only: makes sku owned with the given purchase data and signature, as the service
     * would list them. Its purchase token is read from the data's "purchaseToken".
     */
    public static void grantForTest(String sku, String purchaseDataJson, String signature) {
        String token;
        try {
            token = new JSONObject(purchaseDataJson).optString("purchaseToken");
        } catch (JSONException e) {
            token = "";
        }
        synchronized (OWNED) {
            OWNED.put(sku, new String[] {purchaseDataJson, signature, token});
        }
    }

    /**
     * Tests only: nothing is owned any more.
     */
    public static void clearForTest() {
        synchronized (OWNED) {
            OWNED.clear();
        }
    }
}
