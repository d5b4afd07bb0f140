/*
 * Plays one round on the board kept by BoardView. fill deals shuffled pairs; onTouchEvent takes a
 * first fruit and then an equal one, and when findPath links them it records the pair, adds 10
 * points, refreshes the score on the UI thread and asks TimerHandler for a tick 200 ms later.
 * setMode drives the countdown thread and, for an end mode, signals GameActivity's handler.
 * restartLevel resets the round, stopping the old countdown before it starts a new one; hasNoLink
 * and rearrange reshuffle a board that still has fruit but no pair that can be linked.
 */
package com.game.fruitconnect.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.game.fruitconnect.GameActivity;
import com.game.fruitconnect.SoundManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The board of one round: fills it with pairs, links two equal fruits by a line of at most two
 * turns through empty cells, and runs the countdown. Mode 1 is a cleared board, 2 a time out,
 * 3 paused and 6 playing.
 */
public class GameView extends BoardView {
	public interface OnTimeChangedListener {
		void onTimeChanged(int time);
	}

	public static final int MODE_PAUSE = 3;
	public static final int MODE_PLAY = 6;
	// seconds for every level
	static final int TIME_LIMIT = 100;
	static final int POINTS_PER_PAIR = 10;
	// lets the linked pair be drawn and removed before the board is checked
	static final int TICK_DELAY = 200;

	public static SoundManager soundPlayer;

	/**
	 * Set by GameActivity before restartLevel, which copies it into phase.
	 */
	public int level = 1;
	public int mode = MODE_PLAY;
	int score;
	/**
	 * Volatile, so a write made on one thread is seen at once by another.
	 */
	volatile int remainingTime;
	volatile boolean finished;
	// read by the countdown and the clear bonus; nothing in the game sets them yet
	boolean fastCountdown;
	int bonusCount;
	public OnTimeChangedListener timeListener;

	private final TimerHandler timerHandler = new TimerHandler(this);
	private CountdownThread countdown;

