/*
 * Handles Google Play Games sign-in and the champion leaderboard for one MKActivity. The
 * constructor stores the activity in a static field and builds a games sign-in client.
 * signInSilently tries a silent sign-in; on success it calls onConnected, which creates the
 * leaderboard and player clients, and on an ApiException it falls back to the interactive sign-in
 * screen. showLeaderboard and submitScoreChampLeaderboard run on the UI thread, look up the cached
 * account on each call and open sign-in when there is none. Results of the started screens return
 * to the activity's onActivityResult under RC_SIGN_IN or RC_LEADERBOARD_UI.
 */
package com.mk.plugin;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.kaixin.solitaire.R;
import com.mk.common.MKActivity;

public class MKGoogleGameService {
    private String TAG = "Freecell";
    private LeaderboardsClient mLeaderboardsClient = null;
    private PlayersClient mPlayersClient = null;
    /**
     * Static, so all instances share the activity passed to the most recent constructor call.
     */
    private static MKActivity m_activity;
    private static GoogleSignInClient m_signInClient;
    /**
     * Request codes given to startActivityForResult; the activity receives its results under these
     * codes.
     */
    public static final int RC_SIGN_IN = 9001;
    public static final int RC_LEADERBOARD_UI = 9004;
    public static final int RC_UNUSED = 5001;

    public MKGoogleGameService(MKActivity activity) {
        this.m_activity = activity;
        m_signInClient = GoogleSignIn.getClient(activity,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build()
        );
    }

    /**
     * Receives the account from a successful silent sign-in and replaces both clients. It then
     * requests the current player, and a failure there is shown through handleException's dialog.
     */
    public void onConnected(GoogleSignInAccount googleSignInAccount) {
        Log.e(TAG + " google", "google onConnected(): connected to Google APIs");

        mLeaderboardsClient = Games.getLeaderboardsClient(m_activity, googleSignInAccount);
        mPlayersClient = Games.getPlayersClient(m_activity, googleSignInAccount);

        mPlayersClient.getCurrentPlayer()
                .addOnCompleteListener(new OnCompleteListener<Player>() {
                    @Override
                    public void onComplete(@NonNull Task<Player> task) {
                        if (task.isSuccessful()) {
                            String playerName = task.getResult().getDisplayName();
                        } else {
                            Exception e = task.getException();
                            handleException(e, "There was an issue communicating with players.");
                        }
                    }
                });
    }

    /**
     * Clears the clients set by onConnected. The leaderboard methods below build their own client
     * from the cached account, so clearing does not affect them.
     */
    public void onDisconnected() {

        Log.d(TAG, "onDisconnected()");
        mLeaderboardsClient = null;
        mPlayersClient = null;
    }

    /**
     * Handle any exceptions that may occur.
     */
    private void handleException(Exception e, String details) {
        // Stays 0 for exceptions that are not ApiException, so the dialog then shows 0 as the
        // code.
        int status = 0;

        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            status = apiException.getStatusCode();
        }



        // The string resource is filled with details, status and the exception text, in that
        // order, so its format must take those three arguments.
        String message = m_activity.getString(R.string.status_exception_error, details, status, e);

        new AlertDialog.Builder(m_activity)
                .setMessage(message)
                .setNeutralButton(android.R.string.ok, null)
                .show();
    }
    /**
     * @return whether the user is currently signed in.
     */
    public boolean isSignedIn() {
        // Reads the account cached by GoogleSignIn rather than this object's clients, so it can be
        // true before onConnected has run.
        return GoogleSignIn.getLastSignedInAccount(m_activity) != null;
    }

    public void signInSilently() {
        // The listener is tied to the activity, so the Tasks API drops it if the activity stops
        // before the sign-in completes.
        m_signInClient.silentSignIn().addOnCompleteListener(m_activity,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            // The signed in account is stored in the task's result.
                            onConnected(task.getResult());

                        } else {
                            Exception e = task.getException();

                            // Fail, user is not signed in: sign in explicitly via UI.
                            if (e instanceof ApiException) {
                                // Any ApiException, whatever its status code, opens the
                                // interactive sign-in; other exception types end here with no
                                // further action.
                                ApiException exception = (ApiException) task.getException();
                                Log.d("Freecell123", "Freecell123" + exception.getStatusCode() + "  4");
                                startSignInIntent();
                            }
                        }
                    }
                });
    }

    public void startSignInIntent() {
        // The chosen account comes back through the activity's onActivityResult with RC_SIGN_IN;
        // nothing in this class passes it to onConnected.
        m_activity.startActivityForResult(m_signInClient.getSignInIntent(), RC_SIGN_IN);
    }

    public void showLeaderboard() {
        // Posted to the UI thread so the method can be called from any thread.
        MKActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSignedIn()) {

                    // A new leaderboard client is built from the cached account on each call
                    // instead of reusing mLeaderboardsClient. If the intent request fails, there
                    // is no failure listener, so nothing is shown.
                    Games.getLeaderboardsClient(m_activity, GoogleSignIn.getLastSignedInAccount(m_activity))
                            .getLeaderboardIntent(m_activity.getString(R.string.leaderboard_champion))
                            .addOnSuccessListener(new OnSuccessListener<Intent>() {
                                @Override
                                public void onSuccess(Intent intent) {
                                    m_activity.startActivityForResult(intent, RC_LEADERBOARD_UI);
                                }
                            });

                } else {
                    Log.d("Freecell Leaderboard", "showLeaderboard startSignInIntent");

                    startSignInIntent();


                }
            }
        });
    }

    /**
     * Submit the player's cup count to the champion leaderboard.
     */
    public void submitScoreChampLeaderboard(final int cupNum) {
        MKActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSignedIn()) {

                    // The cup count is sent as the score, widened from int to long. There is no
                    // result listener, so a failed submission is not reported.
                    Games.getLeaderboardsClient(m_activity, GoogleSignIn.getLastSignedInAccount(m_activity))
                            .submitScore(m_activity.getString(R.string.leaderboard_champion), cupNum);
                } else {
                    // Prompt the user to sign in so they can submit their score.

                    startSignInIntent();
                }
            }
        });
    }
}
