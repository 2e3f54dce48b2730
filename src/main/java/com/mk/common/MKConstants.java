package com.mk.common;

/**
 * Push types that the game stores as a task's fromto; they choose the notification's background.
 */
public class MKConstants {
    public static final String PushType_Daily = "Daily";
    public static final String PushType_CheckIn = "CheckIn";
    public static final String PushType_CoinTask = "CoinTask";
    public static final String PushType_DailyBox = "DailyBox";
    public static final String PushType_Relax = "Relax";
}
