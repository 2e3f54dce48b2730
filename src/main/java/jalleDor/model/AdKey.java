/*
 * Holds one network/key pair plus close and content-click rates, which are kept as strings. Both
 * rates default to "101", and reading an empty value resets it back to that default.
 */
package jalleDor.model;

import android.util.Log;

public class AdKey {
    private String network;//admob
    private String key;//广告key
    // 关闭广告率
    private String close_rate = "101";
    /**
     * Uses the same "101" default as close_rate, and the setter or the JSON in AdGroup overrides
     * it.
     */
    private String content_click_rate = "101";

    /**
     * String values for the network field; they are public and non-final, so any code can reassign
     * them.
     */
    public static String NETWORK_ADMOB = "admob";
    public static String NETWORK_FACEBOOK = "facebook";
    public static String NETWORK_NATIVE_ADMOB_FULL = "admob_full";
    public static String NETWORK_NATIVE_FACEBOOK_FULL = "facebook_full";

    public AdKey(String network, String key) {
        this.network = network;
        this.key = key;
    }

    public String getNetwork() {
        return network;
    }


    public String getKey() {
        return key;
    }

    public String getClose_rate() {
        // An empty value is replaced with "101" and written back, so later reads also see "101". A
        // null set through the setter throws NullPointerException here. Every read is logged.
        if (close_rate.isEmpty() || close_rate.equals("")) {
            close_rate = "101";
        }
        Log.d("close_rate", "close_rate = " + close_rate);
        return close_rate;
    }

    public String getContent_click_rate() {
        // Same empty-to-"101" rule as getClose_rate, also stored back and logged on each read.
        if (content_click_rate.isEmpty() || content_click_rate.equals("")) {
            content_click_rate = "101";
        }
        Log.d("content_click_rate", "content_click_rate = " + content_click_rate);
        return content_click_rate;
    }

    public void setClose_rate(String close_rate) {
        this.close_rate = close_rate;
    }

    public void setContent_click_rate(String content_click_rate) {
        this.content_click_rate = content_click_rate;
    }


    @Override
    public String toString() {
        return "AdKey{" +
                ", network='" + network + '\'' +
                ", key='" + key + '\'' +
                ", close_rate='" + close_rate + '\'' +
                ", content_click_rate='" + content_click_rate + '\'' +
                '}';
    }
}
