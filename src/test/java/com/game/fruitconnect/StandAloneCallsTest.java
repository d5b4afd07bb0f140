/*
 * Calls GamePrefs, KeyValueParser and SoundManager directly, with no screen open, to check stored
 * settings and best scores, the braced pair format, and playing a sound by its code.
 */
package com.game.fruitconnect;

import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StandAloneCallsTest {
    @Test
    public void gamePrefsKeepsSettingsAndBestScores() throws Exception {
        GamePrefs.saveLastLevel(3);
        // A lower last level does not replace a higher one: 3, then 2, leaves 3.
        GamePrefs.saveLastLevel(2);
        assertEquals(3, GamePrefs.getLastLevel());

        // A zero score is not kept, so level 1 still shows the default name.
        GamePrefs.saveLevelScore(1, 0, "zero");
        assertEquals("me", GamePrefs.getLevelName(1));
        GamePrefs.saveLevelScore(1, 40, "ann");
        // A tie and a lower score both leave the first 40 and its name in place.
        GamePrefs.saveLevelScore(1, 40, "bob");
        GamePrefs.saveLevelScore(1, 30, "cy");
        assertEquals(40, GamePrefs.getLevelScore(1));
        assertEquals("ann", GamePrefs.getLevelName(1));

        assertEquals("Tap to input name", GamePrefs.getLastUsername());
        GamePrefs.saveLastUsername("ann");
        assertEquals("ann", GamePrefs.getLastUsername());

        // The device id is cached in a static field that outlives the test's app: clear it to see
        // a first start.
        Field deviceId = GamePrefs.class.getDeclaredField("deviceId");
        deviceId.setAccessible(true);
        deviceId.set(null, null);
        // With the preferences cleared, the constructor acts as on a first start and stores a
        // device id and an install time no earlier than before.
        GamePrefs.prefs.edit().clear().commit();
        long before = System.currentTimeMillis();
        new GamePrefs(RuntimeEnvironment.getApplication());
        assertEquals(GamePrefs.prefs.getString("udid", null), GamePrefs.getUdid());
        assertTrue(GamePrefs.getInstallTime() >= before);
    }

    @Test
    public void parseMapReadsBracedPairs() {
        Map map = KeyValueParser.parseMap("{a=1}{b= 2 }{c=x=y}{=skip}{noeq}{a=3}");
        // Empty keys and pairs without = are dropped, a value keeps any later =, values are
        // trimmed, and a repeated key keeps its last value, which leaves three entries.
        assertEquals(3, map.size());
        assertEquals("3", map.get("a"));
        assertEquals("2", map.get("b"));
        assertEquals("x=y", map.get("c"));
        assertTrue(KeyValueParser.parseMap(" ").isEmpty());
        assertTrue(KeyValueParser.parseMap(null).isEmpty());
    }

    @Test
    public void soundManagerPlaysLoadedCode() throws Exception {
        SoundManager sounds = new SoundManager();
        sounds.initialize(RuntimeEnvironment.getApplication());
        sounds.loadSound(RuntimeEnvironment.getApplication(), R.raw.win, 4);
        // Code 4 was loaded with the win sound and code 5 was never loaded here, so only the win
        // sound is played.
        sounds.playSound(4, 0);
        Field pool = SoundManager.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        assertTrue(shadowOf((SoundPool) pool.get(sounds)).wasResourcePlayed(R.raw.win));
        assertFalse(shadowOf((SoundPool) pool.get(sounds)).wasResourcePlayed(R.raw.timeout));
    }
}
