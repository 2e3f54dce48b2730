/*
 * Builds one native ad adapter for each Facebook or AdMob key in an AdGroup and keeps them in key
 * order. cacheAllAd starts a load on every adapter that has no ad yet. getAvailableAdapter hands
 * out the first loaded adapter, puts a fresh adapter for the same key in its place and starts
 * loading it, so each loaded ad is handed out once while its slot refills. Load, fail, show and
 * click events go to the group listener, and a click also removes the native ad at
 * NativeAdPos_Full through MKActivity.
 */
package jalleDor.ad;

import android.content.Context;
import android.util.Log;

import com.mk.common.MKActivity;

import jalleDor.FreecellAdConstants;
import jalleDor.adapter.AdmobNativeAdAdaptor;
import jalleDor.adapter.FbNativeAdAdapter;
import jalleDor.adapter.NativeAdAdapter;
import jalleDor.model.AdGroup;
import jalleDor.model.AdKey;

import java.util.ArrayList;
import java.util.Iterator;

public class FreecellNativeAdGroup {
    private static final String TAG = "FreecellNativeAdGroup";

    /**
     * Each adapter's index is its list position plus one, and getAvailableAdapter depends on this
     * to put the replacement back in the same slot.
     */
    private ArrayList<NativeAdAdapter> mAdAdapterList = new ArrayList<NativeAdAdapter>();
    private Context mContext;
    private AdGroup mAdGroup;

    private FreecellNativeAdListener mListener;

    public FreecellNativeAdGroup(Context context, AdGroup adGroup,
                         FreecellNativeAdListener listener) {
        mContext = context;
        mAdGroup = adGroup;
        this.mListener = listener;

        ArrayList<AdKey> keyArray = adGroup.getKeyArray();
        for (AdKey key : keyArray) {
            NativeAdAdapter adapter = createAdAdapter(context, key);
            if (adapter != null) {
                mAdAdapterList.add(adapter);
                adapter.setIndex(mAdAdapterList.size());
            }
        }
    }

    /**
     * 加载全部广告
     */
    public void cacheAllAd() {
        // Loaded adapters are skipped, so a ready ad is not replaced by a reload.
        Iterator<NativeAdAdapter> iterator = mAdAdapterList.iterator();
        while (iterator.hasNext()) {
            NativeAdAdapter adapter = iterator.next();
            if (!adapter.isAdLoaded()) {
                adapter.loadAd();
            }
        }
    }

    /**
     * Returns false and logs it when the list is empty or nothing is loaded.
     */
    public boolean isCacheAvailable() {
        boolean isCacheAvailable = false;
        Iterator<NativeAdAdapter> iterator = mAdAdapterList.iterator();
        while (iterator.hasNext()) {
            NativeAdAdapter adapter = iterator.next();
            if (adapter.isAdLoaded()) {
                isCacheAvailable = true;
                break;
            }
        }
        Log.d(TAG, "isCacheAvailable = " + isCacheAvailable);
        return isCacheAvailable;
    }

    public NativeAdAdapter getAvailableAdapter() {
        NativeAdAdapter availableAdapter = null;
        Iterator<NativeAdAdapter> iterator = mAdAdapterList.iterator();
        while (iterator.hasNext()) {
            NativeAdAdapter adapter = iterator.next();
            if (adapter.isAdLoaded()) {
                availableAdapter = adapter;
                break;
            }
        }
        // Example: for [A(1), B(2), C(3)] with B the first loaded, removing B gives [A, C], and B'
        // is inserted at 2-1=1, giving [A, B', C] with index 2. B' starts loading, and the caller
        // now owns B. The removal has to come first so that index-1 points at B's old slot.
        if (availableAdapter != null) {
            mAdAdapterList.remove(availableAdapter);
            NativeAdAdapter newAdapter = createAdAdapter(mContext, availableAdapter.getAdKey());
            if (newAdapter != null) {
                mAdAdapterList.add(availableAdapter.getIndex()-1, newAdapter);
                newAdapter.setIndex(availableAdapter.getIndex());
                newAdapter.loadAd();
            }
        }
        Log.d(TAG, "availableAdapter = " + availableAdapter);
        return availableAdapter;
    }

    private NativeAdAdapter createAdAdapter(Context context, AdKey key) {
        NativeAdAdapter adapter = null;
        String network = key.getNetwork();
        // The native listener has no close callback, so only four events are passed on.
        FreecellNativeAdListener listener = new FreecellNativeAdListener() {
            @Override
            public void onAdLoaded(NativeAdAdapter adapter) {
                Log.d("onAdLoaded3","onAdLoaded3");
                notifyOnAdLoaded(adapter);
            }

            @Override
            public void onAdFailedLoad(NativeAdAdapter adapter,int errCode) {
                Log.d("onAdFailedLoad3","onAdFailedLoad3,errcode = "+errCode);
                notifyOnAdFailedLoad(adapter,errCode);
            }

            @Override
            public void onAdShowed(NativeAdAdapter adapter)
            {
                Log.d("onAdShowed3","onAdShowed3");
                notifyOnAdShowed(adapter);
            }

            @Override
            public void onAdClicked(NativeAdAdapter adapter)
            {
                Log.d("onAdClicked3","onAdClicked3");
                notifyOnAdClicked(adapter);
               // This runs after the group listener has been told, and it fires for a click on any
               // adapter in the group.
               MKActivity.removeNativeAd(FreecellAdConstants.NativeAdPos_Full);
            }
        };

        // Unlike the interstitial adapters, these are built without a listener, and one is
        // attached below only when an adapter was made.
        if (AdKey.NETWORK_FACEBOOK.equalsIgnoreCase(network)) {
            adapter = new FbNativeAdAdapter(context, key);
        } else if (AdKey.NETWORK_ADMOB.equalsIgnoreCase(network)) {
            adapter = new AdmobNativeAdAdaptor(context, key);
        }

        if (adapter != null) {
            adapter.setListener(listener);
        }

        return adapter;
    }

    /**
     * These helpers drop the event when no group listener is set, and they log only when they pass
     * the event on.
     */
    private void notifyOnAdFailedLoad(NativeAdAdapter adapter,int errorCode) {
        if (mListener != null) {
            Log.d("notifyOnAdFailedLoad","notifyOnAdFailedLoad");
            mListener.onAdFailedLoad(adapter,errorCode);
        }
    }

    private void notifyOnAdLoaded(NativeAdAdapter adapter) {
        if (mListener != null) {
            Log.d("notifyOnAdLoaded","notifyOnAdLoaded");
            mListener.onAdLoaded(adapter);
        }
    }

    private void notifyOnAdShowed(NativeAdAdapter adapter) {
        if (mListener != null) {
            Log.d("notifyOnAdShowed","notifyOnAdShowed");
            mListener.onAdShowed(adapter);
        }
    }

    private void notifyOnAdClicked(NativeAdAdapter adapter) {
        if (mListener != null) {
            Log.d("notifyOnAdClicked","notifyOnAdClicked");
            mListener.onAdClicked(adapter);
        }
    }
}
