/*
 * Tests MKGoogleGameService's sign-in gate. Showing the leaderboard before sign-in opens the
 * sign-in screen with RC_SIGN_IN; an OK result connects the service, after which the leaderboard
 * screen opens with RC_LEADERBOARD_UI and score submits reach the Play Games log. A cancelled
 * sign-in leaves the service disconnected, and a later submit opens sign-in again instead of
 * logging a score.
 */
package com.kaixin.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mk.plugin.MKGoogleGameService;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The leaderboard, behind Google sign-in. */
public class GameServiceTest extends AppTestCase {

    /**
     * Settles first, because the screen is started by work that has been posted rather than run
     * directly.
     */
    private IntentForResult nextScreen() {
        settle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void signInThenLeaderboardAndScore() {
        start(null);
        MKGoogleGameService service = activity.getGoogleGameService();
        service.showLeaderboard();
        IntentForResult signIn = nextScreen();
        assertEquals(MKGoogleGameService.RC_SIGN_IN, signIn.requestCode);

        // The sign-in screen gives back the account the user picked.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
        settle();
        assertTrue(service.isSignedIn());
        assertTrue(messages("Freecell google").contains("google onConnected(): connected to Google APIs"));

        service.showLeaderboard();
        IntentForResult board = nextScreen();
        assertEquals(MKGoogleGameService.RC_LEADERBOARD_UI, board.requestCode);
        // The leaderboard screen's extras must carry the id from R.string.leaderboard_champion.
        assertTrue(board.intent.getExtras().toString().contains(activity.getString(R.string.leaderboard_champion)));

        service.submitScoreChampLeaderboard(7);
        settle();
        assertTrue(messages("PlayGames").get(0).startsWith("submitScore leaderboard_champion_placeholder score=7"));

        // A silent sign-in while already connected adds exactly one more "Freecell google"
        // message, for two in all.
        service.signInSilently();
        settle();
        assertEquals(2, messages("Freecell google").size());
    }

    @Test
    public void cancelledSignInLeavesServiceDisconnected() {
        start(null);
        MKGoogleGameService service = activity.getGoogleGameService();
        service.signInSilently();
        IntentForResult signIn = nextScreen();
        assertEquals(MKGoogleGameService.RC_SIGN_IN, signIn.requestCode);

        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent());
        settle();
        assertFalse(service.isSignedIn());
        assertTrue(messages("Freecell").contains("onDisconnected()"));

        // While disconnected, a submit opens sign-in again and logs nothing under "PlayGames".
        service.submitScoreChampLeaderboard(3);
        assertEquals(MKGoogleGameService.RC_SIGN_IN, nextScreen().requestCode);
        assertTrue(messages("PlayGames").isEmpty());
    }
}
