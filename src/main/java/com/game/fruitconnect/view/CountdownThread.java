/*
 * Counts the game view's remaining time down once a second on its own thread, reporting each
 * value; if time runs out before the view is finished, it sets mode 2 and plays a sound.
 */
package com.game.fruitconnect.view;

class CountdownThread extends Thread {
	final GameView view;

	CountdownThread(GameView view) {
		this.view = view;
	}

	@Override
	public void run() {
		while (view.remainingTime >= 0 && !view.finished) {
			try {
				view.timeListener.onTimeChanged(view.remainingTime);
				view.remainingTime--;

				// Fast countdown removes 11 per tick in total, e.g. 30 becomes 19.
				if (view.fastCountdown)
					view.remainingTime -= 10;
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return;
			}
		}

		if (!view.finished) {
			view.setMode(2);
			GameView.soundPlayer.playSound(5, 0);
		}
	}
}
