/*
 * Builds one rewarded-video adapter for each ad key in an AdGroup whose network is supported,
 * keeps them in key order, and drives them as one pool. cacheAllAd starts a load on every adapter.
 * isCacheAvailable and showRewardAd scan the list in that order, so the earliest key with a loaded
 * ad wins. Lifecycle calls are passed on to each adapter. Each adapter reports back through its
 * own inner listener, which forwards the event, tagged with that adapter, to the single listener
 * given at construction.
 */
package jalleDor.ad;

import android.content.Context;

import jalleDor.adapter.AdmobRewardAdAdapter;
import jalleDor.adapter.FbRewardAdAdapter;
import jalleDor.adapter.RewardAdAdapter;
import jalleDor.model.AdGroup;
import jalleDor.model.AdKey;

import java.util.ArrayList;

public class FreecellRewardVedioAdGroup {
    private FreecellRewardAdListener mListener;
    /**
     * The order matches the group's key order, minus keys whose network is unsupported, and this
     * order sets showing priority.
     */
    private ArrayList<RewardAdAdapter> mAdAdapterList = new ArrayList<>();
    private AdGroup mAdGroup;

    public FreecellRewardVedioAdGroup(Context context, AdGroup adGroup,
                                      FreecellRewardAdListener listener) {
        mAdGroup = adGroup;
        mListener = listener;

        for (AdKey adKey : adGroup.getKeyArray()) {
            RewardAdAdapter adapter = createAdAdapter(context, adKey);
            if (adapter != null) {
                mAdAdapterList.add(adapter);
                // The index is set after the add, so it is 1-based and has no gaps: keys
                // [facebook, other, admob] give indices 1 and 2.
                adapter.setIndex(mAdAdapterList.size());
            }
        }

    }

    /**
     * An adapter whose load is already pending or ready may ignore this call, as the Admob reward
     * adapter does while its ad field is set.
     */
    public void cacheAllAd() {
        for (RewardAdAdapter adapter : mAdAdapterList) {
            adapter.loadAd();
        }
    }

    public boolean isCacheAvailable() {
        for (RewardAdAdapter adapter : mAdAdapterList) {
            if (adapter.isAdLoaded()) {
                return true;
            }

        }
        return false;
    }

    /**
     * Only the first loaded adapter is tried; if its showAd returns false, later loaded adapters
     * are not tried and false is returned.
     */
    public boolean showRewardAd() {
        RewardAdAdapter availableAdapter = null;
        for (RewardAdAdapter adapter : mAdAdapterList) {
            if (adapter.isAdLoaded()) {
                availableAdapter = adapter;
                break;
            }
        }
        if (availableAdapter != null) {
            return availableAdapter.showAd();
        }
        return false;
    }

    /**
     * Network names are compared case-insensitively, and any network other than Facebook or Admob
     * yields null, which the constructor drops.
     */
    private RewardAdAdapter createAdAdapter(Context context, AdKey key) {
        String network = key.getNetwork();
        // A fresh listener per adapter routes every event through the notify helpers, so the null
        // check on mListener lives in one place.
        FreecellRewardAdListener listener = new FreecellRewardAdListener() {
            @Override
            public void onAdLoaded(RewardAdAdapter adapter) {
                notifyOnAdLoaded(adapter);
            }

            @Override
            public void onAdFailedLoad(RewardAdAdapter adapter, int code) {
                notifyOnAdFailedLoad(adapter, code);
            }

            @Override
            public void onAdShowed(RewardAdAdapter adapter) {
                notifyOnAdShowed(adapter);
            }

            @Override
            public void onAdClicked(RewardAdAdapter adapter) {
                notifyOnAdClicked(adapter);
            }

            @Override
            public void onAdClosed(RewardAdAdapter adapter) {
                notifyOnAdClosed(adapter);
            }

            @Override
            public void onRewardedVideoCompleted(RewardAdAdapter adapter) {
                notifyOnRewardedVideoCompleted(adapter);
            }
        };
        if (AdKey.NETWORK_FACEBOOK.equalsIgnoreCase(network)) {
            return new FbRewardAdAdapter(context, key, listener);
        } else if (AdKey.NETWORK_ADMOB.equalsIgnoreCase(network)) {
            return new AdmobRewardAdAdapter(context, key, listener);
        } else {
            return null;
        }

    }

    /**
     * Each notify helper drops the event when no listener was given at construction.
     */
    private void notifyOnAdFailedLoad(RewardAdAdapter adapter, int code) {
        if (mListener != null) {
            mListener.onAdFailedLoad(adapter, code);
        }
    }

    private void notifyOnAdLoaded(RewardAdAdapter adapter) {
        if (mListener != null) {
            mListener.onAdLoaded(adapter);
        }
    }

    private void notifyOnAdShowed(RewardAdAdapter adapter) {
        if (mListener != null) {
            mListener.onAdShowed(adapter);
        }
    }

    private void notifyOnAdClicked(RewardAdAdapter adapter) {
        if (mListener != null) {
            mListener.onAdClicked(adapter);
        }
    }

    private void notifyOnAdClosed(RewardAdAdapter adapter) {
        if (mListener != null) {
            mListener.onAdClosed(adapter);
        }
    }

    private void notifyOnRewardedVideoCompleted(RewardAdAdapter adapter) {
        if (mListener != null) {
            mListener.onRewardedVideoCompleted(adapter);
        }
    }

    public void onResume(Context context) {
        for (RewardAdAdapter adapter : mAdAdapterList) {
            adapter.onResume(context);
        }
    }

    public void onPause(Context context) {
        for (RewardAdAdapter adapter : mAdAdapterList) {
            adapter.onPause(context);
        }
    }

    /**
     * Each adapter is told to destroy its ad, but the list keeps the adapters, so later calls
     * still reach them.
     */
    public void onDestroy(Context context) {
        for (RewardAdAdapter adapter : mAdAdapterList) {
            adapter.destroyAd();
        }
    }

}
