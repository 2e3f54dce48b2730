package com.kaixin.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.BillingServiceStandIn;
import com.mk.plugin.MKGooglePay;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Buying, and asking what is owned, against the unpaid billing stand-in. */
public class BillingTest extends AppTestCase {

    @Test
    public void declinedPurchaseTellsGameNothing() {
        start(null);
        assertTrue(MKGooglePay.m_googlePay_available);
        String coins = activity.getString(R.string.freecell_coin1999);
        MKGooglePay.launchPurchaseFlow(coins);
        settle();
        // The purchase flow starts an activity for result under MKGooglePay.m_requestCode.
        IntentForResult buy = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MKGooglePay.m_requestCode, buy.requestCode);

        // The purchase screen declines; its answer comes back through MKActivity.onActivityResult.
        shadowOf(activity).receiveResult(buy.intent, Activity.RESULT_CANCELED, new Intent().putExtras(buy.intent));
        settle();
        assertTrue(messages("Freecell MKGooglePay").stream()
                .anyMatch(m -> m.startsWith("Error purchasing: ") && m.endsWith("purchase.sku=null")));
        assertTrue(game().isEmpty());
        assertFalse(MKGooglePay.ProduceId_removeAds_hasPurchase);
    }

    @Test
    public void unverifiedOrMissingItemIsNotOwned() {
        start(null);
        String removeAds = activity.getString(R.string.freecell_RemoveAds);
        String failed = "nativeOnResponseQueryIsPurchase(" + removeAds + ", failed)";
        MKGooglePay.queryPurchaseItem(removeAds);
        // The answer arrives on the app's own thread, so the test polls the game log rather than
        // settling once.
        waitFor(() -> game().contains(failed));
        assertEquals(1, game().size());

        // The grant carries a purchase JSON and a signature string; the query must still answer
        // failed, giving two failed messages and no ownership.
        BillingServiceStandIn.grantForTest(removeAds, "{\"productId\": \"" + removeAds
                + "\", \"purchaseToken\": \"token\", \"purchaseState\": 0}", "c2lnbmF0dXJl");
        MKGooglePay.queryPurchaseItem(removeAds);
        waitFor(() -> game().size() == 2);
        assertEquals(2, game().stream().filter(failed::equals).count());
        assertFalse(MKGooglePay.ProduceId_removeAds_hasPurchase);
    }
}
