/*
 * Exercises the activity's jobs after startup through Robolectric shadows, checking each by the
 * calls logged under the engine's tag. The jobs covered are lifecycle callbacks with the wake
 * lock, music muting by ringer mode, and teardown. They also include sensor readings, key codes
 * and the exit prompt, single billing requests, vibration, the more-games page and share links.
 * Each test starts a fresh activity through Game.Start, which clears the log, so every asserted
 * call list begins after setup.
 */
package com.bririlia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.KeyEvent;

import com.DorneTia.DorneTia;
import com.selmeria.IdealGLSurfaceView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
	/**
	 * Reads the music player's left volume from its shadow; it is the only channel these tests
	 * check.
	 */
	private static float MusicVolume() {
		MediaPlayer player = ReflectionHelpers.getField(IdealGLSurfaceView.soundManager, "m_MediaPlayer");
		return shadowOf(player).getLeftVolume();
	}

	/**
	 * Runs the main looper after the click, so the button's callback and anything it posts finish
	 * before the next assertion.
	 */
	private static void AnswerExitPrompt(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void lifecycleReachesTheEngineOnce() {
		ActivityController<bririlia> controller = Game.Start();
		bririlia game = controller.get();
		Game.PlayMusic();
		controller.windowFocusChanged(true);
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		// Gaining focus leaves a held wake lock; after both a pause and a focus loss it is no
		// longer held.
		assertTrue(wakeLock.isHeld());
		controller.pause();
		controller.windowFocusChanged(false);
		assertFalse(wakeLock.isHeld());
		controller.stop().restart();
		AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
		// Resuming with the ringer silent mutes the music to 0, and a pause and resume with it
		// normal restores full volume 1.
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		controller.resume();
		assertEquals(0f, MusicVolume(), 0f);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		controller.pause().resume();
		assertEquals(1f, MusicVolume(), 0f);
		// Focus changes add no engine call, and stop().restart() logs onRestart, then onStart,
		// before the next onResume.
		assertEquals(Arrays.asList("wrap_onResume", "wrap_onPause", "wrap_onStop", "wrap_onRestart", "wrap_onStart",
				"wrap_onResume", "wrap_onPause", "wrap_onResume"), Game.EngineCalls());

		// Clears the log so the teardown list holds only what pause, stop and destroy send.
		ShadowLog.clear();
		controller.pause().stop().destroy();
		SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
		// Destroy unregisters every sensor listener, ends the analytics session and kills the
		// process.
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
		assertEquals(Arrays.asList("wrap_onPause", "wrap_onStop", "wrap_OnSurfaceDestroyed", "wrap_onDestroy",
				"wrap_RemoveJniObject EditTextViewFactory"), Game.EngineCalls());
		assertEquals("onEndSession", ShadowLog.getLogsForTag("FlurryAgent").get(0).msg);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void sensorsAreRemappedToTheEngine() {
		bririlia game = Game.Start().get();
		SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
		float[] reading = { 1f, 2f, 9.8f };
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder
				.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), reading).build());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder
				.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION), reading).build());
		// Accelerometer x and y reach the engine swapped, with the new second value negated: 1, 2,
		// 9.8 becomes 2, -1, 9.8. Orientation passes through unchanged.
		assertEquals(Arrays.asList("wrap_nativeGSensor 2.0 -1.0 9.8", "wrap_nativeTiltSensor 1.0 2.0 9.8"),
				Game.EngineCalls());
	}

	@Test
	public void keysReachTheEngineAndBackAsksBeforeExit() {
		bririlia game = Game.Start().get();
		Game.PlayMusic();
		IdealGLSurfaceView view = Game.View(game);
		view.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		// Plain key codes pass through unchanged, 29 for A, on both press and release.
		view.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
		// A Back key with Alt held is logged as 101 rather than 4 and opens no prompt.
		view.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0, KeyEvent.META_ALT_ON));
		view.onKeyUp(KeyEvent.KEYCODE_BACK,
				new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, KeyEvent.META_ALT_ON));
		assertNull(ShadowDialog.getLatestDialog());
		// A plain Back release reaches the engine as 4 and also brings up the exit dialog.
		view.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Across these three cancelled prompts, opened by Back and then by two YDexit calls, the
		// engine gets wrap_AddJniObject 222 only once, as the list below pins down.
		AnswerExitPrompt(DialogInterface.BUTTON_NEGATIVE);
		DorneTia.ExitFalse();
		DorneTia.YDexit();
		AnswerExitPrompt(DialogInterface.BUTTON_NEGATIVE);
		DorneTia.YDexit();
		AnswerExitPrompt(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList("wrap_nativeKeyDn 29", "wrap_nativeKeyUp 29", "wrap_nativeKeyDn 101",
				"wrap_nativeKeyUp 101", "wrap_nativeKeyUp 4", "wrap_AddJniObject 222"), Game.EngineCalls());

		// With the overall volume scale at 0, a Volume Up key still brings the music back to full
		// volume 1.
		IdealGLSurfaceView.soundManager.setTotalVolueScale(0f);
		view.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(1f, MusicVolume(), 0f);
		assertFalse(game.isFinishing());
		// Only the positive button of the prompt finishes the activity.
		DorneTia.YDexit();
		AnswerExitPrompt(DialogInterface.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
	}

	@Test
	public void oneBillingRequestAtATime() {
		bririlia game = Game.Start().get();
		DorneTia.Buy();
		// A second Buy before the main looper runs is dropped, so doBilling logs once; after the
		// posted failure answer has run, a new Buy is let through.
		DorneTia.Buy();
		assertEquals(1, ShadowLog.getLogsForTag("GameInterface").size());
		shadowOf(Looper.getMainLooper()).idle();
		DorneTia.Buy();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ShadowLog.getLogsForTag("GameInterface").size());
		// Calls the activity's billing callback directly with a success. The engine list then
		// shows each earlier failure as 120 and this success as 999.
		game.billingCallback.onBillingSuccess("000");
		assertEquals(Arrays.asList("wrap_AddJniObject 120", "wrap_AddJniObject 120", "wrap_AddJniObject 999"),
				Game.EngineCalls());
	}

	@Test
	public void shakeMoreGamesAndShare() {
		bririlia game = Game.Start().get();
		DorneTia.Shake();
		assertEquals(800, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

		DorneTia.moreGame();
		assertEquals("onEvent MoreGame_click", ShadowLog.getLogsForTag("TCAgent").get(0).msg);
		assertEquals("viewMoreGames", ShadowLog.getLogsForTag("GameInterface").get(0).msg);

		// Share types 1, 5 and 0 each start a view intent for their own page; only the start of
		// each URL is checked.
		int[] types = { 1, 5, 0 };
		String[] pages = { "http://v.t.sina.com.cn/share/share.php?", "https://play.google.com/store/apps/details?id=com.bririlia",
				"http://www.baidu.com" };
		for (int i = 0; i < types.length; i++) {
			DorneTia.Share(types[i]);
			Intent intent = shadowOf(game).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertTrue(intent.getDataString(), intent.getDataString().startsWith(pages[i]));
		}
	}
}
