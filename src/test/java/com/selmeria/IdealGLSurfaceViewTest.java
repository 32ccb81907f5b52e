/*
 * Checks that the GL view passes touches to the engine with their pointer ids, and that its
 * renderer forwards surface and frame calls. Both are read from the engine log.
 */
package com.selmeria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.bririlia.Game;
import com.bririlia.bririlia;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IdealGLSurfaceViewTest {
	/** An event with pointers 0, 1, ... at the given x, y pairs. */
	private static MotionEvent Touch(int action, float... xy) {
		// Pointer i takes id i and the pair at 2i and 2i+1; an odd trailing value is ignored.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Precision 1 with every other field zero, so only the action, pointers and coordinates
		// matter.
		return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void touchesReachTheEngineWithTheirPointerIds() {
		IdealGLSurfaceView view = Game.View(Game.Start().get());
		view.onTouchEvent(Touch(MotionEvent.ACTION_DOWN, 10, 20));
		// The pointer index shifted into the action marks pointer 1 as the one going down.
		view.onTouchEvent(Touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				10, 20, 30, 40));
		// Only pointer 1 moved, so only it reaches the engine.
		view.onTouchEvent(Touch(MotionEvent.ACTION_MOVE, 10, 20, 35, 45));
		// With no index shifted in, this lifts pointer 0 only.
		view.onTouchEvent(Touch(MotionEvent.ACTION_POINTER_UP, 10, 20, 35, 45));
		// Cancel releases the pointer still tracked at its last position, 35, 45, not at the
		// cancel event's 0, 0.
		view.onTouchEvent(Touch(MotionEvent.ACTION_CANCEL, 0, 0));
		assertEquals(Arrays.asList("wrap_nativeActionDn 10.0 20.0 0", "wrap_nativeActionDn 30.0 40.0 1",
				"wrap_nativeActionMove 35.0 45.0 1", "wrap_nativeActionUp 10.0 20.0 0",
				"wrap_nativeActionUp 35.0 45.0 1"), Game.EngineCalls());
	}

	@Test
	public void renderLoopDrivesTheEngineAndFinishesOnce() {
		bririlia game = Game.Start().get();
		IdealRender render = Game.View(game).mRenderer;
		render.onSurfaceCreated(null, null);
		// A second creation first reports the earlier surface destroyed.
		render.onSurfaceCreated(null, null);
		render.onSurfaceChanged(null, 800, 480);
		render.onDrawFrame(null);
		assertFalse(game.isFinishing());
		assertEquals(Arrays.asList("wrap_OnSurfaceCreated", "wrap_OnSurfaceDestroyed", "wrap_OnSurfaceCreated",
				"wrap_OnSurfaceChanged 0 800 480", "wrap_AppUpdate"), Game.EngineCalls());

		// The first frame after wrap_onDestroy finishes the activity. The same steps on a second
		// game leave it running, so the finish is not repeated within this test.
		Ideal.wrap_onDestroy();
		render.onDrawFrame(null);
		assertTrue(game.isFinishing());
		bririlia next = Game.Start().get();
		Ideal.wrap_onDestroy();
		Game.View(next).mRenderer.onDrawFrame(null);
		assertFalse(next.isFinishing());
	}
}
