// Stand-in for Play Games' PlayersClient (play-services-games): the current player is the
// signed-in account.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PlayersClient {
    private final String mAccount;

    PlayersClient(String account) {
        mAccount = account;
    }

    public Task<Player> getCurrentPlayer() {
        return Tasks.forResult(new Player(mAccount));
    }
}
