/*
 * Handles tick messages for the game view: each redraws it, then either ends a cleared round,
 * using mode 1, a score bonus, a sound and the finished flag, or rearranges the board when no link
 * remains. The no-link tip is shown before and hidden after rearranging. scheduleTick drops any
 * pending tick, so one at most is queued.
 */
package com.game.fruitconnect.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.game.fruitconnect.GameActivity;
import com.game.fruitconnect.R;

class TimerHandler extends Handler {
	final GameView view;

	TimerHandler(GameView view) {
		this.view = view;
	}

	public void scheduleTick(int delay) {
		removeMessages(1);
		Message msg = new Message();
		// Only messages with what 1 are handled as ticks; a pending one is replaced.
		msg.what = 1;
		sendMessageDelayed(msg, delay);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			// 重绘界面
			view.invalidate();
			if (view.isCleared()) { // 成功
				view.setMode(1);

				// The bonus uses time left and bonus count; 30 seconds and 2 bonuses add 30*5 +
				// 2*20 = 190.
				view.score += view.remainingTime * 5 + view.bonusCount * 20;

				view.updateScoreDisplay();
				GameView.soundPlayer.playSound(4, 0);
				view.finished = true;
			} else if (view.hasNoLink()) {
				if (view.getContext() instanceof GameActivity) {
					final GameActivity context = (GameActivity) view.getContext();
					context.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							context.findViewById(R.id.no_link_tips).setVisibility(View.VISIBLE);
						}
					});
				}
				view.rearrange();
				if (view.getContext() instanceof GameActivity) {
					final GameActivity context = (GameActivity) view.getContext();
					context.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							context.findViewById(R.id.no_link_tips).setVisibility(View.GONE);
						}
					});
				}
			}
		}
	}
}
