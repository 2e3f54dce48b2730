/*
 * Runs in-app billing through IabHelper and reports results to native code through NativeApi on
 * the activity's GL thread. initGooglePay builds the helper from a key in a string resource, and
 * the asynchronous setup result sets m_googlePay_available; purchases and queries go ahead only
 * while that flag is true. After a successful purchase, the two coin SKUs are consumed and
 * reported as success, and the two remove-ads SKUs are only reported. queryPurchaseItem checks the
 * owned inventory for one SKU, sets ProduceId_removeAds_hasPurchase for remove-ads, and consumes
 * an owned coin purchase.
 */
package com.mk.plugin;

import android.util.Log;

import com.kaixin.solitaire.R;
import com.mk.common.MKActivity;
import com.mk.common.MKSystem;
import com.mk.common.MKUtils;
import com.mk.utils.google_pay_util.IabHelper;
import com.mk.utils.google_pay_util.IabResult;
import com.mk.utils.google_pay_util.Inventory;
import com.mk.utils.google_pay_util.Purchase;

import jalleDor.NativeApi;

import java.util.HashMap;
import java.util.Map;

public class MKGooglePay {
    /**
     * Shared by every method; null before initGooglePay and after dispose.
     */
    static public IabHelper mGooglePayHelper;
    static public String TAG = "Freecell MKGooglePay";
    /**
     * Written only by the setup callback, so it keeps its old value while a new helper's setup is
     * still running.
     */
    static public boolean m_googlePay_available = false;
    /**
     * Set true by queryPurchaseItem when a remove-ads SKU is owned; nothing in this class sets it
     * back to false.
     */
    static public boolean ProduceId_removeAds_hasPurchase;

    /**
     * Request code under which the purchase screen's result returns to the activity.
     */
    static public int m_requestCode = 10001;
    static public Map<String, Purchase> m_PurchaseMap = new HashMap<>();

