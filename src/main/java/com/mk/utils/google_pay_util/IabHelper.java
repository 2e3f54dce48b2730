/*
 * Billing runs in stages. startSetup binds the service and reports once. After that,
 * launchPurchaseFlow, queryInventoryAsync and consumeAsync each claim the single async slot
 * through flagStartAsync before they touch the service. A purchase keeps the slot until
 * handleActivityResult matches its request code. Queries and consumes capture the service, run on
 * a new thread, and give the slot back when finishBackgroundCall posts to the main looper.
 * mRunningCalls counts those threads, so dispose can refuse and disposeWhenFinished can wait until
 * the count reaches zero.
 */
package com.mk.utils.google_pay_util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * In-app billing (API v3, "inapp" items) through the billing service bound by intent. Call it from
 * the main thread. Queries and consumes make their service call on a background thread and report
 * on the main thread. Every purchase's signature is checked against the public key given here; a
 * purchase that does not verify is never reported as bought or owned.
 */
public class IabHelper {
    private static final String TAG = "IabHelper";

    /**
     * The helper branches only on these two service codes; any other code the service returns goes
     * to the listener as it is.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    // The helper's own failures, below the service's response codes.
    public static final int IABHELPER_REMOTE_EXCEPTION = -1;
    public static final int IABHELPER_BAD_RESPONSE = -2;
    public static final int IABHELPER_VERIFICATION_FAILED = -3;
    public static final int IABHELPER_SEND_INTENT_FAILED = -4;
    public static final int IABHELPER_SETUP_FAILED = -5;

    /**
     * Every service call passes version 3 and item type "inapp", so subscriptions are never
     * queried or bought here.
     */
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";
    /**
     * Setting the package on the bind intent limits binding to the store's own billing service.
     */
    private static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    private static final String BILLING_PACKAGE = "com.android.vending";

    /**
     * Keys of the billing API's result bundles and intents; the value under RESPONSE_CODE is read
     * through getResponseCode.
     */
    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private static final String BUY_INTENT = "BUY_INTENT";
    private static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    private static final String INAPP_DATA_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    private static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";
    private static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    private static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";

    private final Context mContext;
    private final String mPublicKey;
    /**
     * Background threads post their reports through this handler, so listeners and the counters
     * changed with them run on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private ServiceConnection mConnection;
    /**
     * Null until connected, and null again after a disconnect or disposal; checkSetupDone refuses
     * operations while it is null.
     */
    private IInAppBillingService mService;
    /**
     * reportSetup clears it, so setup is reported at most once.
     */
    private OnIabSetupFinishedListener mSetupListener;
    /**
     * Becomes true only when isBillingSupported answers OK, and disposal resets it.
     */
    private boolean mSetupDone;
    private boolean mDisposed;

    // One asynchronous operation at a time (a purchase flow holds it until its result comes
    // back); flagEndAsync lets a caller clear it.
    private boolean mAsyncInProgress;
    private String mAsyncOperation = "";
    // Background service calls not yet reported back; disposal waits for these only.
    private int mRunningCalls;
    /**
     * Set by disposeWhenFinished while calls are running; when the last of them finishes, it
     * disposes the helper.
     */
    private boolean mDisposeWhenFinished;

    /**
     * -1 means no purchase is pending; otherwise handleActivityResult accepts only this code.
     */
    private int mPurchaseRequestCode = -1;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * Thrown when an operation is started while another asynchronous operation is in progress.
     */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public IabHelper(Context context, String base64PublicKey) {
        // Holding the application context keeps no activity alive, and the bind and the later
        // unbind use this same context.
        mContext = context.getApplicationContext();
        mPublicKey = base64PublicKey;
    }

