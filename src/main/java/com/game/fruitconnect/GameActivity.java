/*
 * Builds the game screen: hands the pause, music and share buttons to their listeners, installs a
 * sound player holding the win and timeout sounds, then starts the level named in the intent.
 * GameView reports the countdown through onTimeChanged, which moves the timer bar whose maximum
 * comes from getMaxProgress.
 */
package com.game.fruitconnect;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.game.fruitconnect.view.GameView;

// the game screen: board, timer bar, score, level info and the buttons above them.
public class GameActivity extends Activity implements GameView.OnTimeChangedListener {
    // GameView sends message 0 here on a cleared board and 1 on a time out.
    public final Handler gameOverHandler = new GameOverHandler(this);
    GameView gameView;
    ProgressBar timerBar;
    boolean pending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        gameView = findViewById(R.id.game_view);
        timerBar = findViewById(R.id.timer_bar);
        findViewById(R.id.btn_pause).setOnClickListener(new ModeToggleListener(this));
        findViewById(R.id.btn_music).setOnClickListener(new MusicToggleListener(this));
        findViewById(R.id.btn_share).setOnClickListener(new ShareClickListener(this));

        // soundPlayer is static in GameView, so each new game screen replaces it; the sounds are
        // loaded under codes 4 and 5.
        GameView.soundPlayer = new SoundManager();
        GameView.soundPlayer.initialize(this);
        GameView.soundPlayer.loadSound(this, R.raw.win, 4);
        GameView.soundPlayer.loadSound(this, R.raw.timeout, 5);

        gameView.timeListener = this;
        // Level 1 when the intent has no level extra.
        gameView.level = getIntent().getIntExtra("level", 1);
        gameView.restartLevel();
        timerBar.setMax(gameView.getMaxProgress());
        updateLevelInfo();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown thread and waits for it to end, so it does not run on past the
        // screen.
        gameView.stopCountdown();
        super.onDestroy();
    }

    public void onTimeChanged(int time) {
        timerBar.setProgress(time);
    }

    public void updateLevelInfo() {
        int level = gameView.level;
        ((TextView) findViewById(R.id.level_info)).setText(getString(R.string.level_info, level, GamePrefs.getLevelScore(level), GamePrefs.getLevelName(level)));
    }

    /**
     * Rereads the stored music flag: starts the music when it is on, pauses it when it is off.
     */
    void updateMusic() {
        ((GameApplication) getApplication()).updateMusic(true);
    }
}
