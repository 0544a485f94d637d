/*
 * Preference key names used with DataManager. Each constant's value is its own name, so a stored
 * key reads the same as the constant.
 */
package com.seltelin.gamebooster.ping;

public class DataKEY {
    public static String CONNECTION = "CONNECTION";
    public static String KEY_CURRENT_PING_TIME = "KEY_CURRENT_PING_TIME";
    public static String KEY_TIPS_SHOW = "KEY_TIPS_SHOW";
    public static final String RATE_APP_KEY = "RATE_APP_KEY";
    public static String PING = "PING";
    public static String DNS = "DNS";
    public static final String CURRENT_PING = "CURRENT_PING";
    public static final String CURRENT_PING_STEP = "CURRENT_PING_STEP";
    public static final String CURRENT_DNS = "CURRENT_DNS";
    public static final String LAUNCH_COUNT = "LAUNCH_COUNT";
    public static final String PING_STATUS = "PING_STATUS";
    /**
     * PingService sets this to false when it stops. It also reads the two theme keys below each
     * time it updates the overlay.
     */
    public static final String PING_STATUS_MNTR = "PING_STATUS_MNTR";
    public static final String CURRENT_PING_THEME_COLOR = "CURRENT_PING_THEME_COLOR";
    public static final String CURRENT_PING_THEME_TEXT_SIZE = "CURRENT_PING_THEME_TEXT_SIZE";
}
