/*
 * Loads sound resources into a SoundPool under caller-chosen codes and plays them by code.
 * Playback uses the music stream's volume as read when initialize ran. initialize must be called
 * first, because the other methods use the pool and the map it creates.
 */
package com.game.fruitconnect;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager {
    private HashMap<Integer, Integer> soundIds;
    private SoundPool soundPool;
    int volume;

    public void playSound(int sound, int loop) {
        // The code must already be loaded, because otherwise get returns null and unboxing it
        // throws.
        soundPool.play(soundIds.get(sound), volume, volume, 1, loop, 1.0f);
    }

    public void initialize(Context context) {
        // Up to 25 streams at once on the music stream; initialize must run before loadSound or
        // playSound.
        soundPool = new SoundPool(25, AudioManager.STREAM_MUSIC, 100);
        soundIds = new HashMap<Integer, Integer>();
        volume = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void loadSound(Context context, int soundResId, int code) {
        // Maps the code to the sample id the pool returns, and loading the same code again
        // replaces the earlier id.
        soundIds.put(code, soundPool.load(context, soundResId, 1));
    }
}
