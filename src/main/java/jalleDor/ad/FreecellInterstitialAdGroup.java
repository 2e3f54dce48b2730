/*
 * Turns an AdGroup's key list into an ordered list of interstitial adapters, one for each key
 * whose network is Facebook or AdMob (any letter case), and drops keys from other networks. Each
 * adapter gets its own listener, which passes its five events on to the group's listener when one
 * is set. The availability check and showInterstitialAd scan the list in order and use the first
 * loaded adapter, so earlier keys win. cleanCache calls destroyInterstitialAd on every adapter but
 * keeps them in the list.
 */
package jalleDor.ad;

import android.content.Context;

import jalleDor.adapter.AdmobInterstitialAdAdapter;
import jalleDor.adapter.FbInterstitialAdAdapter;
import jalleDor.adapter.InterstitialAdAdapter;
import jalleDor.model.AdGroup;
import jalleDor.model.AdKey;

import java.util.ArrayList;
import java.util.Iterator;

public class FreecellInterstitialAdGroup {
    private AdGroup mAdGroup;
    /**
     * The order follows the key array with unsupported keys skipped.
     */
    private ArrayList<InterstitialAdAdapter> mAdAdapterList = new ArrayList<InterstitialAdAdapter>();
    private FreecellInterstitialAdListener mListener;

    public FreecellInterstitialAdGroup(Context context, AdGroup adGroup,
                              FreecellInterstitialAdListener listener) {
        mAdGroup = adGroup;
        this.mListener = listener;

        ArrayList<AdKey> keyArray = adGroup.getKeyArray();
        for (AdKey key : keyArray) {
            InterstitialAdAdapter adapter = createAdAdapter(context, key);
            if (adapter != null) {
                mAdAdapterList.add(adapter);
                // Indexes are 1-based list positions. Example: for keys [facebook, other, admob],
                // the facebook adapter gets 1 and the admob adapter gets 2, because the other key
                // made no adapter.
                adapter.setIndex(mAdAdapterList.size());
            }
        }
    }

    /**
     * 仅查询每个广告的加载状态
     */
    public void cacheAllAd() {
        // The isAdLoaded results are thrown away, and no load is started here.
        Iterator<InterstitialAdAdapter> iterator = mAdAdapterList.iterator();
        while (iterator.hasNext()) {
            InterstitialAdAdapter adapter = iterator.next();
            adapter.isAdLoaded();
        }
    }

    /**
     * Returns false when the list is empty or no adapter reports a loaded ad.
     */
    public boolean isCacheAvailable() {
        boolean isCacheAvailable = false;
        Iterator<InterstitialAdAdapter> iterator = mAdAdapterList.iterator();
        while (iterator.hasNext()) {
            InterstitialAdAdapter adapter = iterator.next();
            if (adapter.isAdLoaded()) {
                isCacheAvailable = true;
                break;
            }
        }
        return isCacheAvailable;
    }

    /**
     * Only the first loaded adapter is tried, and its showAd result is returned even if it is
     * false. The method returns false when nothing is loaded.
     */
    public boolean showInterstitialAd() {
        InterstitialAdAdapter availableAdapter = null;
        Iterator<InterstitialAdAdapter> iterator = mAdAdapterList.iterator();
        while (iterator.hasNext()) {
            InterstitialAdAdapter adapter = iterator.next();
            if (adapter.isAdLoaded())
            {
                availableAdapter = adapter;
                break;
            }
        }

        if (availableAdapter != null) {
            return availableAdapter.showAd();
        }else
            return false;
    }

    private InterstitialAdAdapter createAdAdapter(Context context, AdKey key) {
        InterstitialAdAdapter adapter = null;
        String network = key.getNetwork();
        // A new listener is made for each adapter, and it passes that adapter on so the outer
        // listener can tell which one fired.
        FreecellInterstitialAdListener listener = new FreecellInterstitialAdListener() {
            @Override
            public void onAdLoaded(InterstitialAdAdapter adapter) {
                notifyOnAdLoaded(adapter);
            }

            @Override
            public void onAdFailedLoad(InterstitialAdAdapter adapter,int errCode) {
                notifyOnAdFailedLoad(adapter,errCode);
            }

            @Override
            public void onAdShowed(InterstitialAdAdapter adapter)
            {
                notifyOnAdShowed(adapter);
            }

            @Override
            public void onAdClicked(InterstitialAdAdapter adapter)
            {
                notifyOnAdClicked(adapter);
            }

            @Override
            public void onAdClosed(InterstitialAdAdapter adapter)
            {
                notifyOnAdClosed(adapter);
            }
        };

        // If the network matches neither constant, null is returned and the constructor leaves
        // that key out.
        if (AdKey.NETWORK_FACEBOOK.equalsIgnoreCase(network)) {
            adapter = new FbInterstitialAdAdapter(context, key, listener);
        }
        else if (AdKey.NETWORK_ADMOB.equalsIgnoreCase(network)) {
            adapter = new AdmobInterstitialAdAdapter(context, key, listener);
        }

        return adapter;
    }

    /**
     * This helper and the four below drop the event when no group listener was given.
     */
    private void notifyOnAdFailedLoad(InterstitialAdAdapter adapter,int errCode) {
        if (mListener != null) {
            mListener.onAdFailedLoad(adapter,errCode);
        }
    }

    private void notifyOnAdLoaded(InterstitialAdAdapter adapter) {
        if (mListener != null) {
            mListener.onAdLoaded(adapter);
        }
    }

    private void notifyOnAdShowed(InterstitialAdAdapter adapter) {
        if (mListener != null) {
            mListener.onAdShowed(adapter);
        }
    }

    private void notifyOnAdClicked(InterstitialAdAdapter adapter) {
        if (mListener != null) {
            mListener.onAdClicked(adapter);
        }
    }

    private void notifyOnAdClosed(InterstitialAdAdapter adapter) {
        if (mListener != null) {
            mListener.onAdClosed(adapter);
        }
    }

    /**
     * isAdLoaded may still be called on these destroyed adapters afterwards, and what it returns
     * depends on the adapter class.
     */
    public void cleanCache(){
        Iterator<InterstitialAdAdapter> iterator = mAdAdapterList.iterator();
        while (iterator.hasNext()) {
            InterstitialAdAdapter adapter = iterator.next();
            adapter.destroyInterstitialAd();
        }
    }
}
