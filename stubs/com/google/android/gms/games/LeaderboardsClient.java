// Stand-in for Play Games' LeaderboardsClient (play-services-games): each leaderboard's best score
// is kept per account in the app's SharedPreferences.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LeaderboardsClient {
    private static final String TAG = "PlayGames";
    private static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    private static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.EXTRA_LEADERBOARD_ID";
    private static final String PREFS = "play_games_leaderboards";

    private final Context mContext;
    private final String mAccount;

    LeaderboardsClient(Context context, String account) {
        mContext = context;
        mAccount = account;
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        Intent intent = new Intent(ACTION_SHOW_LEADERBOARD);
        intent.putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        return Tasks.forResult(intent);
    }

    /**
     * Scores only stay on the device, as the best per account and leaderboard, unlike Play Games,
     * which sends them to its servers.
     */
    public void submitScore(String leaderboardId, long score) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = mAccount + "/" + leaderboardId;
        long best = score;
        if (prefs.contains(key)) {
            best = Math.max(best, prefs.getLong(key, score));
        }
        prefs.edit().putLong(key, best).apply();
        Log.i(TAG, "submitScore " + leaderboardId + " score=" + score + " best=" + best
                + " account=" + mAccount);
    }
}
