// Stand-in for IronSource's mediation SDK (not served by any registry here): the integration
// check, which only logs.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {

    private IntegrationHelper() {
    }

    public static void validateIntegration(Activity activity) {
        Log.i("IntegrationHelper", "validateIntegration: " + activity.getPackageName()
                + " uses the IronSource stand-in, nothing to validate");
    }
}
