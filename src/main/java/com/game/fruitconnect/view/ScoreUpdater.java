/*
 * A runnable that writes the game view's score into the activity's score text view, reading the
 * score when it runs rather than when it is created.
 */
package com.game.fruitconnect.view;

import android.widget.TextView;

import com.game.fruitconnect.GameActivity;
import com.game.fruitconnect.R;

/**
 * 显示当前分数
 */
class ScoreUpdater implements Runnable {

	final GameView view;
	private final GameActivity activity;

	ScoreUpdater(GameView view, GameActivity activity) {
		this.view = view;
		this.activity = activity;
	}

	@Override
	public void run() {
		((TextView) activity.findViewById(R.id.text_score_num)).setText(view.score + "");
	}

}
