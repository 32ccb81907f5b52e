package com.bririlia;

import java.util.ArrayList;
import java.util.List;

import android.widget.RelativeLayout;

import com.raldeza.CSoundManager;
import com.selmeria.IdealGLSurfaceView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the game as Android does, and reads what reached the engine stand-in from its log.
 * Robolectric's MediaPlayer plays a source only once told its length: that is the host's part.
 */
public class Game {
	public static ActivityController<bririlia> Start() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ActivityController<bririlia> controller = Robolectric.buildActivity(bririlia.class).setup();
		ShadowLog.clear();
		return controller;
	}

	/** The game's GL view, which the activity adds to MainLayout last. */
	public static IdealGLSurfaceView View(bririlia game) {
		RelativeLayout layout = (RelativeLayout) game.findViewById(R.id.MainLayout);
		return (IdealGLSurfaceView) layout.getChildAt(layout.getChildCount() - 1);
	}

	/** Has the engine play the background music, as it does once the game runs. */
	public static void PlayMusic() {
		IdealGLSurfaceView.soundManager.ProcCommand(new int[] { R.raw.background, 1, CSoundManager.SF_playMusic, 0, 0 }, 1);
	}

	public static List<String> EngineCalls() {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IdealWrap")) {
			calls.add(item.msg);
		}
		return calls;
	}
}
