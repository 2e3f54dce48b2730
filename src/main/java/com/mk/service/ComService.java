/*
 * IntentService that, on its worker thread, acts only on the action "com.solitaire.pushdeal" by
 * asking the push service center to restart everything; it ignores all other intents.
 */
package com.mk.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.og.unite.extension.OGSdkPushServiceCenter;

public class ComService extends IntentService {
	
	public ComService(String name) {
		super(name);
	}
	public ComService() {
		super("");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if("com.solitaire.pushdeal".equals(intent.getAction() )){
			Log.d("freecell", "pushdeal intent action = " + intent);
			OGSdkPushServiceCenter.getInstance().restartAll(this);
		    Log.d("freecell", "pushdeal intent end");
		}
	}
}