	public GameView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (resize(w, h)) fill();
	}

	public int getScore() {
		return score;
	}

	public int getMaxProgress() {
		return TIME_LIMIT;
	}

	public void setMode(int mode) {
		this.mode = mode;
		if (mode == MODE_PAUSE) {
			stopCountdown();
		} else if (mode == MODE_PLAY) {
			countdown = new CountdownThread(this);
			countdown.start();
		} else if ((mode == 1 || mode == 2) && getContext() instanceof GameActivity) {
			((GameActivity) getContext()).gameOverHandler.sendEmptyMessage(mode - 1);
		}
	}

	public void stopCountdown() {
		if (countdown != null) {
			// Interrupt first, then join, so the thread has ended by the time this returns; for a
			// thread that has already ended, both calls return at once.
			countdown.interrupt();
			try {
				countdown.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public void restartLevel() {
		// The old thread must end before the time and flags are reset and a new thread is started.
		stopCountdown();
		phase = level;
		fill();
		score = 0;
		remainingTime = getMaxProgress();
		finished = false;
		fastCountdown = false;
		bonusCount = 0;
		selected.clear();
		setPath(null);
		setMode(MODE_PLAY);
	}

	public void nextLevel() {
		level++;
		restartLevel();
	}

	// Puts pairs of fruit 1..fruitCount - 1 on every interior cell, in random places.
	private void fill() {
		List<Integer> fruits = new ArrayList<Integer>();
		// Example: a 10 by 8 board has 8 by 6 = 48 interior cells, so 24 pairs; with fruitCount 9,
		// pair i gets i % 8 + 1, so fruits 1 to 8 each come in three pairs. Border cells are not
		// written.
		int cells = (board.length - 2) * (board[0].length - 2);
		for (int i = 0; i < cells / 2; i++) {
			fruits.add(i % (fruitCount - 1) + 1);
			fruits.add(i % (fruitCount - 1) + 1);
		}
		Collections.shuffle(fruits);
		for (int x = 1; x < board.length - 1; x++) {
			for (int y = 1; y < board[x].length - 1; y++) {
				board[x][y] = fruits.remove(fruits.size() - 1);
			}
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_DOWN || mode != MODE_PLAY) return true;
		Point p = pixelToCell((int) event.getX(), (int) event.getY());
		if (board[p.x][p.y] == 0) return true;
		if (selected.size() == 1) {
			Point s = selected.get(0);
			// A path is tried only for a different cell holding the same fruit; any other tap
			// falls through and becomes the new first selection.
			Point[] path = !s.equals(p) && board[s.x][s.y] == board[p.x][p.y] ? findPath(s, p) : null;
			if (path != null) {
				selected.add(p);
				setPath(path);
				score += POINTS_PER_PAIR;
				updateScoreDisplay();
				timerHandler.scheduleTick(TICK_DELAY);
				return true;
			}
		}
		selected.clear();
		selected.add(p);
		invalidate();
		return true;
	}

	// True when no cell strictly between a and b, on one row or column, holds a fruit.
	private boolean clear(Point a, Point b) {
		if (a.x != b.x && a.y != b.y) return false;
		int dx = Integer.signum(b.x - a.x);
		int dy = Integer.signum(b.y - a.y);
		// Only the cells between a and b are checked: for adjacent cells, or for a == b, the loop
		// does not run and the line counts as clear. For a = (2,3) and b = (2,6), it checks (2,4)
		// and (2,5).
		for (int x = a.x + dx, y = a.y + dy; x != b.x || y != b.y; x += dx, y += dy) {
			if (board[x][y] != 0) return false;
		}
		return true;
	}

	private boolean open(Point p, Point end) {
		// The target end still holds its fruit, yet it counts as open.
		return p.equals(end) || board[p.x][p.y] == 0;
	}

	/**
	 * The ends and corners of a line from a to b with at most two turns through empty cells, the
	 * border included, or null. The turns c and d lie on a's column and b's column (the same row),
	 * or on a's row and b's row (the same column); c == a or d == b is a line with one turn.
	 */
	Point[] findPath(Point a, Point b) {
		if (clear(a, b)) return new Point[]{a, b};
		int height = board[0].length;
		for (int i = 0; i < board.length + height; i++) {
			// For i below the height, c and d share row i; beyond it, both share column i -
			// height. The first match in this order is returned, not the shortest path.
			Point c = i < height ? new Point(a.x, i) : new Point(i - height, a.y);
			Point d = i < height ? new Point(b.x, i) : new Point(i - height, b.y);
			if (open(c, a) && open(d, b) && clear(a, c) && clear(c, d) && clear(d, b)) {
				if (c.equals(a)) return new Point[]{a, d, b};
				if (d.equals(b)) return new Point[]{a, c, b};
				return new Point[]{a, c, d, b};
			}
		}
		return null;
	}

	boolean isCleared() {
		for (int[] column : board) {
			for (int value : column) {
				if (value > 0) return false;
			}
		}
		return true;
	}

	// True when fruit is left but no two equal ones can be linked.
	boolean hasNoLink() {
		int height = board[0].length;
		for (int i = 0; i < board.length * height; i++) {
			// Cell number i maps to column i / height and row i % height, so with height 8, i = 19
			// is (2,3); j starts after i, so each pair is tested once.
			Point a = new Point(i / height, i % height);
			if (board[a.x][a.y] == 0) continue;
			for (int j = i + 1; j < board.length * height; j++) {
				Point b = new Point(j / height, j % height);
				if (board[a.x][a.y] == board[b.x][b.y] && findPath(a, b) != null) return false;
			}
		}
		// A cleared board gives false, which ends rearrange's loop.
		return !isCleared();
	}

	// Shuffles the remaining fruit over the occupied cells until some pair can be linked.
	void rearrange() {
		List<Integer> fruits = new ArrayList<Integer>();
		for (int[] column : board) {
			for (int value : column) {
				if (value > 0) fruits.add(value);
			}
		}
		do {
			Collections.shuffle(fruits);
			int k = 0;
			for (int[] column : board) {
				for (int y = 0; y < column.length; y++) {
					// Values go back into the occupied cells only, in the same scan order, so the
					// empty cells stay where they are.
					if (column[y] > 0) column[y] = fruits.get(k++);
				}
			}
		} while (hasNoLink());
		selected.clear();
		invalidate();
	}

	void updateScoreDisplay() {
		if (getContext() instanceof GameActivity) {
			GameActivity activity = (GameActivity) getContext();
			// runOnUiThread lets this be called from any thread.
			activity.runOnUiThread(new ScoreUpdater(this, activity));
		}
	}
}
