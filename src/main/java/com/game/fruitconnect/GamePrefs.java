/*
 * Wraps the default SharedPreferences in static fields and methods so any class can read and write
 * game progress once an instance exists. The constructor must run first, because it sets the
 * static prefs that every static getter and setter dereferences. It also creates the device id and
 * install time on first run and reads the SDK level to set honeycombOrLater. Per-level bests are
 * stored under keys built from the level number, each holding a score and a player name.
 */
package com.game.fruitconnect;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.util.UUID;

public class GamePrefs {
    public static String dataDir = "";
    public static boolean honeycombOrLater = false;
    public static SharedPreferences prefs = null;
    public static int sdkVersion = 0;
    private static String deviceId = null;

    public GamePrefs(Context context) {
        // The application context is used, so the preferences do not hold on to the calling
        // activity.
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        dataDir = Environment.getExternalStorageDirectory() + "/com.game.fruitlink/";
        try {
            // getUdid runs before the SDK parse, so on first launch the id and install time are
            // written here.
            getUdid();
            sdkVersion = Integer.parseInt(Build.VERSION.SDK);
        } catch (Exception exception) {
            // If parsing throws, sdkVersion falls back to 0, which later makes honeycombOrLater
            // false.
            sdkVersion = 0;
        }
        setFeatureFlags(context);
    }

    private void setFeatureFlags(Context context) {
        if (sdkVersion < Build.VERSION_CODES.HONEYCOMB) {
            honeycombOrLater = false;
        } else if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
            honeycombOrLater = true;
        }
    }

    public boolean isBackgroundMusic() {
        return prefs.getBoolean("backgroundMusic", true);
    }

    public void setBackgroundMusic(boolean musicBackground) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("backgroundMusic", musicBackground);
        editor.commit();
    }

    public int getAppStarts() {
        return prefs.getInt("appStarts", 0);
    }

    public void incrementAppStarts() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("appStarts", getAppStarts() + 1);
        editor.commit();
    }

    /**
     * Returns -1 until getUdid has written an install time on first run.
     */
    public static long getInstallTime() {
        return prefs.getLong("installTime", -1);
    }

    public static int getLastLevel() {
        return prefs.getInt("last_level", 0);
    }

    public static void saveLastLevel(int level) {
        // Only a higher level is stored, so replaying an earlier level never lowers saved
        // progress; for example, with 5 stored, saving 3 leaves 5.
        if (level > getLastLevel()) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("last_level", level);
            editor.commit();
        }
    }

    public static int getLevelScore(int level) {
        return prefs.getInt("level_" + level + "_score", 0);
    }

    public static void saveLevelScore(int level, int score, String username) {
        // Only a strictly higher score is kept, so an equal score keeps the older name. For level
        // 2 the keys are level_2_score and level_2_name, written together in one commit.
        if (score > getLevelScore(level)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("level_" + level + "_score", score);
            editor.putString("level_" + level + "_name", username);
            editor.commit();
        }
    }

    public static String getLastUsername() {
        // This default text is also the placeholder that the dismiss listeners compare against to
        // decide whether a name was typed.
        return prefs.getString("last_username", "Tap to input name");
    }

    public static void saveLastUsername(String username) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("last_username", username);
        editor.commit();
    }

    public static String getLevelName(int levelId) {
        return prefs.getString("level_" + levelId + "_name", "me");
    }

    public static String getUdid() {
        // The id is cached after the first call, so later calls skip the preferences lookup.
        if (deviceId != null) {
            return deviceId;
        }
        deviceId = prefs.getString("udid", null);
        // On first run only, a random UUID is stored together with the install time in a single
        // commit.
        if (null == deviceId) {
            SharedPreferences.Editor editor = prefs.edit();
            deviceId = UUID.randomUUID().toString();
            editor.putString("udid", deviceId);
            editor.putLong("installTime", System.currentTimeMillis());
            editor.commit();
        }
        return deviceId;
    }
}
