/*
 * Reads and writes three app settings in one private SharedPreferences file: a home start counter,
 * a review-prompt flag and the daily subscription flag. Writes use apply, so they are saved in the
 * background.
 */
package com.pribevo.gulgram.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    private static final String PREF_NAME = "gulgram";
    private static final String KEY_HOME_START_COUNT = "home_start_count";
    private static final String KEY_REVIEW_ALERT = "review_alert";
    private static final String KEY_SUBSCRIBE_TODAY = "subscribe_today";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static int getHomeStartCount(Context context) {
        return get(context).getInt(KEY_HOME_START_COUNT, 0);
    }

    /**
     * Reads the current count and stores it plus one, so a first call stores 1 because the default
     * is 0.
     */
    public static void addHomeStartCount(Context context) {
        get(context).edit().putInt(KEY_HOME_START_COUNT, getHomeStartCount(context) + 1).apply();
    }

    /** True once the user has answered the review prompt. */
    public static boolean isShowReviewAlert(Context context) {
        return get(context).getBoolean(KEY_REVIEW_ALERT, false);
    }

    /**
     * Only ever sets the flag to true; no code here clears it.
     */
    public static void setReviewAlert(Context context) {
        get(context).edit().putBoolean(KEY_REVIEW_ALERT, true).apply();
    }

    /** The daily-photo subscription; on until the user turns it off. */
    public static boolean isSubscribeToday(Context context) {
        return get(context).getBoolean(KEY_SUBSCRIBE_TODAY, true);
    }

    public static void setSubscribeToday(Context context, boolean subscribe) {
        get(context).edit().putBoolean(KEY_SUBSCRIBE_TODAY, subscribe).apply();
    }
}
