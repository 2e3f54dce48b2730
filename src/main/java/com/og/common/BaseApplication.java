/*
 * Application class that installs multidex, stores itself as a static instance, and finishes setup
 * only in the main process. That setup initializes Remote Config, replaces the ad slot ids with
 * values from string resources, and registers test devices for debuggable builds. It also keeps a
 * static list of activities that exit() finishes before ending the process, and it supplies a
 * per-install identity kept in shared preferences.
 */
package com.og.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.kaixin.solitaire.R;
import com.mk.common.MKActivity;
import com.mk.plugin.MKRemoteConfig;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class BaseApplication extends MultiDexApplication {
	private static final String TAG = "[FreeCell Application]";

	public static final String buglyKey = "YOUR_BUGLY_APP_ID";
	
	/**
	 * Starting values; onCreate replaces them from string resources in the main process only, so
	 * other processes keep these numbers.
	 */
	public static int SID_BANNER = 159305;
	public static int SID_EXIT = 159306;
	public static int SID_INTERSTITIAL = 159307;
	public static int SID_VIDEO= 159308;
	public static int SID_NOTIFY = 159309;
	
	private static List<Activity> mList = new LinkedList<Activity>();  

	private static BaseApplication mInstance;

	protected void attachBaseContext(Context base) { 
		super.attachBaseContext(base); 
		// Runs before onCreate so that classes in secondary dex files can be loaded during
		// startup.
		MultiDex.install(this); 
	}
	
	public void onCreate() {
		super.onCreate();

		mInstance = this;

		String pkgName = this.getPackageName();
		// This is null when the process list is unavailable or has no entry for this pid; the
		// equals check below then fails, and onCreate returns early.
		String processName = getProcessName(this, android.os.Process.myPid());

		// Only the main process initializes the rest
		if (!pkgName.equals(processName)) {
			return;
		}

        initRemoteConfig();
		
		// Integer.parseInt throws NumberFormatException if a resource string is not numeric, which
		// aborts onCreate.
		SID_BANNER = Integer.parseInt(this.getString(R.string.Baidu_Banner));
		SID_INTERSTITIAL = Integer.parseInt(this.getString(R.string.Baidu_Intersitial));
		SID_EXIT = Integer.parseInt(this.getString(R.string.Baidu_Exit));
		SID_VIDEO= Integer.parseInt(this.getString(R.string.Baidu_Video));
		SID_NOTIFY = Integer.parseInt(this.getString(R.string.Baidu_Notify));
		Log.d(TAG, "onCreate: " + "SID_BANNER=" + SID_BANNER + "\nSID_INTERSTITIAL=" + SID_INTERSTITIAL + "\nSID_EXIT=" + SID_EXIT + "\nSID_VIDEO=" +SID_VIDEO + "\nSID_NOTIFY=" + SID_NOTIFY);
		
		// Test device ids are registered only when the APK is debuggable.
		if(MKActivity.isApkDebugable(this.getBaseContext())){
			Log.d(TAG, "onCreate: Run in Debug Mode");

			new AdRequest.Builder()
				.addTestDevice("BAD96D9C357F975391BDB077D8C5FA42");
			new AdRequest.Builder()
				.addTestDevice("5E5E8616B07045FA0588DB9C17CC8745");
			AdSettings.addTestDevice("98334112-ca4e-4852-a1aa-1fd950e6c281");
			
		}
		else {
			Log.d(TAG, "onCreate: Run in Release Mode");
		}
				
	}
	
	private void initRemoteConfig() {
        MKRemoteConfig.initRemoteConfig(this);
    }

    public static BaseApplication getInstance() {
		return mInstance;
	}

	private void initAdCache() {
	}

	public static String getIdentity() {
		// The identity is stored under "identify" in the "sharedfile" preferences of the
		// MKActivity instance. The first call stores a random UUID with a synchronous commit, and
		// later calls return that stored value.
		final SharedPreferences prefs = MKActivity.getInstance().getSharedPreferences("sharedfile", Context.MODE_PRIVATE); 
		String identity = prefs.getString("identify", "");
		if(identity == "")
		{
			Log.d(TAG, "create identify");
			SharedPreferences.Editor editor = prefs.edit();
			identity=UUID.randomUUID().toString();
			editor.putString("identify", identity);
			editor.commit();
		}
		return identity;
	}

	/**
	 * Scans the running app processes for the given pid and returns that process's name, or null
	 * when the list is null or has no match.
	 */
	public static String getProcessName(Context cxt, int pid) {
		ActivityManager am = (ActivityManager) cxt.getSystemService(ACTIVITY_SERVICE);

		List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
		if (runningApps == null) {
			return null;
		}

		for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
			if (procInfo.pid == pid) {
				return procInfo.processName;
			}
		}
		return null;
	}
	
    public static void addActivity(Activity activity)   
    {
        // Activities added here are the ones exit() finishes.
        mList.add(activity);  
    }  
      
    public  void exit()   
    {  
        try 
        {
            for (Activity activity : mList)  
            {  
                if (activity != null)  
                    activity.finish();  
            }  
        } 
        catch (Exception e)
        {  
        	e.printStackTrace();  
        } 
        finally
        {
        	// Runs from finally, so the process ends even if finishing an activity throws.
        	System.exit(0);  
        }  
    }  
}
