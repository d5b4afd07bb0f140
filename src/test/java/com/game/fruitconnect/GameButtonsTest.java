/*
 * Robolectric checks of the game screen's buttons and of the name field in the dialog shown after
 * a cleared board. Each test starts with a fully set-up GameActivity, so the application's resume
 * callback has already started the music. Each test ends by destroying the screen, and its
 * onDestroy stops the countdown thread.
 */
package com.game.fruitconnect;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import com.game.fruitconnect.view.UserEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameButtonsTest {
    ActivityController<GameActivity> controller;
    GameActivity activity;

    @Before
    public void setUp() {
        // Gives every media source a 1000 ms duration and no preparation delay, so the shadow
        // MediaPlayer can create and start the background music.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void musicAndShareButtons() {
        GameApplication app = (GameApplication) activity.getApplication();
        assertTrue(app.music.isPlaying());
        // The music button turns the stored flag off and pauses the player.
        activity.findViewById(R.id.btn_music).performClick();
        assertFalse(app.getGameProgress().isBackgroundMusic());
        assertFalse(app.music.isPlaying());
        activity.findViewById(R.id.btn_share).performClick();
        // The share button starts an ACTION_SEND intent, which the shadow activity records instead
        // of launching.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("I am playing #FruitConnect# on my "));
    }

    @Test
    public void nameFieldTapShowsKeyboardAndEnterHidesIt() {
        // Message 0 is the cleared-board case; idling the main looper delivers it, so its dialog
        // is shown.
        activity.gameOverHandler.sendEmptyMessage(0);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        UserEditText name = (UserEditText) dialog.findViewById(R.id.username_edit);
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        name.performClick();
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        // Tapping the field shows the keyboard and switches the field to text input.
        assertEquals(InputType.TYPE_CLASS_TEXT, name.getInputType());
        // Enter typed as a new line is dropped and closes the keyboard too.
        name.setText("ann\n");
        assertEquals("ann", name.getText().toString());
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        name.performClick();
        name.onKeyUp(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        // The Enter key closes the keyboard and sets the input type back to TYPE_NULL.
        assertEquals(InputType.TYPE_NULL, name.getInputType());
    }
}
