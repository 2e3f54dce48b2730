/*
 * Parses a JSON array of ad-key objects into AdKey entries under a group id. Optional rate fields
 * override the AdKey defaults only when they are present.
 */
package jalleDor.model;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdGroup {
    private static final String TAG = "AdGroup";
    private String id;
    private ArrayList<AdKey> keyArray;

    /**
     * Each element needs "network" and "key" strings. If element i fails, the error is logged and
     * parsing stops, but the keys already added stay. For example, a bad third element leaves two
     * keys, and a string that is not an array leaves the list empty.
     */
    public AdGroup(String id, String keysJson) {
        keyArray = new ArrayList<>();
        this.id = id;
        try {
            JSONArray jsonArray = new JSONArray(keysJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject keyJo = jsonArray.getJSONObject(i);

                AdKey adKey = new AdKey(keyJo.getString("network"), keyJo.getString("key"));
                if (keyJo.has("close_rate")) {
                    adKey.setClose_rate(keyJo.getString("close_rate"));
                }
                if (keyJo.has("content_click_rate")) {
                    adKey.setContent_click_rate(keyJo.getString("content_click_rate"));
                }

                keyArray.add(adKey);
            }
        } catch (Exception e) {
            Log.e(TAG, "AdGroup parse json error, keysJson = " + keysJson, e);
        }

    }

    public String getId() {
        return id;
    }

    /**
     * Returns the field itself, so changes made by the caller change this group's list.
     */
    public ArrayList<AdKey> getKeyArray() {
        return keyArray;
    }

    @Override
    public String toString() {
        return "AdGroup{" +
                "id='" + id + '\'' +
                ", keyArray=" + keyArray +
                '}';
    }
}
