// Stand-in for Google Sign-In's GoogleSignIn (play-services-auth): the account picked on the
// stand-in sign-in screen is remembered in the app's SharedPreferences.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.SIGN_IN";
    static final String EXTRA_ACCOUNT = "com.google.android.gms.auth.api.signin.EXTRA_ACCOUNT";
    // Status code of a sign-in the user cancelled.
    private static final int SIGN_IN_CANCELLED = 12501;
    private static final String PREFS = "google_sign_in";
    private static final String KEY_ACCOUNT = "last_account";

    // getSignedInAccountFromIntent gets no context, so the one of the last client is kept here.
    private static volatile Context sContext;

    private GoogleSignIn() {
    }

    /**
     * The options are ignored in this stub, unlike Google Sign-In, where the client requests what
     * they describe.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        sContext = activity.getApplicationContext();
        return new GoogleSignInClient(sContext);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = null;
        if (data != null && ACTION_SIGN_IN.equals(data.getAction())) {
            email = data.getStringExtra(EXTRA_ACCOUNT);
        }
        if (email == null || email.isEmpty()) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        // The email is saved only if getClient ran earlier in this process, otherwise a later
        // getLastSignedInAccount still finds no account.
        Context context = sContext;
        if (context != null) {
            prefs(context).edit().putString(KEY_ACCOUNT, email).apply();
        }
        return Tasks.forResult(new GoogleSignInAccount(email));
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String email = prefs(context).getString(KEY_ACCOUNT, null);
        return email == null ? null : new GoogleSignInAccount(email);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
