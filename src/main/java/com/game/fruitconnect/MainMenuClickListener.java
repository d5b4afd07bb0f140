/*
 * Routes clicks on the main menu buttons by view id. Start opens the level list, music flips the
 * stored background-music flag and updates playback, and score opens the board. Share sends a
 * plain-text share intent, and more opens a link chosen by locale and stored values. Exceptions in
 * share and more are caught, so a missing target app does not crash the menu.
 */
package com.game.fruitconnect;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

class MainMenuClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainMenuClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.game_start:
                activity.openLevels(0);
                return;
            case R.id.game_music:
                GamePrefs prefs = ((GameApplication) activity.getApplication()).getGameProgress();
                // The current flag is read and its inverse written, then updateMusic applies the
                // new value.
                prefs.setBackgroundMusic(!prefs.isBackgroundMusic());
                activity.updateMusic();
                return;
            case R.id.game_score:
                activity.openScoreBoard();
                return;
            case R.id.game_share:
                Intent sharingIntent;
                try {
                    sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    // The share_content placeholders are filled with the app name wrapped in #,
                    // the device model and the package name.
                    String shareBody = activity.getString(
                            R.string.share_content,
                            new Object[]{
                                    "#" + activity.getString(R.string.app_name) + "#",
                                    Build.MODEL,
                                    activity.getPackageName()
                            }
                    );
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    activity.startActivity(sharingIntent);
                    return;
                } catch (Exception e) {
                    return;
                }
            case R.id.game_more:
                try {
                    String url;
                    // Taiwan and China locales use the cn_more key and fall back to a fixed market
                    // link when the returned string is empty; every other locale uses the more
                    // key.
                    if (Locale.getDefault().equals(Locale.TAIWAN) || Locale.getDefault().equals(Locale.CHINA)) {
                        url = com.umeng.a.a.a(activity, "cn_more");
                        if (TextUtils.isEmpty(url)) {
                            url = "market://details?id=com.example.moregames";
                        }
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return;
                    }
                    url = com.umeng.a.a.a(activity, "more");
                    if (!TextUtils.isEmpty(url)) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return;
                    } else if (activity.getApplicationContext().getSharedPreferences("firstTime", Context.MODE_PRIVATE).getBoolean("showDialog", true)) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:examplepublisher")));
                        SharedPreferences.Editor editor = activity.getApplicationContext().getSharedPreferences("firstTime", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("showDialog", false);
                        editor.commit();
                        return;
                    } else if (NetworkUtil.isNetworkAvailable(activity)) {
                        new com.wIwzugDT.REXxAgdQ105357.a(activity.getApplicationContext()).c();
                        return;
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    // Any failure above, such as no app able to open the link, falls back to the
                    // publisher search, and a second failure is swallowed.
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:examplepublisher")));
                    } catch (Exception ignored) {
                    }
                    return;
                }
            default:
        }
    }
}
