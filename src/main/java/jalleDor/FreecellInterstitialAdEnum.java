package jalleDor;

/**
 * Why an interstitial is shown; the interstitial events are named after it.
 */
public enum FreecellInterstitialAdEnum {
    StartGame, EnterForeground;
}
