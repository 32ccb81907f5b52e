/*
 * Feeds the sound manager batches of five-int commands and checks what reaches Robolectric's
 * SoundPool, MediaPlayer and Vibrator shadows. The count passed to ProcCommand is the number of
 * commands, not ints. Volume and rate values are fixed point, where 32768 comes back as 0.5.
 */
package com.raldeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import com.bririlia.Game;
import com.bririlia.R;
import com.bririlia.bririlia;
import com.selmeria.IdealGLSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CSoundManagerTest {
	/**
	 * Half of 65536: HALF gives volume 0.5, HALF / 2 gives 0.25 and 3 * HALF gives rate 1.5, as
	 * the checks below show.
	 */
	private static final int HALF = 32768;

	@Test
	public void commandsReachSoundPoolMediaPlayerAndVibrator() {
		bririlia game = Game.Start().get();
		CSoundManager sound = IdealGLSurfaceView.soundManager;
		MediaPlayer player = ReflectionHelpers.getField(sound, "m_MediaPlayer");
		ShadowMediaPlayer music = shadowOf(player);
		// Full overall scale, so the music cap of 50 reaches the player as exactly 0.5.
		sound.setTotalVolueScale(1f);
		assertEquals(State.IDLE, music.getState());
		// Seven commands: load stamp, set its volumes and rate before any play, play it with loop
		// 2, play the background music looping, cap music at 50 and vibrate for 300 ms.
		sound.ProcCommand(new int[] {
				R.raw.stamp, 0, CSoundManager.SF_LoadSfx, 0, 0,
				R.raw.stamp, 0, CSoundManager.SF_changeSfxVolume, HALF, HALF / 2,
				R.raw.stamp, 0, CSoundManager.SF_changeSfxRate, 3 * HALF, 0,
				R.raw.stamp, 2, CSoundManager.SF_playSfx, 0, 0,
				R.raw.background, 1, CSoundManager.SF_playMusic, 0, 0,
				0, 50, CSoundManager.SF_SetMaxMusicVolume, 0, 0,
				0, 300, CSoundManager.SF_vibrate, 0, 0 }, 7);

		ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(sound, "m_soundPool"));
		ShadowSoundPool.Playback played = pool.getResourcePlaybacks(R.raw.stamp).get(0);
		assertEquals(0.5f, played.leftVolume, 0f);
		assertEquals(0.25f, played.rightVolume, 0f);
		assertEquals(1.5f, played.rate, 0f);
		// The volumes and rate set on the loaded sound carry into its later play.
		assertEquals(2, played.loop);
		assertEquals(State.STARTED, music.getState());
		assertTrue(player.isLooping());
		assertEquals(0.5f, music.getLeftVolume(), 0f);
		assertEquals(300, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

		// A volume change starts only music that a low volume held back.
		int volume = CSoundManager.SF_SetMaxMusicVolume;
		int[][] steps = { { 0, 0, CSoundManager.SF_pauseMusic, 0, 0, 0, 80, volume, 0, 0 },
				{ 0, 0, CSoundManager.SF_resumeMusic, 0, 0 }, { 0, 0, volume, 0, 0 }, { 0, 80, volume, 0, 0 },
				{ 0, 0, CSoundManager.SF_stopMusic, 0, 0, 0, 80, volume, 0, 0 } };
		// Pause, then volume 80, stays paused; resume starts the music; volume 0 pauses it and 80
		// starts it again; after stop, volume 80 leaves it idle.
		State[] states = { State.PAUSED, State.STARTED, State.PAUSED, State.STARTED, State.IDLE };
		for (int i = 0; i < steps.length; i++) {
			// Each step's length over five is its command count.
			sound.ProcCommand(steps[i], steps[i].length / 5);
			assertEquals(states[i], music.getState());
		}
	}
}