    /**
     * Binds the billing service. Once it is connected, reports success if it supports billing v3
     * for in-app items; a failed bind or unsupported billing is reported as a failure.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        mSetupListener = listener;
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // A connection that arrives after disposal is ignored, so a disposed helper does
                // not regain a service.
                if (mDisposed) {
                    return;
                }
                // asInterface returns null for a null binder, which the branch below reports as a
                // setup failure.
                mService = IInAppBillingService.Stub.asInterface(binder);
                // A reconnect after a disconnect only refreshes the service; setup is reported once.
                if (mSetupListener == null) {
                    return;
                }
                IabResult result;
                if (mService == null) {
                    result = new IabResult(IABHELPER_SETUP_FAILED, "Billing service gave no usable binder");
                } else {
                    try {
                        int response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
                        if (response == BILLING_RESPONSE_RESULT_OK) {
                            result = new IabResult(response, "Setup successful");
                        } else {
                            result = new IabResult(response, "Billing v3 for in-app items is not supported");
                        }
                    } catch (RemoteException e) {
                        result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException during setup");
                    }
                }
                // Only an OK answer enables operations, but any code still reaches the listener,
                // so a caller can tell unsupported billing from an error.
                mSetupDone = result.isSuccess();
                reportSetup(result);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.d(TAG, "Billing service disconnected");
                // Operations now fail checkSetupDone, while mSetupDone stays true, so a later
                // reconnect restores the service without a second setup report.
                mService = null;
            }
        };

        Intent intent = new Intent(BIND_ACTION).setPackage(BILLING_PACKAGE);
        boolean bound;
        try {
            // bindService returns false when nothing answers the intent; a SecurityException is
            // handled the same way.
            bound = mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
        if (!bound) {
            reportSetup(new IabResult(IABHELPER_SETUP_FAILED, "Billing service unavailable on this device"));
        }
    }

    private void reportSetup(IabResult result) {
        Log.d(TAG, "Setup finished: " + result);
        // The listener is cleared before it is called, so a call made from inside it cannot report
        // setup twice.
        OnIabSetupFinishedListener listener = mSetupListener;
        mSetupListener = null;
        if (listener != null) {
            listener.onIabSetupFinished(result);
        }
    }

    /**
     * Starts the purchase screen for sku; its result must be passed to handleActivityResult. A
     * refusal by the service is reported to the listener at once.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        // checkSetupDone throws the unchecked IllegalStateException before the slot is taken, so a
        // failed check leaves no async flag to clear.
        checkSetupDone("launchPurchaseFlow");
        // From here on, every exit except a successful launch must call flagEndAsync, or later
        // operations throw IabAsyncInProgressException.
        flagStartAsync("launchPurchaseFlow");
        try {
            // Unlike the query and consume calls, this service call runs on the calling thread.
            Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            int response = getResponseCode(buyIntentBundle);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                // The slot is freed before the listener runs, so the listener may start another
                // operation at once.
                flagEndAsync();
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item " + sku), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable(BUY_INTENT);
            if (pendingIntent == null) {
                flagEndAsync();
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "No buy intent for " + sku), null);
                return;
            }
            // Stored before the screen starts so that its result can be matched; the
            // SendIntentException branch undoes them.
            mPurchaseRequestCode = requestCode;
            mPurchaseListener = listener;
            // The three zeros are flagsMask, flagsValues and extraFlags. The outcome comes back
            // through the activity's onActivityResult under requestCode.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            mPurchaseRequestCode = -1;
            mPurchaseListener = null;
            flagEndAsync();
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send buy intent"), null);
        } catch (RemoteException e) {
            flagEndAsync();
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while buying " + sku), null);
        }
    }

    /**
     * Returns false if requestCode is not the pending purchase's; otherwise reports the purchase
     * result to its listener and returns true.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes belong to the activity's own screens and are left for it to handle.
        if (mPurchaseListener == null || requestCode != mPurchaseRequestCode) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        mPurchaseRequestCode = -1;
        // The pending state and the slot are cleared before the result is judged, so every outcome
        // ends the purchase.
        flagEndAsync();

        // A null intent counts as a bad response; a missing or non-numeric RESPONSE_CODE also
        // gives IABHELPER_BAD_RESPONSE.
        int response = data == null ? IABHELPER_BAD_RESPONSE : getResponseCode(data.getExtras());
        IabResult result;
        Purchase purchase = null;
        // Only RESULT_OK together with response 0 can produce a Purchase; every other branch
        // reports null.
        if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
            String purchaseData = data.getStringExtra(INAPP_PURCHASE_DATA);
            String signature = data.getStringExtra(INAPP_DATA_SIGNATURE);
            if (purchaseData == null || signature == null) {
                result = new IabResult(IABHELPER_BAD_RESPONSE, "Purchase result without purchase data or signature");
            } else if (!verifyPurchase(mPublicKey, purchaseData, signature)) {
                result = new IabResult(IABHELPER_VERIFICATION_FAILED, "Purchase signature does not verify");
            } else {
                try {
                    purchase = new Purchase(purchaseData);
                    result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
                } catch (JSONException e) {
                    result = new IabResult(IABHELPER_BAD_RESPONSE, "Purchase data is not valid JSON");
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED || response == BILLING_RESPONSE_RESULT_USER_CANCELED) {
            result = new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled");
        } else {
            // A response of 0 paired with an unexpected resultCode must not read as success. For
            // example, resultCode 5 with response 0 gives -2, while RESULT_OK with response 7
            // gives 7.
            int code = response == BILLING_RESPONSE_RESULT_OK ? IABHELPER_BAD_RESPONSE : response;
            result = new IabResult(code, "Purchase failed, result code " + resultCode);
        }
        Log.d(TAG, "Purchase finished: " + result);
        listener.onIabPurchaseFinished(result, purchase);
        return true;
    }

    /**
     * Reads the owned in-app items on a background thread and reports them on the main thread.
     * An owned item whose signature does not verify is left out of the inventory, and the query
     * still succeeds.
     */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        checkSetupDone("queryInventory");
        flagStartAsync("queryInventory");
        // The service and package name are captured on the main thread, so the worker never reads
        // fields that disposal sets to null.
        final IInAppBillingService service = mService;
        final String packageName = mContext.getPackageName();
        startBackgroundCall("queryInventory", new Runnable() {
            @Override
            public void run() {
                Inventory inv = new Inventory();
                IabResult result;
                try {
                    result = queryPurchases(service, packageName, inv);
                } catch (RemoteException e) {
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while querying purchases");
                } catch (JSONException e) {
                    result = new IabResult(IABHELPER_BAD_RESPONSE, "Purchase data is not valid JSON");
                }
                final IabResult finalResult = result;
                // A failed query gives the listener a null inventory, never a partly filled one.
                final Inventory finalInv = result.isSuccess() ? inv : null;
                finishBackgroundCall("queryInventory", new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryInventoryFinished(finalResult, finalInv);
                    }
                });
            }
        });
    }

    private IabResult queryPurchases(IInAppBillingService service, String packageName, Inventory inv)
            throws RemoteException, JSONException {
        // A null token asks for the first page, and each answer may carry a token for the next
        // page.
        String continuationToken = null;
        do {
            Bundle owned = service.getPurchases(API_VERSION, packageName, ITEM_TYPE_INAPP, continuationToken);
            int response = getResponseCode(owned);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return new IabResult(response, "Error querying owned items");
            }
            ArrayList<String> dataList = owned.getStringArrayList(INAPP_PURCHASE_DATA_LIST);
            ArrayList<String> signatureList = owned.getStringArrayList(INAPP_DATA_SIGNATURE_LIST);
            // The two lists pair up index by index, so a missing list or a size mismatch fails the
            // whole query rather than checking data against the wrong signature.
            if (dataList == null || signatureList == null || dataList.size() != signatureList.size()) {
                return new IabResult(IABHELPER_BAD_RESPONSE, "Owned items answer lacks its lists");
            }
            for (int i = 0; i < dataList.size(); i++) {
                String purchaseData = dataList.get(i);
                String signature = signatureList.get(i);
                // An item that does not verify is skipped and logged while the others are still
                // added, so the query can succeed with fewer items.
                if (verifyPurchase(mPublicKey, purchaseData, signature)) {
                    // A JSONException from the Purchase constructor abandons every page, and
                    // queryInventoryAsync reports it as IABHELPER_BAD_RESPONSE.
                    inv.addPurchase(new Purchase(purchaseData));
                } else {
                    Log.w(TAG, "Owned item left out: its signature does not verify");
                }
            }
            // A null or empty token ends the loop. For example, two pages mean two getPurchases
            // calls, the second with the first page's token.
            continuationToken = owned.getString(INAPP_CONTINUATION_TOKEN);
        } while (continuationToken != null && !continuationToken.isEmpty());
        return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refreshed");
    }

    /**
     * Consumes the purchase on a background thread and reports on the main thread.
     */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener)
            throws IabAsyncInProgressException {
        checkSetupDone("consume");
        flagStartAsync("consume");
        final IInAppBillingService service = mService;
        final String packageName = mContext.getPackageName();
        startBackgroundCall("consume", new Runnable() {
            @Override
            public void run() {
                IabResult result;
                // A purchase parsed from JSON without purchaseToken holds "" here, so it is
                // rejected before any service call.
                String token = purchase.getToken();
                if (token == null || token.isEmpty()) {
                    result = new IabResult(IABHELPER_BAD_RESPONSE, "No purchase token for " + purchase.getSku());
                } else {
                    try {
                        int response = service.consumePurchase(API_VERSION, packageName, token);
                        if (response == BILLING_RESPONSE_RESULT_OK) {
                            result = new IabResult(response, "Consumed " + purchase.getSku());
                        } else {
                            result = new IabResult(response, "Error consuming " + purchase.getSku());
                        }
                    } catch (RemoteException e) {
                        result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while consuming " + purchase.getSku());
                    }
                }
                final IabResult finalResult = result;
                finishBackgroundCall("consume", new Runnable() {
                    @Override
                    public void run() {
                        listener.onConsumeFinished(purchase, finalResult);
                    }
                });
            }
        });
    }

    private void startBackgroundCall(String operation, Runnable call) {
        // Incremented on the main thread before the thread starts and decremented only in the
        // posted report, so every change to the count happens on one thread.
        mRunningCalls++;
        // The thread name carries the operation, which tells the workers apart in thread dumps.
        new Thread(call, TAG + "-" + operation).start();
    }

    /**
     * Ends a background call on the main thread and runs its report there, unless the helper has
     * been disposed or disposal was asked for: then nothing is reported.
     */
    private void finishBackgroundCall(final String operation, final Runnable report) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Decremented before any early return, so the count always matches the threads
                // whose reports are still to come.
                mRunningCalls--;
                // The slot is freed only if this operation still holds it. A caller may have
                // cleared it with flagEndAsync and started another operation, which keeps its
                // slot.
                if (mAsyncInProgress && operation.equals(mAsyncOperation)) {
                    flagEndAsync();
                }
                if (mDisposed) {
                    return;
                }
                // Once disposal has been asked for, results are dropped, and the call that brings
                // the count to 0 carries out the disposal.
                if (mDisposeWhenFinished) {
                    if (mRunningCalls == 0) {
                        disposeNow();
                    }
                    return;
                }
                report.run();
            }
        });
    }

    private void checkSetupDone(String operation) {
        // All three are checked, because a disconnect sets mService to null while mSetupDone stays
        // true.
        if (mDisposed || !mSetupDone || mService == null) {
            throw new IllegalStateException("Billing helper is not set up; can't " + operation);
        }
    }

    private void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (mAsyncInProgress) {
            throw new IabAsyncInProgressException("Can't start " + operation + " because "
                    + mAsyncOperation + " is in progress");
        }
        mAsyncInProgress = true;
        mAsyncOperation = operation;
    }

    /**
     * Public so a caller can take back the slot, for example after a purchase screen whose result
     * never reaches handleActivityResult.
     */
    public void flagEndAsync() {
        mAsyncInProgress = false;
        mAsyncOperation = "";
    }

    /**
     * Unbinds the billing service. Throws if a background call is still running; see
     * disposeWhenFinished.
     */
    public void dispose() throws IabAsyncInProgressException {
        // Only background calls block disposal; a pending purchase does not.
        if (mRunningCalls > 0) {
            throw new IabAsyncInProgressException("Can't dispose while " + mAsyncOperation
                    + " is running; use disposeWhenFinished");
        }
        disposeNow();
    }

    /**
     * Disposes now, or when the running background calls end (their results are then not
     * reported). A purchase screen still open does not delay it: its result no longer reaches
     * this helper once its owner lets go.
     */
    public void disposeWhenFinished() {
        if (mRunningCalls > 0) {
            // From here on results are dropped, even though mDisposed is still false.
            mDisposeWhenFinished = true;
        } else {
            disposeNow();
        }
    }

    private void disposeNow() {
        // Repeated calls do nothing, since dispose, disposeWhenFinished and the last finishing
        // call can each reach this point.
        if (mDisposed) {
            return;
        }
        mDisposed = true;
        // After this, checkSetupDone throws and handleActivityResult returns false.
        mSetupDone = false;
        mService = null;
        mSetupListener = null;
        mPurchaseListener = null;
        mPurchaseRequestCode = -1;
        flagEndAsync();
        if (mConnection != null) {
            try {
                // unbindService throws IllegalArgumentException for a connection that is not
                // bound, for example one whose bind failed.
                mContext.unbindService(mConnection);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "Billing service was not bound");
            }
            mConnection = null;
        }
        Log.d(TAG, "Disposed");
    }

    private static int getResponseCode(Bundle bundle) {
        // Reading the value as any Number accepts both Integer and Long codes.
        Object code = bundle == null ? null : bundle.get(RESPONSE_CODE);
        if (code instanceof Number) {
            return ((Number) code).intValue();
        }
        // A missing, null or non-numeric code becomes IABHELPER_BAD_RESPONSE, so no malformed
        // answer reads as OK.
        return IABHELPER_BAD_RESPONSE;
    }

    /**
     * True only if signature is a valid SHA1withRSA signature of signedData under the base64
     * X.509 public key. A key that does not decode, or any other error, means it does not verify.
     */
    private static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        // A signature or data extra that is absent, or a key that was never given, counts as not
        // verified.
        if (base64PublicKey == null || signedData == null || signature == null) {
            return false;
        }
        try {
            byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
            // A key that does not decode or parse throws here, and the catch below then returns
            // false.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // The signature covers the exact UTF-8 bytes of the JSON text, so the text is verified
            // before anything parses it.
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Log.w(TAG, "Signature check failed: " + e);
            return false;
        }
    }
}
