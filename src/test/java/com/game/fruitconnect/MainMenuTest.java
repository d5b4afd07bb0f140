/*
 * Robolectric checks of the main menu, launched the way a device launches it. They cover all five
 * buttons being shown, one counted start, music playing, the start and score buttons opening their
 * screens, and the music button flipping both the flag and the player. They also check the share
 * text and the more button's behaviour on its first click, offline, online, and with no app to
 * open store links.
 */
package com.game.fruitconnect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    Activity activity;
    GameApplication app;

    @Before
    public void setUp() throws Exception {
        // Started as a device starts it: the manifest's launcher activity.
        app = (GameApplication) RuntimeEnvironment.getApplication();
        activity = StartApp.launch();
    }

    /**
     * Returns the intent the click started, or null when it started none.
     */
    Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherShowsMenuWithPrefsAndMusic() {
        assertTrue(activity instanceof MainActivity);
        for (int id : new int[]{R.id.game_start, R.id.game_music, R.id.game_score, R.id.game_share, R.id.game_more}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        // GameApplication.onCreate counted this one start.
        assertEquals(1, app.getGameProgress().getAppStarts());
        assertTrue(app.music.isPlaying());
    }

    @Test
    public void startAndScoreOpenTheirScreens() {
        Intent levels = click(R.id.game_start);
        assertEquals(LevelSelectorActivity.class.getName(), levels.getComponent().getClassName());
        // A default of -1 makes a missing page extra fail the check.
        assertEquals(0, levels.getIntExtra("page", -1));
        assertEquals(ScoreBoardActivity.class.getName(), click(R.id.game_score).getComponent().getClassName());
    }

    @Test
    public void musicFlipsStoredFlagAndPlayer() {
        click(R.id.game_music);
        assertFalse(app.getGameProgress().isBackgroundMusic());
        assertFalse(app.music.isPlaying());
        click(R.id.game_music);
        assertTrue(app.getGameProgress().isBackgroundMusic());
        assertTrue(app.music.isPlaying());
    }

    @Test
    public void shareSendsShareContent() {
        Intent share = click(R.id.game_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("I am playing #FruitConnect# on my " + Build.MODEL + ". Get it: market://details?id=com.game.fruitconnect",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreOpensPublisherSearchOnceThenAdsWhenOnline() {
        Intent first = click(R.id.game_more);
        // The first click opens the publisher search and writes false under showDialog in the
        // firstTime preferences, so later clicks skip it.
        assertEquals("market://search?q=pub:examplepublisher", first.getDataString());
        assertFalse(app.getSharedPreferences("firstTime", 0).getBoolean("showDialog", true));

        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        // Offline, the click starts nothing and logs nothing under the tag.
        assertNull(click(R.id.game_more));
        assertTrue(ShadowLog.getLogsForTag("AdStandIn").isEmpty());

        shadowOf(manager).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        assertNull(click(R.id.game_more));
        // Online, the click still starts no activity but writes one log entry under that tag.
        assertEquals(1, ShadowLog.getLogsForTag("AdStandIn").size());

        // With no app for store links, the click falls back once more and the menu stays.
        app.getSharedPreferences("firstTime", 0).edit().putBoolean("showDialog", true).commit();
        // With checkActivities on, the shadow app rejects intents that no activity resolves.
        shadowOf(app).checkActivities(true);
        assertNull(click(R.id.game_more));
        assertFalse(activity.isFinishing());
    }
}
