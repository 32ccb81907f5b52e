/*
 * Drives the device camera through Robolectric's shadow camera. It opens the camera, then matches
 * preview sizes and formats against the lists the camera reports. It then starts a preview and
 * checks that frames reach the engine log only while the view runs, and that closing releases the
 * camera.
 */
package com.MelneLin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import com.bririlia.Game;
import com.bririlia.bririlia;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CDeviceCameraTest {
	/**
	 * Writes a raw parameter string back to the camera, so the code under test reads these values
	 * as the supported list.
	 */
	private static void Supports(Camera camera, String key, String values) {
		Camera.Parameters params = camera.getParameters();
		params.set(key, values);
		camera.setParameters(params);
	}

	@Test
	public void previewFramesReachTheEngineUntilEndView() throws Exception {
		bririlia game = Game.Start().get();
		CDeviceCamera device = ReflectionHelpers.getField(game, "mDeviceCamera");
		assertEquals(1, device.OpenCamera(0));
		Camera camera = ReflectionHelpers.getField(device, "mCamera");
		ShadowCamera shadow = shadowOf(camera);

		Supports(camera, "preview-size-values", "1280x720,960x540,800x600,640x480,320x240");
		// 640x480 is in the list, so the exact size comes back first.
		assertArrayEquals(new int[] { 640, 480, 3, 5 }, device.GetDeviceCameraClosestSupportSize(640, 480));
		Supports(camera, "preview-format-values", "yuv420sp,rgb565");
		// Format 2 counts as supported only while rgb565 is listed; the first element flips from 1
		// to 0 once it is dropped.
		assertEquals(1, device.IsDeviceCameraSupportFormat(2)[0]);
		Supports(camera, "preview-format-values", "yuv420sp");
		assertEquals(0, device.IsDeviceCameraSupportFormat(2)[0]);

		device.SetPreviewSize(640, 480);
		device.SetPreviewFormat(2);
		device.StartView();
		assertTrue(shadow.isPreviewing());
		assertEquals(device.mSurfaceHolder01, shadow.getPreviewDisplay());
		assertEquals(Collections.singletonList(device.GetCallBackBuffer()), shadow.getAddedCallbackBuffers());
		shadow.invokePreviewCallback(device.GetCallBackBuffer());
		// Handing the frame on returns its buffer to the camera, so two buffer additions are now
		// recorded.
		device.realPreviewFrame();
		assertEquals(2, shadow.getAddedCallbackBuffers().size());
		device.EndView();
		// A frame after EndView must not reach the engine: the log at the end holds a single
		// wrap_onCameraPreview.
		shadow.invokePreviewCallback(device.GetCallBackBuffer());
		device.CloseCamera(0);
		assertTrue(shadow.isReleased());
		assertEquals(Arrays.asList("wrap_onCameraPreview"), Game.EngineCalls());
	}
}
