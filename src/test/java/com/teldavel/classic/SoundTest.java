/*
 * Checks the shared sound player in SoundManager: each of its five sound ids plays its sample at
 * the music stream's volume ratio. A single-player board must play the roll, step and jump sounds
 * during its moves. The SoundPool is read through reflection on a private field of the static
 * SoundManager.soundPlayer, which initSounds or a started board must have set.
 */
package com.teldavel.classic;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;

import static com.teldavel.classic.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {

    /**
     * Fails with NullPointerException if SoundManager.soundPlayer has not been created yet.
     */
    static ShadowSoundPool pool() throws Exception {
        Field soundPool = SoundPlayer.class.getDeclaredField("soundPool");
        soundPool.setAccessible(true);
        return shadowOf((SoundPool) soundPool.get(SoundManager.soundPlayer));
    }

    @Test
    public void playSoundPlaysItsSampleAtTheMusicVolumeRatio() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        // Volume 3 of the maximum: with a maximum of 15, both sides must play at 0.2.
        float ratio = 3f / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        SoundManager.initSounds(context);
        // Sound ids 1 to 5 map to these samples in this order, id - 1 being the index.
        int[] samples = {R.raw.tic_1, R.raw.toc_1, R.raw.drop_1, R.raw.ladup, R.raw.success_1};
        for (int id = 1; id <= 5; id++) {
            SoundManager.soundPlayer.playSound(id, 1);
            ShadowSoundPool.Playback played = pool().getResourcePlaybacks(samples[id - 1]).get(0);
            assertEquals(ratio, played.leftVolume, 1e-6);
            assertEquals(ratio, played.rightVolume, 1e-6);
        }
    }

    @Test
    public void boardsPlayRollSettleStepAndJumpSounds() throws Exception {
        SolitaireView board = find(start(GameActivity.class), SolitaireView.class);
        boolean jumped = false;
        // From 17 a 5 ends on 76 by a ladder and a 6 ends on 1 by a snake; the loop stops at the
        // first such roll.
        for (int i = 0; i < 300 && !jumped; i++) {
            board.currentIndex = 17;
            tapDice(board, board.cellWidth, board.cellHeight);
            idleUntil(() -> board.inputReady);
            jumped = board.currentIndex == 76 || board.currentIndex == 1;
        }
        assertTrue(pool().wasResourcePlayed(R.raw.tic_1));
        assertTrue(pool().wasResourcePlayed(R.raw.toc_1));
        assertTrue(pool().wasResourcePlayed(R.raw.drop_1));
        assertTrue(pool().wasResourcePlayed(R.raw.ladup));
        // No roll from 17 can win, so the success sample must not have played.
        assertFalse(pool().wasResourcePlayed(R.raw.success_1));
    }
}
