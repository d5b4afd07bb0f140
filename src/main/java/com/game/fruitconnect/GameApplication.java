/*
 * Creates the one GamePrefs and counts the start, then takes the lifecycle callbacks of every
 * activity: a resumed screen runs updateMusic(true) and a paused one updateMusic(false). When one
 * screen gives way to another, its pause comes before the next screen's resume, so the music stops
 * only briefly.
 */
package com.game.fruitconnect;

import android.app.Activity;
import android.app.Application;
import android.media.MediaPlayer;
import android.os.Bundle;

/**
 * Builds GamePrefs before any screen, since its static methods need that instance, and plays the
 * looped background music while one of the game's screens is shown.
 */
public class GameApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private GamePrefs gameProgress;
    MediaPlayer music;

    @Override
    public void onCreate() {
        super.onCreate();
        gameProgress = new GamePrefs(this);
        gameProgress.incrementAppStarts();
        registerActivityLifecycleCallbacks(this);
    }

    public GamePrefs getGameProgress() {
        return gameProgress;
    }

    /**
     * Starts the music when a screen is shown and the stored flag is on, otherwise pauses it.
     */
    void updateMusic(boolean shown) {
        // The looping player is made on the first call and reused after that.
        if (music == null) {
            music = MediaPlayer.create(this, R.raw.background);
            music.setLooping(true);
        }
        if (shown && gameProgress.isBackgroundMusic()) {
            music.start();
        } else if (music.isPlaying()) {
            music.pause();
        }
    }

    public void onActivityResumed(Activity activity) {
        updateMusic(true);
    }

    public void onActivityPaused(Activity activity) {
        updateMusic(false);
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityDestroyed(Activity activity) {
    }
}
