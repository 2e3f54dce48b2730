/*
 * Started service that only shows a long toast and logs when it is created, started and destroyed.
 * onBind returns null, so clients cannot bind to it.
 */
package com.mk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

public class PushService extends Service {
	private static final String TAG = "[Freecell PushService]";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		final Toast toast = Toast.makeText(this, "My Service created", Toast.LENGTH_LONG);
		toast.show();

		Log.i(TAG, "onCreate");
	}

	@Override
	public void onDestroy() {
		final Toast toast = Toast.makeText(this, "My Service Stoped", Toast.LENGTH_LONG);
		toast.show();

		Log.i(TAG, "onDestroy");
	}

	@Override
	public void onStart(Intent intent, int startid) {
		final Toast toast = Toast.makeText(this, "My Service Start", Toast.LENGTH_LONG);
		toast.show();

		Log.i(TAG, "onStart");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The base implementation calls onStart, which shows the start toast; START_STICKY is
		// passed in place of the received flags.
		return super.onStartCommand(intent, Service.START_STICKY,  startId);
	}
}
