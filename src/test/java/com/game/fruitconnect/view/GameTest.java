/*
 * Starts GameActivity at level 2 under Robolectric and checks the round through the view's
 * package-visible fields: level filling, the two-turn link rule, removing and shifting pairs, win
 * and loss dialogs with saved scores, pause, and rearranging a board with no link left. The tests
 * expect a linked pair to vanish on draw, and the board check to run only after the main looper
 * idles for TICK_DELAY. The countdown runs on its own thread, so waitFor polls it.
 */
package com.game.fruitconnect.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.game.fruitconnect.GameActivity;
import com.game.fruitconnect.GamePrefs;
import com.game.fruitconnect.R;
import com.game.fruitconnect.SoundManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    GameActivity activity;
    GameView view;
    /**
     * JUnit builds a new instance for each test, so each test starts with an empty list.
     */
    final List<Integer> played = new ArrayList<Integer>();

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The extra picks level 2, which the tests expect to give phase 2.
        activity = Robolectric.buildActivity(GameActivity.class, new Intent().putExtra("level", 2)).setup().get();
        view = (GameView) activity.findViewById(R.id.game_view);
        // Records the sound codes the round plays.
        GameView.soundPlayer = new SoundManager() {
            @Override
            public void playSound(int sound, int loop) {
                // The loop argument is dropped; soundPlayer is static, so each setUp replaces it
                // after the activity is built.
                played.add(sound);
            }
        };
    }

    @After
    public void tearDown() {
        view.stopCountdown();
    }

    // An empty board of the view's size with the given {x, y, value} cells.
    void board(int[]... cells) {
        // Keeps the board's size but zeroes every cell, border included; a cell listed twice keeps
        // its last value.
        view.board = new int[view.board.length][view.board[0].length];
        for (int[] c : cells) view.board[c[0]][c[1]] = c[2];
    }

    void tap(int x, int y) {
        Point p = view.cellToPixel(x, y);
        // One ACTION_DOWN, 25 pixels right of and below cellToPixel's point, counts as a tap.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x + 25, p.y + 25, 0));
    }

    // Draws the view, which removes a linked pair.
    void draw() {
        view.draw(new Canvas(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888)));
    }

    // Draws the view, then lets the board check run.
    void drawAndTick() {
        draw();
        ShadowLooper.idleMainLooper(GameView.TICK_DELAY, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    // Waits, up to five seconds, for the countdown thread.
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // On timeout it returns quietly, which leaves the following assertion to fail.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) Thread.sleep(20);
    }

    @Test
    public void levelFillsInteriorWithPairs() throws Exception {
        assertEquals(2, view.phase);
        int[] counts = new int[19];
        for (int x = 0; x < view.board.length; x++) {
            for (int y = 0; y < view.board[x].length; y++) {
                boolean border = x == 0 || y == 0 || x == view.board.length - 1 || y == view.board[x].length - 1;
                assertEquals(border, view.board[x][y] == 0);
                counts[view.board[x][y]]++;
            }
        }
        // Each fruit value appears an even number of times, so the level can be cleared in pairs.
        for (int v = 1; v <= 18; v++) assertEquals(0, counts[v] % 2);
        ProgressBar timerBar = (ProgressBar) activity.findViewById(R.id.timer_bar);
        assertEquals(GameView.TIME_LIMIT, timerBar.getMax());
        waitFor(() -> timerBar.getProgress() > 0);
        // Waiting for a first nonzero progress and then finding it above TIME_LIMIT - 5 shows the
        // bar holds the time left, starting near full.
        assertTrue(timerBar.getProgress() > GameView.TIME_LIMIT - 5);
        assertEquals("Level 2 Best 0 by me", text(R.id.level_info));
    }

    /**
     * Puts 1s at a and b and makes each x, y pair in blocks a wall of value 2. It returns
     * findPath's corner list, the two ends plus one point per turn, or null when there is no link.
     */
    Point[] path(int ax, int ay, int bx, int by, int... blocks) {
        board(new int[]{ax, ay, 1}, new int[]{bx, by, 1});
        for (int i = 0; i < blocks.length; i += 2) view.board[blocks[i]][blocks[i + 1]] = 2;
        return view.findPath(new Point(ax, ay), new Point(bx, by));
    }

    @Test
    public void linkRuleAllowsAtMostTwoTurnsThroughEmptyCells() {
        assertEquals(Arrays.asList(new Point(2, 2), new Point(2, 5)), Arrays.asList(path(2, 2, 2, 5)));
        // The wall at (4, 3) blocks the route across then down, so the link turns once at (2, 4).
        assertEquals(Arrays.asList(new Point(2, 2), new Point(2, 4), new Point(4, 4)), Arrays.asList(path(2, 2, 4, 4, 4, 3)));
        // With both one-turn corners walled, the link needs two turns: two ends and two corners.
        assertEquals(4, path(2, 2, 4, 4, 2, 4, 4, 2).length);
        // The border row 0 is the only way round.
        Point[] border = path(1, 1, 3, 1, 2, 1, 1, 2, 3, 2);
        // Walls at (2, 1), (1, 2) and (3, 2) leave only up, across and down: (1, 1), (1, 0), (3,
        // 0), (3, 1).
        assertEquals(new Point(1, 0), border[1]);
        assertEquals(new Point(3, 0), border[2]);
        // Enclosed, and a line that needs more than two turns.
        assertNull(path(2, 2, 4, 4, 1, 2, 3, 2, 2, 1, 2, 3));
        // (2, 3) can leave only to the left, and (5, 3) can be entered only from its left or
        // right, which costs four turns either way.
        assertNull(path(2, 3, 5, 3, 2, 2, 2, 4, 3, 3, 5, 2, 5, 4));
    }

    @Test
    public void linkedPairIsRemovedAndBoardShiftedByPhase() {
        // Phase 2 packs the rows of the removed pair toward column 1.
        board(new int[]{1, 1, 5}, new int[]{2, 1, 7}, new int[]{3, 1, 5}, new int[]{4, 1, 7}, new int[]{6, 3, 9}, new int[]{6, 4, 9});
        tap(1, 1);
        tap(2, 1); // another fruit: it becomes the selection
        assertEquals(Arrays.asList(new Point(2, 1)), view.selected);
        tap(1, 1);
        // (2, 1) holds a 7 between the 5s, so the link goes over row 0 with two turns and scores
        // at once, before any draw.
        tap(3, 1);
        assertEquals(GameView.POINTS_PER_PAIR, view.getScore());
        drawAndTick();
        // Phase 2 slides the row's two 7s from columns 2 and 4 to columns 1 and 2, leaving columns
        // 3 and 4 empty.
        assertEquals(7, view.board[1][1]);
        assertEquals(7, view.board[2][1]);
        assertEquals(0, view.board[3][1] + view.board[4][1]);
        assertEquals(9, view.board[6][3]);
        assertTrue(view.selected.isEmpty());
        assertEquals(String.valueOf(GameView.POINTS_PER_PAIR), text(R.id.text_score_num));
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // Clears the board by linking its last pair, with the countdown stopped at the given time.
    Dialog win(int time) {
        view.stopCountdown();
        view.remainingTime = time;
        // The 6s link straight down column 3, and the 4s link with one turn at (2, 5) or (5, 2).
        board(new int[]{2, 2, 4}, new int[]{5, 5, 4}, new int[]{3, 3, 6}, new int[]{3, 6, 6});
        // A pair linked just before the last leaves its board check pending; the clear counts once.
        tap(3, 3);
        tap(3, 6);
        draw();
        tap(2, 2);
        tap(5, 5);
        drawAndTick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void clearedBoardWinsWithBonus() {
        view.bonusCount = 2;
        Dialog dialog = win(30);
        assertEquals(1, view.mode);
        assertTrue(view.finished);
        // With 210 shown below, POINTS_PER_PAIR is 10: 2 times 10, plus 30 s times 5, plus 2
        // bonuses times 20, gives 210.
        assertEquals(2 * GameView.POINTS_PER_PAIR + 30 * 5 + 2 * 20, view.getScore());
        assertEquals(Arrays.asList(4), played);
        assertTrue(dialog.isShowing());
        assertEquals("210", ((TextView) dialog.findViewById(R.id.socre_info)).getText().toString());
        // A win stores 2 as the last level; the loss test finds it still 0.
        assertEquals(2, GamePrefs.getLastLevel());
        // A second game over while the dialog is open shows no second dialog.
        activity.gameOverHandler.sendEmptyMessage(1);
        ShadowLooper.idleMainLooper();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        ((EditText) dialog.findViewById(R.id.username_edit)).setText("ann");
        dialog.findViewById(R.id.ib_next).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(3, view.level);
        assertEquals(0, view.getScore());
        assertEquals(210, GamePrefs.getLevelScore(2));
        assertEquals("ann", GamePrefs.getLevelName(2));
        assertEquals("Level 3 Best 0 by me", text(R.id.level_info));
    }

    @Test
    public void replayWithDefaultOrEmptyNameSavesUnderMe() {
        // A best of 1 is beaten by this win's 70, that is 2 times 10 plus 10 s times 5, with no
        // bonus.
        GamePrefs.saveLevelScore(2, 1, "old");
        Dialog dialog = win(10);
        // The field holds this text itself, not a hint; saving with it unchanged stores the name
        // me.
        assertEquals("Tap to input name", ((EditText) dialog.findViewById(R.id.username_edit)).getText().toString());
        dialog.findViewById(R.id.ib_replay).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, view.level);
        assertEquals(70, GamePrefs.getLevelScore(2));
        assertEquals("me", GamePrefs.getLevelName(2));
        // 71 is beaten by 120, that is 2 times 10 plus 20 s times 5, and an emptied name also
        // saves as me.
        GamePrefs.saveLevelScore(2, 71, "old");
        dialog = win(20);
        ((EditText) dialog.findViewById(R.id.username_edit)).setText("");
        dialog.findViewById(R.id.ib_replay).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(120, GamePrefs.getLevelScore(2));
        assertEquals("me", GamePrefs.getLevelName(2));
    }

    @Test
    public void pauseButtonStopsCountdownAndTaps() throws Exception {
        View pause = activity.findViewById(R.id.btn_pause);
        pause.performClick();
        assertEquals(GameView.MODE_PAUSE, view.mode);
        int time = view.remainingTime;
        Thread.sleep(1200);
        assertEquals(time, view.remainingTime);
        tap(1, 1);
        assertTrue(view.selected.isEmpty());
        pause.performClick();
        assertEquals(GameView.MODE_PLAY, view.mode);
        tap(1, 1);
        assertEquals(1, view.selected.size());
        waitFor(() -> view.remainingTime != time);
        assertEquals(time - 1, view.remainingTime);
    }

    @Test
    public void timeOutLosesWithReplayOnlyAndSavesOnClose() throws Exception {
        view.stopCountdown();
        view.score = 30;
        // With no time left, restarting play makes the countdown thread end the round as lost
        // (mode 2) and play sound 5.
        view.remainingTime = 0;
        view.setMode(GameView.MODE_PLAY);
        waitFor(() -> view.mode == 2);
        assertEquals(2, view.mode);
        assertEquals(Arrays.asList(5), played);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.ib_next).getVisibility());
        dialog.findViewById(R.id.ib_replay).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // Closing the loss dialog still saves 30 as the level 2 best, while the last level stays 0
        // and play restarts at a score of 0.
        assertEquals(30, GamePrefs.getLevelScore(2));
        assertEquals(0, GamePrefs.getLastLevel());
        assertEquals(0, view.getScore());
        assertEquals(GameView.MODE_PLAY, view.mode);
    }

    @Test
    public void noLinkLeftRearranges() {
        // Two 1s walled in by fruit that has no twin, and a pair of 12s to link.
        board(new int[]{2, 2, 1}, new int[]{1, 2, 3}, new int[]{3, 2, 4}, new int[]{2, 1, 5}, new int[]{2, 3, 6},
                new int[]{5, 5, 1}, new int[]{4, 5, 7}, new int[]{6, 5, 8}, new int[]{5, 4, 9}, new int[]{5, 6, 10},
                new int[]{6, 1, 12}, new int[]{6, 2, 12});
        // Removing these 12s leaves no pair that can link, so the board check has to rearrange.
        tap(6, 1);
        tap(6, 2);
        drawAndTick();
        assertFalse(view.hasNoLink());
        // The rearranged board has a link again and keeps the same ten fruits.
        List<Integer> left = new ArrayList<Integer>();
        for (int[] column : view.board) for (int v : column) if (v > 0) left.add(v);
        left.sort(null);
        assertEquals(Arrays.asList(1, 1, 3, 4, 5, 6, 7, 8, 9, 10), left);
    }
}
