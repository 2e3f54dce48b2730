/*
 * Holds the position strings that name each ad placement, grouped as interstitial, native and
 * reward-video keys, and each value equals its field name. The strings are passed around as
 * placement keys and compared with equals. FreecellNativeAdLayout picks its layout from some of
 * the native keys, and FreecellNativeAdGroup passes NativeAdPos_Full to MKActivity.removeNativeAd.
 * The fields are static but not final.
 */
package jalleDor;

public class FreecellAdConstants {

//  Interstitial ad
    public static String InterstitialAdPos_daily_play_again = "InterstitialAdPos_daily_play_again";
    public static String InterstitialAdPos_daily_play ="InterstitialAdPos_daily_play";
    public static String InterstitialAdPos_newChallenge_play = "InterstitialAdPos_newChallenge_play";
    public static String InterstitialAdPos_pass_game = "InterstitialAdPos_pass_game";

    public static String InterstitialAdPos_EnterForeGround ="InterstitialAdPos_EnterForeGround";
    public static String InterstitialAdPos_new_game = "InterstitialAdPos_new_game";
    public static String InterstitialAdPos_replay="InterstitialAdPos_replay";
    public static String InterstitialAdPos_winningDeal="InterstitialAdPos_winningDeal";
    public static String InterstitialAdPos_autoCollect = "InterstitialAdPos_autoCollect";
    public static String InterstitialAdPos_NewRecord_NewGame = "InterstitialAdPos_NewRecord_NewGame";
    public static String InterstitialAdPos_daily_replay = "InterstitialAdPos_daily_replay";
    public static String InterstitialAdPos_noAvailableHint = "InterstitialAdPos_noAvailableHint";


//  Native ad
    public static String NativeAdPos_FreeTheme = "NativeAdPos_FreeTheme";

    /**
     * FreecellNativeAdLayout maps these two newGame keys to the half layout. It maps the two
     * whenHideMenu keys, NativeAdPos_setting and any other string to Banner.
     */
    public static String NativeAdPos_newGame_daily = "NativeAdPos_newGame_daily";
    public static String NativeAdPos_newGame_randomAndWinningDeal = "NativeAdPos_newGame_randomAndWinningDeal";
    public static String NativeAdPos_daily_whenHideMenu = "NativeAdPos_daily_whenHideMenu";
    public static String NativeAdPos_randomAndWinningDeal_whenHideMenu = "NativeAdPos_randomAndWinningDeal_whenHideMenu";
    public static String NativeAdPos_setting = "NativeAdPos_setting";
    /**
     * When any native ad in a FreecellNativeAdGroup is clicked, this key is passed to
     * MKActivity.removeNativeAd.
     */
    public static String NativeAdPos_Full = "NativeAdPos_Full";
    public static String NativeAdPos_ExitMenu = "NativeAdPos_ExitMenu";
    public static String NativeAdPos_Full_passgame = "NativeAdPos_Full_passgame";
    public static String NativeAdPos_Full_enterFroeground = "NativeAdPos_Full_enterFroeground";

//  RewardVideoAdPos
    public static String RewardVideoAdPos_MagicShop = "RewardVideoAdPos_MagicShop";
    public static String RewardVideoAdPos_PassGame = "RewardVideoAdPos_PassGame";
}
