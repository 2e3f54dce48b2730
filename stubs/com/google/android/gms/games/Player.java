// Stand-in for Play Games' Player (play-services-games): a player named after the account's
// email, without its domain.
package com.google.android.gms.games;

public class Player {
    private final String mDisplayName;

    Player(String account) {
        int at = account.indexOf('@');
        mDisplayName = at > 0 ? account.substring(0, at) : account;
    }

    public String getDisplayName() {
        return mDisplayName;
    }
}
