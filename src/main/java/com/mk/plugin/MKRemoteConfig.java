/*
 * Loads in-app default values for Firebase Remote Config from raw resources, registers them, and
 * then starts a fetch whose results are activated only when it succeeds. initRemoteConfig must run
 * before fetchRemoteConfig or any getter, because they all use the shared static instance it
 * creates. The defaults come from two places: each top-level key of a JSON object in one raw
 * resource, and the whole text of seven other raw resources, each stored under one of the
 * placement keys. Until a fetch succeeds and is activated, the getters return these defaults or
 * values activated earlier.
 */
package com.mk.plugin;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.kaixin.solitaire.R;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MKRemoteConfig {
	final private static String TAG = "MKRemoteConfig";
	/**
	 * Shared instance set once by initRemoteConfig; it stays null until then, so calling a getter
	 * or fetchRemoteConfig first throws NullPointerException.
	 */
	private static FirebaseRemoteConfig sFirebaseRemoteConfig;
	
	/**
	 * Placement keys whose defaults are the full text of matching raw resources, not parsed
	 * values.
	 */
	public static final String KEY_FREECELL_GAME_NATIVE = "SolitaireB_android_freecell_game_native";
	public static final String KEY_FREECELL_INTERSTITAL = "SolitaireB_android_freecell_interstital";
	public static final String KEY_FREECELL_NEW_GAME_NATIVE = "SolitaireB_android_freecell_new_game_native";
	public static final String KEY_FREECELL_PASS_GAME_INTERSTITAL = "SolitaireB_android_freecell_pass_game_interstital";
	public static final String KEY_FREECELL_REWARD_VIDEO = "SolitaireB_android_freecell_reward_video";
	
	public static final String Key_freecell_interstitial_enterForeground = "SolitaireB_android_freecell_appresume_interstital";
	public static final String Key_freecell_nativeFull_enterForeground = "SolitaireB_android_freecell_appresume_natint";
	public static final String Key_freecell_nativeFull_passgame = "SolitaireB_android_freecell_pass_game_natint";
	public static final String Key_freecell_nativeFull_start = "SolitaireB_android_freecell_start_natint";
	
	public static void initRemoteConfig(Context context) {
		// Repeated calls return here, so defaults are registered and a fetch is started only on
		// the first call.
		if (sFirebaseRemoteConfig != null) {
			return;
		}
		sFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
		// Kept false, so the developer-mode log branch in fetchRemoteConfig is not taken.
		boolean developerMode = false;
		
		FirebaseRemoteConfigSettings firebaseRemoteConfigSettings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(developerMode).build(); // 开发者模式
		sFirebaseRemoteConfig.setConfigSettings(firebaseRemoteConfigSettings);
		
		Map<String, Object> remoteConfigDefaultsMap = new HashMap<String, Object>();
		
		// readRawString returns "" on a read failure; new JSONObject("") then throws, the catch
		// swallows it, and only the per-resource defaults below get registered.
		String defaultsSetting = readRawString(context, R.raw.defaults_setting);
		Log.d(TAG, "initRemoteConfig defaultsSetting = " + defaultsSetting);
		try {
			JSONObject jsonDefaultsSetting= new JSONObject(defaultsSetting);
			JSONArray names = jsonDefaultsSetting.names();
			// An empty JSON object makes names() return null; the resulting exception is caught
			// the same way, leaving no JSON defaults.
			for (int i =0; i < names.length(); i++) {
				String key = names.getString(i);
				// Values keep their JSON types (number, boolean, string), so the typed getters can
				// read them as defaults.
				remoteConfigDefaultsMap.put(key, jsonDefaultsSetting.get(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// These puts come after the JSON loop, so they replace any same key from defaults_setting;
		// for example, a defaults_setting entry for SolitaireB_android_freecell_start_natint would
		// be overwritten by this resource's text.
		String nativeFull_start = readRawString(context, R.raw.freecell_native_full_start);
		remoteConfigDefaultsMap.put(Key_freecell_nativeFull_start, nativeFull_start);
		Log.d(TAG, "initRemoteConfig nativeFull_start = " + nativeFull_start);

		String nativeFull_passgame = readRawString(context, R.raw.freecell_native_full_passgame);
		remoteConfigDefaultsMap.put(Key_freecell_nativeFull_passgame, nativeFull_passgame);
		Log.d(TAG, "initRemoteConfig nativeFull_passgame = " + nativeFull_passgame);

		String nativeFull_enterforeground = readRawString(context, R.raw.freecell_native_full_enterforeground);
		remoteConfigDefaultsMap.put(Key_freecell_nativeFull_enterForeground, nativeFull_enterforeground);
		Log.d(TAG, "initRemoteConfig nativeFull_enterforeground = " + nativeFull_enterforeground);



		String gameNativeSetting = readRawString(context, R.raw.freecell_game_native);
		remoteConfigDefaultsMap.put(KEY_FREECELL_GAME_NATIVE, gameNativeSetting);
		Log.d(TAG, "initRemoteConfig gameNativeSetting = " + gameNativeSetting);

		String interstitalSetting = readRawString(context, R.raw.freecell_interstital);
		remoteConfigDefaultsMap.put(KEY_FREECELL_INTERSTITAL, interstitalSetting);
		Log.d(TAG, "initRemoteConfig interstitalSetting = " + interstitalSetting);

		String newGameNativeSetting = readRawString(context, R.raw.freecell_new_game_native);
		remoteConfigDefaultsMap.put(KEY_FREECELL_NEW_GAME_NATIVE, newGameNativeSetting);
		Log.d(TAG, "initRemoteConfig newGameNativeSetting = " + newGameNativeSetting);

		String passGameSetting = readRawString(context, R.raw.freecell_pass_game_interstital);
		remoteConfigDefaultsMap.put(KEY_FREECELL_PASS_GAME_INTERSTITAL, passGameSetting);
		Log.d(TAG, "initRemoteConfig passGameSetting = " + passGameSetting);

		String rewardVideoSetting = readRawString(context, R.raw.freecell_reward_video);
		remoteConfigDefaultsMap.put(KEY_FREECELL_REWARD_VIDEO, rewardVideoSetting);
		Log.d(TAG, "initRemoteConfig rewardVideoSetting = " + rewardVideoSetting);

		// Defaults are set before fetching, so getters have values even if the fetch fails or is
		// still pending.
		sFirebaseRemoteConfig.setDefaults(remoteConfigDefaultsMap);
		fetchRemoteConfig();
	}

	/**读取文本字符串*/
	public static String readRawString(final Context context, final int id) {
		String result = "";
		InputStream is = null;

		try {
			is = context.getResources().openRawResource(id);
			final byte[] buff = new byte[is.available()];

			is.read(buff, 0, is.available());
			result = new String(buff);

		} catch (final Exception e) {
			Log.e(TAG, "readString error", e);
		} finally {

			if (is != null) {
				try {
					is.close();
				} catch (final Exception e) {
					Log.e(TAG, "readString close in error", e);
				}
			}
		}
		return result;
	}


	public static void fetchRemoteConfig() {
		// Only logs; the cache expiration below is zero whether developer mode is on or not.
		if (sFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
			Log.d(TAG, "fetchRemoteConfig cacheExpiration = 0;");
		}
		// Zero means cached values are never treated as fresh, so each call asks the server again.
		long cacheExpiration = 0; // 每次都去取
		sFirebaseRemoteConfig.fetch(cacheExpiration) // 必须再调用activateFetched()，才能获取。
		.addOnCompleteListener(new OnCompleteListener<Void>() {
			@Override
			public void onComplete(@NonNull Task<Void> task) {
				if (task.isSuccessful()) { // 拉取配置成功
					// Activation is what makes fetched values visible to the getters; on failure
					// the defaults or the values activated earlier stay in effect.
					sFirebaseRemoteConfig.activateFetched(); 
				} else {
					Log.e(TAG, "");
				}
			}
		});
	}

	/**
	 * 获取字符串类型的key
	 */
	public static String getString(String key) {
		// Returns the activated fetched value if there is one, else the default registered in
		// initRemoteConfig.
		return sFirebaseRemoteConfig.getString(key);
	}

	/**
	 * 获取布尔类型的key
	 */
	public static boolean getBoolean(final String key) {
		// Reads the same activated-or-default value as getString, interpreted as a boolean.
		return sFirebaseRemoteConfig.getBoolean(key);
	}

	/**
	 * 获取long类型的key
	 */
	public static long getLong(final String key) {
		// Reads the same activated-or-default value, interpreted as a long.
		return sFirebaseRemoteConfig.getLong(key);
	}

	/**
	 * 获取double类型的key
	 */
	public static double getDouble(final String key) {
		// Reads the same activated-or-default value, interpreted as a double.
		return sFirebaseRemoteConfig.getDouble(key);
	}
	
}