    /**
     * Each call builds a new helper and replaces the static reference.
     */
    public static void initGooglePay() {
        String base64EncodedPublicKey = connectBase64Key();
        mGooglePayHelper = new IabHelper(MKActivity.getInstance(), base64EncodedPublicKey);

        Log.d(TAG, "Freecell initGooglePay base64EncodedPublicKey = " + base64EncodedPublicKey);
        // Setup finishes asynchronously; launchPurchaseFlow and queryPurchaseItem do their work
        // only once this callback has set the flag true.
        mGooglePayHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Freecell initGooglePay startSetup result = " + result);
                if (!result.isSuccess()) {
                    MKSystem.showToast("MKGooglePay startSetup Problem setting up In-app Billing: " + result.isSuccess());
                    m_googlePay_available = false;
                    return;
                }
                MKSystem.showToast("MKGooglePay startSetup Problem setting up In-app Billing: " + result.isSuccess());
                m_googlePay_available = true;
            }
        });
    }

    /**
     * The reference is set to null even when it was already null, so the next launchPurchaseFlow
     * re-creates the helper. If the helper's dispose throws IabAsyncInProgressException, the
     * exception propagates and the reference stays in place.
     */
    public static void dispose() throws IabHelper.IabAsyncInProgressException {
        if (mGooglePayHelper != null) {
            mGooglePayHelper.dispose();
        }
        mGooglePayHelper = null;
    }

    public static String connectBase64Key()
    {
        // This resource value is handed to IabHelper as its base64 public key and is also written
        // to the debug log during init.
        String str = MKActivity.getInstance().getString(R.string.google_pay_app_id);
        return str;
    }

    public static void launchPurchaseFlow(final String sku){
        MKSystem.showToast("Freecell launchPurchaseFlow,sku = " + sku);
        Log.d(TAG, "Freecell launchPurchaseFlow,sku = " + sku);
        // The listener creation, any helper re-creation and the launch all run on the UI thread.
        MKActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
                    public void onIabPurchaseFinished(IabResult result, Purchase purchase)
                    {
                        Log.d(TAG, "Error purchasing: " + result + " purchase.sku=" + (purchase == null ? "null" : purchase.getSku()) );

                        // A failure that comes with no purchase object is not reported to native
                        // code; a failure with one sends "failed" on the GL thread.
                        if (result.isFailure()) {
                            if (purchase != null) {
                                ((MKActivity)MKActivity.getInstance()).runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d(TAG, "Error purchasing: pass ");
                                        MKUtils.logEvent(MKActivity.getInstance(), "sku[" + purchase.getSku() + "]purchaseFailed");
                                        NativeApi.nativeOnGooglePayPurchase(purchase.getSku(), "failed");
                                    }
                                });
                            }
                            return;
                        }

                        // coin 消耗型商从
                        if (purchase.getSku().equals(MKActivity.getInstance().getString(R.string.freecell_coin1999))
                                || purchase.getSku().equals(MKActivity.getInstance().getString(R.string.freecell_coin8999))) {
                            // The consume runs on the UI thread and the success report on the GL
                            // thread, and neither waits for the other. Native code is told
                            // "success" whatever the consume result, and that result is only
                            // logged as an event.
                            MKActivity.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    try {
                                        // Consuming removes the purchase from the owned inventory,
                                        // which lets the same coin SKU be bought again.
                                        mGooglePayHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {

                                            @Override
                                            public void onConsumeFinished(Purchase purchase, IabResult result) {
                                                Log.d(TAG, "purchasing consumeAsync coin" + result);

                                                if (result.isSuccess()) {
                                                    MKUtils.logEvent(MKActivity.getInstance(), "sku[" + purchase.getSku() + "]consumeAsyncSuccess");
                                                } else {
                                                    MKUtils.logEvent(MKActivity.getInstance(), "sku[" + purchase.getSku() + "]consumeAsyncFailed");
                                                }

                                            }
                                        });
                                    }catch (Exception e) {

                                        // After an exception here the purchase stays unconsumed,
                                        // and a later queryPurchaseItem for that SKU consumes it.
                                        Log.d(TAG, "err consumeAsync coin ");
                                        e.printStackTrace();
                                    }

                                }
                            });
                            ((MKActivity)MKActivity.getInstance()).runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d(TAG, "nativeOnGooglePayPurchase coin purchasing");
                                    MKUtils.logEvent(MKActivity.getInstance(), "sku[" + purchase.getSku() + "]purchaseSuccess");
                                    NativeApi.nativeOnGooglePayPurchase(purchase.getSku(), "success");
                                }
                            });
                            // Returning here keeps coin SKUs out of the remove-ads check below.
                            return;
                        }

                        //非消耗型商品
                        if(purchase.getSku().equals(MKActivity.getInstance().getString(R.string.freecell_RemoveAds))
                                || purchase.getSku().equals(MKActivity.getInstance().getString(R.string.freecell_RemoveAdsCoin2299)))
                        {
                            ((MKActivity)MKActivity.getInstance()).runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Remove-ads SKUs are not consumed anywhere in this class, so
                                    // they stay owned for queryPurchaseItem to find. A successful
                                    // purchase of any other SKU gets no native callback.
                                    Log.d(TAG, "nativeOnGooglePayPurchase once purchasing");
                                    MKUtils.logEvent(MKActivity.getInstance(), "sku[" + purchase.getSku() + "]purchaseSuccess");
                                    NativeApi.nativeOnGooglePayPurchase(purchase.getSku(), "success");
                                }
                            });

                        }
                    }
                };
                try {
                    // A new helper's setup finishes asynchronously, so this call goes ahead only
                    // if m_googlePay_available is already true from an earlier setup.
                    if(mGooglePayHelper == null) {
                        Log.d(TAG, "Freecell mGooglePayHelper == null launchPurchaseFlow,sku = " + sku);
                        initGooglePay();
                    }
                    if(m_googlePay_available) {
                        Log.d(TAG, "Freecell m_googlePay_available == true launchPurchaseFlow,sku = " + sku);
                        // Called just before the launch so that any earlier helper operation that
                        // never finished is marked as ended.
                        mGooglePayHelper.flagEndAsync();
                        Log.d(TAG, "Freecell flagEndAsync pass launchPurchaseFlow,sku = " + sku);
                        // The listener above receives the outcome; "product = <sku>" is passed as
                        // the extra string.
                        mGooglePayHelper.launchPurchaseFlow(MKActivity.getInstance(),
                                sku, m_requestCode,
                                mPurchaseFinishedListener, "product = " + sku);
                    }
                } catch (Exception e) {
                    // On any exception, including one from initGooglePay, the purchase is dropped
                    // and native code gets no callback.
                    Log.d(TAG, "Freecell IabAsyncInProgressException launchPurchaseFlow,sku = " + sku);
                    e.printStackTrace();
                }
            }
        });



    }

    /**
     * Native code gets "success" or "failed" for the SKU, except when billing is unavailable, the
     * query throws, or the inventory is null; in those cases it gets no answer.
     */
    public static void queryPurchaseItem(final String sku) {
        MKSystem.showToast("查询商品是否购买:  sku = " + sku);
        MKActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
                    @Override
                    public void onQueryInventoryFinished(IabResult result, Inventory inv)
                    {
                        // A query error sends the same "failed" as a SKU that isn't owned, so
                        // native code cannot tell the two apart.
                        if (result.isFailure()) {
                            Log.d(TAG, "query111 sku = " + sku + " failed! result = " + result);
                            ((MKActivity)MKActivity.getInstance()).runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    NativeApi.nativeOnResponseQueryIsPurchase(sku, "failed");
                                }
                            });
                        } else {
                            if (inv != null) {
                                if (inv.hasPurchase(sku)) {

                                    if(sku.equals(MKActivity.getInstance().getString(R.string.freecell_RemoveAds))
                                            || sku.equals(MKActivity.getInstance().getString(R.string.freecell_RemoveAdsCoin2299))) {
                                        // Only the remove-ads SKUs set this flag; coin SKUs are
                                        // also reported as owned but are then consumed below.
                                        ProduceId_removeAds_hasPurchase = true;
                                    }
                                    ((MKActivity)MKActivity.getInstance()).runOnGLThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            NativeApi.nativeOnResponseQueryIsPurchase(sku, "success");
                                        }
                                    });
                                    // Success is reported before the consume starts, so an owned
                                    // coin purchase is reported once here and, after a successful
                                    // consume, later queries for it answer "failed".
                                    Purchase purchase = inv.getPurchase(sku);
                                    // coin 消耗型商从
                                    if (purchase.getSku().equals(MKActivity.getInstance().getString(R.string.freecell_coin1999))
                                            || purchase.getSku().equals(MKActivity.getInstance().getString(R.string.freecell_coin8999))) {
                                        // consumeAsync is called straight from the query callback;
                                        // the catch handles the case where the helper is still
                                        // busy with another operation.
                                        try {
                                            mGooglePayHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {

                                                @Override
                                                public void onConsumeFinished(Purchase purchase, IabResult result) {
                                                    Log.d(TAG, "purchasing consumeAsync coin" + result);

                                                    if (result.isSuccess()) {
                                                        MKUtils.logEvent(MKActivity.getInstance(), "sku[" + purchase.getSku() + "]consumeAsyncSuccess");
                                                    } else {
                                                        MKUtils.logEvent(MKActivity.getInstance(), "sku[" + purchase.getSku() + "]consumeAsyncFailed");
                                                    }

                                                }
                                            });
                                        }catch (IabHelper.IabAsyncInProgressException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                } else {
                                    ((MKActivity)MKActivity.getInstance()).runOnGLThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            NativeApi.nativeOnResponseQueryIsPurchase(sku, "failed");
                                        }
                                    });
                                }
                            } else {
                                Log.d(TAG, "query sku = " + sku + " inventory==null");
                            }
                        }
                    }
                };

                try {
                    // Without a completed setup the query is skipped, and native code gets no
                    // answer.
                    if(m_googlePay_available) {
                        mGooglePayHelper.queryInventoryAsync(mGotInventoryListener);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
    void onPurchaseItemRestored(String sku) {
    }

    void restorePurchaseItem() {
    }

    void requestProducts() {
        MKSystem.showToast("正在请求所有商品信息");
    }

    String getProductPriceLocal(String sku) {
        return "";
    }
}
