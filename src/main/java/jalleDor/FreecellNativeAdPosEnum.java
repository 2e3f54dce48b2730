/*
 * Native ad layout kinds that FreecellNativeAdLayout uses to choose which layout it inflates.
 */
package jalleDor;

public enum FreecellNativeAdPosEnum {
    Banner, half ,DailyPopMenu,Full;
}
