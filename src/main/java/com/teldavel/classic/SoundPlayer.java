/*
 * Plays one loaded sample by its key, at a volume taken from the current music stream level.
 */
package com.teldavel.classic;

import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

    public class SoundPlayer {
        private SoundPool soundPool;
        private HashMap<Integer, Integer> soundIds;
        AudioManager audioManager;

        public SoundPlayer(SoundPool sounds, HashMap<Integer, Integer> ids, AudioManager audioManager) {
            this.soundPool = sounds;
            this.soundIds = ids;
            this.audioManager = audioManager;
        }

        public void playSound(int soundId, int times) {
            // Volume is the current over the maximum music level, e.g. 5 of 15 gives about 0.33
            // for both channels.
            float actVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float volume = actVolume / maxVolume;
            float rate = 1f;

            if (soundPool != null) {
                // A key missing from the map gives null, and unboxing it to int throws
                // NullPointerException.
                int sId = soundIds.get(soundId);
                soundPool.play(sId, volume, volume, 1, 0, rate);
            }
        }
    }
