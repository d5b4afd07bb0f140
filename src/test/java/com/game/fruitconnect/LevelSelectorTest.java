/*
 * Robolectric checks of the level selector: the unlock rule, the intent a level button starts, the
 * refresh on return, and the page dots following the pager. open sets a media duration so the
 * background music can start, and always asks for the first page.
 */
package com.game.fruitconnect;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.game.fruitconnect.view.ProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectorTest {
    ActivityController<LevelSelectorActivity> open() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        return Robolectric.buildActivity(LevelSelectorActivity.class, new Intent().putExtra("page", 0)).setup();
    }

    @Test
    public void levelsAboveLastWonPlusOneAreLocked() {
        GamePrefs.saveLastLevel(2);
        ActivityController<LevelSelectorActivity> controller = open();
        LevelSelectorActivity activity = controller.get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.level_pager);
        // With the last level won at 2, level 3 is open and level 4 is locked.
        assertTrue(pager.findViewWithTag(3).isEnabled());
        assertFalse(pager.findViewWithTag(4).isEnabled());
        pager.findViewWithTag(3).performClick();
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(3, game.getIntExtra("level", 0));
        // A level won meanwhile is open on return.
        GamePrefs.saveLastLevel(3);
        // Pausing and then resuming runs onResume, whose notifyDataSetChanged rebuilds the pages.
        controller.pause().resume();
        assertTrue(pager.findViewWithTag(4).isEnabled());
    }

    @Test
    public void pageChangeMovesTheDots() throws Exception {
        LevelSelectorActivity activity = open().get();
        ((ViewPager) activity.findViewById(R.id.level_pager)).setCurrentItem(2);
        // The dots' position is a private field, so it is read here by reflection.
        Field pos = ProgressView.class.getDeclaredField("pos");
        pos.setAccessible(true);
        assertEquals(2, pos.getInt(activity.findViewById(R.id.page_progress)));
    }
}
