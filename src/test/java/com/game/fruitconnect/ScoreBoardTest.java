/*
 * Robolectric check that the score board lists only levels with a saved score, alternates row
 * backgrounds, and opens a row's level from its play icon.
 */
package com.game.fruitconnect;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScoreBoardTest {
    @Test
    public void rowPerSavedScoreAlternatingAndOpeningItsLevel() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        GamePrefs.saveLevelScore(1, 50, "ann");
        GamePrefs.saveLevelScore(3, 70, "bob");
        ScoreBoardActivity activity = Robolectric.buildActivity(ScoreBoardActivity.class).setup().get();
        // Lets the list lay out its rows before they are counted.
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) activity.findViewById(R.id.score_list);
        // Levels 1 and 3 have scores, so there are two rows; level 2 has none.
        assertEquals(2, list.getChildCount());
        View second = list.getChildAt(1);
        assertEquals("3", ((TextView) second.findViewById(R.id.level_text)).getText().toString());
        assertEquals("bob", ((TextView) second.findViewById(R.id.player_name)).getText().toString());
        assertEquals("70", ((TextView) second.findViewById(R.id.score_text)).getText().toString());
        // Backgrounds alternate by row position: gray for the first row, white for the second.
        assertEquals(activity.getResources().getColor(R.color.gray), ((ColorDrawable) list.getChildAt(0).getBackground()).getColor());
        assertEquals(activity.getResources().getColor(R.color.white), ((ColorDrawable) second.getBackground()).getColor());
        // The play icon on the level 3 row starts GameActivity with level 3.
        second.findViewById(R.id.image_play).performClick();
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(3, game.getIntExtra("level", 0));
    }
}
