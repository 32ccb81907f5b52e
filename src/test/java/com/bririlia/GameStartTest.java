/*
 * Checks what creating the activity sends to the engine, and how the activity builds its layout,
 * by reading the engine calls logged during setup. It builds the activity directly, not through
 * Game.Start, whose log clear would erase these calls.
 */
package com.bririlia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import com.selmeria.IdealGLSurfaceView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
	@Test
	public void startRegistersEverythingWithTheEngine() {
		bririlia game = Robolectric.buildActivity(bririlia.class).setup().get();

		List<String> calls = Game.EngineCalls();
		// onCreate comes first, with a lib folder under the package's data directory, the
		// installed APK path and ZHO.
		assertEquals("wrap_onCreate /data/data/com.bririlia/lib " + game.getApplicationInfo().sourceDir + " ZHO",
				calls.get(0));
		assertEquals("wrap_SetSoundManager", calls.get(1));
		// Both sensors are enabled right after the sound manager is set, in this order.
		assertEquals(Arrays.asList("wrap_EnableSensor 0 1", "wrap_EnableSensor 1 1"), calls.subList(2, 4));
		List<String> sounds = new ArrayList<String>();
		for (String call : calls) {
			if (call.startsWith("wrap_Register")) {
				// Drops the last space-separated field, so the order of registration is compared
				// without ids.
				sounds.add(call.substring(0, call.lastIndexOf(' ')));
			}
		}
		assertEquals(Arrays.asList("wrap_RegisterSfx slide", "wrap_RegisterSfx stop", "wrap_RegisterSfx button",
				"wrap_RegisterMusic alarm", "wrap_RegisterSfx gunA", "wrap_RegisterSfx gunB", "wrap_RegisterSfx gunC",
				"wrap_RegisterSfx changeGun", "wrap_RegisterSfx explode", "wrap_RegisterSfx fail",
				"wrap_RegisterSfx test", "wrap_RegisterSfx stamp", "wrap_RegisterSfx tracking",
				"wrap_RegisterSfx emptybullet", "wrap_RegisterMusic background"), sounds);
		// For background, that dropped field is its raw resource id.
		assertTrue(calls.contains("wrap_RegisterMusic background " + R.raw.background));
		assertTrue(calls.containsAll(Arrays.asList("wrap_AddJniObject EditTextViewFactory",
				"wrap_AddJniObject CDeviceCamera", "wrap_AddJniObject 110")));

		RelativeLayout layout = (RelativeLayout) game.findViewById(R.id.MainLayout);
		View surface = game.findViewById(R.id.mSurfaceView1);
		// The layout's own surface view stays in MainLayout, and the GL view is added after it as
		// the last child.
		assertEquals(layout, surface.getParent());
		assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof IdealGLSurfaceView);
	}
}
