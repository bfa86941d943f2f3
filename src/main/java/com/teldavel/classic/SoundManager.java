/*
 * initSounds builds a fresh SoundPool, loads five raw samples into it and publishes a SoundPlayer
 * holding the pool, a key-to-sample map and the AudioManager; soundPlayer stays null until it has
 * run.
 */
package com.teldavel.classic;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager {

    public static boolean loaded = false;
    public static SoundPlayer soundPlayer;
    private static SoundPool soundPool;

    public static void initSounds(final Context context) {
        // The pool being replaced is released with its samples.
        if (soundPool != null)
            soundPool.release();
        // At most two streams play at once, on the music stream.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 100);
        HashMap<Integer, Integer> soundIds = new HashMap<Integer, Integer>();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Fires once per sample, so loaded turns true when the first of the five finishes,
                // whatever its status.
                loaded = true;
            }
        });
        if (soundPool != null) {
            // Keys 1 to 5 are what SoundPlayer.playSound takes; the values are the sample IDs the
            // pool returns.
            soundIds.put(1, soundPool.load(context, R.raw.tic_1, 1));
            soundIds.put(2, soundPool.load(context, R.raw.toc_1, 1));
            soundIds.put(3, soundPool.load(context, R.raw.drop_1, 1));
            soundIds.put(4, soundPool.load(context, R.raw.ladup, 1));
            soundIds.put(5, soundPool.load(context, R.raw.success_1, 1));
        }

        soundPlayer = new SoundPlayer(soundPool, soundIds, audioManager);

    }
}
